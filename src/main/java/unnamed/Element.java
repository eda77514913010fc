package unnamed;

/**
 * An element of the page as seen by the layout and by the screen's id table.
 */
public interface Element
{
	/**
	 * @return the value of the style property id for this element
	 */
	public Object getValue(int id);

	/**
	 * Block.computeAvailableWidth reads the element's margins and borders from these metrics.
	 */
	public LayoutMetrics getMetrics();
}
