package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * HTML OPTION element exposed to scripts; it keeps its own selected, value and index, and defers
 * to the enclosing form when one exists.
 */
public final class OptionElement extends Node implements TextProvider {

	private boolean selected;
	private boolean defaultSelected;
	private String text;
	private String value;
	private int index;

	public OptionElement() {
		this((Style) null);
	}

	// used for cloning only
	private OptionElement(OptionElement source) {
		this(source.getText(), source.getBaseStyle());
		this.selected = source.selected;
		this.defaultSelected = source.defaultSelected;
		this.value = source.value;
	}

	/**
	 * The style argument is dropped, so options made through this path start with a null style.
	 */
	private OptionElement(Style style) {
		this("", null);
	}

	private OptionElement(String text, Style style) {
		nodeName = "OPTION";
		// A tap on the option in the popup leaves the focus on the select.
		pendingFocus = true;
		this.text = text;
		isBlock = false;
		setStyle(style);
	}

	public final Node copy(boolean deep) {
		return new OptionElement(this);
	}

	protected final Style defaultStyle() {
		return UserAgentStyles.BUTTON_STYLE;
	}

	protected final Style getLayoutStyle() {
		return UserAgentStyles.TABLE_ROW_STYLE;
	}

	public final void setIndex(int i) {
		index = i;
	}

	/**
	 * @return the enclosing form element, or null if there is none */
	public final SelectElement getForm() {
		if (form instanceof SelectElement) {
			return (SelectElement) form;
		}
		return null;
	}

	/**
	 * JavaScript HTMLOption.selected */
	public final boolean isSelected() {
		return selected;
	}

	/**
	 * JavaScript HTMLOption.defaultSelected */
	public final boolean isDefaultSelected() {
		return defaultSelected;
	}

	/** @return null */
	public final String getLabel() {
		return null;
	}

	public final void setDimensions(int width, int height) {
		super.setDimensions(width, height);
	}

	public final int getTextWidth() {
		return width;
	}

	public final void setPendingRender(boolean r) {
		pendingRender = r;
	}

	public final void setSelected(boolean v) {
		selected = v;
	}

	public final String getValue() {
		return value;
	}

	/**
	 * With no arguments the option keeps its empty text. More than three arguments raise an error,
	 * and the order is text, value, selected.
	 */
	public final void init(JsRuntime scope, Vector args) {
		super.init(scope, args);

		int argc = (args == null) ? 0 : args.size();
		if (argc == 0) {
			return;
		}
		if (argc > 3) {
			scope.throwError("Error", "Invalid arguments.");
		}

		// set text
		text = ((JsValue) args.elementAt(0)).toStringValue().getString();
		if (argc > 1) {
			// set value
			value = ((JsValue) args.elementAt(1)).toStringValue().getString();
		}
		if (argc > 2) {
			// set selected
			selected = ((JsValue) args.elementAt(2)).toBooleanValue().getBoolean();
		}
	}

	/**
	 * Returns null when the node has no runtime, before any name is examined.
	 */
	public final JsValue getProperty(String name) {
		final JsRuntime scope = getRuntime();
		if (scope == null) {
			return null;
		}
		if (name.equals("form")) {
			SelectElement f = getForm();
			if (f == null) {
				return scope.undefinedResult;
			} else {
				return scope.createFunction(f);
			}
		} else if (name.equals("defaultSelected")) {
			return new JsValue(scope, defaultSelected);
		} else if (name.equals("selected")) {
			return new JsValue(scope, selected);
		} else if (name.equals("value")) {
			return new JsValue(scope, value);
		} else if (name.equals("index")) {
			return new JsValue(scope, index);
		} else if (name.equals("text") || name.equals("innerText") || name.equals("textContent")) {
			return new JsValue(scope, getText());
		} else {
			return super.getProperty(name);
		}
	}

	public final void setProperty(String name, JsValue value) {
		// Without a form the option takes the value. With a form, true moves the form's index here,
		// and false on the selected option moves it to the first, as the form keeps one selected.
		if (name.equals("selected")) {
			SelectElement f = getForm();
			boolean on = value.toBooleanValue().getBoolean();
			if (f == null) {
				selected = on;
			} else if (on) {
				getForm().setIndex(index);
			} else if (f.selectedIndex == index) {
				f.setIndex(0);
			}
		} else if (name.equals("value")) {
			// A non-string value is converted, as init does.
			this.value = value.toStringValue().getString();
		} else if (name.equals("text") || name.equals("innerText") || name.equals("textContent")) {
			this.text = value.toStringValue().getString();
		} else {
			super.setProperty(name, value);
		}
	}

	public final String getText() {
		return text;
	}

	public final void layout(LineContext event, boolean forced) {
		LayoutMetrics m = getMetrics();
		final Font f = m.font;
		// A null text measures as zero width, and the height is one font line.
		width = (text == null) ? 0 : f.stringWidth(prepareText(text));
		height = f.getHeight();
		super.layout(event, forced);
	}

	public final void paint(Graphics g, int flags) {
		prepareGraphics(g);

		final Rect clip = ClipUtil.getClip(g);
		// The clip is set to the content box.
		g.setClip(metrics.contentX, metrics.contentY, metrics.contentWidth, metrics.contentHeight);
		paintText(g, text, metrics.contentX, metrics.contentY, metrics.contentWidth);
		ClipUtil.setClip(g, clip);
	}

	/** @return false */
	public final boolean isEditable() {
		return false;
	}

	/**
	 * A tap on the option in the popup chooses it.
	 */
	public final boolean click(int key) {
		return super.click(key) && !handleKey(key);
	}

	// selects this option in its form and lets the form handle the key
	protected final boolean handleKey(int vkey) {
		SelectElement f = getForm();
		if (f != null) {
			f.select(index);
			f.handleKey(vkey);
		}
		return false;
	}

}
