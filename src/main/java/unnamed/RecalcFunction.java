/*
 * Script function that binds its arguments under Interpreter.eventArgs, calls doCalc with no
 * arguments and returns undefined, discarding doCalc's result.
 */
package unnamed;

import java.util.Vector;

final class RecalcFunction extends BaseFunction
{
    RecalcFunction(Interpreter interpreter, Scope scope)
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
            localScope = new Scope(engine, this.scope);
        } else
        {
            localScope = scope;
            thisObject.enter(engine, scope, null);
        }
        localScope.bindArgs(Interpreter.eventArgs, args);
        // doCalc is looked up through the local scope on each call, so whatever that name holds at
        // call time runs.
        localScope.findOrDefault("doCalc").call(null);
        return engine.undefinedResult;
    }

    private final Interpreter engine;
}
