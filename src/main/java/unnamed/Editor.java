package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * TEXTAREA element: a Control whose text wraps over several lines (WrappedTextBox).
 */
public final class Editor extends Control {

	int columns = 20;
	int rows = 2;
	/** The cursor position the current line was found for; -1 finds it again. */
	int lastCursor = -1;
	/** The first line shown. */
	int scrollLine = 0;
	private Rect savedClip;

	Editor(String value, Style style) {
		super("textarea", value, style);
		nodeName = "TEXTAREA";
		WrappedTextBox box = new WrappedTextBox(this);
		// This replaces the ButtonBehavior that Control's constructor made, since "textarea" is
		// neither text nor password.
		box.assignText(value == null ? "" : value);
		widget = box;
	}

	public final Node copy(boolean deep) {
		return new Editor(value, getBaseStyle());
	}

	/**
	 * @return the height of the lines shown
	 */
	final int getInnerHeight() {
		return height;
	}

	/**
	 * Draws the editor's box, sets its font and colour and clips to its content box.
	 */
	static void prepareGraphics(Editor editor, Graphics g) {
		Control.paintFrame(editor, g);
		LayoutMetrics m = editor.metrics;
		// There is one saved clip per editor, so restoreGraphics must follow each prepareGraphics
		// before the next call, or the first clip is lost.
		editor.savedClip = ClipUtil.getClip(g);
		g.clipRect(m.contentX, m.contentY, m.contentWidth, m.contentHeight);
	}

	static void restoreGraphics(Editor editor, Graphics g) {
		ClipUtil.setClip(g, editor.savedClip);
	}
}
