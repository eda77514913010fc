/*
 * Runs as a script function. On each call it settles on a scope, binds the event arguments, then
 * calls the page's UpdateUnitMenu twice with the chosen type and each unit menu, and returns
 * undefined.
 */
package unnamed;

import java.util.Vector;

/**
 * Handler sel_type_onchange(event) of the type menu: UpdateUnitMenu(sType, sFrom) and
 * UpdateUnitMenu(sType, sTo), so both unit menus list the chosen type's units.
 */
final class TypeChangeFunction extends BaseFunction
{
    TypeChangeFunction(Interpreter interpreter, Scope scope)
    {
        super(interpreter, scope, null);
        this.engine = interpreter;
    }

    public final JsValue call(Scope scope, ScriptObject thisObject, Vector args)
    {
        Scope localScope;
        // A plain call gets a new scope chained to the one captured at construction; a call given
        // a scope runs in it and enters the this-object there first.
        if(scope == null)
        {
            localScope = new Scope(engine, this.scope);
        } else
        {
            localScope = scope;
            thisObject.enter(engine, scope, null);
        }
        localScope.bindArgs(Interpreter.eventArgs, args);
        // Names are looked up on every call, so the page's current values are used; sFrom is
        // refilled before sTo.
        localScope.findOrDefault("UpdateUnitMenu").call(new ArgList(engine, 2).addArg(localScope.findOrDefault("sType")).addArg(localScope.findOrDefault("sFrom")));
        localScope.findOrDefault("UpdateUnitMenu").call(new ArgList(engine, 2).addArg(localScope.findOrDefault("sType")).addArg(localScope.findOrDefault("sTo")));
        return engine.undefinedResult;
    }

    private final Interpreter engine;
}
