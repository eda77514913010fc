/*
 * Runs a compiled script function that reads fFrom's value as a string, converts it and writes the
 * result to fTo's textContent. When the comparison of sFrom's and sTo's selectedIndex values
 * holds, the input is copied unchanged. Otherwise the input is multiplied by the product of
 * factor[type][from] and ifactor[type][to], where type is sType's selectedIndex, using the
 * script's multiply. The result passes through removeLeadingZeros. Every name is looked up in the
 * scope at call time.
 */
package unnamed;

import java.util.Vector;

/**
 * Compiled script function that converts the fFrom value by the selected factors and writes the result to fTo
 */
final class ConvertFactorFunction extends BaseFunction
{
	private final Interpreter interpreter;

	ConvertFactorFunction(Interpreter interpreter, Scope scope)
	{
		super(interpreter, scope, null);
		this.interpreter = interpreter;
	}

	public final JsValue call(Scope activationScope, ScriptObject instance, Vector argList)
	{
		// Without a scope, a fresh one is built over the defining scope; otherwise the given
		// instance prepares the scope it was passed.
		if (activationScope == null)
		{
			activationScope = new Scope(interpreter, scope);
		}
		else
		{
			instance.enter(interpreter, activationScope, null);
		}
		activationScope.bindArgs(null, argList);

		activationScope.declare("sourceInput");
		activationScope.declare("sourceFactor");
		activationScope.declare("targetFactor");
		activationScope.declare("result");

		// String is called with a single argument, fFrom.value, so any later math starts from
		// text.
		activationScope.getOrCreate("sourceInput").assign(activationScope.findOrDefault("String").call(
				new ArgList(interpreter, 1).addArg(activationScope
				.findOrDefault("fFrom")
				.toObject()
				.findOrDefault("value"))));

		activationScope.getOrCreate("propIndex").assign(activationScope.findOrDefault("sType").toObject().findOrDefault("selectedIndex"));

		if (interpreter.compare(activationScope.findOrDefault("sFrom")
						 .toObject()
						 .findOrDefault("selectedIndex"),
								  activationScope.findOrDefault("sTo")
								  .toObject()
								  .findOrDefault("selectedIndex"), 12).toBooleanValue().getBoolean())
		{
			activationScope.getOrCreate("result").assign(activationScope.findOrDefault("sourceInput"));
		}
		else
		{
			// Two lookups in turn: first by sType's selectedIndex, then by sFrom's, giving the
			// source factor.
			activationScope.getOrCreate("sourceFactor").assign(
					activationScope.findOrDefault("factor")
						 .toObject()
						 .resolveValue(activationScope.findOrDefault("sType")
									 .toObject()
									 .findOrDefault("selectedIndex")).toObject().resolveValue(
					activationScope.findOrDefault("sFrom")
						 .toObject()
						 .findOrDefault("selectedIndex")));
			activationScope.getOrCreate("targetFactor").assign(
					activationScope.findOrDefault("ifactor")
						 .toObject()
						 .resolveValue(activationScope.findOrDefault("sType")
									.toObject()
									.findOrDefault("selectedIndex")).toObject().resolveValue(
					activationScope.findOrDefault("sTo")
						 .toObject()
						 .findOrDefault("selectedIndex")));

			// Nested calls: multiply(sourceInput, multiply(sourceFactor, targetFactor)).
			activationScope.getOrCreate("result").assign(
					activationScope.findOrDefault("multiply")
							.call(new ArgList(interpreter, 2).addArg(activationScope.findOrDefault("sourceInput"))
										   .addArg(activationScope.findOrDefault("multiply").call(
										   new ArgList(interpreter, 2).addArg(activationScope.findOrDefault("sourceFactor")).addArg(
										   activationScope.findOrDefault("targetFactor"))))));
		}
		activationScope.findOrDefault("fTo").toObject().getOrCreate("textContent").assign(activationScope.findOrDefault("removeLeadingZeros").call(
				new ArgList(interpreter, 1).addArg(activationScope.findOrDefault("result"))));

		return interpreter.undefinedResult;
	}
}
