/*
 * Script function that navigates home by looking up goTo through its call scope and calling it
 * with the single argument "index.html".
 */
package unnamed;

import java.util.Vector;

final class GoHomeFunction extends BaseFunction
{
    private final JsRuntime owner;

    GoHomeFunction(JsRuntime owner1, Scope scope1)
    {
        super(owner1, scope1, null);
        owner = owner1;
    }

    public final JsValue call(Scope scope1, ScriptObject this1, Vector vector)
    {
        Scope scope2;
        // With no invoking scope, as in a call from Java, a fresh child of the defining scope is
        // used and no this object is entered.
        if(scope1 == null)
            scope2 = new Scope(owner, scope);
        else
        {
            scope2 = scope1;
            this1.enter(owner, scope1, null);
        }
        // With null parameter names, the passed arguments are bound without names.
        scope2.bindArgs(null, vector);
        JsValue tmpdata0 = scope2.findOrDefault("goTo");
        ArgList arglist = (new ArgList(owner, 1)).addArg(new JsValue(owner, "index.html"));
        tmpdata0.call(arglist);
        return owner.undefinedResult;
    }
}
