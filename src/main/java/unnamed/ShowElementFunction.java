/*
 * Script function that shows the element with the given id by setting its style display to block.
 * It then focuses the element whose id is "item_" joined with el. Arguments are bound through
 * PhoneTellAFriendScope.idElArgs and read back from the scope as id and el.
 */
package unnamed;

import java.util.Vector;

final class ShowElementFunction extends BaseFunction {
  private final PhoneTellAFriendScope runtime;

  ShowElementFunction(PhoneTellAFriendScope runtime, Scope scope) {
    super(runtime, scope, null);

    this.runtime = runtime;
  }

  public final JsValue call(Scope call, ScriptObject var, Vector args) {
    Scope c;

    // A null call gets a fresh Scope over the defining scope; otherwise the caller's scope is used
    // after var.enter.
    if (call == null) {
      c = new Scope(runtime, scope);
    }
    else {
      c = call;
      var.enter(runtime, call, null);
    }

    c.bindArgs(PhoneTellAFriendScope.idElArgs, args);

    c.findOrDefault("document").toObject().findOrDefault("getElementById").call(new ArgList(runtime, 1).addArg(c.findOrDefault("id"))).toObject().findOrDefault("style").toObject().getOrCreate("display").setString("block");
    // The string "item_" and el are joined with the runtime's add, so a number in el is appended
    // to the prefix.
    c.findOrDefault("document").toObject().findOrDefault("getElementById").call(new ArgList(runtime, 1).addArg(runtime.add(new JsValue(runtime, "item_"), c.findOrDefault("el")))).toObject().findOrDefault("focus").call(null);

    return runtime.undefinedResult;
  }
}
