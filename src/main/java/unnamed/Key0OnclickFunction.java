/*
 * Script function that binds its arguments in a call scope, then calls goHome from there with no
 * arguments and returns undefined.
 */
package unnamed;

import java.util.Vector;

/**
 * Handler key0_onclick(event) of the "Home" and "Back" soft keys: goHome().
 */
final class Key0OnclickFunction extends BaseFunction
{
    Key0OnclickFunction(JsRuntime runtime, Scope scope)
    {
        super(runtime, scope, null);
        this.runtime = runtime;
    }

    public final JsValue call(Scope scope, ScriptObject thisObject, Vector args)
    {
        Scope localScope;
        // A null scope gets a fresh scope over the defining one; otherwise the caller's scope is
        // reused and thisObject entered.
        if(scope == null)
        {
            localScope = new Scope(runtime, this.scope);
        } else
        {
            localScope = scope;
            thisObject.enter(runtime, scope, null);
        }
        localScope.bindArgs(PhoneTellAFriendScope.eventArgs, args);
        localScope.findOrDefault("goHome").call(null);
        return runtime.undefinedResult;
    }

    private final JsRuntime runtime;
}
