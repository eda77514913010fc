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
            localScope = new Scope(engine, parentScope);
        } else
        {
            localScope = scope;
            thisObject.bindScope(engine, scope, null);
        }
        localScope.bindArgs(Interpreter.convertArgs, args);
        localScope.declare("propIndex");
        localScope.declare("sourceIndex");
        localScope.declare("sourceFactor");
        localScope.declare("targetIndex");
        localScope.declare("targetFactor");
        localScope.declare("result");
        // The property index is the selected option of the first element named the_menu.
        localScope.reference("propIndex").assign(localScope.lookup("document").toObject().get("getElementsByName").invoke(new ArgList(engine, 1).addArg(new JsValue(engine, "the_menu"))).toObject().item(0).toObject().get("selectedIndex"));
        localScope.declare("source_unit_menu");
        localScope.declare("source_unit_input");
        localScope.declare("target_unit_menu");
        localScope.declare("target_unit_input");
        // A form named form_A uses element 0 of unit_menu and unit_input; any other form uses
        // element 1.
        if(engine.compare(localScope.lookup("sourceForm").toObject().get("name"), new JsValue(engine, "form_A"), 12).toBoolean().booleanValue())
        {
            localScope.reference("source_unit_menu").assign(localScope.lookup("document").toObject().get("getElementsByName").invoke(new ArgList(engine, 1).addArg(new JsValue(engine, "unit_menu"))).toObject().item(0));
            localScope.reference("source_unit_input").assign(localScope.lookup("document").toObject().get("getElementsByName").invoke(new ArgList(engine, 1).addArg(new JsValue(engine, "unit_input"))).toObject().item(0));
        } else
        {
            localScope.reference("source_unit_menu").assign(localScope.lookup("document").toObject().get("getElementsByName").invoke(new ArgList(engine, 1).addArg(new JsValue(engine, "unit_menu"))).toObject().item(1));
            localScope.reference("source_unit_input").assign(localScope.lookup("document").toObject().get("getElementsByName").invoke(new ArgList(engine, 1).addArg(new JsValue(engine, "unit_input"))).toObject().item(1));
        }
        if(engine.compare(localScope.lookup("targetForm").toObject().get("name"), new JsValue(engine, "form_A"), 12).toBoolean().booleanValue())
        {
            localScope.reference("target_unit_menu").assign(localScope.lookup("document").toObject().get("getElementsByName").invoke(new ArgList(engine, 1).addArg(new JsValue(engine, "unit_menu"))).toObject().item(0));
            localScope.reference("target_unit_input").assign(localScope.lookup("document").toObject().get("getElementsByName").invoke(new ArgList(engine, 1).addArg(new JsValue(engine, "unit_input"))).toObject().item(0));
        } else
        {
            localScope.reference("target_unit_menu").assign(localScope.lookup("document").toObject().get("getElementsByName").invoke(new ArgList(engine, 1).addArg(new JsValue(engine, "unit_menu"))).toObject().item(1));
            localScope.reference("target_unit_input").assign(localScope.lookup("document").toObject().get("getElementsByName").invoke(new ArgList(engine, 1).addArg(new JsValue(engine, "unit_input"))).toObject().item(1));
        }
        localScope.reference("sourceIndex").assign(localScope.lookup("source_unit_menu").toObject().get("selectedIndex"));
        // The source factor comes from factor and the target factor from ifactor, both indexed
        // first by property then by unit.
        localScope.reference("sourceFactor").assign(localScope.lookup("factor").toObject().member(localScope.lookup("propIndex")).toObject().member(localScope.lookup("sourceIndex")));
        localScope.reference("targetIndex").assign(localScope.lookup("target_unit_menu").toObject().get("selectedIndex"));
        localScope.reference("targetFactor").assign(localScope.lookup("ifactor").toObject().member(localScope.lookup("propIndex")).toObject().member(localScope.lookup("targetIndex")));
        localScope.reference("result").assign(localScope.lookup("source_unit_input").toObject().get("value"));
        // For Temperature the offset for the source unit is added before scaling, because
        // temperature scales are offset, not only multiplied.
        if(engine.compare(localScope.lookup("property").toObject().member(localScope.lookup("propIndex")), new JsValue(engine, "Temperature"), 12).toBoolean().booleanValue())
            localScope.reference("result").assign(engine.add(localScope.lookup("parseInt").invoke(new ArgList(engine, 1).addArg(localScope.lookup("result"))), localScope.lookup("tempIncrement").toObject().member(localScope.lookup("sourceIndex"))));
        // The value goes through sourceFactor and then targetFactor, so their order matters.
        localScope.reference("result").assign(engine.arithmetic(localScope.lookup("result"), localScope.lookup("sourceFactor"), 23));
        localScope.reference("result").assign(engine.arithmetic(localScope.lookup("result"), localScope.lookup("targetFactor"), 24));
        if(engine.compare(localScope.lookup("property").toObject().member(localScope.lookup("propIndex")), new JsValue(engine, "Temperature"), 12).toBoolean().booleanValue())
            localScope.reference("result").assign(engine.arithmetic(localScope.lookup("parseInt").invoke(new ArgList(engine, 1).addArg(localScope.lookup("result"))), localScope.lookup("tempIncrement").toObject().member(localScope.lookup("targetIndex")), 22));
        // The result is written into the target input, so source and target may be the same field.
        localScope.lookup("target_unit_input").toObject().propertyRef("value").assign(localScope.lookup("result"));
        return engine.undefinedResult;
    }

    private final Interpreter engine;
}
