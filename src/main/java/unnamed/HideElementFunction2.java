package unnamed;

import java.util.Vector;

// Script function that sets style.display to "none" on the element with the given id.
final class HideElementFunction2 extends BaseFunction {

    private final Interpreter interpreter;

    HideElementFunction2(Interpreter interpreter, Scope registers) {
        super(interpreter, registers, null);
        this.interpreter = interpreter;
    }

    public final JsValue invoke(Scope scope, ScriptObject thisObj, Vector args) {
        Object completion = null;
        // With no scope given, a new one is created under the parent scope; otherwise the receiver
        // prepares the given scope.
        if (scope == null) {
            scope = new Scope(interpreter, parentScope);
        } else {
            thisObj.setupScope(interpreter, scope, null);
        }
        scope.bindArguments(Interpreter.idParams, args);
        
        // Fails in the script if no element has this id, since getElementById's result is
        // dereferenced with no check.
        scope.lookup("document").toObject().get("getElementById").invokeWith((new ArgList(interpreter, 1)).addArg(scope.lookup("id"))).toObject().get("style").toObject().propertyReference("display").assignString("none");

        return interpreter.undefinedResult;
    }
}
