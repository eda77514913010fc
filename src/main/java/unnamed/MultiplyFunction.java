/*
 * Script function that runs both arguments through parsenum, passes the two parsed values to
 * multiplynum, and returns printnum's result for that value.
 */
package unnamed;

import java.util.Vector;

final class MultiplyFunction extends BaseFunction
{
    MultiplyFunction(Interpreter interpreter, Scope scope)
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
        // Arguments are bound under Interpreter.multiplyArgs; the body reads them as a and b and
        // parses a before b.
        localScope.bindArgs(Interpreter.multiplyArgs, args);
        return localScope.findOrDefault("printnum").call(new ArgList(engine, 1).addArg(localScope.findOrDefault("multiplynum").call(new ArgList(engine, 2).addArg(localScope.findOrDefault("parsenum").call(new ArgList(engine, 1).addArg(localScope.findOrDefault("a")))).addArg(localScope.findOrDefault("parsenum").call(new ArgList(engine, 1).addArg(localScope.findOrDefault("b")))))));
    }

    private final Interpreter engine;
}
