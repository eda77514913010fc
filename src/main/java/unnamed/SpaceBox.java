package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The white space between inline boxes: as wide as a space of its font. The line layout drops it
 * at the start of a line.
 */
public class SpaceBox extends Node
{
	public SpaceBox(Style style)
	{
		nodeName = "#space";
		setStyle(style);
	}

	private SpaceBox(SpaceBox source)
	{
		super(source);
	}

	public Node copy(boolean deep)
	{
		return new SpaceBox(this);
	}

	protected Style defaultStyle()
	{
		return UserAgentStyles.BODY_STYLE;
	}

	public void layout(LineContext context, boolean fixedWidth)
	{
		LayoutMetrics m = getMetrics();
		// A space is one ' ' wide and one font line high in its own font. Both are set before the
		// base layout runs.
		width = m.font.charWidth(' ');
		height = m.font.getHeight();
		super.layout(context, fixedWidth);
	}

	/**
	 * A space shows only its background.
	 */
	protected void paint(Graphics g, int flags)
	{
		paintBox(g);
	}
}
