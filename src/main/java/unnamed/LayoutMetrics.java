package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The layout state of one node: its style values as layout and paint use them, its insets and
 * its content box. Each field has one role.
 */
public class LayoutMetrics
{
	/** The node these metrics belong to. */
	public final Node node;

	/** Set when the style values must be read again (see Node.updateMetrics). */
	public boolean dirty = true;

	// style values
	public Font font;
	/** Text colour, 0xRRGGBB. */
	public int color;
	/** Background colour, 0xRRGGBB, or Colors.TRANSPARENT's value. */
	public int backgroundColor;
	public String textAlign;
	/** "none" keeps the box out of layout. */
	public String display;
	/** The position property: "static", "relative", "absolute" or "fixed". */
	public String position;
	public boolean isFloated;
	public boolean isAbsolute;
	/** The box takes a line of its own. */
	public boolean isBlockLevel;
	/** Set when lineHeight gives the height of a text line instead of the font. */
	public boolean hasLineHeight;
	public int lineHeight;

	// insets in pixels
	public int topMargin, rightMargin, bottomMargin, leftMargin;
	public int topBorder, rightBorder, bottomBorder, leftBorder;
	public int topPadding, rightPadding, bottomPadding, leftPadding;
	/** Margin, border and padding of each side together. */
	public int insetTop, insetRight, insetBottom, insetLeft;

	// geometry
	/** The content box, in page coordinates. */
	public int contentX, contentY, contentWidth, contentHeight;
	/** Distance from the content top to the baseline the box sits on. */
	public int ascent;
	/** Width the box takes on its line, insets not counted. */
	public int advance;
	/** Rectangle a text fragment fills with its span's background colour: the border box. */
	public int fillX, fillY, fillWidth, fillHeight;
	/** Offsets of a relatively positioned box. */
	public int relativeX, relativeY;
	/** The border box, set by computeBounds. */
	public Rect bounds;

	public LayoutMetrics(Node node)
	{
		this.node = node;
	}

	/**
	 * Reads the style values of the node.
	 */
	public void update()
	{
		Node n = node;
		font = n.computeFont();
		Colors c = (Colors) n.getValue(131082);
		// A missing or negative colour gives black (0).
		color = (c == null || c.getColor() < 0) ? 0 : c.getColor();
		c = (Colors) n.getValue(16);
		backgroundColor = (c == null) ? Colors.TRANSPARENT.getColor() : c.getColor();
		textAlign = (String) n.getValue(131084);
		// An explicit style display wins. Otherwise block nodes count as "block" and all others as
		// "inline".
		display = n.style != null && n.style.display != null ? n.style.display : (n.isBlock ? "block" : "inline");
		position = (String) n.getValue(65589);
		Object f = n.getValue(65571);
		isFloated = f != null && !"none".equals(f);
		isAbsolute = "absolute".equals(position) || "fixed".equals(position);
		// Only block nodes or display "block" take a line of their own; other display values do
		// not.
		isBlockLevel = n.isBlock || "block".equals(n.style != null ? n.style.display : null);
		hasLineHeight = false;
		// Both are reset on every update. Without a line height, the text line is the font height.
		lineHeight = font.getHeight();

		topMargin = n.lengthValue(65581);
		rightMargin = n.lengthValue(65580);
		bottomMargin = n.lengthValue(65578);
		leftMargin = n.lengthValue(65579);
		topBorder = n.borderValue(31, 65568);
		rightBorder = n.borderValue(28, 65565);
		bottomBorder = n.borderValue(22, 65559);
		leftBorder = n.borderValue(25, 65562);
		topPadding = n.lengthValue(65585);
		rightPadding = n.lengthValue(65584);
		bottomPadding = n.lengthValue(65582);
		leftPadding = n.lengthValue(65583);
		// Example: margin 4, border 1 and padding 2 give insetTop 7.
		insetTop = topMargin + topBorder + topPadding;
		insetRight = rightMargin + rightBorder + rightPadding;
		insetBottom = bottomMargin + bottomBorder + bottomPadding;
		insetLeft = leftMargin + leftBorder + leftPadding;
		dirty = false;
	}

	/**
	 * Runs the layout of the node in a line context (null outside line layout).
	 */
	public final void layout(LineContext context, boolean fixedWidth)
	{
		node.layout(context, fixedWidth);
	}

	/**
	 * Places the content box at x, y.
	 */
	public final void setPosition(int x, int y)
	{
		contentX = x;
		contentY = y;
		computeBounds();
	}

	/**
	 * Moves the node with everything inside it so that its content box starts at x, y.
	 */
	public final void setOffset(int x, int y)
	{
		// moveBy takes a distance: a content box at 10, 20 moved to 15, 20 moves by 5, 0.
		node.moveBy(x - contentX, y - contentY);
	}

	/**
	 * Takes the node's size and computes the border box.
	 */
	public final void computeBounds()
	{
		// Layout must have set the node's width and height first.
		contentWidth = node.width;
		contentHeight = node.height;
		// Margins are left out. Example: contentX 10, padding 2 and border 1 give left 7.
		int left = contentX - leftPadding - leftBorder;
		int top = contentY - topPadding - topBorder;
		int right = contentX + contentWidth + rightPadding + rightBorder;
		int bottom = contentY + contentHeight + bottomPadding + bottomBorder;
		// The Rect is reused, so a caller holding bounds sees later updates.
		if (bounds == null)
			bounds = new Rect(left, top, right, bottom);
		else
		{
			bounds.left = left;
			bounds.top = top;
			bounds.right = right;
			bounds.bottom = bottom;
		}
		fillX = left;
		fillY = top;
		fillWidth = right - left;
		fillHeight = bottom - top;
	}

	/**
	 * Moves a relatively positioned box by the offsets its node resolved.
	 */
	public final void applyRelativeOffset()
	{
		// Each call moves the box by the offsets again, so it must run once per placement.
		node.moveBy(relativeX, relativeY);
	}
}
