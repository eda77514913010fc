/*
 * Script object that looks up a property name in the browser's shared navigator properties and
 * wraps a String or Boolean for the browser's script engine; every method call returns null.
 */
package unnamed;

import java.util.Vector;

/**
 * Read-only script navigator object over the browser's navigator properties; writes are ignored.
 */
final class NavigatorObject extends BuiltinObject {

	private final Browser host;

	NavigatorObject(Browser host) {
		this.host = host;
	}

	public final void init(JsRuntime engine, Vector arguments) {
	}

	public final JsValue getProperty(String name) {
		Object value = Browser.getNavigatorProperties().get(name);
		if (value instanceof String) {
			return new JsValue(host.getScriptEngine(), (String) value);
		}
		if (value instanceof Boolean) {
			return new JsValue(host.getScriptEngine(), ((Boolean) value).booleanValue());
		}
		// A missing name or any other value type yields null.
		return null;
	}

	public final JsValue callMethod(String name, Vector arguments) {
		return null;
	}
}
