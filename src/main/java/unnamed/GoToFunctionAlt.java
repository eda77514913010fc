package unnamed;

import java.util.Vector;

/**
 * Script function goTo(loc): navigates through window.location.assign, so the new page is added to history.
 */
final class GoToFunctionAlt extends BaseFunction
{
    GoToFunctionAlt(BrowserMenuScope runtime, Scope scope)
    {
        super(runtime, scope, null);
        this.runtime = runtime;
    }

    public final JsValue call(Scope scope, ScriptObject thisObject, Vector args)
    {
        Scope localScope;
        if(scope == null)
        {
            localScope = new Scope(runtime, this.scope);
        } else
        {
            localScope = scope;
            thisObject.enter(runtime, scope, null);
        }
        localScope.bindArgs(BrowserMenuScope.locArgs, args);
        localScope.findOrDefault("window").toObject().findOrDefault("location").toObject().findOrDefault("assign").call(new ArgList(runtime, 1).addArg(localScope.findOrDefault("loc")));
        return runtime.undefinedResult;
    }

    private final BrowserMenuScope runtime;
}
