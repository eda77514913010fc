package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A soft key of the SoftKeyBar: its label, its text colour and its onclick handler, which the
 * browser runs when the key is pressed.
 */
public final class SoftKey extends Node {

	String label;

	public SoftKey(String label) {
		// No style is set here; the key inherits it once setOwner makes the bar its parent.
		this.label = label;
	}

	public final Node copy(boolean deep) {
		// The copy keeps the label but has no owner until setOwner is called.
		return new SoftKey(label);
	}

	protected final Style defaultStyle() {
		return null;
	}

	/**
	 * The bar draws the label (SoftKeyBar.paint), so the key paints nothing itself.
	 */
	protected final void paint(Graphics g, int flags) {
	}

	/**
	 * The bar is the key's parent: the key inherits its style and finds the page through it.
	 */
	final void setOwner(SoftKeyBar owner) {
		parent = owner;
	}

	/**
	 * @return the text colour of the label
	 */
	final int getColor() {
		// Read from the layout metrics, so it reflects the style inherited from the bar.
		return getMetrics().color;
	}
}
