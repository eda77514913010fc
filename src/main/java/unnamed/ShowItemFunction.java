/*
 * Script function that sets display "block" on the element whose id is the id argument, then
 * focuses the element whose id is "item_" followed by el.
 */
package unnamed;

import java.util.Vector;

final class ShowItemFunction extends BaseFunction
{
    ShowItemFunction(AboutScope runtime, Scope scope)
    {
        super(runtime, scope, null);
        this.runtime = runtime;
    }

    public final JsValue call(Scope scope, ScriptObject thisObject, Vector args)
    {
        Object obj = null;
        Scope localScope;
        if(scope == null)
        {
            localScope = new Scope(runtime, this.scope);
        } else
        {
            localScope = scope;
            thisObject.enter(runtime, scope, null);
        }
        // Both id and el are bound from the arguments by the names in AboutScope.idElArgs.
        localScope.bindArgs(AboutScope.idElArgs, args);
        localScope.findOrDefault("document").toObject().findOrDefault("getElementById").call(new ArgList(runtime, 1).addArg(localScope.findOrDefault("id"))).toObject().findOrDefault("style").toObject().getOrCreate("display").setString("block");
        // The focus target's id is built by runtime.add of the "item_" string and el, so under
        // string concatenation el 3 gives "item_3".
        localScope.findOrDefault("document").toObject().findOrDefault("getElementById").call(new ArgList(runtime, 1).addArg(runtime.add(new JsValue(runtime, "item_"), localScope.findOrDefault("el")))).toObject().findOrDefault("focus").call(null);
        return runtime.undefinedResult;
    }

    private final AboutScope runtime;
}
