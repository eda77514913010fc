/*
 * Script function that picks a "unit_input" field according to the source form's name and parses
 * its value with parseInt. It then either writes the number back and calls ConvertFromTo with the
 * source and target forms, or shows an alert. Every name it uses, including document, parseInt,
 * isNaN, alert and ConvertFromTo, is resolved through the call scope, so these names must be
 * reachable from there.
 */
package unnamed;

import java.util.Vector;

final class ValidatedConvertFunction extends BaseFunction
{
    private final Interpreter interpreter;

    ValidatedConvertFunction(Interpreter interpreter1, Scope scope1)
    {
        super(interpreter1, scope1, null);
        interpreter = interpreter1;
    }

    /**
     * When compare with code 12 on sourceForm.name and "form_A" is truthy, element 0 of
     * "unit_input" is used; otherwise element 1 is used.
     */
    public final JsValue call(Scope scope1, ScriptObject this1, Vector vector)
    {
        Scope scope2;
        // Without an invoking scope, a new child of the defining scope is used and no this object
        // is entered.
        if(scope1 == null)
            scope2 = new Scope(interpreter, scope);
        else
        {
            scope2 = scope1;
            this1.enter(interpreter, scope1, null);
        }
        // Arguments are bound under the parameter names in Interpreter.convertArgs. sourceForm and
        // targetForm are later looked up through this same scope.
        scope2.bindArgs(Interpreter.convertArgs, vector);
        // The locals are declared before any assignment so that getOrCreate finds them in this
        // scope.
        scope2.declare("sourceValue");
        scope2.declare("unit_input");
        JsValue tmpdata0 = interpreter.compare(scope2.findOrDefault("sourceForm").toObject().findOrDefault("name"), new JsValue(interpreter, "form_A"), 12);
        boolean flag3 = tmpdata0.toBooleanValue().getBoolean();
        if(flag3)
        {
            JsValue tmpdata1 = scope2.findOrDefault("document").toObject().findOrDefault("getElementsByName").call(new ArgList(interpreter, 1).addArg(new JsValue(interpreter, "unit_input")));
            // findIndex(0) takes the first element named unit_input, and the else branch takes the
            // second.
            scope2.getOrCreate("unit_input").assign(tmpdata1.toObject().findIndex(0));
        } else
        {
            JsValue tmpdata2 = scope2.findOrDefault("document").toObject().findOrDefault("getElementsByName").call(new ArgList(interpreter, 1).addArg(new JsValue(interpreter, "unit_input")));
            scope2.getOrCreate("unit_input").assign(tmpdata2.toObject().findIndex(1));
        }
        JsValue tmpdata3 = scope2.findOrDefault("unit_input").toObject().findOrDefault("value");
        scope2.getOrCreate("sourceValue").assign(tmpdata3);
        // With standard parseInt semantics, the field text "12kg" becomes 12 and "abc" becomes
        // NaN.
        JsValue tmpdata4 = scope2.findOrDefault("parseInt").call(new ArgList(interpreter, 1).addArg(scope2.findOrDefault("sourceValue")));
        scope2.getOrCreate("sourceValue").assign(tmpdata4);
        JsValue tmpdata5 = scope2.findOrDefault("isNaN").call(new ArgList(interpreter, 1).addArg(scope2.findOrDefault("sourceValue")));
        // flag6 is true when isNaN reports false, that is, when the parsed value is a number.
        boolean flag6 = (new JsValue(interpreter, !tmpdata5.toBooleanValue().getBoolean())).toBooleanValue().getBoolean();
        // Converts when the value is not NaN, or when compare with code 12 against 0 is truthy.
        // Otherwise an alert is shown.
        boolean flag4 = (new JsValue(interpreter, flag6 || interpreter.compare(scope2.findOrDefault("sourceValue"), new JsValue(interpreter, 0L), 12).toBooleanValue().getBoolean())).toBooleanValue().getBoolean();
        if(flag4)
        {
            JsValue tmpdata8 = scope2.findOrDefault("unit_input");
            JsValue tmpdata9 = tmpdata8.toObject().getOrCreate("value");
            // The parsed number is written back into the field before ConvertFromTo is called with
            // the two forms.
            tmpdata9.assign(scope2.findOrDefault("sourceValue"));
            JsValue tmpdata10 = scope2.findOrDefault("ConvertFromTo");
            ArgList arglist = (new ArgList(interpreter, 2)).addArg(scope2.findOrDefault("sourceForm"));
            ArgList arglist1 = arglist.addArg(scope2.findOrDefault("targetForm"));
            tmpdata10.call(arglist1);
        } else
        {
            JsValue tmpdata11 = scope2.findOrDefault("alert");
            ArgList arglist2 = (new ArgList(interpreter, 1)).addArg(new JsValue(interpreter, "What you gave me cannot be converted or is zero!"));
            tmpdata11.call(arglist2);
        }
        // Undefined is returned on both paths; any result from ConvertFromTo or alert is dropped.
        return interpreter.undefinedResult;
    }
}
