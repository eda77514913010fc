/*
 * Host object that gives scripts "fromCharCode" and "print". getProperty wraps either name in a
 * HostMethod, and callMethod runs it.
 */
package unnamed;

import java.util.Vector;

public class GlobalFunctions2 extends BuiltinObject
{

  private JsRuntime window;

  public final void init(JsRuntime window, Vector args)
  {
    this.window = window;
  }

  public final JsValue getProperty(String name)
  {
    if(name.equals("fromCharCode") || name.equals("print"))
      return new JsValue(window, new HostMethod(this.window, this, name));
    else
      return null;
  }

  public final JsValue callMethod(String name, Vector params)
  {
    if (name.equals("fromCharCode"))
    {
      String result = "";
      if (params != null)
      {
        for (int i = 0; i < params.size(); i++)
        {
          JsValue tmp = (JsValue)params.elementAt(i);
          // Each argument is converted to a number, truncated to int and cast to char, which keeps
          // its low 16 bits: 72 and 105 give "Hi". Null params give an empty string.
          result = result + String.valueOf((char)(int)(tmp.toNumber().getNumber()));
        }
      }
      return new JsValue(window, result);
    }
    else if (name.equals("print"))
    {
    }
    // "print", like any unknown name, returns null.
    return null;
  }

}
