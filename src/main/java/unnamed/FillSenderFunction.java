package unnamed;

import java.util.Vector;

final class FillSenderFunction extends BaseFunction
{
    FillSenderFunction(PhoneTellAFriendScope suteonaFriendScope, Scope scope)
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
        localScope.bindArgs(null, args);
        // The keypress handler is set before the fields are filled.
        localScope.lookup("document").toObject().get("body").toObject().propertyRef("onkeypress").assign(localScope.lookup("keyDivert"));
        localScope.define("senderNum", localScope.lookup("tag").toObject().get("senderNumber"));
        // Each sender field is copied only when present on tag, so existing input values stay.
        if(runtime.compare(localScope.lookup("senderNum"), runtime.zeroValue, 13).toBoolean().booleanValue())
            localScope.lookup("document").toObject().get("getElementById").invoke(new ArgList(runtime, 1).addArg(new JsValue(runtime, "phoneNumber"))).toObject().propertyRef("value").assign(localScope.lookup("senderNum"));
        localScope.define("senderName", localScope.lookup("tag").toObject().get("senderName"));
        if(runtime.compare(localScope.lookup("senderName"), runtime.zeroValue, 13).toBoolean().booleanValue())
            localScope.lookup("document").toObject().get("getElementById").invoke(new ArgList(runtime, 1).addArg(new JsValue(runtime, "yourName"))).toObject().propertyRef("value").assign(localScope.lookup("senderName"));
        // yourName gets the focus even when no sender name was copied.
        localScope.lookup("document").toObject().get("getElementById").invoke(new ArgList(runtime, 1).addArg(new JsValue(runtime, "yourName"))).toObject().get("focus").invoke((Vector)null);
        return runtime.undefinedResult;
    }

    private final PhoneTellAFriendScope runtime;
}
