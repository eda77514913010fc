/*
 * Script function for the credit link. It takes or builds a scope as the other handlers do, binds
 * the event arguments, then looks up browser.browse and calls it with one fixed address string,
 * returning undefined.
 */
package unnamed;

import java.util.Vector;

/**
 * Handler u2_a1_onclick(event) of the studio credit link: asks the phone to open the studio address (a placeholder).
 */
final class U2A1OnclickFunction extends BaseFunction
{
    U2A1OnclickFunction(AboutScope runtime, Scope scope)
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
        localScope.bindArgs(AboutScope.eventArgs, args);
        // browser is resolved through the scope at call time; the ArgList is sized for its one
        // argument.
        localScope.findOrDefault("browser").toObject().findOrDefault("browse").call(new ArgList(runtime, 1).addArg(new JsValue(runtime, "http://www.example.com/")));
        return runtime.undefinedResult;
    }

    private final AboutScope runtime;
}
