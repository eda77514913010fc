/*
 * Runnable that calls a script callback with a handle, a response code and a message, then
 * repaints the browser canvas. The code and message are set through the setters before run; left
 * unset they stay 0 and null.
 */
package com.rennedor.util;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import unnamed.BaseFunction;
import unnamed.ScreenNavigator;
import unnamed.JsRuntime;
import unnamed.JsValue;

public final class CallbackRunner implements Runnable {
    private JsRuntime session;
    private BaseFunction callback;
    private JsValue handle;
    private int responseCode;
    private String responseMessage;
    private Vector extraParams;
    
    public CallbackRunner(JsRuntime session, JsValue param,
    BaseFunction callback) {
        extraParams = new Vector();
        this.session = session;
        handle = param;
        this.callback = callback;
    }
    
    public final void run() {
        // A null callback makes run a no-op and skips the repaint too.
        if(callback == null) return;
        Vector args = new Vector();
        // The callback receives, in order: the handle, the response code, the response message, then any
        // extra params.
        args.addElement(handle);
        args.addElement(new JsValue(session, responseCode));
        args.addElement(new JsValue(session, responseMessage));
        for(int i = 0, l = extraParams.size(); i < l; ++i) {
            args.addElement(extraParams.elementAt(i));
        }
        // The callback is wrapped as a script value and invoked in the session with the built args
        // vector.
        session.invoke(new JsValue(session, callback), args);
        // The repaint follows the call, so it reflects whatever the callback changed.
        Canvas browser = ScreenNavigator.getBrowser();
        browser.repaint();
    }
    
    public final void setResponseCode(int responseCode) { this.responseCode = responseCode; }
    
    public final void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}
