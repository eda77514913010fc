package com.rennedor.util;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.ScreenNavigator;

/**
 * Base MIDlet that provides lifecycle management for
 * components that run tasks.
 */
public abstract class CascadaMIDlet extends MIDlet implements Runnable {

    protected abstract void startApp();
    
    /** Shuts down background services before the MIDlet exits. */
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {

        // ScreenNavigator is released first, then the ad loader, then the scheduler, and the HTTP client
        // last.
        ScreenNavigator.release();

        AdLoader.shutdown();

        TaskScheduler.destroyInstance();

        HttpClient.shutdown();

    }
    
    protected void pauseApp() {};
    
    /** Requests MIDlet destruction and cleans up services. */
    public final void exit() {
        try {
            // If destroyApp throws, notifyDestroyed is skipped and the MIDlet keeps running.
            destroyApp(false);
        } catch(MIDletStateChangeException ex) {
            // Abort if the MIDlet refuses to destroy
            return;
        }
        notifyDestroyed();
    }
    public abstract void run();
}
