/*
 * Script host object that exposes one method, "browse", which opens an address on the platform.
 * getProperty hands out a HostMethod bound to this object, and calling that method runs
 * callMethod. Other names give null, and property writes are ignored. init must run first because
 * it stores the runtime used for results and errors.
 */
package unnamed;

import java.util.Vector;

public final class BrowseObject implements Scriptable
{

  private JsRuntime window;

  public final void init(JsRuntime window, Vector args)
  {
    this.window = window;
  }

  public final JsValue getProperty(String name)
  {
    if(name.equals("browse"))
      return new JsValue(this.window, new HostMethod(this.window, this, name));
    else
      return null;
  }

  public final void setProperty(String memberName, JsValue newValue)
  {
  }

  public final JsValue callMethod(String name, Vector params)
  {
    try
    {
    if(name.equals("browse"))
    {
      String url = com.rennedor.util.ParamUtil.getStringParam(params, 0);
      StringBuffer buffer = new StringBuffer();
      // Letters before the first ':' are the address's own scheme (http, https, tel, ...), which
      // is kept; any other address is taken as http.
      String lower = url.toLowerCase();
      int colon = lower.indexOf(':'), i = 0;
      while(i < colon && lower.charAt(i) >= 'a' && lower.charAt(i) <= 'z')
        i++;
      if(colon < 1 || i < colon)
      {
        buffer.append("http://");
        buffer.append(url);
        url = buffer.toString();
      }
      com.rennedor.util.AppContext.getInstance().openPlatformUrl(url);
      return this.window.undefinedResult;
    } else
    {
      return null;
    }
    }
    catch (Exception e)
    {
      // Any exception from reading the parameter or opening the address becomes a script "Error"
      // carrying the exception's message.
      this.window.throwError("Error", e.getMessage());
    }
    return this.window.undefinedResult;
  }



}
