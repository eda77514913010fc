/*
 * Builds script error objects: each create call wraps a new ErrorObject tagged with className in
 * an ObjectScope. When a constructor name is given, this function's prototype becomes that global
 * constructor's prototype object.
 */
package unnamed;

public final class ErrorConstructor extends BaseFunction implements Constructable {
  private final String className;

  public ErrorConstructor(JsRuntime runtime, String className, String constructor) {
    super(runtime, runtime.getScope(), null);

    // A null constructor name leaves the prototype as BaseFunction set it.
    if (constructor != null) {
      prototype().setObject(runtime.getProperty(constructor).toObject().findOrDefault("prototype").toObject());
    }

    this.className = className;
  }

  public final ScriptObject create() {
    JsRuntime runtime = this.window;
    runtime.getClass();

    return new ObjectScope(runtime, new ErrorObject(this.className));
  }
}
