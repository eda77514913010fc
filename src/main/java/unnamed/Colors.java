package unnamed;

/**
 * An RGB colour value of the style sheets. TRANSPARENT and DEFAULT are markers outside the RGB
 * range: TRANSPARENT paints nothing and DEFAULT keeps the colour already set on the Graphics.
 */
public final class Colors
{
	public static final Colors BLACK = new Colors(0x000000);
	public static final Colors WHITE = new Colors(0xFFFFFF);
	public static final Colors GRAY = new Colors(0x808080);
	public static final Colors DARK_GRAY = new Colors(0x404040);
	public static final Colors LIGHT_GRAY = new Colors(0xD3D3D3);
	public static final Colors SILVER = new Colors(0xC0C0C0);
	public static final Colors BLUE = new Colors(0x0000FF);
	public static final Colors LINK = new Colors(0x0000EE);
	/**
	 * The negative markers cannot clash with an RGB value, which lies between 0 and 0xFFFFFF. Test
	 * for them before using getColor as a colour.
	 */
	public static final Colors TRANSPARENT = new Colors(-1);
	public static final Colors DEFAULT = new Colors(-2);

	/** Screen colour behind a body without a background colour. */
	public static final Colors background = WHITE;

	/** No colour: the same marker as TRANSPARENT. */
	public static final Colors none = TRANSPARENT;

	/** Colour of the shadow drawn under the soft key labels. */
	public static final Colors shadow = GRAY;

	private final int rgb;

	/**
	 * Any int is accepted; the range is not checked.
	 */
	public Colors(int rgb)
	{
		this.rgb = rgb;
	}

	/**
	 * @return the 0xRRGGBB value, or a negative marker for TRANSPARENT and DEFAULT
	 */
	public final int getColor()
	{
		return rgb;
	}
}
