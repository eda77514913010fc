package unnamed;

/**
 * Script runtime of the converter page (index.html), built like the tell-a-friend scope. Its
 * sections hold the conversion tables and bind the page's selects and fields.
 */
public final class Interpreter extends JsRuntime {

	/**
	 * Property names of CascadaFeatures, in the order of the values passed when it is created.
	 */
	private static String[] commandNames = new String[] {
		"RECOMMEND",
		"BROWSEURL"
	};

	/**
	 * Parameter names for bindArgs, which binds arguments by position, so the order of each array
	 * is the calling order.
	 */
	static final String[] multiplyNumParams = new String[] {
		"v1",
		"v2"
	};

	static final String[] convertArgs = new String[] {
		"sourceForm",
		"targetForm"
	};

	static final String[] valuesParams = new String[] {
		"values"
	};

	static final String[] splitArgs = new String[] {
		"s"
	};

	static final String[] removeLeadingZerosParams = new String[] {
		"str"
	};

	static final String[] idParams = new String[] {
		"id",
		"val"
	};

	static final String[] multiplyArgs = new String[] {
		"a",
		"b"
	};

	static final String[] locationParams = new String[] {
		"loc"
	};

	static final String[] eventArgs = new String[] {
		"event"
	};

	static final String[] updateUnitMenuParams = new String[] {
		"propMenu",
		"unitMenu"
	};

	static final String[] menuArrayArgs = new String[] {
		"myMenu",
		"myArray"
	};

	// The conversion types, the units of each type, and for each unit its size in the type's
	// first unit (factor) and the size of that first unit in it (ifactor). Numbers are long
	// integers here, so the factors are decimal strings for multiply, which keeps 12 fraction
	// digits. ifactor is 1/factor rounded up in the 12th digit, so that the result, which printnum
	// cuts to 9 characters, does not fall just below an exact value (3 foot are 36 inch, not
	// 35.999999). Temperature is left out: doCalc applies no offset.
	private static final String[] PROPERTIES = new String[] {
		"Length",
		"Weight",
		"Volume",
		"Area"
	};

	/**
	 * Row i of UNITS, FACTORS and INVERSE_FACTORS belongs to PROPERTIES[i]. The three rows must
	 * have the same length and unit order.
	 */
	private static final String[][] UNITS = new String[][] {
		{ "metre", "centimetre", "millimetre", "kilometre", "inch", "foot", "yard", "mile" },
		{ "kilogram", "gram", "milligram", "tonne", "ounce", "pound", "stone" },
		{ "litre", "millilitre", "cubic metre", "fluid ounce (US)", "pint (US)", "quart (US)", "gallon (US)", "gallon (UK)" },
		{ "square metre", "square centimetre", "hectare", "square kilometre", "square inch", "square foot", "square yard", "acre" }
	};

	/**
	 * Example: foot is 0.3048, so 3 foot is 0.9144 metre.
	 */
	private static final String[][] FACTORS = new String[][] {
		{ "1", "0.01", "0.001", "1000", "0.0254", "0.3048", "0.9144", "1609.344" },
		{ "1", "0.001", "0.000001", "1000", "0.028349523125", "0.45359237", "6.35029318" },
		{ "1", "0.001", "1000", "0.029573529563", "0.473176473", "0.946352946", "3.785411784", "4.54609" },
		{ "1", "0.0001", "10000", "1000000", "0.00064516", "0.09290304", "0.83612736", "4046.8564224" }
	};

	/**
	 * Example: 1/0.3048 is 3.28083989501312..., stored rounded up as 3.280839895014.
	 */
	private static final String[][] INVERSE_FACTORS = new String[][] {
		{ "1", "100", "1000", "0.001", "39.370078740158", "3.280839895014", "1.093613298338", "0.000621371193" },
		{ "1", "1000", "1000000", "0.001", "35.273961949581", "2.204622621849", "0.157473044418" },
		{ "1", "1000", "0.001", "33.814022701843", "2.113376418866", "1.056688209433", "0.264172052359", "0.2199692483" },
		{ "1", "10000", "0.0001", "0.000001", "1550.003100006201", "10.76391041671", "1.195990046302", "0.000247105382" }
	};

	/**
	 * These are static, so every Interpreter shares the loaded classes.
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

	// last-match state of the page's regular expressions
	final RegExpStatics regExpStatics = new RegExpStatics(this);

	public Interpreter(Screen context) {
		super(context);
	}

	/**
	 * A null name builds the globals and returns. Other names run per-section setup, and errors
	 * are reported rather than thrown.
	 */
	public final void runSection(String name) {
		// The null section must run first, because the others use Array, document and the
		// functions it installs. s4 reads property, so s1 must run before it.
		try {
			if (name == null) {
				this.scope.put("Object", objectFactory = new JsValue(this, new ObjectConstructor(this)));
				this.scope.put("Error", new JsValue(this, new ErrorConstructor(this, "Error", null)));
				// RangeError and TypeError name Error as their parent.
				this.scope.put("RangeError", new JsValue(this, new ErrorConstructor(this, "RangeError", "Error")));
				this.scope.put("TypeError", new JsValue(this, new ErrorConstructor(this, "TypeError", "Error")));
				GlobalFunctions.install(this);

				// Built-in classes are loaded once and cached in static fields.
				this.scope.put("Array", new JsValue(this, new TypedFunction(this, "Array", 2, arrayClass == null ? (arrayClass = loadClass("unnamed.JsArray")) : arrayClass, null)));
				defineJavaFunction("Math", null, mathClass == null ? (mathClass = loadClass("unnamed.PlainBuiltin")) : mathClass);

				this.scope.put("Boolean", new JsValue(this, new TypedFunction(this, null, 8, booleanClass == null ? (booleanClass = loadClass("unnamed.PrimitiveWrapper")) : booleanClass, null)));
				this.scope.put("Number", new JsValue(this, new TypedFunction(this, null, 4, numberClass == null ? (numberClass = loadClass("unnamed.NumberWrapper")) : numberClass, numberDefaultClass == null ? (numberDefaultClass = loadClass("unnamed.PlainBuiltin")) : numberDefaultClass)));
				this.scope.put("String", new JsValue(this, new TypedFunction(this, null, 16, stringClass == null ? (stringClass = loadClass("unnamed.StringObject")) : stringClass, stringDefaultClass == null ? (stringDefaultClass = loadClass("unnamed.GlobalFunctions2")) : stringDefaultClass)));
				this.scope.put("Date", new JsValue(this, new TypedFunction(this, "Date", 2, dateClass == null ? (dateClass = loadClass("unnamed.PlainBuiltin")) : dateClass, dateDefaultClass == null ? (dateDefaultClass = loadClass("unnamed.PlainBuiltin")) : dateDefaultClass)));

				scope.put("goTo", new RedirectAction(this, scope));
				scope.put("hideMenu", new HideElementFunction(this, scope));

				scope.put("doCalc", new ConvertFactorFunction(this, scope));
				scope.put("multiply", new MultiplyFunction(this, scope));
				scope.put("parsenum", new SplitDecimalFunction(this, scope));
				scope.put("multiplynum", new BigMultiplyFunction(this, scope));
				scope.put("printnum", new NumberFormatFunction(this, scope));
				scope.put("removeLeadingZeros", new TrimLeadingZerosFunction(this, scope));
				scope.put("ConvertFromTo", new ConvertUnitsFunction(this, scope));
				scope.put("UpdateUnitMenu", new FillMenuFunction(this, scope));
				scope.put("FillMenuWithArray", new FillMenuWithArray(this, scope));
				scope.put("sel_type_onchange", new TypeChangeFunction(this, scope));

				// "=" and Calculate both run doCalc.
				scope.put("u1_button1_onclick", new RecalcFunction(this, scope));
				scope.put("key0_onclick", new RecalcFunction(this, scope));
				scope.put("key1_onclick", new Key1OnclickFunction(this, scope));
				// The input's own click does nothing more.
				scope.put("u1_input1_onclick", new BaseFunction(this, scope, null));

				// Both feature commands are reported as enabled.
				scope.put("CascadaFeatures", createObject(commandNames,
					(new ArgList(this, 2)).
						addArg(trueValue).
						addArg(trueValue)
					));

				return;
			}

			// An unknown section name does nothing.
			if (name.equals("s1")) {
				scope.put("property", newArray(PROPERTIES));
				scope.put("unit", newArray(UNITS));
			} else if (name.equals("s2")) {
				scope.put("factor", newArray(FACTORS));
			} else if (name.equals("s3")) {
				scope.put("ifactor", newArray(INVERSE_FACTORS));
			} else if (name.equals("s4")) {
				// Binds the three selects and the two fields, fills the type menu and both unit
				// menus, and has the unit menus refilled whenever the type changes.
				scope.put("sType", getElementById("sel_type"));
				scope.put("sFrom", getElementById("sel_from"));
				scope.put("sTo", getElementById("sel_to"));
				scope.put("fFrom", getElementById("fld_from"));
				scope.put("fTo", getElementById("fld_to"));

				scope.findOrDefault("FillMenuWithArray").call(new ArgList(this, 2).addArg(scope.findOrDefault("sType")).addArg(scope.findOrDefault("property")));
				// Run once here so the unit menus match the initial type.
				scope.findOrDefault("sel_type_onchange").call(null);
				// sType.onchange: bound by name on the select node, as the page binds its other
				// handlers.
				((Node) ((ObjectScope) scope.findOrDefault("sType").toObject()).getHost()).setAttribute("onchange", "sel_type_onchange");
			}

		} catch (JsException je) {
			// A script exception is reported as its thrown value converted to a string.
			errorReporter.showError(0, je.value.toStringValue().getString(), je);
		} catch (Throwable e) {
			String message = e.getMessage();
			// Throwables without a message report their simple class name, taken after the last
			// dot.
			if (message == null) {
				message = e.toString();
				// Example: "java.lang.OutOfMemoryError" becomes "OutOfMemoryError".
				int p = message.lastIndexOf('.');
				if (p != -1) {
					message = message.substring(p + 1);
				}
			}
			// Errors such as OutOfMemoryError are caught here too and reported, not rethrown.
			errorReporter.showError(0, message, e);
		}
	}

	// document.getElementById(id)
	private JsValue getElementById(String id) {
		return scope.findOrDefault("document").toObject().findOrDefault("getElementById").call(new ArgList(this, 1).addArg(new JsValue(this, id)));
	}

	// A script array of the strings, made by the global Array.
	private JsValue newArray(String[] items) {
		// Sized to the number of strings. An empty array gives an Array built with no arguments.
		ArgList list = new ArgList(this, items.length);
		for (int i = 0; i < items.length; i++) {
			list.addArg(new JsValue(this, items[i]));
		}
		return scope.findOrDefault("Array").constructValue(list);
	}

	// A script array of string arrays.
	private JsValue newArray(String[][] items) {
		ArgList list = new ArgList(this, items.length);
		for (int i = 0; i < items.length; i++) {
			list.addArg(newArray(items[i]));
		}
		return scope.findOrDefault("Array").constructValue(list);
	}

	/**
	 * The checked exception becomes an Error, which runSection's Throwable catch reports.
	 */
	private static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	/**
	 * A regular expression compiled to the Tokenizer's tables.
	 */
	static JsValue newRegExp(Interpreter rt, String source, String flags, char[] charClasses, int[] stateKinds, int[] stateBase, int[] transitions, int[] stateFlags, int[] stateTable, int[][] actionTable) {
		return rt.createFunction(new RegExpObject(rt, source, flags, charClasses, stateKinds, stateBase, transitions, stateFlags, stateTable, actionTable));
	}

	// Compiled tables of the two patterns the page uses, /^0{1,3}/ and /\.?0+$/ (no flags).
	// A match is searched token by token from the start of the text: a state's transition is
	// transitions[stateBase[state] + charClasses[c]], -1 for none. A token is the longest run to
	// an accepting state (stateFlags 1; 8 ends the token there). Its kind (stateKinds[state]) is
	// looked up in actionTable: 1 is the match, 0 a skipped character after which the search
	// goes on. The scan starts in stateTable[1] at the start of a line, else in stateTable[0].

	// Character classes: 0 any other character, 1 the Tokenizer's internal inputs (codes 1 and
	// 2), 2 the end of the text (code 3), 3 '0', 4 '.'.
	private static final char[] CHARACTER_CLASSES = new char[128];
	static {
		// All other codes below 128 stay 0, the "any other character" class.
		CHARACTER_CLASSES[1] = CHARACTER_CLASSES[2] = 1;
		CHARACTER_CLASSES[3] = 2;
		CHARACTER_CLASSES['0'] = 3;
		CHARACTER_CLASSES['.'] = 4;
	}

	private static final int[][] TOKEN_ACTIONS = new int[][] {
		{ 0, 0 },
		{ 1, 1 }
	};

	/**
	 * Each state has five entries, one per character class, so the base of state s is 5 * s. Both
	 * patterns share these bases.
	 */
	private static final int[] STATE_BASES = new int[] { 0, 5, 10, 15, 20, 25 };

	// /^0{1,3}/ - states: 0 start within a line, 1 start of a line, 2 skipped character, 3..5
	// one to three zeros.
	private static final int[] LEADING_ZEROS_TRANSITIONS = new int[] {
		//  other internal  end   '0'  '.'
		 2,  -1,  -1,   2,   2,
		 2,  -1,  -1,   3,   2,
		-1,  -1,  -1,  -1,  -1,
		-1,  -1,  -1,   4,  -1,
		-1,  -1,  -1,   5,  -1,
		-1,  -1,  -1,  -1,  -1
	};
	/**
	 * 9 is 1 plus 8, so states 2 and 5 accept and end the token. Example: "0005" at a line start
	 * goes through states 1, 3, 4 and 5 and matches "000". Away from a line start, a '0' only
	 * reaches the skip state 2, which gives the ^ anchor.
	 */
	private static final int[] LEADING_ZEROS_FLAGS = new int[] { 0, 0, 9, 1, 1, 9 };
	private static final int[] LEADING_ZEROS_KINDS = new int[] { 0, 0, 0, 1, 1, 1 };
	private static final int[] LEADING_ZEROS_STARTS = new int[] { 0, 1 };

	// /\.?0+$/ - states: 0 start, 1 skipped character, 2 '.', 3 a first '0' (also a skipped
	// character), 4 more zeros, 5 zeros up to the end of the text.
	private static final int[] TRAILING_ZEROS_TRANSITIONS = new int[] {
		//  other internal  end   '0'  '.'
		 1,  -1,  -1,   3,   2,
		-1,  -1,  -1,  -1,  -1,
		-1,  -1,  -1,   4,  -1,
		-1,  -1,   5,   4,  -1,
		-1,  -1,   5,   4,  -1,
		-1,  -1,  -1,  -1,  -1
	};
	/**
	 * Example: in "2.500" the tokens "2", "." and "5" are skipped. Then "00" followed by the end
	 * of the text reaches state 5 and matches.
	 */
	private static final int[] TRAILING_ZEROS_FLAGS = new int[] { 0, 9, 1, 1, 0, 9 };
	private static final int[] TRAILING_ZEROS_KINDS = new int[] { 0, 0, 0, 0, 0, 1 };
	/**
	 * There is no ^ anchor, so both starts are state 0.
	 */
	private static final int[] TRAILING_ZEROS_STARTS = new int[] { 0, 0 };

	// the tables of /^0{1,3}/, in newRegExp's order
	static char[] leadingZerosCharClasses() {
		return CHARACTER_CLASSES;
	}

	static int[] leadingZerosKinds() {
		return LEADING_ZEROS_KINDS;
	}

	static int[] leadingZerosStateBases() {
		return STATE_BASES;
	}

	static int[] leadingZerosTransitions() {
		return LEADING_ZEROS_TRANSITIONS;
	}

	static int[] leadingZerosFlags() {
		return LEADING_ZEROS_FLAGS;
	}

	static int[] leadingZerosStarts() {
		return LEADING_ZEROS_STARTS;
	}

	static int[][] leadingZerosActions() {
		return TOKEN_ACTIONS;
	}

	// the tables of /\.?0+$/, in newRegExp's order
	static char[] trailingZerosCharClasses() {
		return CHARACTER_CLASSES;
	}

	static int[] trailingZerosKinds() {
		return TRAILING_ZEROS_KINDS;
	}

	static int[] trailingZerosStateBases() {
		return STATE_BASES;
	}

	static int[] trailingZerosTransitions() {
		return TRAILING_ZEROS_TRANSITIONS;
	}

	static int[] trailingZerosFlags() {
		return TRAILING_ZEROS_FLAGS;
	}

	static int[] trailingZerosStarts() {
		return TRAILING_ZEROS_STARTS;
	}

	static int[][] trailingZerosActions() {
		return TOKEN_ACTIONS;
	}

}
