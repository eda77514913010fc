/*
 * Answers the script screen object's size and depth queries from the browser's view height and the
 * static screen values in BaseCanvas; writes and method calls are ignored.
 */
package unnamed;

import java.util.Vector;

public final class ScreenObject implements Scriptable {
  private final Browser host;

  public ScreenObject(Browser host) {
    this.host = host;
  }

  public final void init(JsRuntime engine, Vector arguments) {
  }

  public final JsValue getProperty(String property) {
    // Without a script engine on the host, every property reads as null.
    JsRuntime runtime = host.getScriptEngine();
    if (runtime == null) {
      return null;
    }

    // availHeight is the browser's view height, while height is the full screen height; availWidth
    // and width both give screenWidth.
    if (property.equals("availHeight")) {
      runtime.getClass();

      return new JsValue(runtime, host.viewHeight);
    }
    else if ((property.equals("availWidth")) || (property.equals("width"))) {
      runtime.getClass();

      return new JsValue(runtime, BaseCanvas.screenWidth);
    }
    else if (property.equals("colorDepth")) {
      runtime.getClass();

      // colorDepth and pixelDepth both report colorDepth.
      return new JsValue(runtime, BaseCanvas.colorDepth);
    }
    else if (property.equals("height")) {
      runtime.getClass();

      return new JsValue(runtime, BaseCanvas.screenHeight);
    }
    else if (property.equals("pixelDepth")) {
      runtime.getClass();

      return new JsValue(runtime, BaseCanvas.colorDepth);
    }

    return null;
  }

  public final void setProperty(String property, JsValue newValue) {
  }

  public final JsValue callMethod(String property, Vector arguments) {
    return null;
  }
}
