/*
 * Script function that passes its loc argument to window.location.assign and returns undefined.
 */
package unnamed;

import java.util.Vector;

final class NavigateFunction extends BaseFunction
{
    NavigateFunction(JsRuntime runtime, Scope scope)
    {
        super(runtime, scope, null);
        this.runtime = runtime;
    }

    public final JsValue call(Scope scope, ScriptObject thisObject, Vector args)
    {
        Object obj = null;
        // With no caller scope, a fresh scope chained to the creation scope is used; otherwise the
        // caller's scope is used after thisObject enters it.
        Scope localScope;
        if(scope == null)
        {
            localScope = new Scope(runtime, this.scope);
        } else
        {
            localScope = scope;
            thisObject.enter(runtime, scope, null);
        }
        // Arguments are bound under the names in PhoneTellAFriendScope.locArgs, from which loc is
        // read.
        localScope.bindArgs(PhoneTellAFriendScope.locArgs, args);
        localScope.findOrDefault("window").toObject().findOrDefault("location").toObject().findOrDefault("assign").call(new ArgList(runtime, 1).addArg(localScope.findOrDefault("loc")));
        return runtime.undefinedResult;
    }

    private final JsRuntime runtime;
}
