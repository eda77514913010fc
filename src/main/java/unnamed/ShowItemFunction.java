package unnamed;

import java.util.Vector;

final class ShowItemFunction extends BaseFunction
{
    ShowItemFunction(BrowserMenuScope browsermenuscope, Scope scope)
    {
        super(browsermenuscope, scope, null);
        this.runtime = browsermenuscope;
    }

    public final JsValue call(Scope scope, ScriptObject thisObject, Vector args)
    {
        Object obj = null;
        Scope localScope;
        if(scope == null)
        {
            localScope = new Scope(runtime, parentScope);
        } else
        {
            localScope = scope;
            thisObject.bindScope(runtime, scope, null);
        }
        localScope.bindArgs(BrowserMenuScope.idElArgs, args);
        // Shows the element with the given id.
        localScope.lookup("document").toObject().get("getElementById").invoke(new ArgList(runtime, 1).addArg(localScope.lookup("id"))).toObject().get("style").toObject().propertyRef("display").assignText("block");
        // Then focuses item_ followed by el, which must exist, or the focus call fails.
        localScope.lookup("document").toObject().get("getElementById").invoke(new ArgList(runtime, 1).addArg(runtime.add(new JsValue(runtime, "item_"), localScope.lookup("el")))).toObject().get("focus").invoke((Vector)null);
        return runtime.undefinedResult;
    }

    private final BrowserMenuScope runtime;
}
