/*
 * Base for script-callable functions: it holds the runtime and the defining scope, and lazily
 * builds a handler object that carries the function's "prototype" property. The default call only
 * enters the this object and returns the runtime's undefined result, so subclasses override call
 * to run a body.
 */
package unnamed;

import java.util.Vector;

public class BaseFunction
{
    public final JsRuntime window;
    public final Scope scope;
    public ScriptObject handler;
    /**
     * When non-null, resolveHandler creates an instance of this class as a Scriptable wrapped in
     * an ObjectScope. When null, it uses a plain object from objectFactory.
     */
    private Class handlerClass;

    public BaseFunction(JsRuntime window, Scope scope, Class handlerClass)
    {
        this.window = window;
        this.scope = scope;
        this.handlerClass = handlerClass;
    }

    public JsValue call(Scope invokeScope, ScriptObject thisScope, Vector args)
    {
        // The this object is bound to the invoking scope, or to the defining scope when none is
        // given; a call from Java may give no this object.
        if(thisScope != null)
            thisScope.enter(window, invokeScope != null ? invokeScope : scope, args);
        return window.undefinedResult;
    }

    /**
     * The handler is built on the first call and cached. Its parent becomes objectFactory's
     * "prototype" object, and it gets a fresh "prototype" property holding a new empty object.
     */
    public final ScriptObject resolveHandler()
    {
        if(handler == null)
        {
            if(handlerClass != null)
            {
                try
                {
                    handler = new ObjectScope(window, (Scriptable)handlerClass.newInstance());
                }
                catch(Exception exception)
                {
                    // The instantiation failure's message is passed to the script as a thrown
                    // value.
                    window.throwValue(new JsValue(window, exception.getMessage()));
                }
                // The Scriptable handler is entered with the defining scope and no arguments
                // before its parent is set.
                handler.enter(window, scope, null);
            } else
            {
                handler = window.objectFactory.construct(null);
            }
            handler.setParent(window.objectFactory.toObject().findOrDefault("prototype").toObject());
            handler.getOrCreate("prototype").setObject(window.objectFactory.construct(null));
        }
        return handler;
    }

    /**
     * The function's writable "prototype" property.
     */
    public final JsValue prototype()
    {
        return resolveHandler().getOrCreate("prototype");
    }
}
