package unnamed;

import java.util.Vector;

/**
 * Math, Number's statics and Date: a built-in that offers no member.
 */
public final class PlainBuiltin extends BuiltinObject
{
	public final void init(JsRuntime runtime, Vector args)
	{
	}

	public final JsValue getProperty(String name)
	{
		// Every name reads as null and every call returns null.
		return null;
	}

	public final JsValue callMethod(String name, Vector args)
	{
		return null;
	}
}
