package unnamed;

import java.util.Vector;

/**
 * The line context of a line layout: it fills line boxes left to right, breaks a line when the
 * next box does not fit, and keeps the height of the lines made so far.
 */
public final class LineContext
{
	private final int x0;
	private final int width;
	private final int top;
	private int y;
	private String textAlign;
	private final Vector lines = new Vector();
	private LineBox current;
	private int maxLineWidth;

	/**
	 * @param x0 left edge of the lines
	 * @param x where the first line starts
	 * @param y top of the first line
	 * @param width width of the lines
	 */
	public LineContext(LineLayout layout, BoxContext parent, int x0, int x, int y, int width)
	{
		this.x0 = x0;
		this.width = width;
		this.top = y;
		this.y = y;
		this.textAlign = parent != null ? parent.textAlign : "left";
		current = new LineBox(x0, x0 + width, y, textAlign);
		// The first line counts the gap before x as taken: x0 = 10 and x = 40 start it at width
		// 30.
		current.width = x - x0;
	}

	public final int getWidth()
	{
		return width;
	}

	public final LineBox getCurrentLine()
	{
		return current;
	}

	public final boolean isAtLineStart()
	{
		return current.isEmpty();
	}

	/**
	 * Sets the alignment of the current line and the lines after it.
	 */
	public final void setTextAlign(String align)
	{
		textAlign = align;
		current.align = align;
	}

	/**
	 * Closes the current line, if it holds boxes, and starts the next one below it.
	 */
	public final void breakLine()
	{
		// An empty line is never closed, so repeated breaks add no empty lines and leave y
		// unchanged.
		if (current.isEmpty())
			return;
		current.height = current.above + current.below;
		// Top and baseline are set only on close, since above is final only once all boxes are on
		// the line.
		current.topline = y;
		current.baseline = y + current.above;
		y += current.height;
		maxLineWidth = Math.max(maxLineWidth, current.width);
		lines.addElement(current);
		current = new LineBox(x0, x0 + width, y, textAlign);
	}

	public final int getMaxLineWidth()
	{
		return maxLineWidth;
	}

	public final Vector getLines()
	{
		return lines;
	}

	/**
	 * @return the height of the closed lines
	 */
	public final int getHeight()
	{
		// The open line is not counted until breakLine closes it.
		return y - top;
	}

	/**
	 * Called before a box is laid out; a block-level box starts on a line of its own.
	 */
	public final void beginBox(LayoutMetrics box)
	{
		// Absolute and floated boxes never break the line, block-level or not.
		if (box.isBlockLevel && !box.isAbsolute && !box.isFloated)
			breakLine();
	}

	/**
	 * Puts a laid-out box on the current line, breaking the line first when it does not fit. A
	 * block-level box closes its line. An absolutely placed box takes no room on the line.
	 */
	public final void endBox(LayoutMetrics box)
	{
		if (box.isAbsolute)
			return;
		int w = box.insetLeft + box.advance + box.insetRight;
		// Only a line with boxes breaks: at width 100 a line at 80 breaks before a box of 30, but
		// an empty line still takes a box of 150.
		if (!current.isEmpty() && current.width + w > width)
			breakLine();
		current.items.addElement(box);
		current.width += w;
		current.above = Math.max(current.above, box.insetTop + box.ascent);
		current.below = Math.max(current.below, box.contentHeight - box.ascent + box.insetBottom);
		if (box.isBlockLevel)
			breakLine();
	}

	/**
	 * Places a floating box at the left or right edge of the current line without taking room on
	 * it.
	 */
	public final void addFloat(LayoutMetrics box)
	{
		// A float whose value is "right" ends at the right edge less its right inset; any other
		// value starts at the left edge.
		int x = "right".equals(box.node.getValue(65571)) ? x0 + width - box.advance - box.insetRight : x0 + box.insetLeft;
		box.setOffset(x, y + box.insetTop);
	}

	/**
	 * Places an absolutely positioned box at its left and top offsets; a fixed box is placed
	 * against the screen.
	 */
	public final void positionAbsolute(LayoutMetrics box)
	{
		Node node = box.node;
		// Without offsets the box goes after the boxes on the open line, at its top.
		int x = x0 + current.width;
		int top = y;
		// A fixed box is placed against the layout context's bounds, any other against the closed
		// lines, from this.top down to y.
		Rect area = "fixed".equals(box.position) ? node.getLayoutContext().getBounds() : new Rect(x0, this.top, x0 + width, y);
		Object left = node.getValue(65588);
		if (left instanceof Length)
			x = area.left + ((Length) left).toPixels(area);
		Object t = node.getValue(65591);
		if (t instanceof Length)
			top = area.top + ((Length) t).toPixels(area);
		box.setOffset(x + box.insetLeft, top + box.insetTop);
	}
}
