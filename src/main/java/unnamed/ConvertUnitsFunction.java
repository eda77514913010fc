/*
 * Script function that converts the number in one unit field into another unit and writes it into
 * a second field. It reads the selected property from the first element named "the_menu". It picks
 * the unit menu and input at index 0 or 1 of the elements named "unit_menu" and "unit_input",
 * according to each form's name. It then looks up two factors in the factor and ifactor tables by
 * property and unit index. The value is combined with both factors in turn, with an extra parseInt
 * and tempIncrement step on each side when the property is "Temperature".
 */
package unnamed;

import java.util.Vector;

final class ConvertUnitsFunction extends BaseFunction
{
    ConvertUnitsFunction(Interpreter interpreter, Scope scope)
    {
        super(interpreter, scope, null);
        this.engine = interpreter;
    }

    public final JsValue call(Scope scope, ScriptObject thisObject, Vector args)
    {
        Object obj = null;
        Scope localScope;
        if(scope == null)
        {
            // Without a caller scope, the body gets a fresh scope chained to the one this function
            // was created with, so its declared variables stay local to this call.
            localScope = new Scope(engine, this.scope);
        } else
        {
            localScope = scope;
            // A caller-supplied scope is reused as is, after thisObject is entered into it.
            thisObject.enter(engine, scope, null);
        }
        // Binds the call arguments under the parameter names held in Interpreter.convertArgs
        // before any lookup below reads them.
        localScope.bindArgs(Interpreter.convertArgs, args);
        localScope.declare("propIndex");
        localScope.declare("sourceIndex");
        localScope.declare("sourceFactor");
        localScope.declare("targetIndex");
        localScope.declare("targetFactor");
        localScope.declare("result");
        // propIndex must be set first, because it selects the row of factor, ifactor and property
        // used further down.
        localScope.getOrCreate("propIndex").assign(localScope.findOrDefault("document").toObject().findOrDefault("getElementsByName").call(new ArgList(engine, 1).addArg(new JsValue(engine, "the_menu"))).toObject().findIndex(0).toObject().findOrDefault("selectedIndex"));
        localScope.declare("source_unit_menu");
        localScope.declare("source_unit_input");
        localScope.declare("target_unit_menu");
        localScope.declare("target_unit_input");
        // When the comparison of sourceForm's name with "form_A" holds, the first unit_menu and
        // unit_input (index 0) are the source; otherwise the second pair (index 1) is.
        if(engine.compare(localScope.findOrDefault("sourceForm").toObject().findOrDefault("name"), new JsValue(engine, "form_A"), 12).toBooleanValue().getBoolean())
        {
            localScope.getOrCreate("source_unit_menu").assign(localScope.findOrDefault("document").toObject().findOrDefault("getElementsByName").call(new ArgList(engine, 1).addArg(new JsValue(engine, "unit_menu"))).toObject().findIndex(0));
            localScope.getOrCreate("source_unit_input").assign(localScope.findOrDefault("document").toObject().findOrDefault("getElementsByName").call(new ArgList(engine, 1).addArg(new JsValue(engine, "unit_input"))).toObject().findIndex(0));
        } else
        {
            localScope.getOrCreate("source_unit_menu").assign(localScope.findOrDefault("document").toObject().findOrDefault("getElementsByName").call(new ArgList(engine, 1).addArg(new JsValue(engine, "unit_menu"))).toObject().findIndex(1));
            localScope.getOrCreate("source_unit_input").assign(localScope.findOrDefault("document").toObject().findOrDefault("getElementsByName").call(new ArgList(engine, 1).addArg(new JsValue(engine, "unit_input"))).toObject().findIndex(1));
        }
        // The target pair is chosen by the same rule from targetForm, so source and target resolve
        // to the same pair when both form names compare alike.
        if(engine.compare(localScope.findOrDefault("targetForm").toObject().findOrDefault("name"), new JsValue(engine, "form_A"), 12).toBooleanValue().getBoolean())
        {
            localScope.getOrCreate("target_unit_menu").assign(localScope.findOrDefault("document").toObject().findOrDefault("getElementsByName").call(new ArgList(engine, 1).addArg(new JsValue(engine, "unit_menu"))).toObject().findIndex(0));
            localScope.getOrCreate("target_unit_input").assign(localScope.findOrDefault("document").toObject().findOrDefault("getElementsByName").call(new ArgList(engine, 1).addArg(new JsValue(engine, "unit_input"))).toObject().findIndex(0));
        } else
        {
            localScope.getOrCreate("target_unit_menu").assign(localScope.findOrDefault("document").toObject().findOrDefault("getElementsByName").call(new ArgList(engine, 1).addArg(new JsValue(engine, "unit_menu"))).toObject().findIndex(1));
            localScope.getOrCreate("target_unit_input").assign(localScope.findOrDefault("document").toObject().findOrDefault("getElementsByName").call(new ArgList(engine, 1).addArg(new JsValue(engine, "unit_input"))).toObject().findIndex(1));
        }
        localScope.getOrCreate("sourceIndex").assign(localScope.findOrDefault("source_unit_menu").toObject().findOrDefault("selectedIndex"));
        // Two-level lookup: factor[propIndex][sourceIndex], so property 2 with unit 1 reads
        // factor[2][1].
        localScope.getOrCreate("sourceFactor").assign(localScope.findOrDefault("factor").toObject().resolveValue(localScope.findOrDefault("propIndex")).toObject().resolveValue(localScope.findOrDefault("sourceIndex")));
        localScope.getOrCreate("targetIndex").assign(localScope.findOrDefault("target_unit_menu").toObject().findOrDefault("selectedIndex"));
        // The target factor comes from the separate ifactor table, indexed the same way by
        // propIndex and targetIndex.
        localScope.getOrCreate("targetFactor").assign(localScope.findOrDefault("ifactor").toObject().resolveValue(localScope.findOrDefault("propIndex")).toObject().resolveValue(localScope.findOrDefault("targetIndex")));
        // result starts as the raw value of the source input; it only goes through parseInt on the
        // Temperature path.
        localScope.getOrCreate("result").assign(localScope.findOrDefault("source_unit_input").toObject().findOrDefault("value"));
        // For a Temperature row, parseInt of the input is combined through engine.add with the
        // source unit's tempIncrement before any factor is applied.
        if(engine.compare(localScope.findOrDefault("property").toObject().resolveValue(localScope.findOrDefault("propIndex")), new JsValue(engine, "Temperature"), 12).toBooleanValue().getBoolean())
            localScope.getOrCreate("result").assign(engine.add(localScope.findOrDefault("parseInt").call(new ArgList(engine, 1).addArg(localScope.findOrDefault("result"))), localScope.findOrDefault("tempIncrement").toObject().resolveValue(localScope.findOrDefault("sourceIndex"))));
        // The two arithmetic steps run in this order, source factor first and then target factor,
        // each replacing result.
        localScope.getOrCreate("result").assign(engine.arithmetic(localScope.findOrDefault("result"), localScope.findOrDefault("sourceFactor"), 23));
        localScope.getOrCreate("result").assign(engine.arithmetic(localScope.findOrDefault("result"), localScope.findOrDefault("targetFactor"), 24));
        // The Temperature check is repeated after scaling, so the target unit's tempIncrement is
        // applied to parseInt of the scaled result.
        if(engine.compare(localScope.findOrDefault("property").toObject().resolveValue(localScope.findOrDefault("propIndex")), new JsValue(engine, "Temperature"), 12).toBooleanValue().getBoolean())
            localScope.getOrCreate("result").assign(engine.arithmetic(localScope.findOrDefault("parseInt").call(new ArgList(engine, 1).addArg(localScope.findOrDefault("result"))), localScope.findOrDefault("tempIncrement").toObject().resolveValue(localScope.findOrDefault("targetIndex")), 22));
        // Writes the converted value into the target input; the function itself returns the
        // undefined result.
        localScope.findOrDefault("target_unit_input").toObject().getOrCreate("value").assign(localScope.findOrDefault("result"));
        return engine.undefinedResult;
    }

    private final Interpreter engine;
}
