package unnamed;

import java.util.Vector;

/**
 * Host object seen by scripts through an ObjectScope.
 */
public interface Scriptable
{
	/**
	 * Called when the object is constructed or wrapped, with the constructor arguments if any.
	 */
	public void init(JsRuntime rt, Vector args);

	/**
	 * Null means the name is not handled here.
	 */
	public JsValue getProperty(String name);

	/**
	 * ScreenObject ignores every write. PropertyRef calls this after each change to a referenced
	 * property.
	 */
	public void setProperty(String name, JsValue value);

	public JsValue callMethod(String name, Vector args);
}
