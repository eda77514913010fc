package unnamed;

import java.util.Vector;

/**
 * A set of style property values, each kept with the weight it was set with; a value replaces
 * another only when its weight is not lower. A property id is flags<<16 | index: flag 0x20000
 * marks the properties children inherit, the index (0..62) selects the slot.
 *
 * <p>A style is also the script object behind an element's "style": display and visibility
 * written there restyle the owning node.</p>
 */
public class Style implements Scriptable
{
	/** The initial value of every property. */
	public static Style INITIAL;

	/** The value "auto" of a property. */
	public static final Object AUTO = "auto";

	/** Flag of the properties that children inherit. */
	public static final int INHERITED = 0x20000;

	/** The weight of inline style attributes, above every selector. */
	public static final short INLINE = 16384;

	/** The lowest weight: user agent and inherited values. */
	public static final short LOWEST = -32768;

	/**
	 * One slot for each index 0..62 of a property id.
	 */
	private static final int COUNT = 63;

	private final Object[] values = new Object[COUNT];
	private final short[] weights = new short[COUNT];
	private Selector selector;
	private Node owner;
	private JsRuntime runtime;

	/** Border widths in pixels; a side whose border style is "none" has 0. Set by finish. */
	public int borderTop, borderRight, borderBottom, borderLeft;

	/** The background image path, or null. Set by finish. */
	public String backgroundImage;

	/** The display value set by scripts ("block", "none"), or null. */
	public String display;

	public Style()
	{
	}

	/**
	 * A user agent style with text alignment, text colour and background colour.
	 */
	public Style(String textAlign, Colors color, Colors background)
	{
		set(131084, textAlign);
		set(131082, color);
		set(16, background);
	}

	public static void setInitial(Style style)
	{
		// INITIAL is shared by every style. lookup and TextElement fall back to it for unset
		// values.
		INITIAL = style;
	}

	/**
	 * @return the value of property id, or null when it is not set
	 */
	public final Object get(int id)
	{
		// The mask drops the flag bits, so a full id and a bare slot index read the same slot.
		return values[id & 0xFFFF];
	}

	/**
	 * Sets a value with a weight; it replaces the current value unless that has a higher weight.
	 */
	public final void put(int id, Object value, short weight)
	{
		int slot = id & 0xFFFF;
		// An empty slot takes any weight. An equal weight replaces, so among values of the same
		// weight the later put wins.
		if (values[slot] == null || weights[slot] <= weight)
		{
			values[slot] = value;
			weights[slot] = weight;
		}
	}

	// user agent setters ------------------------------------------------------------------------

	public final void set(int id, Object value)
	{
		// User agent values go in at LOWEST, so a page, rule or script value of any weight
		// replaces them.
		put(id, value, LOWEST);
	}

	public final void setLength(int id, int unit, int value)
	{
		set(id, createLength(unit, value));
	}

	public final Length createLength(int unit, int value)
	{
		return new Length(this, unit, value);
	}

	public final void setFontFamily(String family)
	{
		set(196608, family);
	}

	public final void setFontSize(String size)
	{
		set(196609, size);
	}

	public final void setFontStyle(String fontStyle)
	{
		set(196610, fontStyle);
	}

	public final void setFontWeight(String weight)
	{
		set(196611, weight);
	}

	public final void setTextDecoration(String decoration)
	{
		set(62, decoration);
	}

	public final void setBorderWidths(int top, int right, int bottom, int left)
	{
		setLength(65568, 0, top);
		setLength(65565, 0, right);
		setLength(65559, 0, bottom);
		setLength(65562, 0, left);
	}

	public final void setBorderColors(Colors top, Colors right, Colors bottom, Colors left)
	{
		set(30, top);
		set(27, right);
		set(21, bottom);
		set(24, left);
	}

	/**
	 * Copies every value of the source with its weight.
	 */
	public final void copyFrom(Style source)
	{
		for (int i = 0; i < COUNT; i++)
		{
			// put masks the id, so the bare index i is enough. The weight check still applies, so
			// a source value does not replace a heavier value already here.
			if (source.values[i] != null)
				put(i, source.values[i], source.weights[i]);
		}
		// A null display in the source leaves this style's display as it was.
		if (source.display != null)
			display = source.display;
	}

	/**
	 * Takes the values of base at the given weight.
	 * @param all false takes only the inherited properties
	 * @param replace false takes only the properties not set here
	 */
	public final void inherit(Style base, short weight, boolean all, boolean replace)
	{
		if (base == null)
			return;
		for (int i = 0; i < COUNT; i++)
		{
			Object value = base.values[i];
			if (value == null || (!all && !isInherited(i)) || (!replace && values[i] != null))
				continue;
			// The value is stored at the given weight, not base's weight. Even with replace true,
			// it can lose to a heavier value here.
			put(i, value, weight);
		}
	}

	/**
	 * Takes the inherited properties of a parent's style at the lowest weight: where this style
	 * lacks them, and where this style has them at the lowest weight while the parent's value was
	 * set with a higher one (a page gives a child the values it inherits at the lowest weight; a
	 * value a script or a rule set on the parent replaces them).
	 */
	final void inheritFrom(Style parent)
	{
		for (int i = 0; i < COUNT; i++)
		{
			Object value = parent.values[i];
			if (value == null || !isInherited(i))
				continue;
			// An empty slot takes the parent's value. A LOWEST value here gives way only to a
			// parent value set above LOWEST. The taken value is stored at LOWEST, so any rule or
			// script value later put on this style still wins.
			if (values[i] == null || (weights[i] == LOWEST && parent.weights[i] > LOWEST))
			{
				values[i] = value;
				weights[i] = LOWEST;
			}
		}
	}

	private static boolean isInherited(int slot)
	{
		// The inherited properties are those with flag 0x20000 in their id; in the initial style
		// they are the slots 0..14 (font, list, colour, text and visibility).
		return slot <= 14;
	}

	/**
	 * Computes the fields the painting code reads (border widths, background image) from the
	 * values.
	 */
	final void finish()
	{
		borderTop = borderWidth(31, 65568);
		borderRight = borderWidth(28, 65565);
		borderBottom = borderWidth(22, 65559);
		borderLeft = borderWidth(25, 65562);
		// Read from this style only, without the INITIAL fallback that the border widths use.
		backgroundImage = (String) get(17);
	}

	private int borderWidth(int styleId, int widthId)
	{
		Object borderStyle = lookup(styleId);
		// A side gets 0 whatever its width when its border style is unset both here and in
		// INITIAL, or is "none".
		if (borderStyle == null || borderStyle.equals("none"))
			return 0;
		Length width = (Length) lookup(widthId);
		// The width is converted against a zero rectangle.
		return width == null ? 0 : width.toPixels(new Rect(0, 0, 0, 0));
	}

	private Object lookup(int id)
	{
		Object value = get(id);
		// Before setInitial runs, INITIAL is null and an unset property stays null.
		if (value == null && INITIAL != null)
			value = INITIAL.get(id);
		return value;
	}

	// cascade -----------------------------------------------------------------------------------

	public final void setSelector(Selector selector)
	{
		this.selector = selector;
	}

	public final Selector getSelector()
	{
		return selector;
	}

	/**
	 * Binds the style to the node it styles; script writes restyle that node.
	 */
	public final void setOwner(Node node)
	{
		owner = node;
	}

	public final Node getOwner()
	{
		return owner;
	}

	// page setters ------------------------------------------------------------------------------

	public final void setProperty(short weight, int id, String value)
	{
		put(id, value, weight);
	}

	public final void setProperty(short weight, int id, int unit, int value)
	{
		put(id, createLength(unit, value), weight);
	}

	public final void setProperty(short weight, int id, Colors value)
	{
		put(id, value, weight);
	}

	// script object -----------------------------------------------------------------------------

	public final void init(JsRuntime rt, Vector args)
	{
		runtime = rt;
	}

	public final JsValue getProperty(String name)
	{
		// Before init, the style answers no script properties.
		if (runtime == null)
			return null;
		if (name.equals("display"))
			return new JsValue(runtime, display == null ? "" : display);
		if (name.equals("visibility"))
		{
			Object visibility = get(196622);
			return new JsValue(runtime, visibility == null ? "" : (String) visibility);
		}
		return null;
	}

	public final void setProperty(String name, JsValue value)
	{
		// Only display and visibility are writable. Visibility goes in at INLINE weight, so it
		// replaces selector values but not a heavier value. Any other name returns without a
		// restyle.
		if (name.equals("display"))
			display = value.toStringValue().getString().intern();
		else if (name.equals("visibility"))
			put(196622, value.toStringValue().getString().intern(), INLINE);
		else
			return;
		// Without an owner the value is only stored. With one, the node is restyled so the change
		// shows.
		if (owner != null)
			owner.restyle();
	}

	public final JsValue callMethod(String name, Vector args)
	{
		return null;
	}

	// The about and tell-a-friend pages' names for the members above.
	public final void setValue(short weight, int id, String value) { setProperty(weight, id, value); }
	public final void setLength(short weight, int id, int unit, int value) { setProperty(weight, id, unit, value); }
	public final void setColor(short weight, int id, Colors value) { setProperty(weight, id, value); }
	public final void a(short weight, int id, String value) { setProperty(weight, id, value); }
	public final void a(short weight, int id, int unit, int value) { setProperty(weight, id, unit, value); }
	public final void a(short weight, int id, Colors value) { setProperty(weight, id, value); }
	public final void a(Selector selector) { setSelector(selector); }
}
