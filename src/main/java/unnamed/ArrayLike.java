package unnamed;

/**
 * Array-like object with elements accessed by index
 */
public interface ArrayLike extends Scriptable
{
	/**
	 * Elements are read and written by index, with getLength giving the element count.
	 */
	public JsValue getItem(int index);

	public void setItem(int index, JsValue value);

	public int getLength();
}
