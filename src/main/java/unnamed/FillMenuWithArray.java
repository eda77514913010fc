package unnamed;

import java.util.Vector;

/**
 * FillMenuWithArray(myMenu, myArray): replaces the options of the select myMenu with one option
 * per string of myArray. The select keeps its selected index on an option (the first one after
 * a refill).
 */
final class FillMenuWithArray extends BaseFunction
{
    FillMenuWithArray(Interpreter interpreter, Scope scope)
    {
        super(interpreter, scope, null);
        this.engine = interpreter;
    }

    public final JsValue call(Scope scope, ScriptObject thisObject, Vector args)
    {
        Scope localScope;
        // Without a caller scope the function gets a fresh scope chained to the defining one;
        // otherwise the receiver enters the given scope.
        if(scope == null)
        {
            localScope = new Scope(engine, this.scope);
        } else
        {
            localScope = scope;
            thisObject.enter(engine, scope, null);
        }
        // Arguments bind by position to myMenu and myArray. Clearing the options first means a
        // shorter array leaves no old options behind. The loop reads myArray.length again on every
        // pass.
        localScope.bindArgs(Interpreter.menuArrayArgs, args);
        // myMenu.options.length = 0
        localScope.findOrDefault("myMenu").toObject().findOrDefault("options").toObject().getOrCreate("length").setNumber(0L);
        // for (var i = 0; i < myArray.length; i++) myMenu.options[i] = new Option(myArray[i])
        for(localScope.define("i", 0L); engine.compare(localScope.findOrDefault("i"), localScope.findOrDefault("myArray").toObject().findOrDefault("length"), 14).getBoolean(); engine.increment(localScope.findOrDefault("i"), 2))
            localScope.findOrDefault("myMenu").toObject().findOrDefault("options").toObject().resolveOrCreateValue(localScope.findOrDefault("i")).assign(localScope.findOrDefault("Option").constructValue(new ArgList(engine, 1).addArg(localScope.findOrDefault("myArray").toObject().resolveValue(localScope.findOrDefault("i")))));
        return engine.undefinedResult;
    }

    private final Interpreter engine;
}
