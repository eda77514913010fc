/*
 * Runnable that hands a URL to the MIDlet's platformRequest; launched stops any repeat run, and a
 * ConnectionNotFoundException is only printed.
 */
package com.rennedor.util;

import javax.microedition.io.ConnectionNotFoundException;

final class PlatformRequestTask implements Runnable {
    public String url;
    private boolean launched;
    
    PlatformRequestTask(AppContext ctx) {
    }
    
    public final void run() {
        if(launched) return;
        launched = true;
        try {
            AppContext.getMidlet().platformRequest(url);
        } catch(ConnectionNotFoundException ex) {
            ex.printStackTrace();
        }
    }
}
