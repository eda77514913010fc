/*
 * Drives the page engine through the emulator. Each test starts the emulator and mounts a page on
 * its task thread. It then feeds key presses, taps and script calls through the display, and
 * checks focus, layout boxes, computed metrics, painted pixels and the handler names logged by the
 * Recorder runtime. Tree building, mounting and script access run inside Emulator.onTaskThread,
 * while the assertions read the results afterwards from the test thread. startPage makes the
 * browser current and opens a fresh ConverterPage, and mountConverter builds on it by filling the
 * shared fields that the converter tests then read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.rennedor.breeze.ConverterPage;
import com.rennedor.util.AdEntry;

/**
 * The page engine as the pages use it: the expiry notice on the first page, then, behind the
 * expiry check, a tree like ConverterPage's on a runtime that records the handlers it runs, and
 * the style and layout rules the pages rest on.
 */
public class EngineTest {

	/**
	 * Negative key codes passed to Emulator.press and keyRepeated for the arrows, fire, the two
	 * soft keys and clear; printable keys such as '5' are passed as their character instead.
	 */
	private static final int UP = -1, DOWN = -2, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, CLEAR = -8;

	/**
	 * Set by startPage and mountConverter; JUnit creates a new instance for each test, so no test
	 * sees another test's tree or log.
	 */
	private Browser browser;
	private Recorder rt;
	/**
	 * The converter's controls, assigned on the task thread inside mountConverter; they stay null
	 * in tests that only call startPage.
	 */
	private SelectElement type, from, to;
	private Control input;
	private Button equals;
	private SpanBox result;

	@Test
	public void theExpiryPageLaysOutAndPaintsItsNotice() throws Exception {
		// Skips startPage, so the navigator's own first page, index.html, is shown rather than a
		// ConverterPage.
		Emulator.start();
		browser = ScreenNavigator.getBrowser();
		Emulator.onTaskThread(() -> ScreenNavigator.show("index.html"));
		Emulator.idle();
		assertEquals("index.html", browser.getPage().getName());
		// The notice is taken as the body's first child, and the checks below treat it as a
		// laid-out box.
		Node notice = (Node) browser.getPage().getBody().children.elementAt(0);
		final int x = notice.getLeft(), y = notice.getTop(), w = notice.getWidth(), h = notice.getHeight();
		assertTrue("the notice has a size", w > 0 && h > 0);
		assertTrue("the notice is on the screen", x >= 0 && y >= 0 && x + w <= BaseCanvas.screenWidth && y + h <= BaseCanvas.screenHeight);
		int[] pixels = paint();
		// The browser still being the current displayable is how these tests tell that painting
		// raised no error; the same check follows later paints.
		assertSame("painting raised no error", browser, Emulator.current());
		// The top-left pixel counts as the background, and any other value inside the notice's box
		// counts as drawn. For example, a 100 by 20 notice scans 2000 pixels, with row i starting
		// at i * screenWidth.
		int background = pixels[0], drawn = 0;
		for (int i = y; i < y + h; i++)
			for (int j = x; j < x + w; j++)
				if (pixels[i * BaseCanvas.screenWidth + j] != background)
					drawn++;
		assertTrue("the text is drawn", drawn > 0);
	}

	@Test
	public void theConverterTreeLaysOutAndUpAndDownMoveTheFocusInOrder() throws Exception {
		// before keeps each control's left at index 2i and its top at 2i+1, so the boxes after the
		// later relayouts can be compared one by one.
		mountConverter();
		Node[] controls = { type, from, to, input, equals, result };
		final int[] before = new int[controls.length * 2];
		for (int i = 0; i < controls.length; i++) {
			Node n = controls[i];
			assertTrue(n.getId() + " has a size", n.getWidth() > 0 && n.getHeight() > 0);
			assertTrue(n.getId() + " is within the screen", n.getLeft() >= 0 && n.getLeft() + n.getWidth() <= BaseCanvas.screenWidth);
			before[2 * i] = n.getLeft();
			before[2 * i + 1] = n.getTop();
		}
		assertTrue("the selects come one under the other", type.getTop() < from.getTop() && from.getTop() < to.getTop());
		// The span's only child is its text, so the span's box must match the text's box exactly.
		Node number = (Node) result.children.elementAt(0);
		assertEquals("a span is as wide as its text", number.getWidth(), result.getWidth());
		assertEquals("a span is as high as its text", number.getHeight(), result.getHeight());
		assertTrue("a cell is as high as its row's content", result.parent.getHeight() < result.parent.getWidth());
		// Starting with nothing focused, each DOWN moves to the next focusable in tree order: the
		// three selects, the input, then the button.
		for (Node n : new Node[] { type, from, to, input, equals }) {
			Emulator.press(DOWN);
			assertSame(n, browser.focused);
		}
		// UP from the button goes back one step, to the input.
		Emulator.press(UP);
		assertSame(input, browser.focused);
		// keyRepeated goes to the display directly rather than through Emulator.press, so settle
		// is needed before the focus is read; the repeat moves back once more, to the third
		// select.
		Emulator.display().keyRepeated(UP);
		Emulator.settle();
		assertSame("a repeated key repeats", to, browser.focused);

		// Relayouts after focus changes (the select's :focus look widens its border) and option
		// changes leave the boxes where the first layout put them.
		Emulator.onTaskThread(() -> {
			// The longer option may move from itself, so from alone is left out of the position
			// check below; its neighbours must stay put.
			addOption(from, "a much longer unit name");
			// Clearing focus drops the select's :focus rule. Everything is then marked dirty and
			// laid out twice, so the check also covers a second pass over a tree that is already
			// laid out.
			browser.setFocus(null);
			browser.getRendererHost().markAllDirty();
			browser.relayout();
			browser.relayout();
		});
		for (int i = 0; i < controls.length; i++)
			if (controls[i] != from) {
				assertEquals(controls[i].getId() + " x", before[2 * i], controls[i].getLeft());
				assertEquals(controls[i].getId() + " y", before[2 * i + 1], controls[i].getTop());
			}
	}

	@Test
	public void fireOnTheInputEditsItInTheNativeTextBox() throws Exception {
		mountConverter();
		Emulator.focus(input);
		// FIRE on the input opens a native TextBox; await returns it once it is the current
		// displayable.
		Emulator.press(FIRE);
		TextBox editor = (TextBox) Emulator.await(TextBox.class);
		// The input's decimal mode must reach the editor as DECIMAL. Masking with CONSTRAINT_MASK
		// drops modifier flags before the comparison.
		assertEquals(TextField.DECIMAL, editor.getConstraints() & TextField.CONSTRAINT_MASK);
		assertEquals("1", editor.getString());
		editor.setString("2.5");
		// Choosing OK returns to the browser, and the edited text becomes the control's value.
		Emulator.choose(editor, "OK");
		Emulator.await(Browser.class);
		Emulator.idle();
		assertEquals("2.5", input.getProperty("value").getString());
		// onclick is logged when FIRE opens the editor, and onchange after the new value is
		// accepted; the order of the names checks that sequence.
		assertEquals("[u1_input1_onclick, fld_from_onchange]", rt.calls.toString());
	}

	@Test
	public void aSelectsPopupChangesTheChoiceByKeysAndByTap() throws Exception {
		mountConverter();
		Emulator.focus(from);
		// FIRE on a closed select opens its popup, and while it is open DOWN moves the highlight
		// instead of the page focus.
		Emulator.press(FIRE);
		assertTrue(from.visiblePopup);
		Emulator.press(DOWN);
		assertSame("the open popup keeps the focus", from, browser.focused);
		// A second FIRE commits the highlighted option, index 1, and closes the popup, which logs
		// one onchange.
		Emulator.press(FIRE);
		assertEquals(1, from.selectedIndex);
		assertFalse(from.visiblePopup);

		// The popup is reopened and painted so that popupRect holds the bounds it was drawn at.
		Emulator.press(FIRE);
		paint();
		Rect popup = from.popupRect;
		// Each option row is taken as the font height plus 2. The tap lands 5 pixels in and half a
		// row down from one pixel below the popup's top, which is inside the first row. For
		// example, a 12-pixel font gives 14-pixel rows, so the tap is 1 + 7 = 8 pixels down.
		int row = from.getMetrics().font.getHeight() + 2;
		tap(popup.left + 5, popup.top + 1 + row / 2);
		assertEquals("a tap chose the first option", 0, from.selectedIndex);
		assertSame(from, browser.focused);
		// One onchange is logged per committed change: once by key and once by tap.
		assertEquals("[sel_from_onchange, sel_from_onchange]", rt.calls.toString());
	}

	@Test
	public void softKeysAndTapsRunTheirHandlers() throws Exception {
		mountConverter();
		// Each soft key runs its onclick handler: the left one logs key0_onclick and the right one
		// key1_onclick.
		Emulator.press(LEFT_SOFT);
		Emulator.press(RIGHT_SOFT);
		// Tapping the button's centre focuses it and runs its onclick, and FIRE then runs the same
		// handler again, which gives the two u1_button1_onclick entries.
		tap(equals.getOuterX() + equals.getOuterWidth() / 2, equals.getOuterY() + equals.getOuterHeight() / 2);
		assertSame("the tap reached the button in its table cell", equals, browser.focused);
		Emulator.focus(equals);
		Emulator.press(FIRE);
		assertEquals("[key0_onclick, key1_onclick, u1_button1_onclick, u1_button1_onclick]", rt.calls.toString());
	}

	@Test
	public void scriptsFocusNodesAndSetTheirHandlers() throws Exception {
		mountConverter();
		Emulator.onTaskThread(() -> {
			// createFunction wraps a node as a script object; calling its focus member with no
			// arguments moves the browser's focus to that select.
			ScriptObject select = rt.createFunction(to).toObject();
			select.findOrDefault("focus").call(new Vector());
			ScriptObject body = rt.createFunction(browser.getPage().getBody()).toObject();
			// Reading a handler that was never set yields the runtime's nullValue.
			assertEquals("no handler reads as null", rt.nullValue, body.findOrDefault("onkeypress"));
			// The global keyDivert function is assigned as the body's onkeypress; the key press
			// below must then run it even though the select holds the focus.
			body.getOrCreate("onkeypress").assign(rt.findOrDefault("keyDivert"));
			assertSame(rt.findOrDefault("keyDivert").getFunction(), body.findOrDefault("onkeypress").getFunction());
		});
		assertSame(to, browser.focused);
		Emulator.press('5');
		assertEquals("[keyDivert]", rt.calls.toString());
	}

	@Test
	public void theCascadeWeighsValuesAndAppliesFocusRulesOnlyWhileFocused() throws Exception {
		// Only startPage is needed, because this test replaces the page's rule lists and mounts a
		// small tree of its own.
		final ConverterPage page = startPage();
		final int red = 0xff0000, blue = 0x0000ff, white = 0xffffff, yellow = 0xffff00, focusColor = 0x123456;
		Style box = new Style();
		box.setSelector(new Selector(null, "box", null, false, null, null, 10));
		// The rule box and outer's own style set the same ids with different first arguments, and
		// the assertions expect the larger one to win. For 131082 the rule's 162 beats the own 97,
		// so red is expected; for 16 the own 16384 beats the rule's 162, so white is expected.
		box.setProperty((short) 162, 131082, new Colors(red));
		box.setProperty((short) 162, 16, new Colors(blue));
		Style leftKey = new Style();
		leftKey.setSelector(new Selector(null, null, "leftsoftkey", false, null, null, 2));
		leftKey.setProperty((short) 33, 131082, new Colors(yellow));
		Style rightKey = new Style();
		rightKey.setSelector(new Selector(null, null, "rightsoftkey", false, null, null, 1));
		rightKey.setProperty((short) 17, 131082, new Colors(blue));
		page.normalStyles = new Style[] { box, leftKey, rightKey };
		Style focusRule = new Style();
		focusRule.setSelector(new Selector(null, null, "div", true, null, null, 1));
		focusRule.setProperty((short) 16384, 16, new Colors(yellow));
		// alternateStyles holds the rule whose selector is built with true, which the test expects
		// to apply only while its node has focus.
		page.alternateStyles = new Style[] { focusRule };

		final Block outer = new Block(own((short) 97, 131082, blue, (short) 16384, 16, white));
		outer.setClassName("box");
		// A value set on the node without a first argument; the assertions expect it to count only
		// while outer is focused.
		outer.setProperty(131082, new Colors(focusColor));
		final Block inner = new Block((Style) null);
		final SoftKey[] keys = { new SoftKey("Left"), new SoftKey("Right") };
		Emulator.onTaskThread(() -> {
			Emulator.attach(page.history, outer);
			Emulator.attach(outer, inner);
			SoftKeyBar bar = new SoftKeyBar();
			bar.setSoftKey(keys[0], BaseCanvas.KEY_LEFT_SOFT);
			bar.setSoftKey(keys[1], BaseCanvas.KEY_RIGHT_SOFT);
			// Mounted with no runtime and with a bar of two soft keys, so the two soft-key
			// selectors have nodes to match.
			Emulator.mount(page, null, bar);
		});
		assertEquals("a rule outweighs a lower own value", red, outer.getMetrics().color);
		assertEquals("an inline value outweighs the rule", white, outer.getMetrics().backgroundColor);
		assertEquals("the colour is inherited", red, inner.getMetrics().color);
		assertEquals("the background is not inherited", Colors.TRANSPARENT.getColor(), inner.getMetrics().backgroundColor);
		assertEquals("leftsoftkey", yellow, keys[0].getMetrics().color);
		assertEquals("rightsoftkey", blue, keys[1].getMetrics().color);

		Emulator.onTaskThread(() -> browser.setFocus(outer));
		assertEquals("the :focus rule applies while focused", yellow, outer.getMetrics().backgroundColor);
		assertEquals("the node's focus value applies while focused", focusColor, outer.getMetrics().color);
		// getValue reads inner's resolved value, which the test expects to carry the focused
		// parent's colour; -1 stands for a non-Colors answer and fails the check.
		assertEquals("a focused parent passes its focus colour on", focusColor, inner.getValue(131082) instanceof Colors
				? ((Colors) inner.getValue(131082)).getColor() : -1);
		// Unfocusing must restore both values seen before the focus.
		Emulator.onTaskThread(() -> browser.setFocus(null));
		assertEquals(white, outer.getMetrics().backgroundColor);
		assertEquals(red, outer.getMetrics().color);
	}

	@Test
	public void percentLengthsDisplayVisibilityAndTextContent() throws Exception {
		final ConverterPage page = startPage();
		Style percent = new Style();
		// The assertions read these settings as a width of 50 percent of the screen and a height
		// of 25 percent of the renderer host. For example, on a 240 by 320 host they give 120 and
		// 80.
		percent.setProperty((short) 16384, 65577, 10, 50);
		percent.setProperty((short) 16384, 65572, 11, 25);
		final Block half = new Block(percent);
		// This runtime is used only to reach the nodes' style objects and textContent; its log is
		// never checked.
		final Recorder script = new Recorder(page);
		final Block gone = new Block((Style) null);
		final Block hidden = new Block((Style) null);
		final Block holder = new Block((Style) null);
		final Button inGone = new Button("button", "a", null);
		final Button inHidden = new Button("button", "b", null);
		final Button shown = new Button("button", "c", null);
		final SpanBox text = new SpanBox((Style) null);
		Emulator.onTaskThread(() -> {
			Emulator.attach(page.history, half);
			Emulator.attach(page.history, holder);
			Emulator.attach(holder, gone);
			Emulator.attach(holder, hidden);
			Emulator.attach(holder, shown);
			Emulator.attach(holder, text);
			Emulator.attach(gone, inGone);
			Emulator.attach(hidden, inHidden);
			Emulator.attach(text, new TextElement("old words", null));
			Emulator.mount(page, script, null);
		});
		assertEquals("width 50% of the screen", BaseCanvas.screenWidth / 2, half.getWidth());
		assertEquals("height 25% of the screen", browser.getRendererHost().getHeight() / 4, half.getHeight());
		// Taken before the script changes. drop is the distance from gone's top to hidden's top,
		// which is how far shown should rise once gone is removed.
		final int goneTop = gone.getTop(), drop = hidden.getTop() - goneTop, height = hidden.getHeight(), top = shown.getTop();
		Emulator.onTaskThread(() -> {
			// display and visibility are set through the style objects and the text is replaced,
			// all before any relayout. Painting at once checks that the new, not yet laid-out text
			// paints without error.
			ScriptObject goneStyle = script.createFunction(gone).toObject().findOrDefault("style").toObject();
			goneStyle.getOrCreate("display").assign(new JsValue(script, "none"));
			ScriptObject hiddenStyle = script.createFunction(hidden).toObject().findOrDefault("style").toObject();
			hiddenStyle.getOrCreate("visibility").assign(new JsValue(script, "hidden"));
			script.createFunction(text).toObject().getOrCreate("textContent").assign(new JsValue(script, "new"));
			browser.paint(Image.createImage(BaseCanvas.screenWidth, BaseCanvas.screenHeight).getGraphics());
		});
		Emulator.settle();
		assertSame("painting the new text before its layout raised no error", browser, Emulator.current());
		// After relayout, shown must rise by drop and hidden must take gone's old top with its
		// height kept. For example, if gone starts at 100 and hidden at 130, drop is 30 and shown
		// ends 30 higher.
		Emulator.onTaskThread(() -> browser.relayout());
		assertEquals("display none takes the box out", top - drop, shown.getTop());
		assertEquals("visibility hidden keeps the box", goneTop, hidden.getTop());
		assertEquals(height, hidden.getHeight());
		// DOWN passes over the buttons inside the removed block and the hidden block and lands on
		// shown.
		Emulator.press(DOWN);
		assertSame("the hidden and the removed buttons take no focus", shown, browser.focused);
		assertEquals("new", Emulator.text(text));
		assertEquals(1, text.children.size());
		assertTrue(((Node) text.children.elementAt(0)).getWidth() > 0);

		// A deep copy of a text node, wired by hand to the span's text element and to the span as
		// parent, must still lay out with a width of its own.
		final TextNode copy = (TextNode) new TextNode("copied").copy(true);
		copy.element = (Node) text.children.elementAt(0);
		copy.parent = text;
		Emulator.onTaskThread(() -> copy.layout(null, false));
		assertTrue("a copied piece of text keeps its text", copy.getWidth() > 0);
	}

	@Test
	public void aRuleWithAnAncestorAppliesOnlyUnderThatAncestor() throws Exception {
		final ConverterPage page = startPage();
		final int red = 0xff0000;
		Style rule = new Style();
		// The outer selector's sixth argument is another selector, for class box. The test expects
		// the rule to match inside a box and nowhere else, not even in the soft-key bar.
		rule.setSelector(new Selector(null, null, null, false, null, new Selector(null, "box", null, false, null, null, 1), 1));
		rule.setProperty((short) 16384, 131082, new Colors(red));
		page.normalStyles = new Style[] { rule };
		final Block box = new Block((Style) null);
		box.setClassName("box");
		final SpanBox inside = new SpanBox((Style) null), outside = new SpanBox((Style) null);
		Emulator.onTaskThread(() -> {
			Emulator.attach(page.history, box);
			Emulator.attach(box, inside);
			Emulator.attach(page.history, outside);
			Emulator.mount(page, null, Emulator.softKeys("Left", "Right"));
		});
		assertEquals(red, inside.getMetrics().color);
		assertTrue("a node outside the box keeps its colour", outside.getMetrics().color != red);
		assertTrue("nor does the soft-key bar", browser.getSoftKeyBar().leftSoftKey.getMetrics().color != red);
	}

	@Test
	public void aTextareaRewrapsAfterDeletesAndLeavesTheClipAsItFoundIt() throws Exception {
		final ConverterPage page = startPage();
		// The textarea starts with two lines, a and b, separated by a line break.
		final Editor editor = new Editor("a\nb", null);
		Style green = new Style();
		green.setProperty((short) 16384, 16, new Colors(0x00ff00));
		green.setProperty((short) 16384, 65572, 11, 10);
		final Block below = new Block(green);
		final HorizontalRule rule = new HorizontalRule(null);
		Emulator.onTaskThread(() -> {
			Emulator.attach(page.history, editor);
			Emulator.attach(page.history, below);
			Emulator.attach(page.history, rule);
			Emulator.mount(page, null, null);
		});
		int[] pixels = paint();
		// pixel masks off the alpha byte, so the value compares as 0xRRGGBB.
		assertEquals("the block under an unfocused textarea is drawn", 0x00ff00, pixel(pixels, below.getLeft() + 1, below.getTop() + 1));
		int middle = rule.getLeft() + rule.getWidth() / 2;
		// The rule counts as drawn when, at mid-width, the pixel one row below its top differs
		// from the pixel on its top row.
		assertTrue("a rule is drawn across its width", pixel(pixels, middle, rule.getTop() + 1) != pixel(pixels, middle, rule.getTop()));

		Emulator.focus(editor);
		// Three RIGHTs move the cursor past a, the line break and b, and two CLEARs delete b and
		// the break. That leaves a, which must rewrap to a single line start.
		for (int key : new int[] { RIGHT, RIGHT, RIGHT, CLEAR, CLEAR })
			Emulator.press(key);
		// Painting the focused textarea checks only that no error is raised.
		paint();
		assertSame("painting raised no error", browser, Emulator.current());
		assertEquals("a", editor.widget.getText());
		assertEquals(1, ((WrappedTextBox) editor.widget).lineStarts.length);
	}

	@Test
	public void downScrollsTowardsAFarFocusableAndTheAdOpensOnceByFireOrTap() throws Exception {
		final ConverterPage page = startPage();
		final Button top = new Button("button", "top", null), far = new Button("button", "far", null);
		// Opening the ad asks the platform to open its address, and Emulator.opened counts those
		// requests.
		final AdWrapper ad = new AdWrapper(new AdEntry("1", "Ad", "http://localhost/ad", 0));
		Emulator.onTaskThread(() -> {
			// Spacers of 150 and 120 percent of the screen put top below the first view, and far
			// more than a view below top.
			Emulator.attach(page.history, spacer(150));
			Emulator.attach(page.history, top);
			Emulator.attach(page.history, spacer(120));
			Emulator.attach(page.history, far);
			Emulator.mount(page, null, Emulator.softKeys("Left", "Right")).getSoftKeyBar().setAd(ad);
		});
		paint();
		Emulator.focus(top);
		// Focusing top must have scrolled the page to bring it into view.
		int offset = browser.scrollOffset;
		assertTrue("focusing the button scrolled the page", offset > 0);
		// With far more than a view away, DOWN scrolls the page and keeps the focus on top.
		Emulator.press(DOWN);
		assertSame("a focusable more than a view below stays unfocused", top, browser.focused);
		assertTrue("the page scrolled instead", browser.scrollOffset > offset);

		// The ad sits in the soft-key bar, so tapping the centre of its outer box must open it
		// even with the page scrolled.
		tap(ad.getOuterX() + ad.getOuterWidth() / 2, ad.getOuterY() + ad.getOuterHeight() / 2);
		awaitRequests("a tap on the ad of a scrolled page opens it", 1);
		Emulator.focus(ad);
		// CLEAR on the focused ad must add no request, and FIRE adds exactly one, making two in
		// all.
		Emulator.press(CLEAR);
		awaitRequests("clear leaves the ad alone", 1);
		Emulator.press(FIRE);
		awaitRequests("fire opens the ad once", 2);
	}

	/**
	 * Waits for that many platform requests in all (only the test ad asks for one here), then a
	 * while for any more: MicroEmulator reports each on a thread of its own.
	 */
	private static void awaitRequests(String message, int count) throws Exception {
		// Polls every 20 ms for up to 5 seconds. The extra 300 ms lets a late duplicate arrive, so
		// an exact count means something.
		Emulator.settle();
		for (long end = System.currentTimeMillis() + 5000; Emulator.opened.size() < count && System.currentTimeMillis() < end;)
			Thread.sleep(20);
		Thread.sleep(300);
		assertEquals(message, count, Emulator.opened.size());
	}

	// ---------------------------------------------------------------------------------------------

	/** A runtime whose global functions record their names when run. */
	private static final class Recorder extends JsRuntime {
		/**
		 * Handler names in the order they ran; tests compare its toString, such as [keyDivert].
		 */
		final Vector calls = new Vector();

		Recorder(Screen page) {
			super(page);
			// Each handler name the converter tree or the tests use gets a recording function in
			// the runtime's global scope.
			for (String name : new String[] { "u1_input1_onclick", "u1_button1_onclick", "key0_onclick", "key1_onclick",
					"fld_from_onchange", "sel_from_onchange", "keyDivert" })
				record(name);
		}

		private void record(final String name) {
			// The function ignores its arguments and returns the window's undefined result, so a
			// handler does nothing beyond adding to the log.
			getScope().put(name, new BaseFunction(this, getScope(), null) {
				public JsValue call(Scope invokeScope, ScriptObject thisScope, Vector args) {
					calls.addElement(name);
					return window.undefinedResult;
				}
			});
		}

		/**
		 * Lets tests fetch a global such as keyDivert and assign it as a handler.
		 */
		JsValue findOrDefault(String name) {
			return getScope().findOrDefault(name);
		}

		/**
		 * Overridden with an empty body, so calls to it do nothing on this runtime.
		 */
		public void runSection(String name) {
		}
	}

	private ConverterPage startPage() throws Exception {
		Emulator.start();
		browser = ScreenNavigator.getBrowser();
		final ConverterPage page = new ConverterPage();
		Emulator.onTaskThread(() -> {
			// Both steps run on the task thread. The page is returned unmounted so callers can set
			// its rule lists and tree before Emulator.mount.
			Display.getDisplay(MIDletBridge.getCurrentMIDlet()).setCurrent(browser);
			Emulator.newPage(page);
		});
		return page;
	}

	/** A tree like ConverterPage's: three selects with spacers, then a table of input, "=" and result. */
	private void mountConverter() throws Exception {
		final ConverterPage page = startPage();
		Style holder = new Style();
		// controlHolder blocks get center for 131084, and selects get the same 65577 setting that
		// the percent test reads as a percentage width, here 45.
		holder.setSelector(new Selector(null, "controlHolder", null, false, null, null, 15));
		holder.setProperty((short) 16384, 131084, "center");
		Style select = new Style();
		select.setSelector(new Selector(null, null, "select", false, null, null, 5));
		select.setProperty((short) 16384, 65577, 10, 45);
		page.normalStyles = new Style[] { holder, select };
		Style focused = new Style();
		// The focus-flagged select rule is the :focus look whose wider border the layout test's
		// relayout must not let shift the other boxes.
		focused.setSelector(new Selector(null, null, "select", true, null, null, 2));
		focused.setProperty((short) 16384, 65562, 0, 3);
		focused.setProperty((short) 16384, 25, "solid");
		focused.setProperty((short) 16384, 24, new Colors(0));
		page.alternateStyles = new Style[] { focused };
		Emulator.onTaskThread(() -> {
			// rt must exist before the selects are filled, because addOption builds each option
			// through it.
			rt = new Recorder(page);
			Block appBody = new Block((Style) null);
			Emulator.attach(page.history, appBody);
			Block selectors = new Block((Style) null);
			selectors.setClassName("controlHolder");
			Emulator.attach(appBody, selectors);
			type = select(selectors, "sel_type", "Length", "Weight");
			from = select(selectors, "sel_from", "foot", "inch");
			to = select(selectors, "sel_to", "foot", "inch");
			// Only from gets an onchange handler, which matches the sel_from_onchange entries the
			// popup test expects.
			from.setAttribute("onchange", "sel_from_onchange");
			Block entry = new Block((Style) null);
			entry.setClassName("controlHolder");
			Emulator.attach(appBody, entry);
			Table table = new Table(null);
			Emulator.attach(entry, table);
			TableRow row = new TableRow(null);
			Emulator.attach(table, row);
			// One row of three cells, each spanning one column and one row: the input, then the
			// button between two no-break spaces, then the result span.
			TableCell[] cells = { new TableCell(1, 1, null), new TableCell(1, 1, null), new TableCell(1, 1, null) };
			for (TableCell cell : cells)
				Emulator.attach(row, cell);
			input = new Control("text", "1", null);
			// The decimal mode set here is what the FIRE test expects to reach the native editor
			// as DECIMAL.
			input.setSize(7);
			input.setInputMode("decimal");
			input.setClassName("input");
			input.setId("fld_from");
			input.setAttribute("onclick", "u1_input1_onclick");
			input.setAttribute("onchange", "fld_from_onchange");
			Emulator.attach(cells[0], input);
			Emulator.attach(cells[1], new TextElement("\u00a0", null));
			equals = new Button("button", "=", null);
			equals.setId("equals");
			equals.setAttribute("onclick", "u1_button1_onclick");
			Emulator.attach(cells[1], equals);
			Emulator.attach(cells[1], new TextElement("\u00a0", null));
			result = new SpanBox((Style) null);
			result.setId("fld_to");
			Emulator.attach(cells[2], result);
			// The result starts as the text 1, whose box the layout test compares with the span's
			// box.
			Emulator.attach(result, new TextElement("1", null));
			// Mounted with rt as runtime and soft keys labelled Calculate and About.
			Emulator.mount(page, rt, Emulator.softKeys("Calculate", "About"));
		});
	}

	private SelectElement select(Block holder, String id, String... options) {
		// The id serves as both name and id. Each select is followed by a SpaceBox, so selects and
		// spacers alternate in the holder.
		SelectElement select = new SelectElement(null);
		select.setName(id);
		select.setId(id);
		Emulator.attach(holder, select);
		for (String option : options)
			addOption(select, option);
		Emulator.attach(holder, new SpaceBox(null));
		return select;
	}

	/** options[length] = new Option(text), as the page's script fills a select. */
	private void addOption(SelectElement select, String text) {
		// Needs rt to be set, since the text value and the wrapper stored in the select both come
		// from it.
		OptionElement option = new OptionElement();
		Vector args = new Vector();
		args.addElement(new JsValue(rt, text));
		option.init(rt, args);
		select.setItem(select.getLength(), rt.createFunction(option));
	}

	/** A block as high as that percentage of the screen. */
	private static Block spacer(int percent) {
		Style style = new Style();
		// Uses the same 65572 setting that the percent test reads as a share of the renderer
		// host's height.
		style.setProperty((short) 16384, 65572, 11, percent);
		return new Block(style);
	}

	private static int pixel(int[] pixels, int x, int y) {
		// Pixels are stored row by row, so the index is y * screenWidth + x; the mask drops the
		// alpha byte.
		return pixels[y * BaseCanvas.screenWidth + x] & 0xffffff;
	}

	/**
	 * Each triple is passed to setProperty in order: first argument, id, then a colour wrapped in
	 * Colors.
	 */
	private static Style own(short w1, int id1, int v1, short w2, int id2, int v2) {
		Style style = new Style();
		style.setProperty(w1, id1, new Colors(v1));
		style.setProperty(w2, id2, new Colors(v2));
		return style;
	}

	private static void tap(int x, int y) throws Exception {
		// A press and release at one point make a single tap; settle lets the task thread handle
		// both before the caller checks anything.
		Emulator.display().pointerPressed(x, y);
		Emulator.display().pointerReleased(x, y);
		Emulator.settle();
	}

	/** Paints the browser into an image, as the screen would, and returns its pixels. */
	private int[] paint() throws Exception {
		final Image image = Image.createImage(BaseCanvas.screenWidth, BaseCanvas.screenHeight);
		// Painting runs on the task thread; settle lets it finish before getRGB reads the image.
		Emulator.onTaskThread(() -> browser.paint(image.getGraphics()));
		Emulator.settle();
		int[] pixels = new int[BaseCanvas.screenWidth * BaseCanvas.screenHeight];
		image.getRGB(pixels, 0, BaseCanvas.screenWidth, 0, 0, BaseCanvas.screenWidth, BaseCanvas.screenHeight);
		return pixels;
	}
}
