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
            localScope = new Scope(engine, parentScope);
        } else
        {
            localScope = scope;
            thisObject.bindScope(engine, scope, null);
        }
        localScope.bindArgs(Interpreter.splitArgs, args);
        localScope.define("arr", localScope.lookup("s").toObject().get("split").invoke(new ArgList(engine, 1).addArg(new JsValue(engine, "."))));
        localScope.define("pos", localScope.lookup("arr").toObject().item(0));
        // With no "." in s the fraction is "".
        localScope.define("dec", engine.compare(localScope.lookup("arr").toObject().get("length"), new JsValue(engine, 1L), 16).toBoolean().booleanValue() ? localScope.lookup("arr").toObject().item(1) : new JsValue(engine, ""));
        // The fraction is cut or padded to exactly 12 digits, e.g. "5" becomes "500000000000".
        if(engine.compare(localScope.lookup("dec").toObject().get("length"), new JsValue(engine, 12L), 17).toBoolean().booleanValue())
            localScope.reference("dec").assign(localScope.lookup("dec").toObject().get("substring").invoke(new ArgList(engine, 2).addArg(new JsValue(engine, 0L)).addArg(new JsValue(engine, 12L))));
        else
        {
            localScope.define("zerosToAdd", engine.arithmetic(new JsValue(engine, 12L), localScope.lookup("dec").toObject().get("length"), 22));
            localScope.defineNumber("i", 0L);
            while(engine.compare(localScope.lookup("i"), localScope.lookup("zerosToAdd"), 14).booleanValue()) 
            {
                localScope.reference("dec").assign(engine.add(localScope.lookup("dec"), new JsValue(engine, "0")));
                engine.postfixOp(localScope.lookup("i"), 2);
            }
        }
        // Joins the whole part and the 12 fraction digits into one digit string.
        localScope.reference("pos").assign(engine.add(localScope.lookup("pos"), localScope.lookup("dec")));
        localScope.define("l", localScope.lookup("pos").toObject().get("length"));
        localScope.define("values", localScope.lookup("Array").construct(null));
        // Walks back from the end in steps of 4, pushing each 4-digit group with up to three
        // leading zeros removed so parseInt does not read them as octal.
        for(localScope.define("i", engine.arithmetic(localScope.lookup("l"), new JsValue(engine, 4L), 22)); engine.compare(localScope.lookup("i"), new JsValue(engine, 0L), 16).booleanValue(); localScope.reference("i").assign(engine.arithmetic(localScope.lookup("i"), new JsValue(engine, 4L), 22)))
            localScope.lookup("values").toObject().get("push").invoke(new ArgList(engine, 1).addArg(localScope.lookup("parseInt").invoke(new ArgList(engine, 1).addArg(localScope.lookup("pos").toObject().get("substring").invoke(new ArgList(engine, 2).addArg(localScope.lookup("i")).addArg(engine.add(localScope.lookup("i"), new JsValue(engine, 4L)))).toObject().get("replace").invoke(new ArgList(engine, 2).addArg(Interpreter.newRegExp(engine, "^0{1,3}", "", Interpreter.regexFirstArg(), Interpreter.regexSecondArg(), Interpreter.regexThirdArg(), Interpreter.regexFourthArg(), Interpreter.regexFifthArg(), Interpreter.regexSixthArg(), Interpreter.regexSeventhArg())).addArg(new JsValue(engine, "")))))));

        // The leftover head of ((l + 3) % 4) + 1 digits is pushed last, e.g. l = 14 gives 2
        // digits.
        localScope.lookup("values").toObject().get("push").invoke(new ArgList(engine, 1).addArg(localScope.lookup("parseInt").invoke(new ArgList(engine, 1).addArg(localScope.lookup("pos").toObject().get("substring").invoke(new ArgList(engine, 2).addArg(new JsValue(engine, 0L)).addArg(engine.add(engine.arithmetic(engine.add(localScope.lookup("l"), new JsValue(engine, 3L)), new JsValue(engine, 4L), 25), new JsValue(engine, 1L))))))));
        return localScope.lookup("values");
    }

    private final Interpreter engine;
}
