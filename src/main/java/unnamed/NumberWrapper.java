package unnamed;

import java.util.Vector;

public class NumberWrapper extends BuiltinObject
{
  private JsRuntime scope;
  private JsValue value;

  public final void init(JsRuntime paramScope, Vector paramArguments)
  {
    this.scope = paramScope;
    this.value = ((JsValue)paramArguments.elementAt(0));
  }

  public final JsValue getProperty(String paramString)
  {
    if ((paramString.equals("toString")) || (paramString.equals("valueOf")))
    {
      return new JsValue(this.scope, new HostMethod(this.scope, this, paramString));
    }

    return null;
  }

  public final JsValue callMethod(String paramString, Vector paramVector)
  {
    int i;
    if (paramString.equals("toString"))
    {
      int j = 10;

      // A radix given as a number must be between 2 and 36; otherwise base 10 is used.
      if ((paramVector != null) && (paramVector.size() > 0))
      {
        JsValue localJsValue2;
        if (!(localJsValue2 = ((JsValue)paramVector.elementAt(0)).toNumber()).isNaN())
        {
          if (((j = i = (int)localJsValue2.getNumber()) < 2) || (i > 36))
          {
            this.scope.throwError("Error", "Invalid radix");
          }
        }

      }

      JsValue localJsValue1;
      // The whole value is formatted, so 255 in radix 16 gives "ff" and 5000000000 stays as it is.
      return new JsValue(this.scope, Long.toString((localJsValue1 = this.value.toNumber()).getNumber(), j));
    }

    if (paramString.equals("valueOf"))
      return this.value;
    return 
      null;
  }
}
