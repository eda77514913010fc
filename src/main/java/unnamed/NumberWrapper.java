/*
 * Script wrapper around a number value that exposes toString and valueOf as host methods routed
 * back to callMethod.
 */
package unnamed;

import java.util.Vector;

public class NumberWrapper extends BuiltinObject
{
  private JsRuntime runtime;
  private JsValue value;

  public final void init(JsRuntime runtime, Vector args)
  {
    this.runtime = runtime;
    // The first argument becomes the wrapped value, so args must not be empty.
    this.value = ((JsValue)args.elementAt(0));
  }

  public final JsValue getProperty(String paramString)
  {
    if ((paramString.equals("toString")) || (paramString.equals("valueOf")))
    {
      return new JsValue(this.runtime, new HostMethod(this.runtime, this, paramString));
    }

    return null;
  }

  public final JsValue callMethod(String paramString, Vector paramVector)
  {
    int i;
    if (paramString.equals("toString"))
    {
      // A missing or NaN radix argument leaves radix 10. A number outside 2 to 36 raises a script
      // Error.
      int radix = 10;

      if ((paramVector != null) && (paramVector.size() > 0))
      {
        JsValue radixArg;
        if (!(radixArg = ((JsValue)paramVector.elementAt(0)).toNumber()).isNaN())
        {
          if (((radix = i = (int)radixArg.getNumber()) < 2) || (i > 36))
          {
            this.runtime.throwError("Error", "Invalid radix");
          }
        }

      }

      JsValue localJsValue1;
      // The whole value is formatted, so 255 in radix 16 gives "ff" and 5000000000 stays as it is.
      return new JsValue(this.runtime, Long.toString((localJsValue1 = this.value.toNumber()).getNumber(), radix));
    }

    // valueOf returns the stored value itself, and any other name gives null.
    if (paramString.equals("valueOf"))
      return this.value;
    return 
      null;
  }
}
