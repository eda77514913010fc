package unnamed;

import java.util.Vector;

/**
 * A table (TABLE) of TableRows of TableCells. A column without a specified width gets its
 * content's width and the auto columns share what is left of the table width.
 */
public class Table extends Block
{
	public Table(Style style)
	{
		super(style);
		nodeName = "TABLE";
	}

	private Table(Table source)
	{
		super(source);
	}

	public Node copy(boolean deep)
	{
		Table copy = new Table(this);
		if (deep)
			copy.copyChildren(this);
		return copy;
	}

	/**
	 * Lays the rows out one below the other at 0, 0; the line layout then moves the table into
	 * place.
	 * @return the height of the rows
	 */
	protected int layoutContent(int tableWidth)
	{
		int y = 0;
		// Each row starts where the previous one ended, so y is the height of the rows above.
		for (int r = 0; r < children.size(); r++)
			y += layoutRow((Block) children.elementAt(r), tableWidth, y);
		return y;
	}

	/**
	 * @return the height of the row
	 */
	private int layoutRow(Block row, int tableWidth, int y)
	{
		Vector cells = row.children;
		int n = cells.size();
		int[] widths = new int[n];
		int used = 0;
		int autoCount = 0;
		for (int i = 0; i < n; i++)
		{
			TableCell cell = (TableCell) cells.elementAt(i);
			int specified = cell.getSpecifiedWidth();
			// A specified width is a content width. The insets are added so that widths[] holds
			// whole column widths.
			if (specified >= 0)
				widths[i] = specified + cell.getHorizontalInsets();
			else
			{
				// An auto cell is first laid out at the full table width, only to measure its
				// content width.
				cell.layout(tableWidth, 0, y, false);
				widths[i] = cell.getWidth() + cell.getHorizontalInsets();
				autoCount++;
			}
			used += widths[i];
		}
		// The auto columns share the width left, or give up what is missing.
		int extra = tableWidth - used;
		for (int i = 0; i < n && autoCount > 0; i++)
		{
			if (((TableCell) cells.elementAt(i)).getSpecifiedWidth() < 0)
			{
				// Integer division with a divisor that counts down gives the remainder to the last
				// auto column: 10 over three columns gives 3, 3, 4. A negative extra shrinks the
				// columns, but never below 0.
				int share = extra / autoCount;
				widths[i] = Math.max(0, widths[i] + share);
				extra -= share;
				autoCount--;
			}
		}
		int rowHeight = 0;
		int x = 0;
		for (int i = 0; i < n; i++)
		{
			TableCell cell = (TableCell) cells.elementAt(i);
			LayoutMetrics cm = cell.getMetrics();
			cell.layout(widths[i], x + cm.leftBorder + cm.leftPadding, y + cm.insetTop, true);
			// The row is as tall as its tallest cell plus that cell's vertical insets.
			rowHeight = Math.max(rowHeight, cell.getHeight() + cm.insetTop + cm.insetBottom);
			x += widths[i];
		}
		x = 0;
		for (int i = 0; i < n; i++)
		{
			TableCell cell = (TableCell) cells.elementAt(i);
			LayoutMetrics cm = cell.getMetrics();
			// Second pass: now that the row height is known, each cell is stretched to its column
			// width and to that height.
			cell.place(x + cm.leftBorder + cm.leftPadding, y + cm.insetTop, widths[i] - cell.getHorizontalInsets(), rowHeight - cm.insetTop - cm.insetBottom);
			cm.computeBounds();
			cell.applyChildPositions();
			x += widths[i];
		}
		row.width = tableWidth;
		row.height = rowHeight;
		// The row sits at 0, y inside the table.
		row.getMetrics().setPosition(0, y);
		return rowHeight;
	}
}
