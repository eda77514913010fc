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
    private JsValue baseParam;
    private int pageId;
    private String pageName;
    private Vector extraParams;
    
    public CallbackRunner(JsRuntime session, JsValue param,
    BaseFunction callback) {
        extraParams = new Vector();
        this.session = session;
        baseParam = param;
        this.callback = callback;
    }
    
    /**
     * With no callback set, run() does nothing, and the browser is not repainted.
     */
    public final void run() {
        if(callback == null) return;
        Vector args = new Vector();
        // The callback receives, in order: the base param, the page id, the page name, then any
        // extra params.
        args.addElement(baseParam);
        args.addElement(new JsValue(session, pageId));
        args.addElement(new JsValue(session, pageName));
        for(int i = 0, l = extraParams.size(); i < l; ++i) {
            args.addElement(extraParams.elementAt(i));
        }
        session.invoke(new JsValue(session, callback), args);
        Canvas browser = (Canvas) ScreenNavigator.getBrowser();
        // Repaints the browser canvas after the callback so that changes it made become visible.
        browser.repaint();
    }
    
    public final void setPageId(int pageId) { this.pageId = pageId; }
    
    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
