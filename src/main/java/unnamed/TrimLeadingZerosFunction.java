/*
 * Runs a compiled script function that strips leading zeros from str, as the script's substring,
 * substr and comparison calls evaluate them; an empty result becomes "0". For example, "007"
 * becomes "07" and then "7".
 */
package unnamed;

import java.util.Vector;

/**
 * Compiled script function that strips leading zeros from its str argument, leaving "0" for an empty result
 */
final class TrimLeadingZerosFunction extends BaseFunction
{
	private final Interpreter interpreter;

	TrimLeadingZerosFunction(Interpreter interpreter, Scope scope)
	{
		super(interpreter, scope, null);
		this.interpreter = interpreter;
	}

	public final JsValue call(Scope activationScope, ScriptObject instance, Vector argList)
	{
		if (activationScope == null)
		{
			activationScope = new Scope(interpreter, scope);
		}
		else
		{
			instance.enter(interpreter, activationScope, null);
		}
		activationScope.bindArgs(Interpreter.removeLeadingZerosParams, argList);
		instance.getOrCreate("str").assign(activationScope.findOrDefault("str"));
		// Compares str.substring(0, 1) with "0" and drops the first character with substr(1) while
		// that comparison holds.
		while (interpreter.compare(activationScope.findOrDefault("str")
						 .toObject()
						 .findOrDefault("substring")
						 .call(new ArgList(interpreter, 2)
						.addArg(new JsValue(interpreter, 0L)).addArg(new JsValue(interpreter, 1L))),
								  new JsValue(interpreter, "0"), 12).getBoolean())
		{
			activationScope.getOrCreate("str").assign(activationScope.findOrDefault("str").toObject().findOrDefault("substr").call(
					new ArgList(interpreter, 1).addArg(new JsValue(interpreter, 1L))));
		}
		// Input made only of zeros ends up empty here: "000" gives "" and then "0".
		if (interpreter.compare(activationScope.findOrDefault("str"), new JsValue(interpreter, ""), 12).toBooleanValue().getBoolean())
		{
			activationScope.getOrCreate("str").setString("0");
		}
		// Returns the str held in the scope, not the copy stored on the instance.
		return activationScope.findOrDefault("str");
	}
}
