package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * INPUT element. Its widget does the work of its type: a text or password field is edited with
 * the keypad and the native TextBox (EditableTextField), a button, submit or reset runs its
 * action (ButtonBehavior).
 */
public class Control extends Node {

	/**
	 * The characters of each digit key, cycled by repeated presses; the input mode decides which
	 * of them a field takes.
	 */
	static final char[][] KEY_CHARACTERS = {
		" 0+".toCharArray(),
		".,-?!'\"1@:/()".toCharArray(),
		"abc2ABC".toCharArray(),
		"def3DEF".toCharArray(),
		"ghi4GHI".toCharArray(),
		"jkl5JKL".toCharArray(),
		"mno6MNO".toCharArray(),
		"pqrs7PQRS".toCharArray(),
		"tuv8TUV".toCharArray(),
		"wxyz9WXYZ".toCharArray()
	};

	/**
	 * The characters each input mode takes: 0 any (not listed), 1 email, 2 numeric, 3 phone,
	 * 4 decimal, 5 url.
	 */
	static final char[][] INPUT_MODE_CHARACTERS = {
		new char[0],
		"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789@.-_+".toCharArray(),
		"0123456789-".toCharArray(),
		"0123456789+*#".toCharArray(),
		"0123456789.-".toCharArray(),
		"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789./:-_?=&%#~@+".toCharArray()
	};

	String type;
	String value;
	String defaultValue;
	/** Width of a text field in characters. */
	int size = 20;
	/** At most the 128 characters of the field's buffer. */
	int maxLength = 128;
	/**
	 * This indexes INPUT_MODE_CHARACTERS; 0 takes any character.
	 */
	int inputMode = 0;
	boolean readOnly = false;

	protected Widget widget;

	public Control(String type, String value, Style style) {
		nodeName = "INPUT";
		this.type = type;
		this.value = value;
		// defaultValue keeps the first value and is left alone by later setValue calls.
		this.defaultValue = value;
		focusable = true;
		// Only text and password get an editable field; every other type, including an unknown
		// one, gets button behaviour.
		if ("text".equals(type) || "password".equals(type)) {
			EditableTextField field = new EditableTextField(this);
			if (value != null) {
				field.assignText(value);
			}
			widget = field;
		} else {
			widget = new ButtonBehavior(this);
		}
		// widget is assigned first because defaultStyle dereferences it.
		setStyle(style);
	}

	public Node copy(boolean deep) {
		// The copy starts from the current value, which also becomes its defaultValue.
		return new Control(type, value, getBaseStyle());
	}

	protected Style defaultStyle() {
		return widget.getStyle();
	}

	public final String getType() {
		return type;
	}

	public final void setSize(int size) {
		this.size = size;
	}

	/**
	 * A mode other than the default limits what the keypad and the TextBox take; the numbers are
	 * those of EditableTextField's TextBox constraints.
	 */
	public final void setInputMode(String mode) {
		// Mode names are case-sensitive, and null or an unknown name selects 0.
		if ("email".equals(mode)) {
			inputMode = 1;
		} else if ("numeric".equals(mode)) {
			inputMode = 2;
		} else if ("phone".equals(mode)) {
			inputMode = 3;
		} else if ("decimal".equals(mode)) {
			inputMode = 4;
		} else if ("url".equals(mode)) {
			inputMode = 5;
		} else {
			inputMode = 0;
		}
	}

	public final void setValue(String value) {
		this.value = value;
		if (widget instanceof EditableTextField) {
			((EditableTextField) widget).assignText(value == null ? "" : value);
		}
		requestLayout();
	}

	/**
	 * @return the text a button shows for a value
	 */
	final String toDisplayString(String text) {
		return prepareText(text);
	}

	/**
	 * Runs the control's handler of a named event, such as "onchange".
	 */
	final boolean fireEvent(InputEvent event) {
		return fireEvent(0, event.type);
	}

	/**
	 * The widget measures the control, then the box takes that size.
	 */
	public void layout(LineContext context, boolean fixedWidth) {
		widget.measure();
		super.layout(context, fixedWidth);
	}

	protected void paint(Graphics g, int flags) {
		widget.paint(g);
	}

	/**
	 * Draws the control's box and sets its font and text colour.
	 */
	static void paintFrame(Control control, Graphics g) {
		control.paint(g);
	}

	protected boolean handleKey(int key) {
		// The widget answers whether the browser's own handling of the key may run.
		return !widget.handleKey(key);
	}

	/**
	 * Runs the onclick handler, then the widget's action: a text field opens the TextBox, a
	 * submit or reset button acts on its form.
	 */
	public boolean click(int key) {
		boolean proceed = super.click(key);
		// The widget acts even when the handler returns false; only the returned result carries
		// that answer on.
		widget.activate();
		return proceed;
	}

	/**
	 * Adds value: for a text field the text being edited.
	 */
	public JsValue getProperty(String property) {
		JsRuntime rt = getRuntime();
		if (rt != null && property.equals("value")) {
			String text = widget.getText();
			// Text from the widget wins; otherwise value is used, with null read as empty.
			return new JsValue(rt, text != null ? text : (value == null ? "" : value));
		}
		return super.getProperty(property);
	}

	public void setProperty(String property, JsValue newValue) {
		if (property.equals("value")) {
			// Any script value is turned into its string first.
			setValue(newValue.toStringValue().getString());
		} else {
			super.setProperty(property, newValue);
		}
	}

	// The tell-a-friend page's names for the members above.
	public final void c(int size) { setSize(size); }
	public final void g(String mode) { setInputMode(mode); }
}
