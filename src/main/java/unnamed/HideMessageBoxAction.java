/*
 * Script function that looks up the element with id messageBox through document.getElementById.
 * When both comparisons, against null and against "visible" for its style.visibility, hold, it
 * sets visibility to "hidden" and className to "info". It returns the runtime's undefined value.
 */
package unnamed;

import java.util.Vector;

final class HideMessageBoxAction extends BaseFunction {
private final PhoneTellAFriendScope owner;

HideMessageBoxAction(PhoneTellAFriendScope runtime, Scope parentScope) {
  super(runtime, parentScope, null);
  this.owner = runtime;
}

public final JsValue call(Scope activation, ScriptObject thisObj, Vector args) {
  Scope scope;

  // Without an activation record, a fresh scope is chained to the function's defining scope.
  // Otherwise the caller's activation is reused, and thisObj is entered into it first.
  if (activation == null) {
    scope = new Scope(this.owner, this.scope);
  } else {
    scope = activation;
    thisObj.enter(this.owner, activation, null);
  }

  scope.bindArgs(PhoneTellAFriendScope.keyPressedArgs, args);
  // messageBox is defined in this call's scope, so the later lookups read the fetched element
  // rather than an outer name.
  scope.define("messageBox", scope.findOrDefault("document").toObject().findOrDefault("getElementById").call(new ArgList(this.owner, 1).addArg(new JsValue(this.owner, "messageBox"))));

  if (new JsValue(this.owner,
    this.owner.compare(scope.findOrDefault("messageBox"), this.owner.nullValue, 13).toBooleanValue().getBoolean()
    &&
    this.owner.compare(scope.findOrDefault("messageBox").toObject().findOrDefault("style").toObject().findOrDefault("visibility"), new JsValue(this.owner, "visible"), 12).toBooleanValue().getBoolean()).toBooleanValue()
    .getBoolean()) {

    scope.findOrDefault("messageBox").toObject().findOrDefault("style").toObject().getOrCreate("visibility").setString("hidden");
    scope.findOrDefault("messageBox").toObject().getOrCreate("className").setString("info");
  }
  return this.owner.undefinedResult;
}
}
