/*
 * Script function for the Tell-a-Friend button. It takes or builds a scope, binds the event
 * arguments and calls the page's goTo with one page name, returning undefined.
 */
package unnamed;

import java.util.Vector;

/**
 * Handler u2_button1_onclick(event) of the Tell-a-Friend button: goTo("tell-a-friend.html").
 */
final class U2Button1OnclickFunction extends BaseFunction
{
    U2Button1OnclickFunction(AboutScope runtime, Scope scope)
    {
        super(runtime, scope, null);
        this.runtime = runtime;
    }

    public final JsValue call(Scope scope, ScriptObject thisObject, Vector args)
    {
        Scope localScope;
        if(scope == null)
        {
            // Without a caller scope, a new one is chained to the scope captured at construction,
            // so goTo resolves from there.
            localScope = new Scope(runtime, this.scope);
        } else
        {
            localScope = scope;
            thisObject.enter(runtime, scope, null);
        }
        localScope.bindArgs(AboutScope.eventArgs, args);
        localScope.findOrDefault("goTo").call(new ArgList(runtime, 1).addArg(new JsValue(runtime, "tell-a-friend.html")));
        return runtime.undefinedResult;
    }

    private final AboutScope runtime;
}
