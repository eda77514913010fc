/*
 * Holds static key codes, colour depth, screen size, the double-buffering flag, pointer x and cell
 * size, all shared by the canvas classes. The static block fixes the key codes to negative values
 * and measures the screen through a FullScreenCanvas switched to full-screen mode.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public abstract class BaseCanvas extends Canvas {

	//key codes
	public static int KEY_UP;
	public static int KEY_CLEAR;
	public static int KEY_DOWN;
	public static int KEY_LEFT_SOFT;
	public static int KEY_RIGHT_SOFT;
	public static int KEY_FIRE;

	public static int KEY_LEFT;
	public static int KEY_RIGHT;

	public static int colorDepth;

	//screen info
	public static int screenWidth, screenHeight;

	public static boolean doubleBuffered;

	public static int pointerX;

	public static int cellSize;

    static {
        cellSize = 128;
        KEY_UP = -1;
        KEY_LEFT = -3;
        KEY_RIGHT = -4;
        KEY_DOWN = -2;
        KEY_CLEAR = -8;
        KEY_LEFT_SOFT = -6;
        KEY_RIGHT_SOFT = -7;
        KEY_FIRE = -5;
        colorDepth = 24;
        doubleBuffered = true;
        // This replaces the 128 set above, and the constructor sets 128 again once any canvas is
        // created.
        cellSize = 96;
        // A value of -1 keeps the soft key bar's menu indicator hidden until a pointer position is
        // stored.
        pointerX = -1;
        FullScreenCanvas fsCanvas = new FullScreenCanvas();
        fsCanvas.setFullScreenMode(true);
        screenWidth = fsCanvas.getWidth();
        screenHeight = fsCanvas.getHeight();
        doubleBuffered = fsCanvas.isDoubleBuffered();
    }

    public BaseCanvas() {
        cellSize = 128;
    }

}
