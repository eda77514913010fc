/*
 * Runs a compiled script handler that binds its arguments to the event parameters from AboutScope,
 * then calls the script's doExit with no arguments and returns undefined.
 */
package unnamed;

import java.util.Vector;

/**
 * Compiled script function that calls doExit without arguments
 */
final class DoExitFunction extends BaseFunction
{
	private final AboutScope menuScope;

	DoExitFunction(AboutScope menuScope, Scope scope)
	{
		super(menuScope, scope, null);
		this.menuScope = menuScope;
	}

	public final JsValue call(Scope activationScope, ScriptObject instance, Vector argList)
	{
		if (activationScope == null)
		{
			activationScope = new Scope(menuScope, scope);
		}
		else
		{
			instance.enter(menuScope, activationScope, null);
		}
		activationScope.bindArgs(AboutScope.eventArgs, argList);
		activationScope.findOrDefault("doExit").call(null);
		return menuScope.undefinedResult;
	}
}
