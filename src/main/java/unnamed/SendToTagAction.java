/*
 * Script function behind sendToTag: it reads the value property of the name, from and to objects
 * it resolves by name, then either reports an empty field through showResponse or sends the three
 * values through tag.send.
 */
package unnamed;

import java.util.Vector;

/**
 * Script function sendToTag(): sends the name, from and to fields through tag.send(name, sender
 * number, friend number). An empty field is reported through showResponse and nothing is sent;
 * the answer comes back later as onresponse.
 */
final class SendToTagAction extends BaseFunction
{
    SendToTagAction(PhoneTellAFriendScope runtime, Scope scope)
    {
        super(runtime, scope, null);
        this.runtime = runtime;
    }

    public final JsValue call(Scope scope, ScriptObject thisObject, Vector args)
    {
        Scope localScope;
        if(scope == null)
        {
            // Called with no scope, the function runs in a new scope whose parent is the scope it
            // was defined in; otherwise the caller's scope is used and thisObject is entered into
            // it.
            localScope = new Scope(runtime, this.scope);
        } else
        {
            localScope = scope;
            thisObject.enter(runtime, scope, null);
        }
        localScope.bindArgs(null, args);
        // Each value is read once into a local, so the checks and the send below see the same
        // three values.
        localScope.define("nameValue", localScope.findOrDefault("name").toObject().findOrDefault("value"));
        localScope.define("fromValue", localScope.findOrDefault("from").toObject().findOrDefault("value"));
        localScope.define("toValue", localScope.findOrDefault("to").toObject().findOrDefault("value"));
        // Each value is compared against the empty string; the first one that matches stops the
        // send.
        if(runtime.compare(localScope.findOrDefault("nameValue"), new JsValue(runtime, ""), 12).getBoolean() || runtime.compare(localScope.findOrDefault("fromValue"), new JsValue(runtime, ""), 12).getBoolean() || runtime.compare(localScope.findOrDefault("toValue"), new JsValue(runtime, ""), 12).getBoolean())
        {
            localScope.findOrDefault("showResponse").call(new ArgList(runtime, 2).addArg(new JsValue(runtime, "Please provide your name, your phone number and your friend's number.")).addArg(new JsValue(runtime, "error")));
            return runtime.undefinedResult;
        }
        localScope.findOrDefault("tag").toObject().findOrDefault("send").call(new ArgList(runtime, 3).addArg(localScope.findOrDefault("nameValue")).addArg(localScope.findOrDefault("fromValue")).addArg(localScope.findOrDefault("toValue")));
        return runtime.undefinedResult;
    }

    private final PhoneTellAFriendScope runtime;
}
