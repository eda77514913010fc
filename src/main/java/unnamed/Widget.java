package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Small drawable, key-driven widget of a control: it sizes, paints and activates the control.
 */
interface Widget
{
	/**
	 * Returns the current text; for a text area this already reflects edits and deletes.
	 */
	public String getText();

	public void paint(Graphics g);

	public void measure();

	public void reset();

	public boolean activate();

	/**
	 * Returns whether the browser's own handling of the key may still run: false when the widget
	 * used it.
	 */
	public boolean handleKey(int keyCode);

	public Style getStyle();
}
