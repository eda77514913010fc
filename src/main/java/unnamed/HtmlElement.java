/*
 * Scriptable element node named OBJECT. It handles accessKey and tabIndex itself, aliases name to
 * id, and passes other property reads, writes and calls to Node. Every script access first needs a
 * runtime from getRuntime; without one, reads and calls give null and writes are dropped.
 */
package unnamed;

import java.util.Vector;

public abstract class HtmlElement extends Node implements Scriptable, TabIndexed {
  private String accessKey = null;
  /**
   * A tabIndex of -1 is the default, and getTabIndex reports it directly.
   */
  private int tabIndex = -1;

  protected final Style defaultStyle() {
    return UserAgentStyles.BODY_STYLE;
  }

  public HtmlElement() {
    nodeName = "OBJECT";
  }

  public final Node copy(boolean mergeTextNodes) {
    return null;
  }

  public final int getTabIndex() {
    return tabIndex;
  }

  public final JsValue getProperty(String property) {
    JsRuntime owner = getRuntime();
    if (owner == null) {
      return null;
    }

    if (property.equals("accessKey")) {
      String current = accessKey;
      // An unset accessKey reads as undefined, not as an empty string.
      if (current == null) {
        return owner.undefinedResult;
      }
      owner.getClass();

      return new JsValue(owner, current);
    }
    else if (property.equals("tabIndex")) {
      owner.getClass();

      return new JsValue(owner, tabIndex);
    }
    else if (property.equals("name")) {
      // Reads and writes of name both go to id.
      property = "id";
    }

    return super.getProperty(property);
  }

  public final void setProperty(String property, JsValue newValue) {
    JsRuntime owner = getRuntime();
    if (owner == null) {
      return;
    }

    if (property.equals("accessKey")) {
      accessKey = newValue.toStringValue().getString();
    }
    else if (property.equals("tabIndex")) {
      JsValue newNumber = newValue.toNumber();
      // The cast truncates, so 2.7 becomes tab index 2.
      int newIndex = (int) newNumber.getNumber();

      tabIndex = newIndex;

      // Changing tabIndex makes the browser rebuild its tab order.
      getLayoutContext().markBoundsDirty();
    }
    else {
      if (property.equals("name")) {
        property = "id";
      }

      super.setProperty(property, newValue);
    }

    // Every write that passes the runtime check ends with requestLayout, whether it was handled
    // here or by Node.
    requestLayout();
  }

  public final JsValue callMethod(String property, Vector arguments) {
    JsRuntime owner = getRuntime();
    if (owner == null) {
      return null;
    }

    return super.callMethod(property, arguments);
  }
}
