package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Never shown: BaseCanvas creates one only to measure the full-screen size.
 */
final class FullScreenCanvas extends Canvas {

	public FullScreenCanvas() {
	}

	/**
	 * Draws nothing, since the canvas is only measured.
	 */
	protected final void paint(Graphics g) {
	}
}
