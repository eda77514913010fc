package unnamed;

import java.util.Vector;

/**
 * This class is the container object for data at runtime.
 * A value can be undefined, null, a number, a boolean, a string, or a reference to a function or object instance.
 * Type codes: 1 null, 2 undefined, 4 number, 8 boolean, 16 string, 32 function, 64 object. */
public class JsValue {
	
	/** Type code */
	int type;
	
	/** Value of number type */
	private long number; 
	
	/** Flags set by withFlag */
	int flags;
	
	/** Payload:
	 * for the function type, a BaseFunction instance;
	 * for the string type, a String instance;
	 * for the object type, a ScriptObject instance */
	Object payload;
	
	/** Runtime this value belongs to */
	private final JsRuntime scope;
	
	/** Value of boolean type; for a number, marks the not-a-number constant */
	boolean bool;
	
	/** Creates an undefined value. */
	public JsValue(JsRuntime scope) {
		this.scope = scope;
		this.type = 2;
	}
	
	/** Creates a JavaScript new numeric value instance. */
	public JsValue(JsRuntime scope, long value) {
		this.scope = scope;
		this.type = 4; 
		this.number = value; 
		this.bool = false;
	}
	
	/** Creates the numeric not-a-number constant; the given number is ignored. */
	public JsValue(JsRuntime scope, long payload, boolean constant) {
		this.scope = scope;
		this.type = 4; 
		this.number = 0; 
		this.bool = true;
	}

	/** Creates a JavaScript new string value. */
	public JsValue(JsRuntime scope, String payload) {
		this.scope = scope;
		this.type = 16;
		this.payload = payload;
	}

	/** Creates a JavaScript new boolean value. */
	public JsValue(JsRuntime scope, boolean value) {
		this.scope = scope;
		this.type = 8;
		this.bool = value;
	}

	/** Creates a JavaScript new function value. */
	public JsValue(JsRuntime scope, BaseFunction payload) {
		this(scope, payload, false);
	}
	
	/** Creates a JavaScript new function value with the given boolean flag. */
	public JsValue(JsRuntime scope, BaseFunction payload, boolean variable) {
		this.scope = scope;
		this.type = 32;
		this.payload = payload;
		this.bool = variable;
	}

	/** Creates a JavaScript new object value. */
	public JsValue(JsRuntime scope, ScriptObject payload) {
		this.scope = scope;
		this.type = 64;
		this.payload = payload;
	}
	
	
	/** Creates a JavaScript cloned value. */
	public JsValue(JsRuntime scope, JsValue value) {
		this.scope = scope;
		this.type = value.type;
		this.number = value.number;
		this.bool = value.bool;
		this.payload = value.payload;
	}
	
	/**
	 * Creates a value of the given type without payload. */
	private JsValue(JsRuntime scope, int type) {
		this.scope = scope;
		this.type = type;
	}
	 
	/**
	 * Converts this to a Java string value.
	 * Non-string values will be converted to a JavaScript string first.
	 * @return string value representation */
	public String toString() {
		return ((JsValue) toStringValue()).getString();
	}
	
	/** Gets the type code of this value. */
	public final int getType() {
		return type;
	}
	
	/** Sets the first flag bit; the argument is not used.
	 * @return this */
	final JsValue withFlag(int f) {
		this.flags |= 1;
		return this;
	}

	/** Gets the not-a-number flag of this numeric value.
	 * @throws JsException if this value is not a number
	 * @return numeric flag */
	public final boolean isNaN() {
		if (this.type != 4) {
			scope.throwError("TypeError", "Numeric value expected");
		}
		return bool;
	}
	
	/** Hook called after the value has been changed. */
	void onChanged() { 
	}
	
	/** Sets a JavaScript new numeric value and clears the flag and payload.
	 * @param payload a numeric value
	 * @return this */
	public final JsValue setNumber(long payload) { 
		this.type = 4; 
		this.bool = false;
		this.number = payload;
		this.payload = null;
		// sign that the value is changed
		onChanged();
		return this;
	}

	/** Sets a JavaScript string new value.
	 * @param payload a String value
	 * @return this */
	public final JsValue setString(String payload) { 
		this.type = 16;
		this.payload = payload;
		// sign that the value is changed
		onChanged();
		return this;
	}

	/** Sets a JavaScript function value.
	 * @param payload a function
	 * @return this */
	public final JsValue setFunction(BaseFunction payload) { 
		type = 32;
		this.payload = payload;
		// sign that the value is changed
		onChanged();
		return this;
	}

	/** Sets a JavaScript new object value.
	 * @param payload an object
	 * @return this */
	public final JsValue setObject(ScriptObject payload) { 
		this.type = 64;
		this.payload = payload;
		// sign that the value is changed
		onChanged();
		return this; 
	}

	/** Sets this value by copying from another JavaScript value.
	 * @param payload a JavaScript value to copy
	 * @return this */
	public final JsValue assign(JsValue payload) { 
		// Type, number, flag and payload are copied, and onChanged fires once afterwards.
		type = payload.type;
		number = payload.number; 
		bool = payload.bool;
		this.payload = payload.payload;
		// sign that the value is changed
		onChanged();
		return this; 
	}
	
	/** Converts this value to a primitive Boolean value. */
	public final JsValue toBooleanValue() {
		switch (type) {
			case 8:
				// exact boolean type
				return this;
			case 16:
				return (((String) payload).length() == 0) ? scope.falseValue : scope.trueValue;
			case 4:
				// Zero and not-a-number are false; every other integer is true.
				return (!bool && number != 0) ? scope.trueValue : scope.falseValue;
			case 32:
			case 64:
				// functions and objects are true
				return scope.trueValue;
			default:
				return scope.falseValue;
		}
	}

	/** Converts this value to a primitive Number value.
	 * @return a numeric value */
	public final JsValue toNumber() {
		switch (type) {
			case 1: // null
				return new JsValue(scope, 0L);
			case 8:
				return new JsValue(scope, bool ? 1L : 0L);
			case 4:
				return this;
			case 16:
				// Numeric strings are trimmed and parsed as long, so "12.5" gives not-a-number
				// unless isNumeric accepts it, in which case parseLong throws. Undefined falls to
				// the default case and gives not-a-number.
				return JsRuntime.isNumeric((String) payload) ? new JsValue(scope, Long.parseLong(((String) payload).trim())) : scope.nanValue;
			case 64:
				JsValue primitive;
				primitive = toObject().findOrDefault("valueOf");
				// An object-typed valueOf property gives not-a-number instead of being called.
				if (primitive != scope.undefinedResult && primitive.type != 64) {
					// must be a function if not undefined
					return ((JsValue) primitive.call(null)).toNumber();
				} else {
					return scope.nanValue;
				}
			default:
				return scope.nanValue;
		}
	}
	
	/** Converts this value to a primitive String value.
	 * @see #setString*/
	public final JsValue toStringValue() {
		switch (type) {
			case 2: // undefined
				return scope.undefinedString;
			case 1: // null
				return scope.nullString;
			case 8:
				// constant from permanent pool
				return bool ? scope.trueString : scope.falseString;
			case 4:
				// constant from permanent pool
				return (bool) ? scope.nanString : new JsValue(scope, String.valueOf(number));
			case 16:
				return this;
			case 64:
				JsValue primitive;
				primitive = toObject().findOrDefault("toString");
				// Falls back to valueOf only when toString is missing. With neither, "[object]" is
				// returned.
				if (primitive == scope.undefinedResult) {
					primitive = toObject().findOrDefault("valueOf");
				}
				if (primitive == scope.undefinedResult) {
					// must not return undefined
					return new JsValue(scope, "[object]");
				} else {
					// must be a function if not undefined; a number or boolean it returns is
					// converted in turn
					return ((JsValue) primitive.call(null)).toStringValue();
				}
			default:
				return scope.undefinedString;
		}
	}

	/** Gets the boolean value of this value.
	 * @throws JsException if this value is not boolean
	 * @return boolean value */
	public final boolean getBoolean() {
		if (type != 8) {
			scope.throwError("TypeError", "Boolean expected");
		}
		return bool;
	}
	
	/** Gets the string value of this value.
	 * @throws JsException if this value is not a string
	 * @return string value */
	public final String getString() {
		if (type != 16) {
			scope.throwError("TypeError", "String expected");
		}
		return (String) payload;
	}
	
	/** Gets the number value of this value.
	 * The not-a-number constant is rejected as well.
	 * @throws JsException if this value is not a number
	 * @return numeric value */
	public final long getNumber() {
		// Returns the raw long only for a real number; not-a-number raises TypeError like other
		// types.
		if (type != 4 || bool) {
			scope.throwError("TypeError", "Numeric value expected");
		}
		return number;
	}
	
	/** Gets the object of this value; strings and booleans are wrapped
	 * by their constructors, functions give their prototype.
	 * @see #getFunction()
	 * @throws JsException if this value cannot be converted to an object
	 * @return object value */
	public final ScriptObject toObject() {
		if (type == 64) {
			return (ScriptObject) payload;
		} else if (type == 16) {
			// Strings and booleans are wrapped by looking up and constructing the global String or
			// Boolean constructor.
			return scope.scope.findOrDefault("String").construct(new ArgList(scope, 1)
					.addArg(this));
		} else if (type == 8) {
			return scope.scope.findOrDefault("Boolean").construct(new ArgList(scope, 1)
					.addArg(this));
		} else if (type == 32) {
			return getFunction().resolveHandler();
		} else {
			scope.throwError("TypeError", "Object expected");
		}
		return null;
	}
	
	/** Gets the JavaScript function of this value.
	 * @see #toObject()
	 * @throws JsException if this value is not a function
	 * @return function value */
	public final BaseFunction getFunction() {
		if (type != 32) {
			scope.throwError("TypeError", "Function expected");
		}
		return (BaseFunction) payload;
	}

	/** Calls the JavaScript function wrapped into this value.
	 * @param args JavaScript values as arguments
	 * @return returned JavaScript value, if any */
	public JsValue call(Vector args) {
		return getFunction().call(null, scope.globalObject, args);
	}

	/** Creates a new object instance using the function of this value as constructor.
	 * @param args constructor arguments
	 * @throws JsException in case of failure to construct
	 * @return object instance */
	public final ScriptObject construct(Vector args) {
		BaseFunction function = getFunction();
		ScriptObject o = null;
		try {
			// Constructable functions make their own instance; any other function gets a plain
			// VariableScope.
			if (payload instanceof Constructable) {
				o = ((Constructable) payload).create();
			} else {
				o = new VariableScope(scope);
			}
		} catch (JsException je) {
			throw je;
		} catch (Exception e) {
			scope.throwError("Error", e.getMessage());
		}

		// Constructor and prototype are set before the body runs, so the body can call the
		// prototype's methods on the new object.
		o.getOrCreate("constructor").setFunction(function);
		o.setParent(((JsValue) toObject().findOrDefault("prototype")).toObject());
		function.call(new Scope(scope, function.scope), o, args);

		return o;
	}

	/** Creates a new object instance and wraps it in a value.
	 * @param args constructor arguments
	 * @return object value instance
	 * @see #construct */
	public final JsValue constructValue(Vector args) {
		return new JsValue(scope, construct(args));
	}

	JsValue(JsRuntime scope, int unused, int type) {
		this(scope, type);
	}

}
