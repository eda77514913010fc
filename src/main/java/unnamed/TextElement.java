package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A text of the page. Its layout breaks the text at spaces into TextNode pieces and puts them on
 * the lines; a text takes only the inherited properties of its style.
 */
public class TextElement extends Node
{
	private String text;

	/** The pieces of the text, one TextNode per word with its following spaces. */
	private final Vector pieces = new Vector();

	public TextElement(String text, Style style)
	{
		nodeName = "#text";
		this.text = text;
		setStyle(style);
		// The pieces exist from construction, so layout and paint always have them.
		split();
	}

	private TextElement(TextElement source)
	{
		super(source);
		text = source.text;
		// A copy builds its own pieces, so its TextNodes point to the copy, not to the source.
		split();
	}

	public Node copy(boolean deep)
	{
		return new TextElement(this);
	}

	protected Style defaultStyle()
	{
		return UserAgentStyles.BODY_STYLE;
	}

	public final String getText()
	{
		return text;
	}

	private void split()
	{
		pieces.removeAllElements();
		int n = text.length();
		int start = 0;
		while (start < n)
		{
			int end = start;
			// A piece is a word plus the spaces after it: "a  b c" gives "a  ", "b ", "c". Leading
			// spaces form a piece of their own, and an empty text gives no pieces. Only ' ' counts
			// as a space.
			while (end < n && text.charAt(end) != ' ')
				end++;
			while (end < n && text.charAt(end) == ' ')
				end++;
			TextNode piece = new TextNode(text.substring(start, end));
			piece.element = this;
			pieces.addElement(piece);
			start = end;
		}
	}

	/**
	 * The pieces read the new style values of the text.
	 */
	protected void prepareStyle()
	{
		super.prepareStyle();
		for (int i = pieces.size() - 1; i >= 0; i--)
			((Node) pieces.elementAt(i)).invalidate();
	}

	/**
	 * @return the box the text is in: its parent, or the screen's layout context
	 */
	public final BoxModel getStyleBox()
	{
		return parent instanceof BoxModel ? (BoxModel) parent : getLayoutContext();
	}

	/**
	 * Only the inherited properties apply to a text; the others keep their initial value.
	 */
	protected Object computeProperty(int id, boolean inherit)
	{
		// A non-inherited id gives INITIAL's value, or null before INITIAL is set, whatever this
		// text's style holds.
		if ((id & Style.INHERITED) == 0)
			return Style.INITIAL != null ? Style.INITIAL.get(id) : null;
		return super.computeProperty(id, inherit);
	}

	/**
	 * Puts the pieces on the lines of the context; the text itself takes no room.
	 */
	public void layout(LineContext context, boolean fixedWidth)
	{
		int n = pieces.size();
		for (int i = 0; i < n; i++)
		{
			TextNode piece = (TextNode) pieces.elementAt(i);
			// The pieces are laid out as children of the text's parent, not of the text.
			piece.parent = parent;
			LayoutMetrics m = piece.getMetrics();
			piece.updateBackgroundColor();
			// With no context, each piece is laid out without being placed on a line.
			if (context == null)
			{
				piece.layout(null, fixedWidth);
				continue;
			}
			// Each piece is opened and closed as a box of its own on the lines.
			context.beginBox(m);
			piece.layout(context, fixedWidth);
			context.endBox(m);
		}
		LayoutMetrics m = getMetrics();
		// The text itself reports an empty box. Its extent comes from the pieces, through getLeft,
		// getTop, getWidth and getHeight.
		m.contentWidth = 0;
		m.contentHeight = 0;
		m.ascent = 0;
		m.advance = 0;
		layoutDirty = false;
	}

	public void moveBy(int dx, int dy)
	{
		super.moveBy(dx, dy);
		// The pieces hold their own positions, so they must move with the text.
		int n = pieces.size();
		for (int i = 0; i < n; i++)
			((Node) pieces.elementAt(i)).moveBy(dx, dy);
	}

	/**
	 * @return left of the first piece
	 */
	public int getLeft()
	{
		int left = Integer.MAX_VALUE;
		for (int i = pieces.size() - 1; i >= 0; i--)
			left = Math.min(left, ((TextNode) pieces.elementAt(i)).getMetrics().contentX);
		// An empty text falls back to the base left and top, and its width and height are 0.
		return pieces.isEmpty() ? super.getLeft() : left;
	}

	public int getTop()
	{
		int top = Integer.MAX_VALUE;
		for (int i = pieces.size() - 1; i >= 0; i--)
			top = Math.min(top, ((TextNode) pieces.elementAt(i)).getMetrics().contentY);
		return pieces.isEmpty() ? super.getTop() : top;
	}

	/**
	 * @return the width of the pieces' bounding box
	 */
	public int getWidth()
	{
		int right = Integer.MIN_VALUE;
		for (int i = pieces.size() - 1; i >= 0; i--)
		{
			LayoutMetrics m = ((TextNode) pieces.elementAt(i)).getMetrics();
			right = Math.max(right, m.contentX + m.contentWidth);
		}
		// The box runs from the leftmost piece to the rightmost edge, across lines: pieces at x
		// 10..40 and 0..20 give a width of 40.
		return pieces.isEmpty() ? 0 : right - getLeft();
	}

	public int getHeight()
	{
		int bottom = Integer.MIN_VALUE;
		for (int i = pieces.size() - 1; i >= 0; i--)
		{
			LayoutMetrics m = ((TextNode) pieces.elementAt(i)).getMetrics();
			bottom = Math.max(bottom, m.contentY + m.contentHeight);
		}
		return pieces.isEmpty() ? 0 : bottom - getTop();
	}

	protected void paint(Graphics g, int flags)
	{
		int n = pieces.size();
		for (int i = 0; i < n; i++)
			((TextNode) pieces.elementAt(i)).paint(g, flags);
	}
}
