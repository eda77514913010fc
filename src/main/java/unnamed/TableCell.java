package unnamed;

public class TableCell extends Block
{
	protected int colSpan;
	protected int rowSpan;
	private int columnIndex;
	protected int cellIndex;

	public TableCell()
	{
		this(1, 1, null);
	}

	public TableCell(int colSpan, int rowSpan, Style style)
	{
		super(style);

		this.tagName = "TD";
		this.colSpan = colSpan;
		this.rowSpan = rowSpan;
	}

	public final Node copy(boolean deep)
	{
		// The copy always starts with colSpan and rowSpan of 1; only a deep copy takes over
		// content via copyFrom.
		Block block = new TableCell();

		if (deep)
			block.copyFrom(this);
		return block;
	}

	public Style getDefaultStyle()
	{
		return UserAgentStyles.LI_STYLE;
	}

	public final int getCellIndex()
	{
		Length length;
		// Returns -1 when the property is unset or still the shared default instance.
		if (((length = (Length)getStyleProperty(65577)) != null) && (length != UserAgentStyles.DEFAULT_MARGIN))
			return length.resolve(((TableRow)this.parent).getBoxModel());
		return -1;
	}

	public final int getWidth() {
		return this.width;
	}

	public final int getColumnIndex() {
		BoxModel boxModel = ((TableRow)this.parent).getBoxModel();
		// Horizontal margins plus padding, resolved against the parent row, so the parent must be
		// a TableRow.
		return getMarginLeft().resolve(boxModel) + getMarginRight().resolve(boxModel) + getPaddingLeft() + getPaddingRight();
	}

	public final int getHeight() {
		// Reports width, not height.
		return this.width;
	}

	public final LayoutContext getCellContext() {
		return ((TableRow)this.parent).getBoxModel();
	}

	public final int getRowIndex() {
		return this.columnIndex;
	}

	protected final Object computeProperty(int propertyId, boolean inherit)
	{
		// These four properties are forced to zero length, so cells ignore their own values for
		// them.
		if ((propertyId == 65578) || (propertyId == 65579) || (propertyId == 65580) || (propertyId == 65581))
		{
			return new Length(getDefaultStyle(), 0, 0);
		}
		return super.computeProperty(propertyId, inherit);
	}

	public final void layout(int availableWidth, int x, int y, boolean relayout)
	{
		// Content width is the available width less margins and padding; 100 available with 10 of
		// insets leaves 90.
		this.columnIndex = (availableWidth - getColumnIndex());
		LayoutMetrics metrics;
		(metrics = getMetrics()).setPosition(x, y);
		int contentWidth = this.columnIndex;
		this.width = contentWidth;
		metrics.computeBounds();
		LineLayout lineLayout = getOwnerView().getLineLayout();
		Rect2 bounds;
		// Final width is what line layout actually used, which may be less than the width offered.
		this.width = ((bounds = lineLayout.layoutLines(this, this.children, getTextIndent(), getLineHeight(), contentWidth, relayout)).getWidth());
		this.height = bounds.getHeight();
	}

	public final JsValue getJsProperty(String name) {
		JsRuntime runtime;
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
		return super.getJsProperty(name);
	}

	public final void setJsProperty(String name, JsValue value) {
		if (name.equals("colSpan")) {
			// Spans are truncated to int without range checks; zero or negative values are stored
			// as given.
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
		super.setJsProperty(name, value);
	}

	public final void place(int x, int y, int cellWidth, int cellHeight)
	{
		// Slack is split by alignment: left and top use none, center and middle use half, anything
		// else puts all of it before the content.
		int dx = cellWidth - this.width;
		int dy = cellHeight - this.height;
		String align;
		if ((align = getTextAlign()).equals("left"))
			dx = 0;
		else if (align.equals("center")) {
			dx /= 2;
		}
		if ((align = (String)getStyleProperty(65597)).equals("top"))
			dy = 0;
		else if (align.equals("middle")) {
			dy /= 2;
		}
		// Children move by the offset first, then the cell takes the full cell size.
		moveBy(x - getX() + dx, y - getY() + dy);
		setLocation(x, y);

		this.width = cellWidth;
		this.height = cellHeight;
	}
}
