/*
 * Script function that binds its arguments to Interpreter.locationParams and passes the bound loc
 * value to window.location.assign, returning undefined.
 */
package unnamed;

import java.util.Vector;

final class RedirectAction extends BaseFunction {
private final Interpreter owner;

RedirectAction(Interpreter interpreter, Scope parentScope) {
  super(interpreter, parentScope, null);
  this.owner = interpreter;
}

public final JsValue call(Scope activation, ScriptObject thisObj, Vector args) {
  Scope scope;

  if (activation == null) {
    scope = new Scope(this.owner, this.scope);
  } else {
    scope = activation;
    thisObj.enter(this.owner, activation, null);
  }

  // Binding must happen before the lookup so that loc resolves to the passed argument.
  scope.bindArgs(Interpreter.locationParams, args);

  scope.findOrDefault("window").toObject().findOrDefault("location").toObject().findOrDefault("assign").call(new ArgList(this.owner, 1).addArg(scope.findOrDefault("loc")));
  return this.owner.undefinedResult;
}
}
