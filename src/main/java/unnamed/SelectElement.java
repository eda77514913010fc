package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * SELECT element. It shows its selected option; FIRE opens a popup list of the options, UP and
 * DOWN move the highlight and FIRE picks it, which fires onchange. To scripts the select is also
 * its own option list: options, length, [i] and item(i).
 */
public final class SelectElement extends Node implements ArrayLike {

	private final Vector options = new Vector();
	/**
	 * -1 means no option. optionsChanged moves it to 0 whenever options exist.
	 */
	int selectedIndex = -1;

	/** The popup is open; it is drawn over the page, at popupRect in page coordinates. */
	boolean visiblePopup = false;
	Rect popupRect = null;
	/**
	 * Index of the option marked in the open popup.
	 */
	private int highlight = 0;
	/** The first option the popup shows when not all of them fit. */
	private int firstRow = 0;

	public SelectElement(Style style) {
		nodeName = "SELECT";
		focusable = true;
		setStyle(style);
	}

	public final Node copy(boolean deep) {
		// Options are not copied, so the copy starts empty whatever deep is.
		return new SelectElement(getBaseStyle());
	}

	protected final Style defaultStyle() {
		return UserAgentStyles.FIELDSET_STYLE;
	}

	private OptionElement option(int index) {
		return (OptionElement) options.elementAt(index);
	}

	/**
	 * Makes index the selected option; -1 selects none.
	 */
	final void setIndex(int index) {
		// The old option is cleared only while its index is still in range.
		if (selectedIndex >= 0 && selectedIndex < options.size()) {
			option(selectedIndex).setSelected(false);
		}
		selectedIndex = index;
		// A non-negative index must be below options.size(); setProperty clamps it before calling.
		if (index >= 0) {
			option(index).setSelected(true);
		}
	}

	/**
	 * The user's choice: closes the popup and fires onchange when the selection changed.
	 */
	final void select(int index) {
		visiblePopup = false;
		popupRect = null;
		if (index != selectedIndex) {
			setIndex(index);
			// onchange fires only for a real change; picking the current option again just closes
			// the popup.
			fireEvent(0, "onchange");
		}
	}

	/**
	 * Puts an option at index; an index past the end adds empty options up to it.
	 */
	private void setOption(int index, OptionElement option) {
		// With 2 options and index 4, empty options fill 2 and 3, then the option goes at 4.
		while (options.size() < index) {
			options.addElement(new OptionElement());
		}
		if (index < options.size()) {
			options.setElementAt(option, index);
		} else {
			options.addElement(option);
		}
		optionsChanged();
	}

	/**
	 * Keeps the first n options; more than there are adds empty ones.
	 */
	private void setLength(int n) {
		if (n < options.size()) {
			options.setSize(n);
		}
		while (options.size() < n) {
			options.addElement(new OptionElement());
		}
		optionsChanged();
	}

	/**
	 * Binds the options to the select and keeps the selected index on an option.
	 */
	private void optionsChanged() {
		int n = options.size();
		for (int i = 0; i < n; i++) {
			OptionElement o = option(i);
			// Every option is rebound after any change, so each option's index follows its
			// position.
			o.form = this;
			o.parent = this;
			o.setIndex(i);
		}
		// A selection past the new end is dropped, and the first option is then selected if any
		// remain.
		if (selectedIndex >= n) {
			selectedIndex = -1;
		}
		if (selectedIndex < 0 && n > 0) {
			setIndex(0);
		}
		// Any change closes the popup, since its rows and popupRect no longer match the list.
		visiblePopup = false;
		popupRect = null;
		requestLayout();
	}

	/**
	 * A select has nothing to submit or reset on its own; no page has a FORM.
	 */
	final void submit() {
	}

	final void reset() {
	}

	// layout and paint ----------------------------------------------------------------------------

	/**
	 * Takes its specified width, else that of its widest option, within the width available; one
	 * line high.
	 */
	public final void layout(LineContext context, boolean fixedWidth) {
		Font font = getMetrics().font;
		int available = getContainer().computeAvailableWidth(this);
		Object specified = getValue(65577);
		int w = 0;
		if (specified instanceof Length) {
			w = toPixels((Length) specified);
		} else {
			for (int i = 0; i < options.size(); i++) {
				w = Math.max(w, font.stringWidth(prepareText(option(i).getText())));
			}
		}
		// Never wider than the container allows, even when a width is specified.
		width = Math.min(available, w);
		height = font.getHeight();
		// Width and height are set before the base layout runs on them.
		super.layout(context, fixedWidth);
	}

	/**
	 * Paints the box with the selected option's text; the browser paints the focused select again
	 * with flags 0xf, which adds the open popup.
	 */
	protected final void paint(Graphics g, int flags) {
		paint(g);
		LayoutMetrics m = getMetrics();
		if (selectedIndex >= 0) {
			// The saved clip is restored afterwards, so the narrower text clip does not carry over
			// to later painting.
			Rect clip = ClipUtil.getClip(g);
			g.clipRect(m.contentX, m.contentY, m.contentWidth, m.contentHeight);
			paintText(g, option(selectedIndex).getText(), m.contentX, m.contentY, m.contentWidth);
			ClipUtil.setClip(g, clip);
		}
		if (flags == 0xf && visiblePopup) {
			paintPopup(g, m);
		}
	}

	/**
	 * Draws the options in a list below the select, or above it when there is no room below; the
	 * highlighted option is drawn in reverse colours.
	 */
	private void paintPopup(Graphics g, LayoutMetrics m) {
		Rect view = ScreenNavigator.getBrowser().viewport;
		int itemHeight = m.font.getHeight() + 2;
		// With a viewport 100 high and itemHeight 16, (100 - 2) / 16 gives 6 rows. There is at
		// least 1 row, even with no options.
		int rows = Math.max(1, Math.min(options.size(), (view.bottom - view.top - 2) / itemHeight));
		// Scrolls just enough to keep the highlight visible: highlight 8 with 6 rows gives
		// firstRow 3.
		if (highlight < firstRow) {
			firstRow = highlight;
		} else if (highlight >= firstRow + rows) {
			firstRow = highlight - rows + 1;
		}
		int left = getOuterX();
		int w = getOuterWidth();
		// The extra 2 is the one-pixel border at the top and bottom.
		int h = rows * itemHeight + 2;
		int top = getOuterY() + getOuterHeight();
		// Flips above the select when the list would pass the viewport bottom, but never above the
		// viewport top.
		if (top + h > view.bottom) {
			top = Math.max(view.top, getOuterY() - h);
		}
		// Recorded at paint time. findOptionAt relies on it, so it stays null until the popup has
		// been painted.
		popupRect = new Rect(left, top, left + w, top + h);
		// A negative background means none is set, and white is used.
		int background = m.backgroundColor < 0 ? Colors.WHITE.getColor() : m.backgroundColor;
		Rect clip = ClipUtil.getClip(g);
		g.setClip(left, top, w, h);
		g.setColor(background);
		g.fillRect(left, top, w, h);
		g.setColor(m.color);
		g.drawRect(left, top, w - 1, h - 1);
		g.setFont(m.font);
		for (int i = 0; i < rows && firstRow + i < options.size(); i++) {
			// The +1 skips the top border.
			int y = top + 1 + i * itemHeight;
			if (firstRow + i == highlight) {
				g.setColor(m.color);
				g.fillRect(left + 1, y, w - 2, itemHeight);
				g.setColor(background);
			} else {
				g.setColor(m.color);
			}
			g.drawString(prepareText(option(firstRow + i).getText()), left + 3, y + 1, Graphics.TOP | Graphics.LEFT);
		}
		ClipUtil.setClip(g, clip);
	}

	/**
	 * @return the option of the open popup at x, y (page coordinates), or null
	 */
	final Node findOptionAt(int x, int y) {
		int itemHeight = getMetrics().font.getHeight() + 2;
		// Requires popupRect, so the popup must have been painted. With top 50 and itemHeight 16,
		// y 70 gives (70 - 50 - 1) / 16 = 1, which is firstRow + 1.
		int index = firstRow + (y - popupRect.top - 1) / itemHeight;
		if (index < 0 || index >= options.size()) {
			return null;
		}
		return option(index);
	}

	// keys ----------------------------------------------------------------------------------------

	/**
	 * While the popup is open UP and DOWN move the highlight and keep the focus here.
	 */
	protected final boolean handleKey(int key) {
		if (!visiblePopup) {
			return false;
		}
		if (key == BaseCanvas.KEY_UP) {
			// The highlight stops at either end, but the key is still consumed.
			if (highlight > 0) {
				highlight--;
			}
			return true;
		}
		if (key == BaseCanvas.KEY_DOWN) {
			if (highlight < options.size() - 1) {
				highlight++;
			}
			return true;
		}
		return false;
	}

	/**
	 * Runs the onclick handler, then opens the popup at the selected option, or picks the
	 * highlighted option when the popup is open.
	 */
	public final boolean click(int key) {
		// onclick runs first, and its result is returned whatever happens to the popup.
		boolean proceed = super.click(key);
		if (visiblePopup) {
			select(highlight);
		} else if (options.size() > 0) {
			// The popup opens with the current selection highlighted.
			highlight = selectedIndex;
			visiblePopup = true;
		}
		return proceed;
	}

	// script view ---------------------------------------------------------------------------------

	public final JsValue getProperty(String property) {
		JsRuntime rt = getRuntime();
		if (rt == null) {
			return null;
		}
		if (property.equals("selectedIndex")) {
			return new JsValue(rt, selectedIndex);
		}
		if (property.equals("value")) {
			if (selectedIndex < 0) {
				return new JsValue(rt, "");
			}
			OptionElement o = option(selectedIndex);
			// Falls back to the option's text when it has no value.
			return new JsValue(rt, o.getValue() != null ? o.getValue() : o.getText());
		}
		if (property.equals("length")) {
			return new JsValue(rt, options.size());
		}
		if (property.equals("options")) {
			// The select is wrapped as its own option list.
			return rt.createFunction(this);
		}
		return super.getProperty(property);
	}

	public final void setProperty(String property, JsValue value) {
		if (property.equals("selectedIndex")) {
			// An out-of-range index, negative included, selects none. No onchange is fired here.
			int index = (int) value.toNumber().getNumber();
			setIndex(index >= 0 && index < options.size() ? index : -1);
		} else if (property.equals("length")) {
			setLength((int) value.toNumber().getNumber());
		} else {
			super.setProperty(property, value);
		}
	}

	public final JsValue getItem(int index) {
		if (index < 0 || index >= options.size()) {
			return null;
		}
		return getRuntime().createFunction(option(index));
	}

	/**
	 * options[i] = new Option(...).
	 */
	public final void setItem(int index, JsValue value) {
		// value must wrap an ObjectScope whose host is an OptionElement, or the casts throw
		// ClassCastException.
		ObjectScope object = (ObjectScope) value.toObject();
		setOption(index, (OptionElement) object.getHost());
	}

	public final int getLength() {
		return options.size();
	}
}
