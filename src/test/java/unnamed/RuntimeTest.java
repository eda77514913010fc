/*
 * Exercises the script runtime directly through two runtimes built once before any test: rt, a
 * PhoneTellAFriendScope over a TellAFriendScreen, and converter, an Interpreter over a
 * ConverterPage. Helpers v and args wrap Java strings, booleans and numbers as JsValue arguments
 * in a Vector, and is, method, call and parse route through rt's compare, property lookup and call
 * so each check reads like the script it mirrors. Every test shares rt's globals, so writes such
 * as implicitGlobal and counter stay for later tests, and the replaced showResponse is restored in
 * a finally. Work on the converter, regexps, host elements or runtime errors runs in
 * Emulator.onTaskThread, and error tests dismiss the shown Alert to return to the browser.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.Test;

import com.rennedor.breeze.ConverterPage;
import com.rennedor.breeze.TellAFriendScreen;
import com.rennedor.util.CallbackRunner;
import com.rennedor.util.TaskScheduler;

/**
 * The script runtime as the pages' compiled scripts use it: operators, scopes, the String and
 * Array built-ins, parseInt/isNaN and the reporting of script errors.
 */
public class RuntimeTest {

	/**
	 * Shared by every test and built in startRuntimes, so a global set through it in one test is
	 * still there in the next.
	 */
	private static PhoneTellAFriendScope rt;
	private static Interpreter converter;

	@BeforeClass
	public static void startRuntimes() throws Exception {
		// Emulator.start comes first so that the task thread exists before the runtimes are built
		// on it.
		Emulator.start();
		// Each runtime runs its section once here, before the tests call page functions on it such
		// as onresponse and removeLeadingZeros.
		Emulator.onTaskThread(() -> {
			rt = new PhoneTellAFriendScope(new TellAFriendScreen());
			rt.runSection(null);
			converter = new Interpreter(new ConverterPage());
			converter.runSection(null);
		});
	}

	/**
	 * Wraps a plain Java value for rt, so v("1"), v(true) and v(2) give a string, a boolean and a
	 * number value.
	 */
	private static JsValue v(Object o) {
		if (o instanceof JsValue)
			return (JsValue) o;
		if (o instanceof String)
			return new JsValue(rt, (String) o);
		if (o instanceof Boolean)
			return new JsValue(rt, ((Boolean) o).booleanValue());
		// Any other argument must be a Number and is narrowed to long, so v(2.5) would give 2 and
		// a non-Number throws ClassCastException.
		return new JsValue(rt, ((Number) o).longValue());
	}

	private static Vector args(Object... values) {
		Vector list = new Vector();
		for (Object o : values)
			list.addElement(o instanceof JsValue || o == null ? o : v(o));
		return list;
	}

	private static boolean is(JsValue a, JsValue b, int op) {
		// The op argument is the runtime's operator code; each call site names the operator it
		// means in its assertion message.
		return rt.compare(a, b, op).getBoolean();
	}

	/** Calls a method of a value as a script does: value.name(args). */
	private static JsValue method(JsValue target, String name, Object... values) {
		// The method is looked up on the value's object form, so a string such as "12.345" finds
		// substring or split through toObject.
		return target.toObject().findOrDefault(name).call(args(values));
	}

	private static boolean isNaN(JsValue value) {
		// Both conditions must hold: the type code is checked as well as whether toNumber gives
		// NaN.
		return value.getType() == 4 && value.toNumber().isNaN();
	}

	@Test
	public void addConcatenatesWithAStringAndAddsNumbersOtherwise() {
		// A string on either side turns + into concatenation in operand order: "1"+2 is "12" and
		// 2+"1" is "21".
		assertEquals("12", rt.add(v("1"), v(2)).getString());
		assertEquals("21", rt.add(v(2), v("1")).getString());
		assertEquals(5, rt.add(v(2), v(3)).getNumber());
		// true counts as 1, so true + 3 is 4.
		assertEquals(4, rt.add(v(true), v(3)).getNumber());
		assertTrue("undefined + 1", isNaN(rt.add(rt.undefinedResult, v(1))));
		// Concatenation wins over NaN: NaN + "" gives the text "NaN" rather than NaN.
		assertEquals("NaN", rt.add(rt.nanValue, v("")).getString());
	}

	@Test
	public void looseEqualityConvertsButStrictEqualityNeedsTheSameType() {
		assertTrue("'1' == 1", is(v("1"), v(1), 12));
		assertFalse("'1' === 1", is(v("1"), v(1), 45));
		assertTrue("'1' !== 1", is(v("1"), v(1), 46));
		assertTrue("1 === 1", is(v(1), v(1), 45));
		assertTrue("true == 1", is(v(true), v(1), 12));
		assertTrue("null == undefined", is(rt.nullValue, rt.undefinedResult, 12));
		assertFalse("null === undefined", is(rt.nullValue, rt.undefinedResult, 45));
		// null loosely equals only undefined, so null == 0 is false even though both are falsy.
		assertFalse("null == 0", is(rt.nullValue, v(0), 12));
		assertTrue("undefined != 0", is(rt.undefinedResult, v(0), 13));
		// NaN is unequal to everything, itself included.
		assertFalse("NaN == NaN", is(rt.nanValue, rt.nanValue, 12));
		JsValue array = rt.getProperty("Array").constructValue(null);
		// new JsValue(rt, array) wraps the same object, so strict equality holds by identity.
		assertTrue("an object equals itself", is(array, new JsValue(rt, array), 45));
		// A second constructed Array is a different object, so even loose equality is false
		// although both are empty.
		assertFalse("two objects differ", is(array, rt.getProperty("Array").constructValue(null), 12));
	}

	@Test
	public void relationsCompareStringsAsTextAndAnythingElseAsNumbers() {
		// With two strings the comparison is by text: "1" sorts before "9", so "10" < "9".
		assertTrue("'10' < '9'", is(v("10"), v("9"), 14));
		// With one number, "9" becomes 9 and 10 < 9 is false.
		assertFalse("10 < '9'", is(v(10), v("9"), 14));
		assertTrue("'12' >= 12", is(v("12"), v(12), 17));
		assertTrue("2 <= 2", is(v(2), v(2), 15));
		// Any comparison involving NaN is false, so both < and >= fail here.
		assertFalse("NaN < 1", is(rt.nanValue, v(1), 14));
		assertFalse("NaN >= 1", is(rt.nanValue, v(1), 17));
	}

	@Test
	public void arithmeticWorksOnWholeNumbersAndNaNSpreads() {
		assertEquals(-3, rt.arithmetic(v(7), v(10), 22).getNumber());
		assertEquals(42, rt.arithmetic(v("6"), v(7), 23).getNumber());
		// 7 / 2 gives 3: division here yields a whole number.
		assertEquals(3, rt.arithmetic(v(7), v(2), 24).getNumber());
		// The remainder takes the dividend's sign: -7 % 3 is -1.
		assertEquals(-1, rt.arithmetic(v(-7), v(3), 25).getNumber());
		assertEquals(0, rt.arithmetic(v(true), v(false), 23).getNumber());
		assertTrue("'a' * 2", isNaN(rt.arithmetic(v("a"), v(2), 23)));
		assertTrue("undefined - 1", isNaN(rt.arithmetic(rt.undefinedResult, v(1), 22)));
		// Division by a nonzero number over zero is not NaN; the assertion checks only that 7 / 0
		// exceeds 1000000000000.
		assertTrue("7 / 0 is above any number", is(rt.arithmetic(v(7), v(0), 24), v(1000000000000L), 16));
		assertTrue("0 / 0", isNaN(rt.arithmetic(v(0), v(0), 24)));
		assertTrue("7 % 0", isNaN(rt.arithmetic(v(7), v(0), 25)));

		JsValue n = v(5);
		// increment changes n in place; the call marked n++ returns the old 5 and leaves n at 6.
		assertEquals("n++ gives the old value", 5, rt.increment(n, 2).getNumber());
		assertEquals(6, n.getNumber());
		// The call marked --n returns the already-changed value, 5.
		assertEquals("--n gives the new value", 5, rt.increment(n, 1).getNumber());
		assertEquals(5, n.getNumber());
	}

	@Test
	public void scopesChainToTheGlobalsAndCreateMissingNamesThere() {
		// The chain is inner to outer to rt's global scope, as a closure inside a function would
		// see it.
		Scope outer = new Scope(rt, rt.getScope());
		outer.define("x", 1L);
		Scope inner = new Scope(rt, outer);
		// Two parameter names but one argument, so b is bound without a value.
		inner.bindArgs(new String[] { "a", "b" }, args("given"));

		assertEquals("given", inner.findOrDefault("a").getString());
		assertEquals("a missing argument is undefined", 2, inner.findOrDefault("b").getType());
		// An unknown name gives the shared undefinedResult instance itself.
		assertSame("an unknown name is undefined", rt.undefinedResult, inner.findOrDefault("nowhere"));
		assertEquals("the closure's variable", 1, inner.findOrDefault("x").getNumber());
		assertEquals("a global function", 32, inner.findOrDefault("parseInt").getType());

		// getOrCreate walks the chain and finds x in outer, so the write lands there instead of
		// making a new x in inner.
		inner.getOrCreate("x").setNumber(2);
		assertEquals("a write reaches the closure's variable", 2, outer.findOrDefault("x").getNumber());
		// A name found nowhere on the chain is created on the global scope.
		inner.getOrCreate("implicitGlobal").setString("made");
		assertEquals("an undeclared write makes a global", "made", rt.getProperty("implicitGlobal").getString());
		// a and b were bound in inner only, so the globals have no a.
		assertSame("parameters stay in their activation", rt.undefinedResult, rt.getProperty("a"));
	}

	@Test
	public void definingAndBindingCopyTheValue() {
		Scope scope = new Scope(rt, rt.getScope());
		JsValue literal = v(7);
		// define, bindArgs and setProperty each store a copy, so the increments below change only
		// the stored variables.
		scope.define("flag", rt.trueValue);
		scope.bindArgs(new String[] { "n" }, args(literal));
		// other is defined from n before n is incremented, so it keeps 7 while n becomes 8.
		scope.define("other", scope.findOrDefault("n"));
		rt.setProperty("counter", literal);

		// flag held true, which counts as 1, so incrementing gives 2 while rt.trueValue stays
		// true.
		rt.increment(scope.findOrDefault("flag"), 2);
		rt.increment(scope.findOrDefault("n"), 2);
		rt.increment(rt.getProperty("counter"), 2);

		assertEquals(2, scope.findOrDefault("flag").getNumber());
		assertTrue("trueValue stays true", rt.trueValue.getBoolean());
		assertEquals(8, scope.findOrDefault("n").getNumber());
		assertEquals("the argument itself", 7, literal.getNumber());
		assertEquals("a variable defined from n", 7, scope.findOrDefault("other").getNumber());
		assertEquals(8, rt.getProperty("counter").getNumber());
	}

	@Test
	public void aCompiledFunctionReadsItsParametersAndTheGlobals() throws Exception {
		final Vector shown = new Vector();
		// A copy of the real showResponse, put back in the finally so later tests, such as the
		// callback-error test, still reach it.
		JsValue showResponse = new JsValue(rt, rt.getProperty("showResponse"));
		rt.setProperty("showResponse", new JsValue(rt, new BaseFunction(rt, rt.getScope(), null) {
			public JsValue call(Scope scope, ScriptObject thisObject, Vector args) {
				// The recorder joins the first two arguments with "|", so each entry reads
				// message|class.
				shown.addElement(((JsValue) args.elementAt(0)).getString() + "|" + ((JsValue) args.elementAt(1)).getString());
				return rt.undefinedResult;
			}
		}));
		try {
			// Status 250 gives the accepted text and the third argument never appears; with only
			// the first argument the message reads "undefined"; 404 with "Not Found" puts that
			// text in the message.
			rt.callFunction("onresponse", args(1, 250, "ignored"));
			rt.callFunction("onresponse", args(1));
			rt.callFunction("onresponse", args(1, 404, "Not Found"));
		} finally {
			rt.setProperty("showResponse", showResponse);
		}
		assertEquals("The request has been accepted.  Your friend will receive a text message with a link to download the content soon.|success", shown.elementAt(0));
		assertEquals("An error occured while sending the request: undefined.|error", shown.elementAt(1));
		assertEquals("An error occured while sending the request: Not Found.|error", shown.elementAt(2));
	}

	@Test
	public void stringMethodsWorkOnStringValues() {
		JsValue s = v("12.345");
		assertEquals(6, s.toObject().findOrDefault("length").getNumber());
		// substring swaps reversed bounds: (3,1) acts as (1,3), giving "2." from "12.345".
		assertEquals("2.", method(s, "substring", 3, 1).getString());
		assertEquals(".345", method(s, "substring", 2).getString());
		assertEquals("2.3", method(s, "substr", 1, 3).getString());
		// A negative start counts from the end, so substr(-2) gives the last two characters, "45".
		assertEquals("45", method(s, "substr", -2).getString());
		// A string pattern replaces only the first match: "a-b-c" becomes "a+b-c".
		assertEquals("a+b-c", method(v("a-b-c"), "replace", "-", "+").getString());
		assertEquals("unchanged", method(v("unchanged"), "replace", "x", "y").getString());

		JsValue parts = method(s, "split", ".");
		// split must return a script Array, an ObjectScope whose list is a JsArray, so length and
		// indexes work on it.
		assertTrue("split gives an Array", parts.toObject() instanceof ObjectScope
				&& ((ObjectScope) parts.toObject()).getList() instanceof JsArray);
		assertEquals(2, parts.toObject().findOrDefault("length").getNumber());
		assertEquals("12", parts.toObject().findIndex(0).getString());
		assertEquals("345", parts.toObject().findIndex(1).getString());
		// With no separator in the text, split gives a one-element array.
		assertEquals(1, method(v("125"), "split", ".").toObject().findOrDefault("length").getNumber());
	}

	@Test
	public void replaceTakesTheIndexPagesRegExps() throws Exception {
		// Regexps and the converter's functions are used on the task thread.
		Emulator.onTaskThread(() -> {
			// "^0{1,3}" removes up to three leading zeros: "0070" gives "70", "0000" keeps its
			// last "0", and "120" has none to remove.
			assertEquals("70", replace("0070", leadingZeros()));
			assertEquals("0", replace("0000", leadingZeros()));
			assertEquals("120", replace("120", leadingZeros()));
			// "\\.?0+$" removes trailing zeros and a dot before them: "12.500" gives "12.5",
			// "12.000" gives "12".
			assertEquals("12.5", replace("12.500", trailingZeros()));
			assertEquals("12", replace("12.000", trailingZeros()));
			assertEquals("12.5", replace("12.5", trailingZeros()));
			JsValue str = new JsValue(converter, "007");
			// The page's own removeLeadingZeros turns "007" into "7".
			assertEquals("7", converter.callFunction("removeLeadingZeros", new ArgList(converter, 1).addArg(str)).getString());
		});
	}

	private static String replace(String text, JsValue regExp) {
		// Calls the string's replace with the regexp and an empty replacement, so each match is
		// deleted.
		return new JsValue(converter, text).toObject().findOrDefault("replace")
				.call(new ArgList(converter, 2).addArg(regExp).addArg(new JsValue(converter, ""))).getString();
	}

	private static JsValue leadingZeros() {
		// Pairs the pattern text with Interpreter's leadingZeros tables; the flags are empty here,
		// unlike the "g" regexp built further down.
		return Interpreter.newRegExp(converter, "^0{1,3}", "", Interpreter.leadingZerosCharClasses(), Interpreter.leadingZerosKinds(), Interpreter.leadingZerosStateBases(), Interpreter.leadingZerosTransitions(), Interpreter.leadingZerosFlags(), Interpreter.leadingZerosStarts(), Interpreter.leadingZerosActions());
	}

	private static JsValue trailingZeros() {
		return Interpreter.newRegExp(converter, "\\.?0+$", "", Interpreter.trailingZerosCharClasses(), Interpreter.trailingZerosKinds(), Interpreter.trailingZerosStateBases(), Interpreter.trailingZerosTransitions(), Interpreter.trailingZerosFlags(), Interpreter.trailingZerosStarts(), Interpreter.trailingZerosActions());
	}

	@Test
	public void arrayMethodsChangeTheArrayAndSortAndReverseGiveItBack() {
		JsValue array = rt.getProperty("Array").constructValue(args("b", "c"));
		// push appends and returns the new length: [b, c] plus "a" is 3.
		assertEquals(3, method(array, "push", "a").getNumber());
		assertEquals("b-c-a", method(array, "join", "-").getString());

		JsValue sorted = method(array, "sort");
		// sort works in place and returns the same array object.
		assertSame("sort gives the array", array.toObject(), sorted.toObject());
		assertEquals("a,b,c", method(array, "join").getString());
		assertSame("reverse gives the array", array.toObject(), method(array, "reverse").toObject());
		// After sort and reverse the array reads c, b, a, and toString joins with commas.
		assertEquals("c,b,a", array.toString());
		// pop takes the last element, "a", leaving a length of 2.
		assertEquals("a", method(array, "pop").getString());
		assertEquals(2, array.toObject().findOrDefault("length").getNumber());

		// Writing index 3 on a length-2 array leaves index 2 empty.
		array.toObject().getOrCreateIndex(3).setString("d");
		// concat builds a new array and appends "e"; the empty slot prints as nothing and reads as
		// undefinedResult.
		JsValue joined = method(array, "concat", "e");
		assertNotSame(array.toObject(), joined.toObject());
		assertEquals("a hole stays a hole", "c,b,,d,e", joined.toString());
		assertSame(rt.undefinedResult, joined.toObject().findIndex(2));
	}

	@Test
	public void sliceAndSpliceKeepTheElementsAsTheyAre() {
		JsValue inner = rt.getProperty("Array").constructValue(args("x", "y"));
		JsValue array = rt.getProperty("Array").constructValue(args("a", inner, "b"));
		// slice(1) on [a, inner, b] keeps inner as one element, the same object, rather than
		// spreading its items.
		JsValue part = method(array, "slice", 1);
		assertEquals("a nested array is one element", 2, part.toObject().findOrDefault("length").getNumber());
		assertSame(inner.toObject(), part.toObject().findIndex(0).toObject());
		// The constructor gets two arguments here, so 5 is stored as an element and slice(1) gives
		// "5".
		assertEquals("a single number is an element", "5", method(rt.getProperty("Array").constructValue(args("a", 5)), "slice", 1).toString());

		// splice with only a start removes everything from index 1 on: two elements go and [a]
		// remains.
		JsValue removed = method(array, "splice", 1);
		assertEquals("with only a start the rest goes", 2, removed.toObject().findOrDefault("length").getNumber());
		assertEquals("a", array.toString());
	}

	@Test(timeout = 10000)
	public void constructedObjectsHaveTheirPrototypeAndInstanceofWalksIt() {
		final Vector seen = new Vector();
		BaseFunction a = new BaseFunction(rt, rt.getScope(), null);
		// b's body records what greet resolves to on the object under construction.
		BaseFunction b = new BaseFunction(rt, rt.getScope(), null) {
			public JsValue call(Scope scope, ScriptObject thisObject, Vector args) {
				seen.addElement(thisObject.findOrDefault("greet"));
				return rt.undefinedResult;
			}
		};
		JsValue greet = new JsValue(rt, new BaseFunction(rt, rt.getScope(), null));
		// greet and constructor are put on b's prototype before construction, so the new object
		// finds greet through it.
		b.prototype().toObject().getOrCreate("greet").assign(greet);
		b.prototype().toObject().getOrCreate("constructor").setFunction(b);
		JsValue made = new JsValue(rt, b).constructValue(null);
		assertEquals("the body sees the prototype's method", 32, ((JsValue) seen.elementAt(0)).getType());
		// instanceOf finds b's prototype on made's chain; a's prototype is not there.
		assertTrue(rt.instanceOf(made, new JsValue(rt, b)).getBoolean());
		assertFalse("an unrelated constructor", rt.instanceOf(made, new JsValue(rt, a)).getBoolean());
	}

	@Test
	public void objectsNumbersAndRegExpsConvertAndMatchAsScriptsExpect() throws Exception {
		ScriptObject object = rt.getProperty("Object").construct(null);
		// An own toString that returns the number 42 is called for string conversion, and its
		// result is turned into "42".
		object.getOrCreate("toString").setFunction(new BaseFunction(rt, rt.getScope(), null) {
			public JsValue call(Scope scope, ScriptObject thisObject, Vector args) {
				return new JsValue(rt, 42L);
			}
		});
		assertEquals("a number from toString", "42", new JsValue(rt, object).toString());
		// 5000000000 is beyond int range; Number's toString keeps the full long value.
		assertEquals("5000000000", method(rt.getProperty("Number").constructValue(args(5000000000L)), "toString").getString());

		Emulator.onTaskThread(() -> {
			// With the "g" flag, exec carries its position from one call to the next.
			JsValue zeros = Interpreter.newRegExp(converter, "^0{1,3}", "g", Interpreter.leadingZerosCharClasses(), Interpreter.leadingZerosKinds(), Interpreter.leadingZerosStateBases(), Interpreter.leadingZerosTransitions(), Interpreter.leadingZerosFlags(), Interpreter.leadingZerosStarts(), Interpreter.leadingZerosActions());
			JsValue exec = zeros.toObject().findOrDefault("exec");
			// The first exec on "0070" matches the two zeros before the 7; new String gives a
			// distinct instance each call.
			assertEquals("00", exec.call(new ArgList(converter, 1).addArg(new JsValue(converter, new String("0070")))).toObject().findIndex(0).getString());
			// The second exec starts after the first match, where "^" cannot match again.
			assertEquals("the next exec on equal text goes on", 1, exec.call(new ArgList(converter, 1).addArg(new JsValue(converter, new String("0070")))).getType());
		});
	}

	@Test
	public void escapesEncodeAndDecodeTextBeyondAscii() {
		// Characters above 0xFF escape as %uXXXX and those from 0x80 to 0xFF as %XX: U+20AC and
		// U+00E9 give %u20AC%E9.
		assertEquals("%u20AC%E9", call("escape", "\u20ac\u00e9"));
		assertEquals("\u20ac\u00e9", call("unescape", "%u20AC%E9"));
		// encodeURIComponent writes UTF-8 bytes: é as %C3%A9, a space as %20, € as %E2%82%AC.
		assertEquals("caf%C3%A9%20%E2%82%AC", call("encodeURIComponent", "caf\u00e9 \u20ac"));
		assertEquals("caf\u00e9 \u20ac", call("decodeURIComponent", "caf%C3%A9%20%E2%82%AC"));
		assertEquals("a\u00e9", call("decodeURI", "a%C3%A9"));
	}

	private static String call(String function, String text) {
		// Calls a global function with one string argument and returns its result as text.
		return rt.getProperty(function).call(args(text)).getString();
	}

	@Test
	public void anOptionGivesItsSelectAndTakesAssignedValues() throws Exception {
		Emulator.onTaskThread(() -> {
			SelectElement select = new SelectElement(null);
			JsValue selectValue = rt.createFunction(select);
			for (int i = 0; i < 2; i++) {
				OptionElement option = new OptionElement();
				option.init(rt, args("option " + i));
				// Each option is wrapped as a script value and stored at its index in the select.
				select.setItem(i, rt.createFunction(option));
			}
			ScriptObject second = selectValue.toObject().findIndex(1).toObject();
			// An option's form property leads back to the select host it belongs to.
			assertSame(select, ((ObjectScope) second.findOrDefault("form").toObject()).getHost());
			// Assigning true to the second option's selected sets the select's selectedIndex to 1.
			second.getOrCreate("selected").assign(rt.trueValue);
			assertEquals(1, select.selectedIndex);
			// Assigning false resets selectedIndex to 0 and the option then reads false.
			second.getOrCreate("selected").assign(rt.falseValue);
			assertEquals("false leaves the option", 0, select.selectedIndex);
			assertFalse(second.findOrDefault("selected").getBoolean());
		});
	}

	@Test
	public void browseKeepsAnAddressesOwnScheme() throws Exception {
		BrowseObject browser = new BrowseObject();
		browser.init(rt, null);
		browser.callMethod("browse", args("https://www.example.com/"));
		// awaitOpened waits for the exact address, so a browse that changed https to another
		// scheme would not match.
		Emulator.awaitOpened("https://www.example.com/");
	}

	@Test
	public void parseIntReadsTheLeadingDigitsAndIsNaNTellsNumbers() {
		// parseInt skips leading spaces, takes a sign and stops at the first non-digit: "12px"
		// gives 12, " -7 " gives -7.
		assertEquals(12, parse("12px").getNumber());
		assertEquals(-7, parse(" -7 ").getNumber());
		// Without a radix, a leading 0 reads octal (010 is 8) and 0x reads hex (0x1A is 26); radix
		// 10 reads "010" as 10.
		assertEquals("a leading 0 reads octal", 8, parse("010").getNumber());
		assertEquals(26, parse("0x1A").getNumber());
		assertEquals(255, parse("ff", 16).getNumber());
		assertEquals(10, parse("010", 10).getNumber());
		assertTrue("no digits", isNaN(parse("px")));
		// A radix of 1, no leading digits or empty text each give NaN.
		assertTrue("radix out of range", isNaN(parse("12", 1)));
		assertTrue("empty", isNaN(parse("")));

		JsValue isNaN = rt.getProperty("isNaN");
		// isNaN converts its argument first, so "abc" is NaN and "12" is not; strict comparison
		// with trueValue and falseValue checks it returns true booleans.
		assertTrue("isNaN('abc') === true", is(isNaN.call(args("abc")), rt.trueValue, 45));
		assertTrue("isNaN(parseInt('x')) === true", is(isNaN.call(args(parse("x"))), rt.trueValue, 45));
		assertTrue("isNaN('12') === false", is(isNaN.call(args("12")), rt.falseValue, 45));
		assertTrue("isNaN(3) === false", is(isNaN.call(args(3)), rt.falseValue, 45));
	}

	private static JsValue parse(Object... values) {
		return rt.getProperty("parseInt").call(args(values));
	}

	@Test
	public void aCallOnUndefinedIsReportedAndThePageGoesOn() throws Exception {
		// Lets the lambdas on the task thread hand their results back to the test thread.
		final JsValue[] results = new JsValue[2];
		// Calling a missing function returns undefinedResult rather than throwing, and shows an
		// error alert.
		Emulator.onTaskThread(() -> results[0] = rt.callFunction("noSuchFunction", args("x")));
		assertSame(rt.undefinedResult, results[0]);
		assertRuntimeErrorShown("TypeError: Function expected");

		// A later call still works, so the error left the runtime usable.
		Emulator.onTaskThread(() -> results[1] = rt.callFunction("parseInt", args("42")));
		assertEquals(42, results[1].getNumber());
	}

	@Test
	public void anErrorInACallbackIsReportedAndThePageGoesOn() throws Exception {
		// onresponse calls showResponse, which needs the page's document: there is none here.
		CallbackRunner runner = new CallbackRunner(rt, v(1), rt.getProperty("onresponse").getFunction());
		// Code and message are set before the runner is queued so that onresponse receives 500 and
		// "Server down".
		runner.setResponseCode(500);
		runner.setResponseMessage("Server down");
		TaskScheduler.getInstance().enqueue(runner);
		// Waits until the queued callback has run on the scheduler.
		Emulator.idle();
		assertRuntimeErrorShown("TypeError: Object expected");
	}

	private static void assertRuntimeErrorShown(String message) throws Exception {
		// The error must be the current screen, as an Alert whose text starts with "Runtime error:
		// " and the expected message.
		assertTrue("an alert is shown", Emulator.current() instanceof Alert);
		String text = ((Alert) Emulator.current()).getString();
		assertTrue(text, text.startsWith("Runtime error: " + message));
		// Dismissing through the display's command action leaves the browser current for the next
		// test.
		Emulator.display().commandAction(Alert.DISMISS_COMMAND, Emulator.current());
		assertSame("Done goes back to the page", ScreenNavigator.getBrowser(), Emulator.await(Browser.class));
	}
}
