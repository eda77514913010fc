/*
 * Runs a script function body as Java: it prepares a scope, binds the call arguments with
 * Interpreter.idParams, then runs one statement and returns undefinedResult.
 */
package unnamed;

import java.util.Vector;

// Script function that sets style.display to "none" on the element with the given id.
final class HideElementFunction extends BaseFunction {

    private final JsRuntime interpreter;

    HideElementFunction(JsRuntime interpreter, Scope registers) {
        super(interpreter, registers, null);
        this.interpreter = interpreter;
    }

    public final JsValue call(Scope scope, ScriptObject thisObj, Vector args) {
        Object completion = null;
        // Without a caller scope a fresh Scope is built on the function's own scope; otherwise
        // thisObj enters the given scope before the arguments are bound.
        if (scope == null) {
            scope = new Scope(interpreter, this.scope);
        } else {
            thisObj.enter(interpreter, scope, null);
        }
        scope.bindArgs(Interpreter.idParams, args);
        
        scope.findOrDefault("document").toObject().findOrDefault("getElementById").call((new ArgList(interpreter, 1)).addArg(scope.findOrDefault("id"))).toObject().findOrDefault("style").toObject().getOrCreate("display").setString("none");

        return interpreter.undefinedResult;
    }
}
