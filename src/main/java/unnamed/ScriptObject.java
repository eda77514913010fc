package unnamed;

import java.util.Vector;

/**
 * A script object or scope: a name table with a parent chain, read and written by name or by index.
 */
public interface ScriptObject
{
	public void enter(JsRuntime runtime, Scope scope, Vector args);

	public void setParent(ScriptObject parent);

	public ScriptObject getParent();

	public JsValue findLocal(String name);

	public JsValue find(String name);

	public JsValue findOrDefault(String name);

	/**
	 * Scope.getOrCreate searches the chain before creating. ObjectConstructor uses this method to
	 * add "constructor" and "prototype".
	 */
	public JsValue getOrCreate(String name);

	public JsValue resolveName(String name);

	public JsValue resolveOrCreate(String name);

	public JsValue findIndex(int i);

	public JsValue getOrCreateIndex(int i);

	public JsValue resolveValue(JsValue key);

	public JsValue resolveOrCreateValue(JsValue key);

	public JsValue remove(String name);
}
