/*
 * Sets up a script runtime for one page in sections. runSection(null) fills the global scope with
 * the core constructors (Object, three error types, Array, Boolean, Number, String, Date), the
 * Math object, the global functions, the page's handler functions and a CascadaFeatures object.
 * Other names select later sections: "s1" does nothing and "s2" builds a browser object from the
 * CMBrowseUrl global. Any failure inside a section is caught and passed to errorReporter instead
 * of reaching the caller.
 */
package unnamed;

public final class AboutScope extends JsRuntime {
	
	private static String[] commandNames = new String[] {
		"RECOMMEND",
		"BROWSEURL"
	};
	
	static final String[] locArgs = new String[] {
			"loc"
	};
	
	static final String[] idElArgs = new String[] {
			"id",
			"el"
	};
	
	static final String[] idValArgs = new String[] {
			"id",
			"val"
	};
	
	static final String[] eventArgs = new String[] {
		"event"
	};
	
	/**
	 * These classes are loaded on first use and cached in static fields, so the first
	 * runSection(null) in the process loads them and every later runtime reuses them.
	 */
	private static Class arrayClass;
	private static Class mathClass;
	private static Class booleanClass;
	private static Class numberClass;
	private static Class numberDefaultClass;
	private static Class stringClass;
	private static Class stringDefaultClass;
	private static Class dateClass;
	private static Class dateDefaultClass;
	
	
	public AboutScope(Screen context) {
		super(context);
	}
		
	public final void runSection(String name) {
		try {
			if (name == null) {

				// Object goes in first and is also kept in objectFactory.
				this.scope.put("Object", objectFactory = new JsValue(this, new ObjectConstructor(this)));
				this.scope.put("Error", new JsValue(this, new ErrorConstructor(this, "Error", null)));
				this.scope.put("RangeError", new JsValue(this, new ErrorConstructor(this, "RangeError", "Error")));
				this.scope.put("TypeError", new JsValue(this, new ErrorConstructor(this, "TypeError", "Error")));
				GlobalFunctions.install(this);
				
				this.scope.put("Array", new JsValue(this, new TypedFunction(this, "Array", 2, arrayClass == null ? (arrayClass = loadClass("unnamed.JsArray")) : arrayClass, null)));
				defineJavaFunction("Math", null, mathClass == null ? (mathClass = loadClass("unnamed.PlainBuiltin")) : mathClass);
				
				// The number passed equals the JsValue type code of the wrapped primitive: 8
				// boolean, 4 number, 16 string.
				this.scope.put("Boolean", new JsValue(this, new TypedFunction(this, null, 8, booleanClass == null ? (booleanClass = loadClass("unnamed.PrimitiveWrapper")) : booleanClass, null)));
				this.scope.put("Number", new JsValue(this, new TypedFunction(this, null, 4, numberClass == null ? (numberClass = loadClass("unnamed.NumberWrapper")) : numberClass, numberDefaultClass == null ? (numberDefaultClass = loadClass("unnamed.PlainBuiltin")) : numberDefaultClass)));
				this.scope.put("String", new JsValue(this, new TypedFunction(this, null, 16, stringClass == null ? (stringClass = loadClass("unnamed.StringObject")) : stringClass, stringDefaultClass == null ? (stringDefaultClass = loadClass("unnamed.GlobalFunctions2")) : stringDefaultClass)));
				this.scope.put("Date", new JsValue(this, new TypedFunction(this, "Date", 2, dateClass == null ? (dateClass = loadClass("unnamed.PlainBuiltin")) : dateClass, dateDefaultClass == null ? (dateDefaultClass = loadClass("unnamed.PlainBuiltin")) : dateDefaultClass)));
				
				scope.put("goTo", new NavigateFunction(this, scope));
				scope.put("goHome", new GoHomeFunction(this, scope));
				scope.put("doExit", new CloseWindowFunction(this, scope));
				scope.put("showMenu", new ShowItemFunction(this, scope));
				scope.put("hideMenu", new HideElementFunction(this, scope));
				scope.put("u2_a1_onclick", new U2A1OnclickFunction(this, scope));
				scope.put("u2_button1_onclick", new U2Button1OnclickFunction(this, scope));
				scope.put("key0_onclick", new Key0OnclickFunction(this, scope));
				scope.put("key1_onclick", new DoExitFunction(this, scope));

				// Built from the two names in commandNames and an argument list of two true
				// values, one per name.
				scope.put("CascadaFeatures", createObject(commandNames, 
					(new ArgList(this, 2)).
						addArg(trueValue).
						addArg(trueValue)
					));
				
				return;
			}
			
			if (name.equals("s1")) {
				// nothing to set up
			} else if (name.equals("s2")) {
				this.scope.put("browser", scope.findOrDefault("CMBrowseUrl").constructValue(null));
			}
			
		} catch (JsException je) {
			// A script exception carries a script value, which is converted to a string for the
			// report.
			errorReporter.showError(0, je.value.toStringValue().getString(), je);
		} catch (Throwable e) {
			String message = e.getMessage();
			// Without a message the class name is reported without its package:
			// java.lang.NullPointerException becomes NullPointerException.
			if (message == null) {
				message = e.toString();
				int p = message.lastIndexOf('.');
				if (p != -1) {
					message = message.substring(p + 1);
				}
			}
			errorReporter.showError(0, message, e);
		}
	}
	
	/**
	 * Turns a missing class into NoClassDefFoundError, an Error that the Throwable catch in
	 * runSection reports.
	 */
	private static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}		

}
