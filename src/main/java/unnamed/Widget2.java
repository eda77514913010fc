package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Small drawable, key-driven widget whose visibility can be toggled.
 */
interface Widget2
{
	public String getText();

	public void paint(Graphics g);

	public void show();

	public void hide();

	public boolean isVisible();

	/**
	 * Returns whether the widget consumed the key.
	 */
	public boolean handleKey(int keyCode);

	public Style getStyle();
}
