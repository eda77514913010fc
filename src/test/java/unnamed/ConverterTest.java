/*
 * Drives the converter page through the emulator as a user would. showThePage builds the page's
 * selects, input, button and result span on the task thread, then mounts the page with the
 * Interpreter. Each test picks units through the selects' popups, types through the native editor
 * and presses FIRE or a soft key. It then reads the answer as the result span's joined text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.rennedor.breeze.ConverterPage;

/**
 * The converter page (index.html) behind its expiry check: the Interpreter and
 * ConverterPage.setDocument on the real Browser, with the page's selects, input, "=" button,
 * result and soft keys made as getDocument makes them.
 */
public class ConverterTest {

	/**
	 * FIRE selects, DOWN moves a popup's highlight, and the soft keys run key0_onclick on the left
	 * and key1_onclick on the right.
	 */
	private static final int FIRE = -5, DOWN = -2, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	private ConverterPage page;
	private SelectElement type, from, to;
	private Control value;
	private Node equals;
	private SpanBox result;

	@Before
	public void showThePage() throws Exception {
		Emulator.start();
		Emulator.onTaskThread(() -> {
			page = new ConverterPage();
			Emulator.newPage(page);
			type = select("sel_type");
			from = select("sel_from");
			to = select("sel_to");
			value = new Control("text", "1", new Style());
			value.setSize(7);
			value.setInputMode("decimal");
			value.setName("fld_from");
			value.setId("fld_from");
			value.setAttribute("onclick", "u1_input1_onclick");
			Emulator.attach(page.history, value);
			equals = new Button("button", "=", new Style());
			equals.setId("equals");
			equals.setAttribute("onclick", "u1_button1_onclick");
			Emulator.attach(page.history, equals);
			result = new SpanBox(new Style());
			result.setId("fld_to");
			Emulator.attach(page.history, result);
			// The result span starts with a text of 1; the assertions read all text under it after
			// the press.
			Emulator.attach(result, new TextElement("1", null));

			// softKeys labels the left key Calculate and the right one About.
			Emulator.mount(page, new Interpreter(page), Emulator.softKeys("Calculate", "About"));
		});
	}

	private SelectElement select(String name) {
		SelectElement select = new SelectElement(new Style());
		select.setName(name);
		select.setId(name);
		Emulator.attach(page.history, select);
		return select;
	}

	@Test
	public void threeFeetAreThirtySixInches() throws Exception {
		// The type select starts on Length, so foot and inch are in both unit lists without
		// picking a type.
		assertEquals("Length", option(type, type.selectedIndex));
		pick(from, "foot");
		pick(to, "inch");
		type("3");
		Emulator.focus(equals);
		Emulator.press(FIRE);
		// 3 feet at 12 inches each give 36.
		assertEquals("36", Emulator.text(result));
	}

	@Test
	public void calculateConvertsMetresToCentimetres() throws Exception {
		pick(from, "metre");
		pick(to, "centimetre");
		type("1.5");
		Emulator.press(LEFT_SOFT);
		// 1.5 metres at 100 centimetres each give 150, expected with no decimal part.
		assertEquals("150", Emulator.text(result));
	}

	@Test
	public void theSameUnitOnBothSidesGivesTheInputBack() throws Exception {
		pick(from, "yard");
		pick(to, "yard");
		type("2.25");
		Emulator.press(LEFT_SOFT);
		// With the same unit on both sides the value comes back as typed: 2.25 in, 2.25 out.
		assertEquals("2.25", Emulator.text(result));
	}

	@Test
	public void anotherTypeRefillsBothUnitLists() throws Exception {
		pick(to, "mile");
		// Picking Weight runs the type handler, which refills both lists and leaves each on its
		// first option, though to was on mile.
		pick(type, "Weight");
		assertEquals(0, from.selectedIndex);
		assertEquals(0, to.selectedIndex);
		assertEquals(option(from, 0), option(to, 0));
		for (int i = 0; i < from.getLength(); i++)
			if (option(from, i).equals("foot") || option(from, i).equals("metre"))
				throw new AssertionError("a length unit is left in a weight list");
	}

	@Test
	public void aboutOpensTheAboutPage() throws Exception {
		Emulator.press(RIGHT_SOFT);
		assertEquals("about.html", ScreenNavigator.getBrowser().getPage().getName());
	}

	/** Focuses the select, opens its popup, moves the highlight to the option and picks it. */
	private void pick(SelectElement select, String text) throws Exception {
		Emulator.focus(select);
		Emulator.press(FIRE);
		int index = select.selectedIndex;
		// The popup opens at the current selection, so DOWN is pressed and counted from
		// selectedIndex until the wanted option is highlighted; the second FIRE picks it.
		while (!option(select, index).equals(text)) {
			Emulator.press(DOWN);
			index++;
		}
		Emulator.press(FIRE);
		assertEquals(text, option(select, select.selectedIndex));
	}

	/** Types the text into the input through the native editor. */
	private void type(String text) throws Exception {
		Emulator.type(value, text);
		// Reading the value property back checks that OK in the editor put the text into the
		// field.
		assertEquals(text, value.getProperty("value").getString());
	}

	private static String option(SelectElement select, int index) {
		return select.getItem(index).toObject().findOrDefault("text").getString();
	}
}
