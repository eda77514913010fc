/*
 * Acts as a script function bound to a PhoneTellAFriendScope that reports the outcome of a send
 * request. It binds the call's arguments to the names in handleCodeMessageArgs and then calls the
 * script's showResponse with a message and a status string. The comparison against 105 selects the
 * verify-phone message, codes passing both range comparisons against 199 and 300 select the
 * accepted message, and every other code selects the error text.
 */
package unnamed;

import java.util.Vector;

final class SendRequestHandler extends BaseFunction {
    private final PhoneTellAFriendScope owner;

    SendRequestHandler(PhoneTellAFriendScope scope, Scope scope2) {
        super(scope, scope2, null);
        this.owner = scope;
    }

    public final JsValue call(Scope callScope, ScriptObject thisObject, Vector args) {
        Object result = null;
        Scope scope;
        // Without a caller scope, a fresh Scope is built on the owner and this function's scope;
        // otherwise the caller's scope is used and the this object enters the owner first.
        if(callScope == null) {
            scope = new Scope(owner, this.scope);
        } else {
            scope = callScope;
            thisObject.enter(owner, callScope, null);
        }

        scope.bindArgs(PhoneTellAFriendScope.handleCodeMessageArgs, args);
        // This test runs first, so a code matched here never reaches the range test.
        if(owner.compare(scope.findOrDefault("code"), new JsValue(owner, 105L), 12).toBooleanValue().getBoolean()) {
            scope.findOrDefault("showResponse").call((new ArgList(owner, 2)).addArg(new JsValue(owner, "Your request has been accepted but we need to verify your phone number.  You will receive a text message with instructions soon.")).addArg(new JsValue(owner, "success")));
        } else if((new JsValue(owner, (owner.compare(scope.findOrDefault("code"), new JsValue(owner, 199L), 16).toBooleanValue().getBoolean()) && (owner.compare(scope.findOrDefault("code"), new JsValue(owner, 300L), 14).toBooleanValue().getBoolean()))).toBooleanValue().getBoolean()) {
            scope.findOrDefault("showResponse").call((new ArgList(owner, 2)).addArg(new JsValue(owner, "The request has been accepted.  Your friend will receive a text message with a link to download the content soon.")).addArg(new JsValue(owner, "success")));
        } else {
            // Joins the prefix, the script's message value and a period into the status "error".
            scope.findOrDefault("showResponse").call((new ArgList(owner, 2)).addArg(owner.add(owner.add(new JsValue(owner, "An error occured while sending the request: "), scope.findOrDefault("message")), new JsValue(owner, "."))).addArg(new JsValue(owner, "error")));
        }

        // Every path ends here, so the script always receives the owner's undefined value.
        return owner.undefinedResult;
    }


}
