package unnamed;

import java.util.Vector;

/**
 * A host object's method as a function value: a call goes to the host's callMethod under the
 * method's name, whatever the this object.
 */
public final class HostMethod extends BaseFunction
{
	private final Scriptable target;
	private final String name;

	public HostMethod(JsRuntime runtime, Scriptable target, String name)
	{
		super(runtime, runtime.getScope(), null);
		this.target = target;
		this.name = name;
	}

	public final JsValue call(Scope invokeScope, ScriptObject thisScope, Vector args)
	{
		// A null result from the host becomes undefined.
		JsValue value = target.callMethod(name, args);
		return value != null ? value : window.undefinedResult;
	}

	/**
	 * Makes the host's hash code name its object, so a method that returns the object itself
	 * (JsArray's reverse and sort) finds it.
	 */
	final void bind(ObjectScope objectScope)
	{
		// Two hosts with equal hash codes map to the same property name.
		window.setProperty(String.valueOf(target.hashCode()), new JsValue(window, objectScope));
	}
}
