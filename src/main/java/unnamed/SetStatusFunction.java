/*
 * Script function that writes message into the textContent of the element with id "status", or an
 * empty string instead when the comparison of message with null holds.
 */
package unnamed;

import java.util.Vector;

final class SetStatusFunction extends BaseFunction
{
    SetStatusFunction(PhoneTellAFriendScope runtime, Scope scope)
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
        // message is bound from the arguments by the names in PhoneTellAFriendScope.messageArgs.
        localScope.bindArgs(PhoneTellAFriendScope.messageArgs, args);
        localScope.define("sdiv", localScope.findOrDefault("document").toObject().findOrDefault("getElementById").call(new ArgList(runtime, 1).addArg(new JsValue(runtime, "status"))));
        // Nothing is written unless the comparison of the looked-up element with the null value
        // holds; otherwise the status element is left untouched.
        if(runtime.compare(localScope.findOrDefault("sdiv"), runtime.nullValue, 13).toBooleanValue().getBoolean())
            localScope.findOrDefault("sdiv").toObject().getOrCreate("textContent").assign(runtime.compare(localScope.findOrDefault("message"), runtime.nullValue, 12).toBooleanValue().getBoolean() ? new JsValue(runtime, "") : localScope.findOrDefault("message"));
        return runtime.undefinedResult;
    }

    private final PhoneTellAFriendScope runtime;
}
