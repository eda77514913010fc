package unnamed;

/**
 * A box that contains other boxes: lengths of its children resolve against it and line layout
 * takes its context from it.
 */
public interface BoxModel
{
	public BoxContext getBoxContext();

	/**
	 * @return the width available to the content of the box
	 */
	public int computeWidth();

	/**
	 * Block returns its content origin plus its width and height, as left, top, right and bottom.
	 */
	public Rect getContentBounds();

	public Object getValue(int id);

	/**
	 * @return the width left for an element in this box once its margins and borders are taken
	 */
	public int computeAvailableWidth(Element element);
}
