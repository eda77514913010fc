/*
 * Script function that shows a message either in the page's messageBox or through window.alert. It
 * first looks up the elements with ids "messageBox" and "message". When the comparison of message
 * with the null value holds, it puts the text into the message element, makes the box visible and
 * sets the box's className to the type argument. Otherwise it passes message to alert.
 */
package unnamed;

import java.util.Vector;

final class ShowMessageFunction extends BaseFunction
{
    ShowMessageFunction(PhoneTellAFriendScope runtime, Scope scope)
    {
        super(runtime, scope, null);
        this.runtime = runtime;
    }

    public final JsValue call(Scope scope, ScriptObject thisObject, Vector args)
    {
        Object obj = null;
        Scope localScope;
        if(scope == null)
        {
            localScope = new Scope(runtime, this.scope);
        } else
        {
            localScope = scope;
            thisObject.enter(runtime, scope, null);
        }
        // message and type are bound by the names in PhoneTellAFriendScope.messageTypeArgs.
        localScope.bindArgs(PhoneTellAFriendScope.messageTypeArgs, args);
        // Both lookups run before the branch, even when the alert path is taken.
        localScope.define("messageBox", localScope.findOrDefault("document").toObject().findOrDefault("getElementById").call(new ArgList(runtime, 1).addArg(new JsValue(runtime, "messageBox"))));
        localScope.define("messageDiv", localScope.findOrDefault("document").toObject().findOrDefault("getElementById").call(new ArgList(runtime, 1).addArg(new JsValue(runtime, "message"))));
        if(runtime.compare(localScope.findOrDefault("message"), runtime.nullValue, 46).toBooleanValue().getBoolean())
        {
            localScope.findOrDefault("messageDiv").toObject().getOrCreate("textContent").assign(localScope.findOrDefault("message"));
            localScope.findOrDefault("messageBox").toObject().findOrDefault("style").toObject().getOrCreate("visibility").setString("visible");
            localScope.findOrDefault("messageBox").toObject().getOrCreate("className").assign(localScope.findOrDefault("type"));
        } else
        {
            localScope.findOrDefault("window").toObject().findOrDefault("alert").call(new ArgList(runtime, 1).addArg(localScope.findOrDefault("message")));
        }
        return runtime.undefinedResult;
    }

    private final PhoneTellAFriendScope runtime;
}
