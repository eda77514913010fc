/*
 * Script function that binds its arguments in a call scope, then calls goTo from there with the
 * single string "about.html" and returns undefined.
 */
package unnamed;

import java.util.Vector;

/**
 * Handler key1_onclick(event) of the "About" soft key: goTo("about.html").
 */
final class Key1OnclickFunction extends BaseFunction
{
    Key1OnclickFunction(JsRuntime runtime, Scope scope)
    {
        super(runtime, scope, null);
        this.runtime = runtime;
    }

    public final JsValue call(Scope scope, ScriptObject thisObject, Vector args)
    {
        Scope localScope;
        // As in the key0_onclick handler, a null scope gets a fresh scope over the defining one;
        // otherwise the caller's scope is reused.
        if(scope == null)
        {
            localScope = new Scope(runtime, this.scope);
        } else
        {
            localScope = scope;
            thisObject.enter(runtime, scope, null);
        }
        localScope.bindArgs(PhoneTellAFriendScope.eventArgs, args);
        localScope.findOrDefault("goTo").call(new ArgList(runtime, 1).addArg(new JsValue(runtime, "about.html")));
        return runtime.undefinedResult;
    }

    private final JsRuntime runtime;
}
