/*
 * Script function that prepares a sender form. It installs keyDivert as the body's keypress
 * handler, copies tag.senderNumber and tag.senderName into the phoneNumber and yourName fields,
 * and moves focus to yourName.
 */
package unnamed;

import java.util.Vector;

final class FillSenderFunction extends BaseFunction
{
    FillSenderFunction(PhoneTellAFriendScope runtime, Scope scope)
    {
        super(runtime, scope, null);
        this.runtime = runtime;
    }

    public final JsValue call(Scope scope, ScriptObject thisObject, Vector args)
    {
        Object obj = null;
        Scope localScope;
        // A null caller scope gets a fresh scope chained to the creation scope; otherwise the
        // caller's scope is reused after thisObject enters it.
        if(scope == null)
        {
            localScope = new Scope(runtime, this.scope);
        } else
        {
            localScope = scope;
            thisObject.enter(runtime, scope, null);
        }
        // No parameter-name list is passed to bindArgs here.
        localScope.bindArgs(null, args);
        localScope.findOrDefault("document").toObject().findOrDefault("body").toObject().getOrCreate("onkeypress").assign(localScope.findOrDefault("keyDivert"));
        localScope.define("senderNum", localScope.findOrDefault("tag").toObject().findOrDefault("senderNumber"));
        // Each field is written only when the comparison of its tag value with the null value
        // holds; otherwise the field keeps its current content.
        if(runtime.compare(localScope.findOrDefault("senderNum"), runtime.nullValue, 13).toBooleanValue().getBoolean())
            localScope.findOrDefault("document").toObject().findOrDefault("getElementById").call(new ArgList(runtime, 1).addArg(new JsValue(runtime, "phoneNumber"))).toObject().getOrCreate("value").assign(localScope.findOrDefault("senderNum"));
        localScope.define("senderName", localScope.findOrDefault("tag").toObject().findOrDefault("senderName"));
        if(runtime.compare(localScope.findOrDefault("senderName"), runtime.nullValue, 13).toBooleanValue().getBoolean())
            localScope.findOrDefault("document").toObject().findOrDefault("getElementById").call(new ArgList(runtime, 1).addArg(new JsValue(runtime, "yourName"))).toObject().getOrCreate("value").assign(localScope.findOrDefault("senderName"));
        // Focus goes to yourName on every call, whether or not either field was filled.
        localScope.findOrDefault("document").toObject().findOrDefault("getElementById").call(new ArgList(runtime, 1).addArg(new JsValue(runtime, "yourName"))).toObject().findOrDefault("focus").call(null);
        return runtime.undefinedResult;
    }

    private final PhoneTellAFriendScope runtime;
}
