package unnamed;

/**
 * The metrics of a box that holds other boxes; lines laid out in it take its text-align.
 */
public class BoxContext extends LayoutMetrics
{
	public BoxContext(Node node)
	{
		super(node);
	}

	public void update()
	{
		super.update();
		// The content width of a box is its width inside the margins less borders and padding.
		if (node instanceof BoxModel)
			contentWidth = ((BoxModel) node).computeWidth() - (leftBorder + leftPadding + rightBorder + rightPadding);
	}

	/**
	 * Recomputes the bounds of an inline box from its children once they are placed.
	 */
	public final void reset()
	{
		// Only a SpanBox has children to re-measure; any other box keeps its bounds.
		if (node instanceof SpanBox)
			((SpanBox) node).layoutChildren();
	}

	/**
	 * Finishes a box after the line layout has placed it.
	 */
	public final void applyPosition()
	{
		// reset must run before computeBounds so that the bounds cover where the children now sit.
		reset();
		computeBounds();
	}
}
