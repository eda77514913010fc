/*
 * A paragraph element: a ContainerElement with the tag name "P", copied with or without its
 * children.
 */
package unnamed;

/**
 * A paragraph (P).
 */
public class Paragraph extends ContainerElement
{
	public Paragraph(boolean inline, Style style)
	{
		super(inline, style);
		nodeName = "P";
	}

	private Paragraph(Paragraph source)
	{
		super(source);
	}

	public Node copy(boolean deep)
	{
		Paragraph copy = new Paragraph(this);
		// Only a deep copy takes the children.
		if (deep)
			copy.copyChildren(this);
		return copy;
	}
}
