/*
 * Script function for an onclick handler that runs in a fresh or entered scope, binds the event
 * arguments and calls the scope's sendToTag function.
 */
package unnamed;

import java.util.Vector;

final class U3Button1OnclickFunction extends BaseFunction
{
  private final PhoneTellAFriendScope scope;

  U3Button1OnclickFunction(PhoneTellAFriendScope paramPhoneTellAFriendScope, Scope paramScope)
  {
    super(paramPhoneTellAFriendScope, paramScope, null);
    this.scope = paramPhoneTellAFriendScope;
  }

  public final JsValue call(Scope paramScope, ScriptObject paramScriptObject, Vector paramVector)
  {
    Object localObject = null;

    // Without a caller scope, a new one is built from this function's scope and its parent.
    // Otherwise the given script object must be non-null so it can be entered.
    if (paramScope == null)
    {
      paramScope = new Scope(this.scope, super.scope);
    }
    else {
      paramScriptObject.enter(this.scope, paramScope, null);
    }paramScope.bindArgs(PhoneTellAFriendScope.eventArgs, paramVector);

    // sendToTag is called with a null argument list, and its result is discarded in favor of
    // undefined.
    paramScope.findOrDefault("sendToTag").call(null);

    return this.scope.undefinedResult;
  }
}
