package com.rennedor.breeze;

import com.rennedor.util.AppContext;
import com.rennedor.util.CascadaMIDlet;
import com.rennedor.util.TaskScheduler;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import unnamed.ScreenNavigator;
import unnamed.Screen;

/**
 * Main MIDlet for Breeze CMBUnitsConverter app.
 */
public class CMBUnitsConverter extends CascadaMIDlet implements CommandListener {

    /** Screen manager holding the registered screens. */
    private ScreenManager screens;

    /** Splash canvas shown briefly on startup. */
    private SplashCanvas splash;

    /** Tracks whether the application has started. */
    private boolean started;

    /** Shared lock used to synchronize splash timeout/dismissal. */
    private static Object splashLock = null;

    /**
     * The started flag makes later calls, such as a resume after pauseApp, return without
     * rebuilding the context, screens or splash.
     */
    protected void startApp() {
        if (started) return;

        // Initialize application context with this MIDlet
        AppContext.init(this);

        // Register resources and content types for the UI
        new ResourceRegistry();

        // Initialize screen manager and schedule the splash run
        screens = new ScreenManager();
        // Schedules this MIDlet's run() once, so the splash and first screen are shown off the
        // startup call.
        TaskScheduler.getInstance().enqueue(this);

        started = true;
    }


    /**
     * Wakes the splash wait in run() early; only the splash canvas passes this listener.
     */
    public void commandAction(Command cmd, Displayable disp) {
        // The lock is null once the wait is over, though the splash may still be shown.
        Object lock = splashLock;
        if (lock != null) {
            synchronized (lock) { lock.notify(); }
        }
    }

    public void run() {
        try {
            Image img = null;
            try {
                img = Image.createImage(AppContext.getInstance().resolvePath("splash.png"));
            } catch(Exception ex) {}
            if(img != null) {
                splash = new SplashCanvas(this, img, 0xFFFFFFFF, this, new Command("OK", Command.OK, 1));
                // The lock exists only while the splash waits; outside that window it is null and
                // commandAction has nothing to wake.
                splashLock = new Object();
                synchronized(splashLock) {
                    Display dpy = AppContext.getDisplay();
                    dpy.setCurrent(splash);
                    try {
                        // The splash stays up for at most 2500 ms, or until FIRE on the splash
                        // calls commandAction and notifies.
                        splashLock.wait(2500);
                    }catch(InterruptedException ex) {}
                }
                splashLock = null;
            }
            // The splash is dropped even when splash.png failed to load, and startup goes straight
            // to the first screen.
            splash = null;
            Screen s = screens.getFirstScreen();
            ScreenNavigator.show(s.getName());
        } catch(Exception any) {
            any.printStackTrace();
        }
    }
}
