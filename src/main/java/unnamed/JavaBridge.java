package unnamed;

import java.util.Vector;

/**
 * Script constructor for a Java host class: new makes an instance of the instance class, and the
 * static class gives the function's own members.
 */
public class JavaBridge extends BaseFunction implements Constructable
{
	private final Class instanceClass;

	public JavaBridge(JsRuntime runtime, Class instanceClass, Class staticClass)
	{
		super(runtime, runtime.getScope(), staticClass);
		this.instanceClass = instanceClass;
	}

	public final ScriptObject create() throws Exception
	{
		if (instanceClass == null)
			window.throwError("TypeError", "Not a constructor");

		// The instance class must have a public no-argument constructor and implement Scriptable.
		// Any failure propagates from create.
		return new ObjectScope(window, (Scriptable)instanceClass.newInstance());
	}

	/**
	 * Called without new, the function constructs all the same.
	 */
	public JsValue call(Scope invokeScope, ScriptObject thisScope, Vector args)
	{
		// With a scope, the call keeps BaseFunction's behaviour.
		if (invokeScope != null)
			return super.call(invokeScope, thisScope, args);

		return new JsValue(window, this).constructValue(args);
	}
}
