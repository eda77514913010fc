package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Activation scope of a function, chained to the scope it was defined in and on to the global
 * scope. Defining and binding store a fresh variable holding a copy of the value; declaring keeps
 * an existing one.
 */
public final class Scope extends VariableScope
{
	/**
	 * Only stores its arguments: the runtime's shared values may not exist yet.
	 */
	public Scope(JsRuntime runtime, ScriptObject parent)
	{
		super(runtime);
		setParent(parent);
	}

	/**
	 * A name found in the chain is returned; a missing one is created in the outermost scope.
	 */
	public final JsValue getOrCreate(String name)
	{
		JsValue value;
		if ((value = find(name)) != null)
			return value;

		// Only a Scope parent forwards the lookup. At the last Scope in the chain, the name is
		// created there, not in the global object.
		if (getParent() instanceof Scope)
			return getParent().getOrCreate(name);

		return super.getOrCreate(name);
	}

	/**
	 * A local variable; an existing one keeps its value.
	 */
	public final JsValue declare(String name)
	{
		// Uses VariableScope's own lookup instead of the chain walk above, so it makes a local
		// even when an outer scope has the name.
		return super.getOrCreate(name);
	}

	public final JsValue define(String name, JsValue value)
	{
		if (this.variables == null)
			this.variables = new Hashtable();

		// A new variable replaces whatever was stored under the name instead of writing into it.
		JsValue variable = new ScopeVariable(this);
		variable.assign(value);
		this.variables.put(name, variable);
		return variable;
	}

	public final JsValue define(String name, long value)
	{
		return define(name, new JsValue(getOwner(this), value));
	}

	/**
	 * Missing arguments are undefined; extra ones are dropped.
	 */
	public final void bindArgs(String[] names, Vector args)
	{
		if (names == null)
			return;

		// When args is null, every name gets undefined.
		for (int i = 0; i < names.length; i++)
			define(names[i], (args != null && i < args.size()) ? (JsValue)args.elementAt(i) : getOwner(this).undefinedResult);
	}

	public final void put(String name, JsValue value)
	{
		define(name, value);
	}

	public final void put(String name, BaseFunction function)
	{
		define(name, new JsValue(getOwner(this), function));
	}
}
