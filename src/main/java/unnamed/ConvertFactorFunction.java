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

	/**
	 * Converts the string value of fFrom. When sFrom and sTo have the same selected index, the
	 * input is copied unchanged. Otherwise the result is multiply(input,
	 * multiply(factor[type][from], ifactor[type][to])), where type is the selected index of sType.
	 * The result goes through removeLeadingZeros into fTo.textContent, and the call returns
	 * undefined.
	 */
	public final JsValue call(Scope activationScope, ScriptObject instance, Vector argList)
	{
		if (activationScope == null)
		{
			activationScope = new Scope(interpreter, scope);
		}
		else
		{
			instance.initialize(interpreter, activationScope, null);
		}
		activationScope.define(null, argList);

		activationScope.declare("sourceInput");
		activationScope.declare("sourceFactor");
		activationScope.declare("targetFactor");
		activationScope.declare("result");

		activationScope.lookup("sourceInput").assign(activationScope.get("String").call(
				new ArgList(interpreter, 1).addArg(activationScope
				.get("fFrom")
				.toObject()
				.getProperty("value"))));

		activationScope.lookup("propIndex").assign(activationScope.get("sType").toObject().getProperty("selectedIndex"));

		if (interpreter.compare(activationScope.get("sFrom")
						 .toObject()
						 .getProperty("selectedIndex"),
								  activationScope.get("sTo")
								  .toObject()
								  .getProperty("selectedIndex"), 12).toBooleanValue().getBoolean())
		{
			activationScope.lookup("result").assign(activationScope.get("sourceInput"));
		}
		else
		{
			activationScope.lookup("sourceFactor").assign(
					activationScope.get("factor")
						 .toObject()
						 .getIndex(activationScope.get("sType")
									 .toObject()
									 .getProperty("selectedIndex")).toObject().getIndex(
					activationScope.get("sFrom")
						 .toObject()
						 .getProperty("selectedIndex")));
			activationScope.lookup("targetFactor").assign(
					activationScope.get("ifactor")
						 .toObject()
						 .getIndex(activationScope.get("sType")
									.toObject()
									.getProperty("selectedIndex")).toObject().getIndex(
					activationScope.get("sTo")
						 .toObject()
						 .getProperty("selectedIndex")));

			activationScope.lookup("result").assign(
					activationScope.get("multiply")
							.call(new ArgList(interpreter, 2).addArg(activationScope.get("sourceInput"))
										   .addArg(activationScope.get("multiply").call(
										   new ArgList(interpreter, 2).addArg(activationScope.get("sourceFactor")).addArg(
										   activationScope.get("targetFactor"))))));
		}
		activationScope.get("fTo").toObject().ensureProperty("textContent").assign(activationScope.get("removeLeadingZeros").call(
				new ArgList(interpreter, 1).addArg(activationScope.get("result"))));

		return interpreter.undefinedValue;
	}
}
