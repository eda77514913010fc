package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Small drawable, key-driven widget whose visibility can be toggled.
 */
interface Widget
{
	public String getText();

	public void paint(Graphics g);

	public void show();

	public void hide();

	public boolean isVisible();

	/**
	 * Returns whether the browser's own handling of the key may still run: false when the widget
	 * used it.
	 */
	public boolean handleKey(int keyCode);

	public Style getStyle();
}
