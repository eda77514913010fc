package unnamed;

/**
 * Base of the built-in host objects; writes to them are ignored.
 */
public abstract class BuiltinObject implements Scriptable
{
	public BuiltinObject()
	{
	}

	/**
	 * Writes are dropped; a subclass must override this to accept any.
	 */
	public void setProperty(String name, JsValue value)
	{
	}
}
