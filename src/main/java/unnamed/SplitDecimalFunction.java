/*
 * Script function that splits a decimal string s at "." and returns an array of integers parsed
 * from four-character pieces of the combined digits. The fractional part dec is cut or padded with
 * "0" characters depending on how its length compares with 12, then appended to the whole part
 * pos. Each piece has up to three leading zeros stripped by a regular expression before parseInt.
 * A last element is parsed from a prefix of pos.
 */
package unnamed;

import java.util.Vector;

final class SplitDecimalFunction extends BaseFunction
{
    SplitDecimalFunction(Interpreter interpreter, Scope scope)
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
        // s is bound from the arguments by the names in Interpreter.splitArgs.
        localScope.bindArgs(Interpreter.splitArgs, args);
        localScope.define("arr", localScope.findOrDefault("s").toObject().findOrDefault("split").call(new ArgList(engine, 1).addArg(new JsValue(engine, "."))));
        // Splitting a string without a dot gives a one-element array, whose only entry becomes
        // pos.
        localScope.define("pos", localScope.findOrDefault("arr").toObject().findIndex(0));
        // dec takes the second split element only when the length comparison with 1 holds,
        // otherwise the empty string; anything after a second dot is never read.
        localScope.define("dec", engine.compare(localScope.findOrDefault("arr").toObject().findOrDefault("length"), new JsValue(engine, 1L), 16).toBooleanValue().getBoolean() ? localScope.findOrDefault("arr").toObject().findIndex(1) : new JsValue(engine, ""));
        // A dec whose length compares true against 12 is cut to substring(0, 12); the other branch
        // appends one "0" per pass while i compares true against zerosToAdd.
        if(engine.compare(localScope.findOrDefault("dec").toObject().findOrDefault("length"), new JsValue(engine, 12L), 17).toBooleanValue().getBoolean())
            localScope.getOrCreate("dec").assign(localScope.findOrDefault("dec").toObject().findOrDefault("substring").call(new ArgList(engine, 2).addArg(new JsValue(engine, 0L)).addArg(new JsValue(engine, 12L))));
        else
        {
            localScope.define("zerosToAdd", engine.arithmetic(new JsValue(engine, 12L), localScope.findOrDefault("dec").toObject().findOrDefault("length"), 22));
            localScope.define("i", 0L);
            while(engine.compare(localScope.findOrDefault("i"), localScope.findOrDefault("zerosToAdd"), 14).getBoolean()) 
            {
                localScope.getOrCreate("dec").assign(engine.add(localScope.findOrDefault("dec"), new JsValue(engine, "0")));
                // The loop depends on this in-place engine increment of i to advance.
                engine.increment(localScope.findOrDefault("i"), 2);
            }
        }
        // pos now holds the whole digits followed by the adjusted fraction, and l is its length.
        localScope.getOrCreate("pos").assign(engine.add(localScope.findOrDefault("pos"), localScope.findOrDefault("dec")));
        localScope.define("l", localScope.findOrDefault("pos").toObject().findOrDefault("length"));
        localScope.define("values", localScope.findOrDefault("Array").constructValue(null));
        // Each piece is the four characters from i; "^0{1,3}" strips up to three leading zeros
        // before parseInt, so "0042" becomes "42" and "0000" becomes "0".
        for(localScope.define("i", engine.arithmetic(localScope.findOrDefault("l"), new JsValue(engine, 4L), 22)); engine.compare(localScope.findOrDefault("i"), new JsValue(engine, 0L), 16).getBoolean(); localScope.getOrCreate("i").assign(engine.arithmetic(localScope.findOrDefault("i"), new JsValue(engine, 4L), 22)))
            localScope.findOrDefault("values").toObject().findOrDefault("push").call(new ArgList(engine, 1).addArg(localScope.findOrDefault("parseInt").call(new ArgList(engine, 1).addArg(localScope.findOrDefault("pos").toObject().findOrDefault("substring").call(new ArgList(engine, 2).addArg(localScope.findOrDefault("i")).addArg(engine.add(localScope.findOrDefault("i"), new JsValue(engine, 4L)))).toObject().findOrDefault("replace").call(new ArgList(engine, 2).addArg(Interpreter.newRegExp(engine, "^0{1,3}", "", Interpreter.leadingZerosCharClasses(), Interpreter.leadingZerosKinds(), Interpreter.leadingZerosStateBases(), Interpreter.leadingZerosTransitions(), Interpreter.leadingZerosFlags(), Interpreter.leadingZerosStarts(), Interpreter.leadingZerosActions())).addArg(new JsValue(engine, "")))))));

        // The last element parses a prefix of pos whose end index is computed from l + 3, 4 and a
        // final + 1.
        localScope.findOrDefault("values").toObject().findOrDefault("push").call(new ArgList(engine, 1).addArg(localScope.findOrDefault("parseInt").call(new ArgList(engine, 1).addArg(localScope.findOrDefault("pos").toObject().findOrDefault("substring").call(new ArgList(engine, 2).addArg(new JsValue(engine, 0L)).addArg(engine.add(engine.arithmetic(engine.add(localScope.findOrDefault("l"), new JsValue(engine, 3L)), new JsValue(engine, 4L), 25), new JsValue(engine, 1L))))))));
        return localScope.findOrDefault("values");
    }

    private final Interpreter engine;
}
