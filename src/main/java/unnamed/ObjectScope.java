/*
 * Scope that exposes a host Scriptable's properties to scripts and falls back to ordinary scope
 * variables when the host lacks a name. When the host is also ArrayLike, numeric names and number
 * keys go to its items instead of string-named variables. Reads bind host methods to this scope.
 * Writable references are PropertyRef or IndexedValue wrappers tied to this scope.
 */
package unnamed;

import java.util.Vector;

public final class ObjectScope extends VariableScope
{
	Scriptable host;
	ArrayLike list;
	private final JsRuntime owner2;

	public ObjectScope(JsRuntime jsRuntime, Scriptable scriptable)
	{
		super(jsRuntime);

		this.owner2 = jsRuntime;
		this.host = scriptable;
		// list stays null for a non-array host, which makes findIndex and getOrCreateIndex defer
		// to VariableScope's string-keyed lookup.
		if ((scriptable instanceof ArrayLike))
			this.list = ((ArrayLike)scriptable);
	}

	public final Scriptable getHost()
	{
		return this.host;
	}

	public final ArrayLike getList()
	{
		return this.list;
	}

	public final void enter(JsRuntime jsRuntime, Scope scope, Vector vector) {
		super.enter(jsRuntime, scope, vector);
		// The base hook runs first, then the host initialises itself with the same runtime and
		// arguments.
		this.host.init(jsRuntime, vector);
	}

	public final JsValue findLocal(String name) {
		JsValue value;
		if ((value = this.host.getProperty(name)) != null) {
			// A value of type 32 with bool set is cast to HostMethod and bound to this scope
			// before it is returned.
			if ((value.type == 32 ? value.bool : false)) {
				((HostMethod)value.getFunction()).bind(this);
			}
			return value;
		}
		return super.findLocal(name);
	}

	public final JsValue getOrCreate(String name) {
		JsValue value;
		if ((value = this.host.getProperty(name)) != null) {
			return new PropertyRef(this, name, value);
		}
		return super.getOrCreate(name);
	}

	public final JsValue resolveName(String name)
	{
		if (JsRuntime.isNumeric(name)) {
			return findIndex(Integer.parseInt(name));
		}
		return findOrDefault(name);
	}

	public final JsValue findIndex(int index)
	{
		// Negative indexes and non-array hosts fall through to the base lookup. An index for which
		// the list returns null yields undefined rather than searching variables.
		if ((this.list != null) && (index >= 0)) {
			JsValue value;
			if ((value = this.list.getItem(index)) != null)
				return value;
			return this.owner2.undefinedResult;
		}
		return super.findIndex(index);
	}

	public final JsValue resolveValue(JsValue key)
	{
		// Number keys that are not NaN are truncated by the int cast, so 2.7 reads item 2. Other
		// keys go through their string form.
		if ((key.type == 4) && (!key.isNaN())) {
			return findIndex((int)key.getNumber());
		}
		return resolveName(key.toStringValue().getString());
	}

	public final JsValue resolveOrCreate(String name) {
		if (JsRuntime.isNumeric(name)) {
			return getOrCreateIndex(Integer.parseInt(name));
		}
		return getOrCreate(name);
	}

	public final JsValue getOrCreateIndex(int index)
	{
		if ((this.list == null) || (index < 0)) {
			return super.getOrCreateIndex(index);
		}
		JsValue value = this.list.getItem(index);
		return new IndexedValue(this, index, value != null ? value : this.owner2.undefinedResult);
	}

	public final JsValue resolveOrCreateValue(JsValue key) {
		if ((key.type == 4) && (!key.isNaN())) {
			return getOrCreateIndex((int)key.getNumber());
		}
		return resolveOrCreate(key.toStringValue().getString());
	}

	public final JsValue remove(String name) {
		// Returns true without touching the host or the inherited variable table.
		return this.owner2.trueValue;
	}

	static JsRuntime getOwner(ObjectScope scope)
	{
		return scope.owner2;
	}
}
