/*
 * Exposes the browser's current page to scripts as the document object. getProperty hands out
 * getElementById and getElementsByName as HostMethod values, whose calls come back to callMethod
 * with the method name and the lookup key; the body and any found nodes are wrapped by the
 * runtime's createFunction.
 */
package unnamed;

import java.util.Vector;

import com.rennedor.util.Predicate;

/**
 * Script document object: getElementById, getElementsByName and body of the page the browser
 * shows.
 */
final class DocumentObject extends BuiltinObject {

	private final Browser host;

	DocumentObject(Browser host) {
		this.host = host;
	}

	public final void init(JsRuntime engine, Vector arguments) {
	}

	public final JsValue getProperty(String name) {
		JsRuntime runtime = host.getScriptEngine();
		if (name.equals("getElementById") || name.equals("getElementsByName")) {
			return new JsValue(runtime, new HostMethod(runtime, this, name));
		}
		if (name.equals("body")) {
			return runtime.createFunction(host.getPage().getBody());
		}
		return null;
	}

	public final JsValue callMethod(String name, Vector arguments) {
		JsRuntime runtime = host.getScriptEngine();
		// Both lookups take exactly one argument; any other count is reported through throwError.
		if (arguments == null || arguments.size() != 1) {
			runtime.throwError("Error", "Invalid arguments.");
		}
		// The key is final so the predicate below can read it; getElementsByName compares it with
		// each visible node's name.
		final String key = ((JsValue) arguments.elementAt(0)).toStringValue().getString();
		if (name.equals("getElementById")) {
			Node node = host.getPage().getComponent(key);
			return node != null ? runtime.createFunction(node) : runtime.nullValue;
		}
		if (name.equals("getElementsByName")) {
			Vector nodes = host.collectVisibleElements(new Predicate() {
				public boolean test(Object obj) {
					return obj instanceof Node && key.equals(((Node) obj).getName());
				}
			});
			JsArray list = new JsArray();
			JsValue value = runtime.createFunction(list);
			for (int i = 0; i < nodes.size(); i++) {
				list.setItem(i, runtime.createFunction((Node) nodes.elementAt(i)));
			}
			return value;
		}
		return null;
	}
}
