package unnamed;

/**
 * List item (LI) element
 */
public final class ListItemNode extends Block
{

	public ListItemNode()
	{
		this((Style) null);
	}

	private ListItemNode(Style style)
	{
		super();
		setStyle((Style) null);
		nodeName = "LI";
	}
	
	private ListItemNode(ListItemNode node)
	{
		super(node);
	}

	protected final Style defaultStyle()
	{
		// List items take their defaults from UserAgentStyles.BODY_STYLE.
		return UserAgentStyles.BODY_STYLE;
	}

	public final Node copy(boolean deep)
	{
		ListItemNode clone = new ListItemNode(this);
		// A shallow clone uses the copy constructor only; a deep clone also calls copyChildren.
		if (deep)
		{
			clone.copyChildren(this);
		}
		return clone;
	}
}
