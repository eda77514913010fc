/*
 * Host object that scripts see as a String: init stores the text, getProperty answers length and
 * hands out a HostMethod for each method name, and callMethod runs the named method on the stored
 * text, returning new JsValues without changing it.
 */
package unnamed;

import java.util.Vector;

/**
 * A string value as an object: length, substring, substr, split and replace.
 */
public final class StringObject extends BuiltinObject
{
	private JsRuntime runtime;
	private String value;

	public final void init(JsRuntime runtime, Vector args)
	{
		this.runtime = runtime;
		this.value = (args != null && args.size() > 0) ? ((JsValue)args.elementAt(0)).toStringValue().getString() : "";
	}

	public final JsValue getProperty(String name)
	{
		if (name.equals("length"))
			return new JsValue(runtime, (long)value.length());

		// Each of these names gives a HostMethod bound to this object and to the name.
		if (name.equals("substring") || name.equals("substr") || name.equals("split") || name.equals("replace"))
			return new JsValue(runtime, new HostMethod(runtime, this, name));

		return null;
	}

	public final JsValue callMethod(String name, Vector args)
	{
		int length = value.length();

		if (name.equals("substring"))
		{
			// Both ends are clamped to the string, and swapped when the start is after the end.
			int start = clamp(intArg(args, 0, 0), length);
			int end = clamp(intArg(args, 1, length), length);
			// Example: on "abcdef", substring(4, 1) keeps 4 and 1 after clamping and takes
			// value.substring(1, 4), "bcd".
			return new JsValue(runtime, value.substring(Math.min(start, end), Math.max(start, end)));
		}
		else if (name.equals("substr"))
		{
			// A negative start counts from the end.
			int start = intArg(args, 0, 0);
			// Example: on "abcdef", substr(-2) gives start 6 - 2 = 4, the default count 6 - 4 = 2,
			// end 6, and so "ef"; a negative count makes end equal start and the result empty.
			start = clamp(start < 0 ? length + start : start, length);
			int end = clamp(start + Math.max(intArg(args, 1, length - start), 0), length);
			return new JsValue(runtime, value.substring(start, end));
		}
		else if (name.equals("split"))
		{
			Vector parts = new Vector();
			// A missing or undefined separator gives a one-element array holding the whole string;
			// an empty separator gives one element per character.
			if (args == null || args.size() == 0 || ((JsValue)args.elementAt(0)).getType() == 2)
			{
				parts.addElement(new JsValue(runtime, value));
			}
			else
			{
				String separator = ((JsValue)args.elementAt(0)).toStringValue().getString();
				if (separator.length() == 0)
				{
					for (int i = 0; i < length; i++)
						parts.addElement(new JsValue(runtime, value.substring(i, i + 1)));
				}
				else
				{
					// Empty fields are kept, so "a,,b" split at "," gives three parts.
					Vector fields = Strings.split(value, separator, false);
					for (int i = 0; i < fields.size(); i++)
						parts.addElement(new JsValue(runtime, (String)fields.elementAt(i)));
				}
			}
			return runtime.getProperty("Array").constructValue(parts);
		}
		else if (name.equals("replace"))
		{
			if (args == null || args.size() == 0)
				return new JsValue(runtime, value);

			JsValue pattern = (JsValue)args.elementAt(0);
			// A missing replacement is the string form of undefined.
			String replacement = (args.size() > 1 ? (JsValue)args.elementAt(1) : runtime.undefinedResult).toStringValue().getString();
			int index;
			String found;
			if (pattern.getType() == 64)
			{
				// A RegExp: the first match from the start of the string is replaced.
				ScriptObject regExp = pattern.toObject();
				regExp.findOrDefault("@reset").call(null);
				JsValue match = regExp.findOrDefault("exec").call(new ArgList(runtime, 1).addArg(new JsValue(runtime, value)));
				// A result of exec not of type 64 means no match, and the string comes back
				// unchanged.
				if (match.getType() != 64)
					return new JsValue(runtime, value);

				index = (int)match.toObject().findOrDefault("index").getNumber();
				found = match.toObject().findIndex(0).toStringValue().getString();
			}
			else
			{
				found = pattern.toStringValue().getString();
				if ((index = value.indexOf(found)) == -1)
					return new JsValue(runtime, value);
			}
			// Only the first occurrence is replaced: "a-b-c".replace("-", "+") finds index 1 and
			// gives "a+b-c".
			return new JsValue(runtime, value.substring(0, index) + replacement + value.substring(index + found.length()));
		}

		return null;
	}

	/**
	 * An argument as an int; a missing or undefined one gives the default, not-a-number gives 0.
	 */
	private int intArg(Vector args, int index, int defaultValue)
	{
		if (args == null || index >= args.size() || ((JsValue)args.elementAt(index)).getType() == 2)
			return defaultValue;

		JsValue number = ((JsValue)args.elementAt(index)).toNumber();
		// The cast truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
		return number.isNaN() ? 0 : (int)number.getNumber();
	}

	private static int clamp(int index, int length)
	{
		return Math.max(0, Math.min(index, length));
	}
}
