/*
 * Represents a script Error of a given class: init stores the runtime and takes its first argument
 * as the message, and getProperty exposes name, message and a toString method.
 */
package unnamed;

import java.util.Vector;

/**
 * An Error object: its name is the error class, its message the constructor's argument, and
 * toString gives "name: message".
 */
final class ErrorObject implements Scriptable
{
	private final String className;
	private String message;
	private JsRuntime runtime;

	ErrorObject(String className)
	{
		this.className = className;
		// The message starts empty, so toString gives only the class name until init or a write to
		// message sets one.
		this.message = "";
	}

	public final void init(JsRuntime runtime, Vector args)
	{
		this.runtime = runtime;
		if (args != null && args.size() > 0)
			this.message = ((JsValue)args.elementAt(0)).toStringValue().getString();
	}

	public final JsValue getProperty(String name)
	{
		if (name.equals("name"))
			return new JsValue(runtime, className);

		if (name.equals("message"))
			return new JsValue(runtime, message);

		if (name.equals("toString"))
			return new JsValue(runtime, new HostMethod(runtime, this, name));

		return null;
	}

	public final void setProperty(String name, JsValue value)
	{
		if (name.equals("message"))
			this.message = value.toStringValue().getString();
	}

	public final JsValue callMethod(String name, Vector args)
	{
		// For example, class TypeError with message x gives "TypeError: x".
		if (name.equals("toString"))
			return new JsValue(runtime, message.length() == 0 ? className : className + ": " + message);

		return null;
	}
}
