package unnamed;

import javax.microedition.lcdui.Font;

/**
 * A length of a style property: a value in a unit. Unit 0 is pixels, 10 is a percentage of the
 * containing width and 11 a percentage of the containing height; 5 counts font heights (em) and 7
 * half font heights (ex) of the default font.
 */
public final class Length
{
	/**
	 * The unit codes follow the class comment: 5 is em, 7 is ex, 10 and 11 are percentages of
	 * width and height.
	 */
	public static final int EM = 5;
	public static final int EX = 7;
	public static final int PERCENT_WIDTH = 10;
	public static final int PERCENT_HEIGHT = 11;

	private final int unit;
	private final int value;

	public Length(Style owner, int unit, int value)
	{
		this.unit = unit;
		this.value = value;
	}

	public final int getValue()
	{
		return value;
	}

	/**
	 * Resolves the length against the content width or height of a box.
	 */
	public final int resolve(BoxModel box)
	{
		if (unit == PERCENT_WIDTH)
			return value * box.computeWidth() / 100;
		if (unit == PERCENT_HEIGHT)
			return value * ((Node) box).getHeight() / 100;
		// Other units need no box size, so zero width and height are passed.
		return toPixels(0, 0);
	}

	/**
	 * Resolves the length against a rectangle.
	 */
	public final int toPixels(Rect area)
	{
		return toPixels(area.getWidth(), area.getHeight());
	}

	private int toPixels(int width, int height)
	{
		switch (unit)
		{
			case PERCENT_WIDTH:
				return value * width / 100;
			case PERCENT_HEIGHT:
				return value * height / 100;
			case EM:
				return value * Font.getDefaultFont().getHeight();
			case EX:
				// Halved after multiplying: 3 ex of a 15-pixel font gives 45 / 2 = 22.
				return value * Font.getDefaultFont().getHeight() / 2;
			default:
				// Unit 0 and any unlisted unit are pixels.
				return value;
		}
	}
}
