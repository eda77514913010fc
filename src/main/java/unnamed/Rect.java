package unnamed;

/**
 * A mutable rectangle given by its four edges; right and bottom are exclusive.
 */
public final class Rect
{
	public int left;
	public int top;
	public int right;
	public int bottom;

	public Rect(int left, int top, int right, int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public final int getWidth()
	{
		// The right edge is exclusive, so left 10 and right 30 give a width of 20.
		return right - left;
	}

	public final int getHeight()
	{
		return bottom - top;
	}
}
