/*
 * Runs a script function body as Java, keeping s, s2, i, j and decimalIndex as variables in a
 * Scope rather than Java locals. It builds s from the elements of the script array "values",
 * turning each into text in s2 and putting "0" chars before it. A second pass after a '.' appends
 * more elements, and the result may then be cut to nine chars and stripped of trailing zeros.
 */
package unnamed;

import java.util.Vector;

// Script function that joins the zero-padded 4-digit groups in "values" into a decimal string.
final class NumberFormatFunction extends BaseFunction {

    private final Interpreter interpreter;

    NumberFormatFunction(Interpreter interpreter, Scope registers) {
        super(interpreter, registers, null);
        this.interpreter = interpreter;
    }

    public final JsValue call(Scope scope, ScriptObject thisObj, Vector args) {
        Object completion = null;
        if (scope == null) {
            scope = new Scope(interpreter, this.scope);
        } else {
            thisObj.enter(interpreter, scope, null);
        }
        scope.bindArgs(Interpreter.valuesParams, args);
        scope.declare("s").withFlag(1).setString("");
        scope.declare("s2");
        scope.define("i", interpreter.arithmetic(scope.findOrDefault("values").toObject().findOrDefault("length"), new JsValue(interpreter, 1L), 22));
        while (interpreter.compare(scope.findOrDefault("i"), new JsValue(interpreter, 3L), 17).getBoolean()) {
            // s2 is the element added to an empty string; its length sets how many "0" chars the
            // inner loop adds.
            scope.getOrCreate("s2").assign(interpreter.add(new JsValue(interpreter, ""), scope.findOrDefault("values").toObject().resolveValue(scope.findOrDefault("i"))));
            // Padding in this first pass depends on comparing i + 1 with values.length, so an
            // element that fails the check is appended without leading zeros.
            if (interpreter.compare(interpreter.add(scope.findOrDefault("i"), new JsValue(interpreter, 1L)), scope.findOrDefault("values").toObject().findOrDefault("length"), 14).toBooleanValue().getBoolean()) {
                scope.define("j", 0L);
                while (interpreter.compare(scope.findOrDefault("j"), interpreter.arithmetic(new JsValue(interpreter, 4L), scope.findOrDefault("s2").toObject().findOrDefault("length"), 22), 14).getBoolean()) {
                    // The zeros go into s before s2 is appended after the loop, so they end up in
                    // front of the group's digits.
                    scope.getOrCreate("s").assign(interpreter.add(scope.findOrDefault("s"), new JsValue(interpreter, "0")));
                    interpreter.increment(scope.findOrDefault("j"), 2);
                }
            }
            scope.getOrCreate("s").assign(interpreter.add(scope.findOrDefault("s"), scope.findOrDefault("s2")));
            interpreter.increment(scope.findOrDefault("i"), 3);
        }
        // decimalIndex keeps the length of s before any '.' is added, and only its comparison with
        // 8 decides whether the fraction part is built.
        scope.define("decimalIndex", scope.findOrDefault("s").toObject().findOrDefault("length"));
        if (interpreter.compare(scope.findOrDefault("decimalIndex"), new JsValue(interpreter, 8L), 14).toBooleanValue().getBoolean()) {
            scope.getOrCreate("s").assign(interpreter.add(scope.findOrDefault("s"), new JsValue(interpreter, ".")));
            scope.define("i", 2L);
            while (interpreter.compare(scope.findOrDefault("i"), new JsValue(interpreter, 0L), 17).getBoolean()) {
                // Unlike the first pass, every element in this loop is padded.
                scope.getOrCreate("s2").assign(interpreter.add(new JsValue(interpreter, ""), scope.findOrDefault("values").toObject().resolveValue(scope.findOrDefault("i"))));
                scope.define("j", 0L);
                while (interpreter.compare(scope.findOrDefault("j"), interpreter.arithmetic(new JsValue(interpreter, 4L), scope.findOrDefault("s2").toObject().findOrDefault("length"), 22), 14).getBoolean()) {
                    scope.getOrCreate("s").assign(interpreter.add(scope.findOrDefault("s"), new JsValue(interpreter, "0")));
                    interpreter.increment(scope.findOrDefault("j"), 2);
                }
                scope.getOrCreate("s").assign(interpreter.add(scope.findOrDefault("s"), scope.findOrDefault("s2")));
                interpreter.increment(scope.findOrDefault("i"), 3);
            }
            if (interpreter.compare(scope.findOrDefault("s").toObject().findOrDefault("length"), new JsValue(interpreter, 9L), 16).toBooleanValue().getBoolean()) {
                // substring(0, 9) keeps the first nine chars, e.g. "123.45678901" becomes
                // "123.45678".
                scope.getOrCreate("s").assign(scope.findOrDefault("s").toObject().findOrDefault("substring").call((new ArgList(interpreter, 2)).addArg(new JsValue(interpreter, 0L)).addArg(new JsValue(interpreter, 9L))));
            }
            // The pattern drops a final run of zeros together with a '.' right before it, so
            // "12.5000" becomes "12.5" and "12.0000" becomes "12"; the extra arguments are the
            // Interpreter's prebuilt tables for that pattern.
            scope.getOrCreate("s").assign(scope.findOrDefault("s").toObject().findOrDefault("replace").call((new ArgList(interpreter, 2)).addArg(Interpreter.newRegExp(interpreter, "\\.?0+$", "", Interpreter.trailingZerosCharClasses(), Interpreter.trailingZerosKinds(), Interpreter.trailingZerosStateBases(), Interpreter.trailingZerosTransitions(), Interpreter.trailingZerosFlags(), Interpreter.trailingZerosStarts(), Interpreter.trailingZerosActions()))
            .addArg(new JsValue(interpreter, ""))));
        }
        // Without the fraction branch, s is returned with no truncation or zero stripping.
        return scope.findOrDefault("s");
    }
}
