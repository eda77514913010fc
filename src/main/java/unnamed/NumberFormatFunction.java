package unnamed;

import java.util.Vector;

// Script function that joins the zero-padded 4-digit groups in "values" into a decimal string.
final class NumberFormatFunction extends BaseFunction {

    private final Interpreter interpreter;

    NumberFormatFunction(Interpreter interpreter, Scope registers) {
        super(interpreter, registers, null);
        this.interpreter = interpreter;
    }

    public final JsValue invoke(Scope scope, ScriptObject thisObj, Vector args) {
        Object completion = null;
        if (scope == null) {
            scope = new Scope(interpreter, parentScope);
        } else {
            thisObj.setupScope(interpreter, scope, null);
        }
        scope.bindArguments(Interpreter.valuesParams, args);
        // values holds 4-digit groups with the most significant group last; groups 3 and up make
        // the integer part, groups 2..0 the fraction.
        scope.declare("s").withAttributes(1).assignString("");
        scope.declare("s2");
        scope.declareValue("i", interpreter.arithmetic(scope.lookup("values").toObject().get("length"), new JsValue(interpreter, 1L), 22));
        while (interpreter.compare(scope.lookup("i"), new JsValue(interpreter, 3L), 17).booleanValue()) {
            scope.lookupReference("s2").assign(interpreter.add(new JsValue(interpreter, ""), scope.lookup("values").toObject().getElement(scope.lookup("i"))));
            // Every group but the topmost is left-padded to 4 digits, so [.., 7, 12] gives
            // "120007".
            if (interpreter.compare(interpreter.add(scope.lookup("i"), new JsValue(interpreter, 1L)), scope.lookup("values").toObject().get("length"), 14).toBoolean().booleanValue()) {
                scope.declareNumber("j", 0L);
                while (interpreter.compare(scope.lookup("j"), interpreter.arithmetic(new JsValue(interpreter, 4L), scope.lookup("s2").toObject().get("length"), 22), 14).booleanValue()) {
                    scope.lookupReference("s").assign(interpreter.add(scope.lookup("s"), new JsValue(interpreter, "0")));
                    interpreter.applyUpdate(scope.lookup("j"), 2);
                }
            }
            scope.lookupReference("s").assign(interpreter.add(scope.lookup("s"), scope.lookup("s2")));
            interpreter.applyUpdate(scope.lookup("i"), 3);
        }
        scope.declareValue("decimalIndex", scope.lookup("s").toObject().get("length"));
        // The fraction is added only when the integer part has at most 8 digits.
        if (interpreter.compare(scope.lookup("decimalIndex"), new JsValue(interpreter, 8L), 14).toBoolean().booleanValue()) {
            scope.lookupReference("s").assign(interpreter.add(scope.lookup("s"), new JsValue(interpreter, ".")));
            scope.declareNumber("i", 2L);
            while (interpreter.compare(scope.lookup("i"), new JsValue(interpreter, 0L), 17).booleanValue()) {
                scope.lookupReference("s2").assign(interpreter.add(new JsValue(interpreter, ""), scope.lookup("values").toObject().getElement(scope.lookup("i"))));
                scope.declareNumber("j", 0L);
                while (interpreter.compare(scope.lookup("j"), interpreter.arithmetic(new JsValue(interpreter, 4L), scope.lookup("s2").toObject().get("length"), 22), 14).booleanValue()) {
                    scope.lookupReference("s").assign(interpreter.add(scope.lookup("s"), new JsValue(interpreter, "0")));
                    interpreter.applyUpdate(scope.lookup("j"), 2);
                }
                scope.lookupReference("s").assign(interpreter.add(scope.lookup("s"), scope.lookup("s2")));
                interpreter.applyUpdate(scope.lookup("i"), 3);
            }
            // The result is cut to 9 chars, e.g. "12345678.9" becomes "12345678.".
            if (interpreter.compare(scope.lookup("s").toObject().get("length"), new JsValue(interpreter, 9L), 16).toBoolean().booleanValue()) {
                scope.lookupReference("s").assign(scope.lookup("s").toObject().get("substring").invokeWith((new ArgList(interpreter, 2)).addArg(new JsValue(interpreter, 0L)).addArg(new JsValue(interpreter, 9L))));
            }
            // Trailing zeros are removed, and the '.' too when nothing is left after it, so
            // "12.5000" gives "12.5" and "12.000" gives "12".
            scope.lookupReference("s").assign(scope.lookup("s").toObject().get("replace").invokeWith((new ArgList(interpreter, 2)).addArg(Interpreter.newRegExp(interpreter, "\\.?0+$", "", Interpreter.regexPrototype(), Interpreter.regexConstructor(), Interpreter.regexGlobalKey(), Interpreter.regexIgnoreCaseKey(), Interpreter.regexMultilineKey(), Interpreter.regexSourceKey(), Interpreter.regexLastIndexKey()))
            .addArg(new JsValue(interpreter, ""))));
        }
        return scope.lookup("s");
    }
}
