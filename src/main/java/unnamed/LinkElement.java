package unnamed;

/**
 * A link (A): an inline box that takes the focus; it is underlined, and dotted borders mark it
 * while it has the focus.
 */
public class LinkElement extends SpanBox
{
	private String href;

	public LinkElement(String href, Style style)
	{
		super(style);
		nodeName = "A";
		this.href = href;
		// A link takes the focus without needing an onclick handler.
		focusable = true;
	}

	private LinkElement(LinkElement source)
	{
		super(source);
		href = source.href;
	}

	public Node copy(boolean deep)
	{
		LinkElement copy = new LinkElement(this);
		if (deep)
			copy.copyChildren(this);
		return copy;
	}

	protected Style defaultStyle()
	{
		// The focused look comes from the default style, which prepareStyle reads again on each
		// focus change.
		return isFocused() ? UserAgentStyles.VISITED_ANCHOR_STYLE : UserAgentStyles.ANCHOR_STYLE;
	}
}
