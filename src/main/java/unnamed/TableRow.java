package unnamed;

/**
 * A row (TR) of a Table; the table lays out its cells.
 */
public class TableRow extends Block
{
	public TableRow(Style style)
	{
		super(style);
		nodeName = "TR";
	}

	private TableRow(TableRow source)
	{
		super(source);
	}

	public Node copy(boolean deep)
	{
		TableRow copy = new TableRow(this);
		// The cells are copied only when deep is true.
		if (deep)
			copy.copyChildren(this);
		return copy;
	}
}
