package unnamed;

/**
 * Base of the built-in host objects; writes to them are ignored.
 */
public abstract class BuiltinFunction implements Scriptable
{
	public BuiltinFunction()
	{
	}

	public void setProperty(String name, JsValue value)
	{
	}
}
