package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.rennedor.util.Predicate;

/**
 * A node of the page: its style, its box and its script view.
 *
 * <p>A node is built by setting its style, id, class and handlers, attaching it to its parent and
 * then calling handleShort((short) 0), which resolves its style and registers its id.</p>
 */
public abstract class Node implements Element, Scriptable
{
	/** The tag name in upper case. */
	public String nodeName;

	/** The resolved style: the node's own values, the matching rules, defaults and inherited values. */
	public Style style;

	/** The style given to the node (setStyle), before the cascade. */
	private Style ownStyle;
	/**
	 * Once true, style holds the resolved style and ownStyle the given one; before that style is
	 * the given one.
	 */
	private boolean styleResolved;

	/** The cached layout metrics; see getMetrics. */
	protected LayoutMetrics metrics;

	/** Size of the content box. */
	public int width;
	public int height;

	/** The box takes a line of its own. */
	public boolean isBlock;

	public Node parent;

	/** The element a renderer node (TextNode) draws for. */
	public Element element;

	/** The form an option or control belongs to. */
	public Node form;

	public boolean focusable;
	/** Set when a change of the node needs a new layout. */
	public boolean layoutDirty;
	public boolean pendingFocus;
	public boolean pendingRender;

	/** The screen's layout context, for the page root; other nodes find it through the parent. */
	protected LayoutContext layoutContext;

	private BoxModel container;
	private String id;
	private String className;
	private String name;
	/** Event name to handler: a function name (String) or a function value (JsValue). */
	private Hashtable handlers;
	/** Property id to the value the node takes while focused. */
	private Hashtable focusValues;
	private boolean focused;
	protected JsRuntime runtime;
	private ImageLoader backgroundLoader;
	private String backgroundSource;

	public Node()
	{
	}

	/**
	 * Copies the node's own settings, not its children.
	 */
	public Node(Node source)
	{
		if (source == null)
			return;
		nodeName = source.nodeName;
		// A copy takes the given style, not the resolved one, and stays unresolved, so it goes
		// through the cascade again.
		ownStyle = source.getBaseStyle();
		style = ownStyle;
		isBlock = source.isBlock;
		focusable = source.focusable;
		id = source.id;
		className = source.className;
		name = source.name;
		if (source.handlers != null)
			handlers = cloneTable(source.handlers);
		if (source.focusValues != null)
			focusValues = cloneTable(source.focusValues);
	}

	private static Hashtable cloneTable(Hashtable source)
	{
		Hashtable copy = new Hashtable();
		for (Enumeration keys = source.keys(); keys.hasMoreElements();)
		{
			Object key = keys.nextElement();
			copy.put(key, source.get(key));
		}
		return copy;
	}

	// hooks ---------------------------------------------------------------------------------------

	/**
	 * @return a copy of the node, with copies of its children when deep
	 */
	public abstract Node copy(boolean deep);

	/**
	 * @return the user agent style of the node: values it has when nothing else sets them
	 */
	protected abstract Style defaultStyle();

	/**
	 * Paints the node.
	 * @param flags passed on to the children
	 */
	protected abstract void paint(Graphics g, int flags);

	// style ---------------------------------------------------------------------------------------

	public void setStyle(Style style)
	{
		ownStyle = style;
		this.style = style;
		// Clearing the flag makes the next prepareStyle take this style as the given one instead
		// of keeping the old ownStyle.
		styleResolved = false;
	}

	/**
	 * @return the style given to the node
	 */
	public final Style getBaseStyle()
	{
		return styleResolved ? ownStyle : style;
	}

	/**
	 * Resolves the node's style: its own values, the screen's rules that match it (each at the
	 * weight of its selector), while focused the :focus rules and the node's focus values on top,
	 * then the default style for what is still unset and finally the values inherited from the
	 * parent.
	 */
	protected void prepareStyle()
	{
		if (!styleResolved)
		{
			// On the first resolution the given style is taken from style, which may have been set
			// directly or by the copy constructor; later runs start again from ownStyle, not from
			// the resolved style.
			ownStyle = style;
			styleResolved = true;
		}
		// A fresh Style on every run, so values of an earlier cascade, such as a focus look, do
		// not stay after the focus leaves.
		Style resolved = new Style();
		if (ownStyle != null)
			resolved.copyFrom(ownStyle);
		LayoutContext context = getLayoutContext();
		Screen screen = context != null ? context.getPageHost() : null;
		if (screen != null)
		{
			// Ordinary rules go in at their selector's weight; the :focus rules and focus values
			// below go in at Short.MAX_VALUE.
			applyRules(resolved, screen.getStyles(false), false);
			if (focused)
				applyRules(resolved, screen.getStyles(true), true);
		}
		if (focused && focusValues != null)
		{
			for (Enumeration keys = focusValues.keys(); keys.hasMoreElements();)
			{
				Integer key = (Integer) keys.nextElement();
				resolved.put(key.intValue(), focusValues.get(key), Short.MAX_VALUE);
			}
		}
		resolved.inherit(defaultStyle(), (short) (Style.LOWEST + 1), true, false);
		// Inherited values come from whatever the parent's style holds now, so a parent must be
		// resolved before its children.
		if (parent != null && parent.style != null)
			resolved.inheritFrom(parent.style);
		resolved.finish();
		resolved.setOwner(this);
		style = resolved;
		// Marks the metrics so the next getMetrics reads the new style.
		invalidate();
	}

	private void applyRules(Style resolved, Style[] rules, boolean onTop)
	{
		if (rules == null)
			return;
		for (int i = 0; i < rules.length; i++)
		{
			Style rule = rules[i];
			Selector selector;
			// Null rules and rules without a selector are skipped.
			if (rule != null && (selector = rule.getSelector()) != null && selector.matches(this))
				resolved.inherit(rule, onTop ? Short.MAX_VALUE : selector.getFlags(), true, true);
		}
	}

	/**
	 * Resolves the style again, with the children, and asks for a new layout.
	 */
	public void restyle()
	{
		prepareStyle();
		requestLayout();
	}

	/**
	 * Finishes the building of the node once it is attached: resolves its style and registers its
	 * id with the screen.
	 * @param state 0 for a node in its normal state
	 */
	public void handleShort(short state)
	{
		prepareStyle();
		// Registration needs the layout context, found through the parent, so this must run after
		// the node is attached.
		register(id);
	}

	private void register(String key)
	{
		LayoutContext context;
		// Null or empty ids, and nodes without a layout context, are not registered.
		if (key != null && key.length() > 0 && (context = getLayoutContext()) != null)
			context.registerElement(key, this);
	}

	private void unregister(String key)
	{
		LayoutContext context;
		if (key != null && key.length() > 0 && (context = getLayoutContext()) != null)
			context.unregisterElement(key, this);
	}

	/**
	 * @return the value of property id: the resolved style's, else the parent's for an inherited
	 * property, else the initial one
	 */
	public Object getValue(int id)
	{
		return computeProperty(id, true);
	}

	/**
	 * @param inherit whether an inherited property that the node's style lacks is taken from the
	 * parent
	 */
	protected Object computeProperty(int id, boolean inherit)
	{
		Object value = style != null ? style.get(id) : null;
		// Bit Style.INHERITED in the property id marks an inherited property; the lookup climbs
		// parent by parent.
		if (value == null && inherit && parent != null && (id & Style.INHERITED) != 0)
			value = parent.computeProperty(id, true);
		// With no initial table, or no initial value, the result is null.
		if (value == null && Style.INITIAL != null)
			value = Style.INITIAL.get(id);
		return value;
	}

	/**
	 * @return the pixels of a length property, 0 when it is not a length
	 */
	final int lengthValue(int id)
	{
		Object value = getValue(id);
		return value instanceof Length ? toPixels((Length) value) : 0;
	}

	/**
	 * @return the width of a border, 0 when its style is "none"
	 */
	final int borderValue(int styleId, int widthId)
	{
		Object borderStyle = getValue(styleId);
		// A missing border style counts as "none".
		return borderStyle == null || "none".equals(borderStyle) ? 0 : lengthValue(widthId);
	}

	/**
	 * Sets a value the node takes while it has the focus.
	 */
	public void setProperty(int id, Object value)
	{
		if (focusValues == null)
			focusValues = new Hashtable();
		// Keyed by Integer; prepareStyle casts the keys back to Integer.
		focusValues.put(new Integer(id), value);
	}

	public final String getTextAlign()
	{
		return (String) getValue(131084);
	}

	public final Font getFont()
	{
		return getMetrics().font;
	}

	/**
	 * @return the MIDP font for the font properties
	 */
	final Font computeFont()
	{
		String family = (String) getValue(196608);
		String size = (String) getValue(196609);
		// "monospace" gives the monospace face, no family the system face, any other family the
		// proportional face.
		int face = "monospace".equals(family) ? Font.FACE_MONOSPACE : (family == null ? Font.FACE_SYSTEM : Font.FACE_PROPORTIONAL);
		int fontSize = Font.SIZE_MEDIUM;
		// Matches by suffix: "x-small" gives small and "xx-large" large, but "smaller" and
		// "larger" stay medium.
		if (size != null && (size.endsWith("small")))
			fontSize = Font.SIZE_SMALL;
		else if (size != null && size.endsWith("large"))
			fontSize = Font.SIZE_LARGE;
		int fontStyle = Font.STYLE_PLAIN;
		if ("bold".equals(getValue(196611)))
			fontStyle |= Font.STYLE_BOLD;
		Object italic = getValue(196610);
		if ("italic".equals(italic) || "oblique".equals(italic))
			fontStyle |= Font.STYLE_ITALIC;
		return Font.getFont(face, fontStyle, fontSize);
	}

	/**
	 * @return the background colour, or Colors.none's value
	 */
	public final int getBackgroundColor()
	{
		Colors c = (Colors) getValue(16);
		// An unset background gives the value of Colors.none.
		return c == null ? Colors.none.getColor() : c.getColor();
	}

	public final Length getMarginLeft()
	{
		return (Length) getValue(65579);
	}

	public final Length getMarginRight()
	{
		return (Length) getValue(65580);
	}

	public final int getPaddingLeft()
	{
		return lengthValue(65583);
	}

	public final int getPaddingRight()
	{
		return lengthValue(65584);
	}

	/**
	 * @return margin, border and padding above the content
	 */
	public final int getTopInset()
	{
		return getMetrics().insetTop;
	}

	/**
	 * @return the pixels of a length; percentages are of the screen
	 */
	public final int toPixels(Length length)
	{
		if (length == null)
			return 0;
		LayoutContext context = getLayoutContext();
		// Percentages resolve against the layout context's box; without a context, against the
		// screen size.
		return context != null ? length.resolve(context) : length.toPixels(new Rect(0, 0, BaseCanvas.screenWidth, BaseCanvas.screenHeight));
	}

	// metrics -------------------------------------------------------------------------------------

	/**
	 * @return the metrics of the node, with the style values read again when they are dirty
	 */
	public final LayoutMetrics getMetrics()
	{
		// Metrics are made lazily and their style values read again only when marked dirty.
		if (metrics == null || metrics.dirty)
			updateMetrics();
		return metrics;
	}

	/**
	 * Creates the metrics when missing and reads the style values into them. A node whose style
	 * was never resolved (the page root, a node added without handleShort) is resolved first.
	 */
	public final void updateMetrics()
	{
		// Resolves the style first because the metrics read their values from it.
		if (!styleResolved)
			prepareStyle();
		if (metrics == null)
			metrics = createMetrics();
		metrics.update();
	}

	protected LayoutMetrics createMetrics()
	{
		return new LayoutMetrics(this);
	}

	/**
	 * Starts loading the image; the layout context is told when it arrives.
	 */
	final ImageLoader loadImage(String source)
	{
		ImageLoader loader = ImageLoader.loadImage(source, 0, 0);
		LayoutContext context;
		// A listener is added only while the image is still loading; a node without a layout
		// context is never told.
		if (!loader.isLoaded() && (context = getLayoutContext()) != null)
			loader.addListener(context);
		return loader;
	}

	/**
	 * Marks the style values of the metrics to be read again.
	 */
	public final void invalidate()
	{
		// Only marks the metrics; their values are read at the next getMetrics.
		if (metrics != null)
			metrics.dirty = true;
	}

	// tree ----------------------------------------------------------------------------------------

	public final Node getParentNode()
	{
		return parent;
	}

	/**
	 * @return the nearest ancestor that holds boxes
	 */
	public final Node getContainerNode()
	{
		Node n = parent;
		while (n != null && !(n instanceof Block))
			n = n.parent;
		return n;
	}

	/**
	 * Adds the node to v when the predicate accepts it.
	 */
	public void collect(Vector v, Predicate predicate)
	{
		if (predicate.test(this))
			v.addElement(this);
	}

	public final void setContainer(BoxModel box)
	{
		container = box;
	}

	/**
	 * @return the box set with setContainer, else the screen's layout context
	 */
	public final BoxModel getContainer()
	{
		return container != null ? container : getLayoutContext();
	}

	/**
	 * @return the screen's layout context, found through the parent or the container
	 */
	public LayoutContext getLayoutContext()
	{
		// Lookup order: own context, the parent chain, a container that is a Node, then the
		// browser's renderer host; null when none of these exists.
		if (layoutContext != null)
			return layoutContext;
		if (parent != null)
			return parent.getLayoutContext();
		if (container instanceof Node)
			return ((Node) container).getLayoutContext();
		Browser browser = ScreenNavigator.getBrowser();
		return browser != null ? browser.getRendererHost() : null;
	}

	public final JsRuntime getRuntime()
	{
		if (runtime != null)
			return runtime;
		LayoutContext context = getLayoutContext();
		return context != null ? context.getScriptEngine() : null;
	}

	/**
	 * Releases what the node holds for painting.
	 */
	public void releaseResources()
	{
		backgroundLoader = null;
		// Drops the metrics; the next getMetrics builds new ones.
		metrics = null;
	}

	/**
	 * Takes the node off the screen: its id is no longer found.
	 */
	public void dispose()
	{
		// Unregisters first, while the layout context can still be found.
		unregister(id);
		releaseResources();
	}

	// page builder --------------------------------------------------------------------------------

	public final void setId(String id)
	{
		// Only a resolved node is registered, so only then is the old id swapped; before that
		// handleShort registers the id.
		if (styleResolved)
			unregister(this.id);
		this.id = id;
		if (styleResolved)
			register(id);
	}

	public final String getId()
	{
		return id;
	}

	public final void setClassName(String className)
	{
		this.className = className;
	}

	public final String getClassName()
	{
		return className;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final String getName()
	{
		return name;
	}

	public final String getNodeName()
	{
		return nodeName;
	}

	/**
	 * Sets the handler of an event ("onclick", "onload"...) by function name; a node with an
	 * onclick handler takes the focus.
	 */
	public final void setAttribute(String event, String handler)
	{
		setHandler(event, handler);
	}

	/**
	 * Sets the handler of an event to a function value.
	 */
	public final void setEventHandler(String event, JsValue handler)
	{
		setHandler(event, handler);
	}

	private void setHandler(String event, Object handler)
	{
		if (handlers == null)
			handlers = new Hashtable();
		// A null handler removes the entry; removing onclick leaves focusable set.
		if (handler == null)
			handlers.remove(event);
		else
			handlers.put(event, handler);
		if (event.equals("onclick") && handler != null)
			focusable = true;
	}

	// geometry ------------------------------------------------------------------------------------

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setDimensions(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	/**
	 * @return left of the content box
	 */
	public int getLeft()
	{
		return getMetrics().contentX;
	}

	/**
	 * @return top of the content box
	 */
	public int getTop()
	{
		return getMetrics().contentY;
	}

	/**
	 * @return top of the border box in page coordinates, or -1 for a node that is not displayed
	 */
	public final int getScreenY()
	{
		// -1 stands for a node that is not displayed, here or through an ancestor.
		if (!isDisplayed())
			return -1;
		return getOuterY();
	}

	public final int getOuterX()
	{
		LayoutMetrics m = getMetrics();
		// The border box: content position less padding and border; margins are left out.
		return getLeft() - m.leftPadding - m.leftBorder;
	}

	public final int getOuterY()
	{
		LayoutMetrics m = getMetrics();
		return getTop() - m.topPadding - m.topBorder;
	}

	public final int getOuterWidth()
	{
		LayoutMetrics m = getMetrics();
		return m.leftBorder + m.leftPadding + getWidth() + m.rightPadding + m.rightBorder;
	}

	public final int getOuterHeight()
	{
		LayoutMetrics m = getMetrics();
		return m.topBorder + m.topPadding + getHeight() + m.bottomPadding + m.bottomBorder;
	}

	public final void setPosition(int x, int y)
	{
		getMetrics().setPosition(x, y);
	}

	/**
	 * Moves the node, and what it holds, by dx, dy.
	 */
	public void moveBy(int dx, int dy)
	{
		LayoutMetrics m = getMetrics();
		m.contentX += dx;
		m.contentY += dy;
		m.computeBounds();
	}

	/**
	 * @return whether the point lies in the border box
	 */
	public final boolean contains(int x, int y)
	{
		int left = getOuterX();
		int top = getOuterY();
		// The right and bottom edges lie outside the box.
		return x >= left && y >= top && x < left + getOuterWidth() && y < top + getOuterHeight();
	}

	// layout --------------------------------------------------------------------------------------

	/**
	 * Lays the node out; a leaf sets width and height first and then calls this, which gives the
	 * metrics the size the box takes on its line.
	 * @param context the line context, null outside line layout
	 */
	public void layout(LineContext context, boolean fixedWidth)
	{
		LayoutMetrics m = getMetrics();
		m.contentWidth = width;
		m.contentHeight = height;
		// A leaf's ascent is its whole height, so on a line only its bottom inset lies below the
		// baseline.
		m.ascent = height;
		// Taken from getWidth, so a subclass that overrides it sets the advance.
		m.advance = getWidth();
		layoutDirty = false;
	}

	/**
	 * Resolves the offsets of a relatively positioned node.
	 */
	public final void resolvePosition()
	{
		LayoutMetrics m = getMetrics();
		Object left = getValue(65588);
		Object top = getValue(65591);
		// Only Length offsets move the node; any other value gives 0.
		m.relativeX = left instanceof Length ? toPixels((Length) left) : 0;
		m.relativeY = top instanceof Length ? toPixels((Length) top) : 0;
	}

	/**
	 * Asks for a new layout of the page.
	 */
	public final void requestLayout()
	{
		layoutDirty = true;
		LayoutContext context = getLayoutContext();
		if (context != null)
		{
			// The whole page is marked for layout, not only this node.
			context.markAllDirty();
			context.repaintCanvas();
		}
	}

	// painting ------------------------------------------------------------------------------------

	/**
	 * Paints the node's box: background, borders, then sets the font and colour of its content.
	 */
	public void paint(Graphics g)
	{
		paintBox(g);
	}

	public final void paintBox(Graphics g)
	{
		paintBackground(g);
		paintBorders(g);
		prepareGraphics(g);
	}

	/**
	 * Fills the border box with the background colour and draws the background image.
	 */
	protected void paintBackground(Graphics g)
	{
		LayoutMetrics m = getMetrics();
		// A negative colour means no fill.
		if (m.backgroundColor >= 0)
		{
			g.setColor(m.backgroundColor);
			// Fills the border box; the margin is left unpainted.
			g.fillRect(getOuterX(), getOuterY(), getOuterWidth(), getOuterHeight());
		}
		if (style != null && style.backgroundImage != null)
			drawBackgroundImage(g);
	}

	/**
	 * Draws the background image in the border box at its position, repeated as the
	 * background-repeat property says.
	 */
	public final void drawBackgroundImage(Graphics g)
	{
		// The loader is kept between paints and made again only when the image source changes.
		if (backgroundLoader == null || !style.backgroundImage.equals(backgroundSource))
		{
			backgroundSource = style.backgroundImage;
			backgroundLoader = loadImage(backgroundSource);
		}
		Image image = backgroundLoader.getImage();
		// Draws nothing until the image has arrived.
		if (image == null)
			return;
		int left = getOuterX();
		int top = getOuterY();
		int w = getOuterWidth();
		int h = getOuterHeight();
		int iw = image.getWidth();
		int ih = image.getHeight();
		Rect area = new Rect(left, top, left + w, top + h);
		Object px = getValue(18);
		Object py = getValue(19);
		// Percentages resolve against the free space: 50% with a width of 100 and an image of 20
		// gives 40, which centres the image; a larger image gives a negative offset.
		int x = left + (px instanceof Length ? ((Length) px).toPixels(new Rect(0, 0, w - iw, h - ih)) : 0);
		int y = top + (py instanceof Length ? ((Length) py).toPixels(new Rect(0, 0, w - iw, h - ih)) : 0);
		String repeat = (String) getValue(20);
		boolean repeatX = "repeat".equals(repeat) || "repeat-x".equals(repeat);
		boolean repeatY = "repeat".equals(repeat) || "repeat-y".equals(repeat);
		// Moves the start back to the first tile at or before left, keeping x modulo iw; the
		// double modulo handles Java's negative remainder. left 10, x 35, iw 20 give -5, so the
		// tiles fall at -5, 15, 35.
		if (repeatX)
			x = left - ((left - x) % iw + iw) % iw;
		if (repeatY)
			y = top - ((top - y) % ih + ih) % ih;
		// The clip is narrowed to the border box and restored afterwards.
		Rect clip = ClipUtil.getClip(g);
		g.clipRect(area.left, area.top, area.getWidth(), area.getHeight());
		for (int ty = y; ty < area.bottom; ty += ih)
		{
			for (int tx = x; tx < area.right; tx += iw)
			{
				g.drawImage(image, tx, ty, Graphics.TOP | Graphics.LEFT);
				// Without repeat one tile is drawn per row, and one row in all.
				if (!repeatX)
					break;
			}
			if (!repeatY)
				break;
		}
		ClipUtil.setClip(g, clip);
	}

	/**
	 * Draws the borders around the border box.
	 */
	public void paintBorders(Graphics g)
	{
		// A style with no border width draws nothing.
		if (style == null || (style.borderTop == 0 && style.borderRight == 0 && style.borderBottom == 0 && style.borderLeft == 0))
			return;
		int left = getOuterX();
		int top = getOuterY();
		drawBorder(g, left, top, left + getOuterWidth(), top + getOuterHeight());
	}

	/**
	 * Draws the four borders of the style inside the rectangle left, top, right, bottom, each in
	 * its colour, width and style (solid or dotted).
	 */
	public final void drawBorder(Graphics g, int left, int top, int right, int bottom)
	{
		drawSide(g, (Colors) getValue(30), (String) getValue(31), style.borderTop, left, top, right - left, true);
		// The bottom and right borders are drawn inside the rectangle, starting their width before
		// its edge.
		drawSide(g, (Colors) getValue(21), (String) getValue(22), style.borderBottom, left, bottom - style.borderBottom, right - left, true);
		drawSide(g, (Colors) getValue(24), (String) getValue(25), style.borderLeft, left, top, bottom - top, false);
		drawSide(g, (Colors) getValue(27), (String) getValue(28), style.borderRight, right - style.borderRight, top, bottom - top, false);
	}

	private static void drawSide(Graphics g, Colors color, String lineStyle, int size, int x, int y, int length, boolean horizontal)
	{
		// A side without width, colour or with a negative colour is skipped.
		if (size <= 0 || color == null || color.getColor() < 0)
			return;
		g.setColor(color.getColor());
		g.setStrokeStyle("dotted".equals(lineStyle) ? Graphics.DOTTED : Graphics.SOLID);
		// A width of n draws n one-pixel lines from the edge inward.
		for (int i = 0; i < size; i++)
		{
			if (horizontal)
				g.drawLine(x, y + i, x + length - 1, y + i);
			else
				g.drawLine(x + i, y, x + i, y + length - 1);
		}
		// Resets the stroke so later drawing is not dotted.
		g.setStrokeStyle(Graphics.SOLID);
	}

	/**
	 * Sets the node's font and text colour on the Graphics.
	 */
	public final void prepareGraphics(Graphics g)
	{
		LayoutMetrics m = getMetrics();
		g.setFont(m.font);
		g.setColor(m.color);
	}

	/**
	 * @return the text as drawn: a no-break space is drawn as a space
	 */
	public final String prepareText(String text)
	{
		// Null gives "".
		return text == null ? "" : text.replace('\u00a0', ' ');
	}

	/**
	 * Draws a text aligned in the width w by text-align.
	 */
	public final void paintText(Graphics g, String text, int x, int y, int w)
	{
		String s = prepareText(text);
		String align = getTextAlign();
		if ("center".equals(align))
			g.drawString(s, x + w / 2, y, Graphics.TOP | Graphics.HCENTER);
		else if ("right".equals(align))
			g.drawString(s, x + w, y, Graphics.TOP | Graphics.RIGHT);
		else
			g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Reads the background colour into the metrics again.
	 */
	public void updateBackgroundColor()
	{
		getMetrics().backgroundColor = getBackgroundColor();
	}

	// state ---------------------------------------------------------------------------------------

	/**
	 * @return false when the node has display none or (inherited) visibility hidden
	 */
	public final boolean isVisible()
	{
		// display is compared by reference, so it must hold the interned literal "none".
		if (style != null && style.display == "none")
			return false;
		// visibility is inherited through getValue, so a hidden ancestor hides the node.
		return !"hidden".equals(getValue(196622));
	}

	public final boolean isHidden()
	{
		return !isVisible();
	}

	/**
	 * @return whether the node is shown: no display none on it or an ancestor and not hidden
	 */
	public final boolean isDisplayed()
	{
		for (Node n = this; n != null; n = n.parent)
		{
			if (n.style != null && n.style.display == "none")
				return false;
		}
		return isVisible();
	}

	public final boolean isFocused()
	{
		return focused;
	}

	/**
	 * Takes the focus: the :focus rules and the focus values apply.
	 */
	public void onFocus()
	{
		focused = true;
		focusChanged();
	}

	public void onBlur()
	{
		focused = false;
		focusChanged();
	}

	private void focusChanged()
	{
		LayoutMetrics before = metrics;
		// The insets and font are taken before restyling so they can be compared afterwards.
		int top = before != null ? before.insetTop + before.insetBottom : 0;
		int left = before != null ? before.insetLeft + before.insetRight : 0;
		Font font = before != null ? before.font : null;
		// prepareStyle marks the metrics dirty, so getMetrics below reads the focused values.
		prepareStyle();
		LayoutMetrics after = getMetrics();
		// A focus look that changes the box or the font needs a new layout.
		if (before != null && (after.insetTop + after.insetBottom != top || after.insetLeft + after.insetRight != left
				|| after.font.getFace() != font.getFace() || after.font.getStyle() != font.getStyle() || after.font.getSize() != font.getSize()))
			layoutDirty = true;
		LayoutContext context = getLayoutContext();
		// A changed box only sets layoutDirty; requestLayout is not called, only a repaint.
		if (context != null)
			context.repaintCanvas();
	}

	// events --------------------------------------------------------------------------------------

	/**
	 * Handles a key the node has while focused.
	 * @return true when the key was used, so the browser does not move the focus
	 */
	protected boolean handleKey(int key)
	{
		return false;
	}

	/**
	 * A key press: the onkeypress handler, then the node's own handling.
	 * @return false when the browser's default action must not run
	 */
	public boolean keyPress(int key)
	{
		// A handler returning false stops the node's own handling as well.
		if (!fireEvent(key, "onkeypress"))
			return false;
		// A key the node used returns false, so the default action does not run.
		return !handleKey(key);
	}

	/**
	 * A click: runs the onclick handler.
	 * @return false when the handler cancels the default action
	 */
	public boolean click(int key)
	{
		return fireEvent(key, "onclick");
	}

	/**
	 * Runs the handler of an event in the page's runtime: a function name is called by name, a
	 * function value is called.
	 * @return false when the handler returned false
	 */
	public boolean fireEvent(int key, String event)
	{
		Object handler = handlers != null ? handlers.get(event) : null;
		JsRuntime rt;
		// No handler or no runtime counts as not cancelled.
		if (handler == null || (rt = getRuntime()) == null)
			return true;
		// Handlers are called without arguments; the key is not passed on.
		Vector args = new Vector();
		JsValue result = (handler instanceof String) ? rt.callFunction((String) handler, args) : ((JsValue) handler).call(args);
		// Only a handler that returns the boolean false cancels.
		return !(result != null && result.getType() == 8 && !result.getBoolean());
	}

	// script view ---------------------------------------------------------------------------------

	public void init(JsRuntime rt, Vector args)
	{
		runtime = rt;
	}

	/**
	 * id, className, tagName, style, the method focus and the event handlers (on...).
	 */
	public JsValue getProperty(String property)
	{
		JsRuntime rt = getRuntime();
		if (rt == null)
			return null;
		if (property.equals("focus"))
			return new JsValue(rt, new HostMethod(rt, this, property));
		if (property.startsWith("on"))
		{
			Object handler = handlers != null ? handlers.get(property) : null;
			if (handler instanceof String)
				return rt.getScope().findOrDefault((String) handler);
			return handler != null ? (JsValue) handler : rt.nullValue;
		}
		if (property.equals("id"))
			return new JsValue(rt, id == null ? "" : id);
		if (property.equals("className"))
			return new JsValue(rt, className == null ? "" : className);
		if (property.equals("tagName"))
			return new JsValue(rt, nodeName);
		if (property.equals("style"))
		{
			if (!styleResolved)
				prepareStyle();
			// Scripts get the given style, not the resolved one; a node without one gets an empty
			// style.
			if (ownStyle == null)
				ownStyle = new Style();
			ownStyle.setOwner(this);
			return rt.createFunction(ownStyle);
		}
		return null;
	}

	public void setProperty(String property, JsValue value)
	{
		// Other properties are ignored.
		if (property.startsWith("on"))
			setEventHandler(property, value);
		else if (property.equals("id"))
			setId(value.toStringValue().getString());
		else if (property.equals("className"))
		{
			className = value.toStringValue().getString();
			// A new class can match other selectors, so the style is resolved again.
			restyle();
		}
	}

	/**
	 * focus(): asks the browser to focus the node.
	 */
	public JsValue callMethod(String method, Vector args)
	{
		JsRuntime rt = getRuntime();
		if (rt == null)
			return null;
		if (method.equals("focus"))
		{
			Browser browser = ScreenNavigator.getBrowser();
			if (browser != null)
				browser.setFocus(this);
			return rt.undefinedResult;
		}
		return null;
	}

	// The about and tell-a-friend pages' names for the members above.
	public final void setState(short state) { handleShort(state); }
	public final void a(short state) { handleShort(state); }
	public final void setEventHandler(String event, String handler) { setAttribute(event, handler); }
	public final void a(String event, String handler) { setAttribute(event, handler); }
	public final void setFocusColor(int id, Colors value) { setProperty(id, value); }
	public final void setFocusValue(int id, String value) { setProperty(id, value); }
	public final void b(int id, Object value) { setProperty(id, value); }
	public final void c(String id) { setId(id); }
	public final void f(String className) { setClassName(className); }
	public final void a(Style style) { setStyle(style); }
}
