/*
 * Base scope that keeps script variables in a lazily created Hashtable and resolves names through
 * a parent chain. Reads return undefined when no scope in the chain has the name, while
 * getOrCreate makes a ScopeVariable in this scope only. Numeric names and keys are turned into
 * strings, so index 3 and name "3" share a slot. Subclasses override the lookups.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

class VariableScope
	implements ScriptObject
{
	Hashtable variables;
	private ScriptObject parent;
	private final JsRuntime owner;

	VariableScope(JsRuntime jsRuntime)
	{
		this.owner = jsRuntime;
		// The table stays null until the first getOrCreate, so reads and remove check for null.
		this.variables = null;
	}

	public void enter(JsRuntime jsRuntime, Scope scope, Vector vector)
	{
	}

	public final void setParent(ScriptObject scriptObject)
	{
		this.parent = scriptObject;
	}

	public final ScriptObject getParent()
	{
		return this.parent;
	}

	public JsValue findLocal(String name)
	{
		if (this.variables != null)
			return (JsValue)this.variables.get(name);

		return null;
	}

	public final JsValue find(String name)
	{
		JsValue value;
		// The parent is asked only when this scope has no local entry, so a local variable hides
		// one of the same name further up.
		if (((value = findLocal(name)) == null) && (this.parent != null))
			value = this.parent.find(name);

		return value;
	}

	public final JsValue findOrDefault(String name)
	{
		JsValue value;
		if ((value = find(name)) != null)
			return value;

		return this.owner.undefinedResult;
	}

	public JsValue getOrCreate(String name)
	{
		if (this.variables == null)
			this.variables = new Hashtable();

		JsValue value;
		// Repeated calls for one name return the same ScopeVariable.
		if ((value = (JsValue)this.variables.get(name)) == null)
			this.variables.put(name, value = new ScopeVariable(this));

		return value;
	}

	public JsValue resolveName(String name)
	{
		if (JsRuntime.isNumeric(name))
			return findIndex(Integer.parseInt(name));

		return findOrDefault(name);
	}

	public JsValue resolveOrCreate(String name)
	{
		if (JsRuntime.isNumeric(name))
			return getOrCreateIndex(Integer.parseInt(name));

		return getOrCreate(name);
	}

	public JsValue findIndex(int i)
	{
		return findOrDefault(String.valueOf(i));
	}

	public JsValue getOrCreateIndex(int i)
	{
		return getOrCreate(String.valueOf(i));
	}

	public JsValue resolveValue(JsValue key)
	{
		return resolveName(key.toStringValue().getString());
	}

	public JsValue resolveOrCreateValue(JsValue key)
	{
		return resolveOrCreate(key.toStringValue().getString());
	}

	public JsValue remove(String name)
	{
		if (this.variables != null)
			this.variables.remove(name);

		// Returns true whether or not the name existed.
		return this.owner.trueValue;
	}

	static JsRuntime getOwner(VariableScope scope)
	{
		return scope.owner;
	}
}
