package unnamed;

/**
 * A block element that holds flow content (P, headings).
 */
public class ContainerElement extends Block
{
	/**
	 * @param inline true to lay the content out on the lines of the parent, like a span
	 */
	public ContainerElement(boolean inline, Style style)
	{
		super(style);
		// This overrides the DIV default set by Block's constructor, so an inline container lays
		// out like a span.
		isBlock = !inline;
	}

	public ContainerElement(ContainerElement source)
	{
		super(source);
	}

	public Node copy(boolean deep)
	{
		ContainerElement copy = new ContainerElement(this);
		if (deep)
			copy.copyChildren(this);
		return copy;
	}
}
