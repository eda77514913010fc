/*
 * Table cell block that is laid out from the width its row offers and then placed and aligned
 * inside a given cell size. layout stores the offered width minus margins and padding and flows
 * the children with the line layout. place shifts the content by the text-align and vertical-align
 * slack, then takes the full cell size. Scripts can read and write colSpan and rowSpan, and a
 * write requests a new layout. The parent must be a TableRow.
 */
package unnamed;

public class TableCell extends Block
{
	protected int colSpan;
	protected int rowSpan;
	private int offeredWidth;
	protected int cellIndex;

	public TableCell()
	{
		// Default cell spans one column and one row and has no style of its own.
		this(1, 1, null);
	}

	public TableCell(int colSpan, int rowSpan, Style style)
	{
		super(style);

		this.nodeName = "TD";
		this.colSpan = colSpan;
		this.rowSpan = rowSpan;
	}

	public final Node copy(boolean deep)
	{
		// The copy keeps the spans; only a deep copy takes over content via copyChildren.
		Block block = new TableCell(this.colSpan, this.rowSpan, null);

		if (deep)
			block.copyChildren(this);
		return block;
	}

	public Style defaultStyle()
	{
		return UserAgentStyles.LI_STYLE;
	}

	public final int getSpecifiedWidth()
	{
		Length length;
		// Returns -1 when the property value is null or is the shared
		// UserAgentStyles.DEFAULT_MARGIN object. Otherwise the length is resolved against the
		// parent row's layout context.
		if (((length = (Length)getValue(65577)) != null) && (length != UserAgentStyles.DEFAULT_MARGIN))
			return length.resolve(((TableRow)this.parent).getLayoutContext());
		return -1;
	}

	public final int getWidth() {
		return this.width;
	}

	public final int getHorizontalInsets() {
		BoxModel boxModel = ((TableRow)this.parent).getLayoutContext();
		return getMarginLeft().resolve(boxModel) + getMarginRight().resolve(boxModel) + getPaddingLeft() + getPaddingRight();
	}

	public final int getHeight() {
		return this.height;
	}

	public final LayoutContext getCellContext() {
		return ((TableRow)this.parent).getLayoutContext();
	}

	public final int getOfferedWidth() {
		return this.offeredWidth;
	}

	protected final Object computeProperty(int propertyId, boolean inherit)
	{
		// These four property ids get a fresh zero Length instead of the computed or inherited
		// value.
		if ((propertyId == 65578) || (propertyId == 65579) || (propertyId == 65580) || (propertyId == 65581))
		{
			return new Length(defaultStyle(), 0, 0);
		}
		return super.computeProperty(propertyId, inherit);
	}

	public final void layout(int availableWidth, int x, int y, boolean fixedWidth)
	{
		// Example: 200 offered with 4+4 margins and 2+2 padding leaves 188 for content.
		this.offeredWidth = (availableWidth - getHorizontalInsets());
		LayoutMetrics metrics;
		(metrics = getMetrics()).setPosition(x, y);
		int contentWidth = this.offeredWidth;
		// width is set to the full content width before computeBounds, then replaced by the width
		// the laid-out lines actually use.
		this.width = contentWidth;
		metrics.computeBounds();
		LineLayout lineLayout = getLayoutContext().getLineLayout();
		LineBounds bounds;
		this.width = ((bounds = lineLayout.layoutLines(this, this.children, getLeft(), getTop(), contentWidth, fixedWidth)).getWidth());
		this.height = bounds.getHeight();
	}

	public final JsValue getProperty(String name) {
		JsRuntime runtime;
		// Without a runtime, null is returned even for base properties.
		if ((runtime = getRuntime()) == null) {
			return null;
		}
		if (name.equals("cellIndex")) {
			return new JsValue(runtime, this.cellIndex);
		}
		if (name.equals("colSpan")) {
			return new JsValue(runtime, this.colSpan);
		}
		if (name.equals("rowSpan")) {
			return new JsValue(runtime, this.rowSpan);
		}
		return super.getProperty(name);
	}

	public final void setProperty(String name, JsValue value) {
		if (name.equals("colSpan")) {
			// The number is truncated by the int cast, so 2.9 gives 2.
			int span = (int)value.toNumber().getNumber();
			this.colSpan = span;
			requestLayout();
			return;
		}
		if (name.equals("rowSpan")) {
			int span = (int)value.toNumber().getNumber();
			this.rowSpan = span;
			requestLayout();
			return;
		}
		super.setProperty(name, value);
	}

	public final void place(int x, int y, int cellWidth, int cellHeight)
	{
		// dx and dy start as the full slack. left or top drops it, center or middle halves it, and
		// any other value keeps all of it. For example, cell width 100 with content 60 and center
		// gives dx 20.
		int dx = cellWidth - this.width;
		int dy = cellHeight - this.height;
		String align;
		if ((align = getTextAlign()).equals("left"))
			dx = 0;
		else if (align.equals("center")) {
			dx /= 2;
		}
		if ((align = (String)getValue(65597)).equals("top"))
			dy = 0;
		else if (align.equals("middle")) {
			dy /= 2;
		}
		// moveBy shifts the already laid-out content by the same delta as the box before the
		// position and the full cell size are stored.
		moveBy(x - getLeft() + dx, y - getTop() + dy);
		setPosition(x, y);

		this.width = cellWidth;
		this.height = cellHeight;
	}
}
