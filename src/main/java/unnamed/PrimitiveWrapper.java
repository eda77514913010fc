/*
 * Boxes a single script value and offers toString and valueOf on it as HostMethods that route back
 * into callMethod by name.
 */
package unnamed;

import java.util.Vector;

public class PrimitiveWrapper extends BuiltinObject {
  private JsRuntime owner;
  private JsValue value;

  public final void init(JsRuntime runtime, Vector arguments) {
    this.owner = runtime;

    // init needs at least one argument: Vector.elementAt(0) throws ArrayIndexOutOfBoundsException
    // on an empty Vector. Any extra arguments are ignored.
    this.value = (JsValue) arguments.elementAt(0);
  }

  public final JsValue getProperty(String property) {
    if ((property.equals("toString")) || (property.equals("valueOf"))) {
      JsRuntime runtime = this.owner;
      runtime.getClass();

      return new JsValue(runtime, new HostMethod(this.owner, this, property));
    }

    return null;
  }

  public final JsValue callMethod(String property, Vector arguments) {
    if (property.equals("toString")) {
      return this.value.toStringValue();
    }
    else if (property.equals("valueOf")) {
      // valueOf returns the stored value object itself.
      return this.value;
    }

    return null;
  }
}
