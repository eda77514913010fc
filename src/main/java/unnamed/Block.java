package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.rennedor.util.Predicate;

/**
 * A node that holds other nodes (DIV). A block-level box lays its children out in lines of its
 * own content width; an inline one (a span) puts them on the lines of its parent.
 */
public class Block extends Node implements BoxModel
{
	/** The child nodes in document order. */
	public Vector children = new Vector();

	/** Nodes placed outside the lines (floats, absolute boxes), collected by collectPlacedNodes. */
	protected Vector placedNodes = new Vector();

	public Block()
	{
		// The cast selects Block(Style) over the copy constructor Block(Block); a bare null would
		// be ambiguous.
		this((Style) null);
	}

	public Block(Style style)
	{
		nodeName = "DIV";
		isBlock = true;
		setStyle(style);
	}

	/**
	 * Copies the block's own settings, not its children.
	 */
	public Block(Block source)
	{
		super(source);
	}

	public Node copy(boolean deep)
	{
		Block copy = new Block(this);
		if (deep)
			copy.copyChildren(this);
		return copy;
	}

	protected Style defaultStyle()
	{
		return UserAgentStyles.DIV_STYLE;
	}

	protected LayoutMetrics createMetrics()
	{
		return new BoxContext(this);
	}

	// tree ----------------------------------------------------------------------------------------

	public final void addChild(Node child)
	{
		// The parent link is set here, but the child is not removed from any earlier parent's
		// list.
		child.parent = this;
		children.addElement(child);
	}

	/**
	 * @param count the number of children the block will have
	 */
	public final void setWeight(int count)
	{
		// This only reserves capacity; the number of children does not change.
		children.ensureCapacity(count);
	}

	/**
	 * Adds copies of the children of source.
	 */
	public final void copyChildren(Block source)
	{
		int n = source.children.size();
		for (int i = 0; i < n; i++)
		{
			Node copy = ((Node) source.children.elementAt(i)).copy(true);
			// A child whose copy returns null is skipped, so the copy can have fewer children than
			// the source.
			if (copy != null)
				addChild(copy);
		}
	}

	public final Vector getChildNodes()
	{
		return children;
	}

	public void collect(Vector v, Predicate predicate)
	{
		// The block is tested before its descendants, so v fills in document order.
		super.collect(v, predicate);
		collectDescendants(v, predicate);
	}

	/**
	 * Adds the descendants the predicate accepts to v.
	 */
	public final void collectDescendants(Vector v, Predicate predicate)
	{
		int n = children.size();
		for (int i = 0; i < n; i++)
			((Node) children.elementAt(i)).collect(v, predicate);
	}

	protected void prepareStyle()
	{
		super.prepareStyle();
		int n = children.size();
		for (int i = 0; i < n; i++)
			((Node) children.elementAt(i)).prepareStyle();
	}

	public void releaseResources()
	{
		super.releaseResources();
		int n = children.size();
		for (int i = 0; i < n; i++)
			((Node) children.elementAt(i)).releaseResources();
	}

	public void dispose()
	{
		super.dispose();
		int n = children.size();
		for (int i = 0; i < n; i++)
			((Node) children.elementAt(i)).dispose();
	}

	// box model -----------------------------------------------------------------------------------

	public final BoxContext getBoxContext()
	{
		return (BoxContext) getMetrics();
	}

	/**
	 * @return the width of the box inside its margins
	 */
	public int computeWidth()
	{
		LayoutMetrics m = metrics;
		// This gives 0 before metrics exist. Example: borders of 1, paddings of 2 and a content
		// width of 100 give 106.
		return m == null ? 0 : m.leftBorder + m.leftPadding + m.contentWidth + m.rightPadding + m.rightBorder;
	}

	public Rect getContentBounds()
	{
		LayoutMetrics m = getMetrics();
		// Rect takes the right and bottom edges, not a width and a height.
		return new Rect(m.contentX, m.contentY, m.contentX + width, m.contentY + height);
	}

	/**
	 * @return the content width of this box less the margins and borders of the element
	 */
	public final int computeAvailableWidth(Element element)
	{
		LayoutMetrics m = element.getMetrics();
		// Example: a content width of 200, element margins of 5 each and borders of 1 each leave
		// 188.
		return getBoxContext().contentWidth - (m.leftMargin + m.leftBorder + m.rightBorder + m.rightMargin);
	}

	// layout --------------------------------------------------------------------------------------

	/**
	 * A block-level box takes its specified width, or the line width less its insets, lays its
	 * children out in lines at 0, 0 and takes their height unless a height is specified; the line
	 * layout then moves it into place. An inline box puts its children on the lines of the
	 * context.
	 */
	public void layout(LineContext context, boolean fixedWidth)
	{
		BoxContext m = getBoxContext();
		int n = children.size();
		// An inline box that is neither absolute nor floated has no box of its own to size. Every
		// child must be an Element for this cast.
		if (context != null && !m.isBlockLevel && !m.isAbsolute && !m.isFloated)
		{
			for (int i = 0; i < n; i++)
				LineLayout.placeBox(m, context, ((Element) children.elementAt(i)).getMetrics(), fixedWidth);
			layoutDirty = false;
			return;
		}
		// Without a line context, the box keeps its own current width.
		int available = context != null ? context.getWidth() : computeWidth();
		Object specified = getValue(65577);
		// Only a Length overrides the width; any other value falls back to the available width
		// less the insets.
		int contentWidth = specified instanceof Length ? toPixels((Length) specified) : available - m.insetLeft - m.insetRight;
		// Content is laid out at the origin, and the line layout moves the box into place
		// afterwards.
		m.contentX = 0;
		m.contentY = 0;
		m.contentWidth = contentWidth;
		int contentHeight = layoutContent(contentWidth);
		width = contentWidth;
		specified = getValue(65572);
		height = specified instanceof Length ? toPixels((Length) specified) : contentHeight;
		// super.layout runs only once width and height are final.
		super.layout(context, fixedWidth);
		m.computeBounds();
	}

	/**
	 * Lays the children out on lines at 0, 0 in a content box of that width.
	 * @return the height of the content
	 */
	protected int layoutContent(int contentWidth)
	{
		LineBounds lines = getLayoutContext().getLineLayout().layoutLines(this, children, 0, 0, contentWidth, true);
		LineLayout.positionRelative(children);
		applyChildPositions();
		return lines.getHeight();
	}

	/**
	 * Finishes the child boxes that the line layout has placed.
	 */
	final void applyChildPositions()
	{
		// The size is read on each pass rather than cached.
		for (int i = 0; i < children.size(); i++)
		{
			Object child = children.elementAt(i);
			if (child instanceof Block)
				((Block) child).getBoxContext().applyPosition();
		}
	}

	public void moveBy(int dx, int dy)
	{
		super.moveBy(dx, dy);
		int n = children.size();
		for (int i = 0; i < n; i++)
			((Node) children.elementAt(i)).moveBy(dx, dy);
	}

	/**
	 * Collects the nodes placed outside the lines into placedNodes.
	 * @param into where to collect, null to start with an empty placedNodes
	 */
	public final void collectPlacedNodes(Vector into)
	{
		// A null argument clears placedNodes and starts there. Recursive calls pass the same
		// vector, so nested nodes end up in one list.
		if (into == null)
		{
			placedNodes.removeAllElements();
			into = placedNodes;
		}
		int n = children.size();
		for (int i = 0; i < n; i++)
		{
			Node child = (Node) children.elementAt(i);
			LayoutMetrics m = child.getMetrics();
			// Fixed boxes are left out, but the recursion below still visits the children of any
			// child.
			if ((m.isFloated || m.isAbsolute) && !"fixed".equals(m.position))
				into.addElement(child);
			if (child instanceof Block)
				((Block) child).collectPlacedNodes(into);
		}
	}

	/**
	 * Finishes a layout of the page root: computes its bounds and asks for the content height.
	 */
	protected final void afterLayout()
	{
		getMetrics().computeBounds();
		layoutDirty = false;
		LayoutContext context = getLayoutContext();
		if (context != null)
			context.markSizeDirty();
	}

	// painting ------------------------------------------------------------------------------------

	/**
	 * Paints the box unless it is hidden, then its children.
	 */
	protected void paint(Graphics g, int flags)
	{
		if (isVisible())
			paint(g);
		paintChildren(g, flags);
	}

	protected void paintChildren(Graphics g, int flags)
	{
		int n = children.size();
		for (int i = 0; i < n; i++)
		{
			Node child = (Node) children.elementAt(i);
			// A hidden block still paints its children, which may be visible.
			if (child.style != null && child.style.display == "none")
				continue;
			if (!(child instanceof Block || child.isVisible()))
				continue;
			if ("fixed".equals(child.getMetrics().position))
			{
				// A fixed box is laid out against the screen and stays there while the page scrolls.
				int dy = getLayoutContext().getScrollOffset();
				// The shift is undone after the child, so later siblings paint unshifted.
				g.translate(0, dy);
				child.paint(g, flags);
				g.translate(0, -dy);
			}
			else
				child.paint(g, flags);
		}
	}

	/**
	 * Paints the children inside the rectangle left, top, right, bottom only.
	 */
	protected final void paintChildren(Graphics g, int left, int top, int right, int bottom)
	{
		// clipRect only narrows the clip, so the painted area is the intersection with the current
		// clip, which is restored afterwards.
		Rect clip = ClipUtil.getClip(g);
		g.clipRect(left, top, right - left, bottom - top);
		paintChildren(g, 0);
		ClipUtil.setClip(g, clip);
	}

	// script view ---------------------------------------------------------------------------------

	/**
	 * Adds textContent: the text of the descendants.
	 */
	public JsValue getProperty(String property)
	{
		JsRuntime rt = getRuntime();
		// Without a runtime, textContent falls through to the inherited lookup.
		if (rt != null && property.equals("textContent"))
			return new JsValue(rt, getText());
		return super.getProperty(property);
	}

	/**
	 * textContent replaces the children with one text.
	 */
	public void setProperty(String property, JsValue value)
	{
		if (property.equals("textContent"))
		{
			// The old children are disposed before they are dropped, and a single text node then
			// replaces them.
			for (int i = children.size() - 1; i >= 0; i--)
				((Node) children.elementAt(i)).dispose();
			children.removeAllElements();
			TextElement text = new TextElement(value.toStringValue().getString(), null);
			addChild(text);
			text.handleShort((short) 0);
			// Layout is requested again because the content has changed.
			requestLayout();
		}
		else
			super.setProperty(property, value);
	}

	/**
	 * @return the text of the descendants
	 */
	public String getText()
	{
		// Only text nodes and nested blocks contribute; any other kind of child adds nothing.
		StringBuffer text = new StringBuffer();
		int n = children.size();
		for (int i = 0; i < n; i++)
		{
			Object child = children.elementAt(i);
			if (child instanceof TextElement)
				text.append(((TextElement) child).getText());
			else if (child instanceof Block)
				text.append(((Block) child).getText());
		}
		return text.toString();
	}

	// The about and tell-a-friend pages' names for the members above.
	public final void add(Node child) { addChild(child); }
	public final void a(Node child) { addChild(child); }
	public final void setLayoutType(int count) { setWeight(count); }
	public final void b_(int count) { setWeight(count); }
}
