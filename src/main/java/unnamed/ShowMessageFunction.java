package unnamed;

import java.util.Vector;

final class ShowMessageFunction extends BaseFunction
{
    ShowMessageFunction(PhoneTellAFriendScope suteonaFriendScope, Scope scope)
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
        localScope.bindArgs(PhoneTellAFriendScope.messageTypeArgs, args);
        localScope.define("messageBox", localScope.lookup("document").toObject().get("getElementById").invoke(new ArgList(runtime, 1).addArg(new JsValue(runtime, "messageBox"))));
        localScope.define("messageDiv", localScope.lookup("document").toObject().get("getElementById").invoke(new ArgList(runtime, 1).addArg(new JsValue(runtime, "message"))));
        // With a truthy message it is shown in the page box; otherwise window.alert gets the
        // message.
        if(runtime.compare(localScope.lookup("message"), runtime.zeroValue, 46).toBoolean().booleanValue())
        {
            localScope.lookup("messageDiv").toObject().propertyRef("textContent").assign(localScope.lookup("message"));
            localScope.lookup("messageBox").toObject().get("style").toObject().propertyRef("visibility").assignText("visible");
            // The type argument becomes the box's class name, so the type picks the style.
            localScope.lookup("messageBox").toObject().propertyRef("className").assign(localScope.lookup("type"));
        } else
        {
            localScope.lookup("window").toObject().get("alert").invoke(new ArgList(runtime, 1).addArg(localScope.lookup("message")));
        }
        return runtime.undefinedResult;
    }

    private final PhoneTellAFriendScope runtime;
}
