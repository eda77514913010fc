/*
 * Script function that binds its arguments to PhoneTellAFriendScope.eventArgs, calls the script
 * function setupTellAFriend with no arguments, and returns undefined.
 */
package unnamed;

import java.util.Vector;

final class TellAFriendAction extends BaseFunction {
private final PhoneTellAFriendScope owner;

TellAFriendAction(PhoneTellAFriendScope runtime, Scope parentScope) {
  super(runtime, parentScope, null);
  this.owner = runtime;
}

public final JsValue call(Scope activation, ScriptObject thisObj, Vector args) {
  Scope scope;

  // A missing activation gets a new scope chained to the defining scope.
  if (activation == null) {
    scope = new Scope(this.owner, this.scope);
  } else {
    scope = activation;
    thisObj.enter(this.owner, activation, null);
  }

  scope.bindArgs(PhoneTellAFriendScope.eventArgs, args);

  scope.findOrDefault("setupTellAFriend").call((Vector) null);

  return this.owner.undefinedResult;
}
}
