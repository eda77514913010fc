package unnamed;

import java.util.Vector;

/**
 * Constructor of a built-in type. Array and Date (named) construct when called plainly; the
 * others convert their argument by the type code, and get the type's default value when
 * constructed or called without one.
 */
public final class TypedFunction extends JavaBridge
{
	private final String name;
	private final int type;

	public TypedFunction(JsRuntime runtime, String name, int type, Class instanceClass, Class staticClass)
	{
		super(runtime, instanceClass, staticClass);
		this.name = name;
		this.type = type;
	}

	public final JsValue call(Scope invokeScope, ScriptObject thisScope, Vector args)
	{
		// A named constructor always goes to the bridge with its arguments unchanged.
		if (name != null)
			return super.call(invokeScope, thisScope, args);

		// A missing argument becomes 0 for type 4, false for type 8 and the empty string for any
		// other type.
		if (args == null || args.size() == 0)
			args = new ArgList(window, 1).addArg(type == 4 ? new JsValue(window, 0L) : type == 8 ? window.falseValue : new JsValue(window, ""));

		// With a scope, the bridge builds the object from the defaulted arguments. Without one,
		// the first argument is only converted.
		if (invokeScope != null)
			return super.call(invokeScope, thisScope, args);

		// Arguments after the first are ignored.
		JsValue value = (JsValue)args.elementAt(0);
		switch (type)
		{
			case 4:
				return value.toNumber();
			case 8:
				return value.toBooleanValue();
			default:
				return value.toStringValue();
		}
	}
}
