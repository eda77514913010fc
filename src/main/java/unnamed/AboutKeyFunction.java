package unnamed;

import java.util.Vector;

/**
 * Handler key1_onclick(event) of the converter page's "About" soft key: goTo("about.html").
 */
final class AboutKeyFunction extends BaseFunction
{
    AboutKeyFunction(Interpreter interpreter, Scope scope)
    {
        super(interpreter, scope, null);
        this.engine = interpreter;
    }

    public final JsValue call(Scope scope, ScriptObject thisObject, Vector args)
    {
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
        localScope.findOrDefault("goTo").call(new ArgList(engine, 1).addArg(new JsValue(engine, "about.html")));
        return engine.undefinedResult;
    }

    private final Interpreter engine;
}
