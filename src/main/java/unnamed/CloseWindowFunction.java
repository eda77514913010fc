package unnamed;

import java.util.Vector;

/**
 * Function to close current visible window.
 */
final class CloseWindowFunction extends BaseFunction
{
  private final AboutScope runtime;

  CloseWindowFunction( AboutScope runtime, Scope closure )
  {
    super( runtime, closure, null );
    this.runtime = runtime;
  }

  /**
   * A supplied scope is entered by this_ instead of a new one being created over this function's
   * closure.
   */
  public final JsValue call( Scope x, ScriptObject this_, Vector params )
  {
    // create a new scope if none is supplied
    if( x == null )
      x = new Scope( runtime, scope );
    else
      this_.enter( runtime, x, null );

    // bind the arguments
    x.bindArgs( null, params );

    // Calls close on the window object found in the call scope; its result is dropped and
    // undefined is always returned.
    x.findOrDefault( "window" ).toObject().findOrDefault( "close" ).call( null );
    return runtime.undefinedResult;
  }

}
