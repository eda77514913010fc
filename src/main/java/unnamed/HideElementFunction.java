package unnamed;

import java.util.Vector;

/**
 * Script function hideMenu(id, val): sets style.display to "none" on the element with the given id.
 */
final class HideElementFunction extends BaseFunction
{
    HideElementFunction(PhoneTellAFriendScope runtime, Scope scope)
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
        localScope.bindArgs(PhoneTellAFriendScope.idValArgs, args);
        localScope.findOrDefault("document").toObject().findOrDefault("getElementById").call(new ArgList(runtime, 1).addArg(localScope.findOrDefault("id"))).toObject().findOrDefault("style").toObject().getOrCreate("display").setString("none");
        return runtime.undefinedResult;
    }

    private final PhoneTellAFriendScope runtime;
}
