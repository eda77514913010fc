package unnamed;

import java.util.Vector;

/**
 * One line of a line layout: the boxes on it and its extent.
 */
public final class LineBox
{
	/** The boxes on the line (LayoutMetrics), left to right. */
	public final Vector items = new Vector();
	/**
	 * Kept per line; LineContext.setTextAlign changes it on the open line.
	 */
	public String align;
	/** Left and right edge the line is aligned in. */
	public int x, right;
	/** Width the boxes take, insets counted. */
	public int width;
	/**
	 * above + below, set only when LineContext closes the line; 0 while it is open.
	 */
	public int height;
	/** Top of the line and the baseline, in page coordinates. */
	public int topline, baseline;
	/** Height above and below the baseline. */
	int above, below;

	public LineBox(int x, int right, int topline, String align)
	{
		this.x = x;
		this.right = right;
		this.topline = topline;
		this.align = align;
	}

	public final boolean isEmpty()
	{
		return items.isEmpty();
	}
}
