package unnamed;

/**
 * The about page's name for a Paragraph.
 */
public final class BoxElement extends Paragraph
{
	public BoxElement(boolean inline, Style style)
	{
		// This adds nothing to Paragraph; inline and style pass through unchanged.
		super(inline, style);
	}
}
