package unnamed;

import java.util.Vector;

final class SetStatusFunction extends BaseFunction
{
    SetStatusFunction(PhoneTellAFriendScope suteonaFriendScope, Scope scope)
    {
        super(suteonaFriendScope, scope, null);
        this.runtime = suteonaFriendScope;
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
        localScope.bindArgs(PhoneTellAFriendScope.messageArgs, args);
        localScope.define("sdiv", localScope.lookup("document").toObject().get("getElementById").invoke(new ArgList(runtime, 1).addArg(new JsValue(runtime, "status"))));
        // The status text is written only if the element was found; a message equal to the zero
        // value is shown as "".
        if(runtime.compare(localScope.lookup("sdiv"), runtime.zeroValue, 13).toBoolean().booleanValue())
            localScope.lookup("sdiv").toObject().propertyRef("textContent").assign(runtime.compare(localScope.lookup("message"), runtime.zeroValue, 12).toBoolean().booleanValue() ? new JsValue(runtime, "") : localScope.lookup("message"));
        return runtime.undefinedResult;
    }

    private final PhoneTellAFriendScope runtime;
}
