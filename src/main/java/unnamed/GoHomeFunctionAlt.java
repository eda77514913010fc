package unnamed;

import java.util.Vector;

/**
 * Script function goHome(): goTo("index.html").
 */
final class GoHomeFunctionAlt extends BaseFunction
{
    GoHomeFunctionAlt(BrowserMenuScope runtime, Scope scope)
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
        localScope.bindArgs(null, args);
        localScope.findOrDefault("goTo").call(new ArgList(runtime, 1).addArg(new JsValue(runtime, "index.html")));
        return runtime.undefinedResult;
    }

    private final BrowserMenuScope runtime;
}
