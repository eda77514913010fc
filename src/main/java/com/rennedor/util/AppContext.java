package com.rennedor.util;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** Provides static access to MIDlet features. */
public final class AppContext {
    /** Singleton instance. */
    private static AppContext instance = null;

    private String deviceName = "unknown";

    /**
     * Maps names given to putProperty to the resource file names that resolvePath uses.
     */
    private Hashtable properties = new Hashtable();

    private static MIDlet midlet = null;
    private static Display display = null;

    protected AppContext() {
    }

    /** Provides singleton access. */
    public static synchronized AppContext getInstance() {
        if(instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    /** Configures internal state with the MIDlet. */
    public static void init(MIDlet midlet) {
        // Must run before getAppProperty, getDisplay or openPlatformUrl, since they all use the
        // stored MIDlet.
        AppContext.midlet = midlet;
        AppContext.display = Display.getDisplay(midlet);
    }

    /** Returns the MIDlet instance. */
    public static MIDlet getMidlet() { return midlet; }

    public static Display getDisplay() { return AppContext.display; }

    /** Returns the shared HTTP client. */
    public static HttpClient getHttpClient() { return HttpClient.getInstance(); }

    public final void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public final String getDeviceName() { return this.deviceName; }

    /** Stores a property in the context. */
    public final void putProperty(String key, String value) {
        this.properties.put(key, value);
    }

    /** Resolves a resource name to its absolute resource path, using a registered mapping if present. */
    public final String resolvePath(String path) {
        String resourcePath = (String) this.properties.get(path);
        if(resourcePath != null) {
            // Registered names resolve to "/" plus their mapping; unknown names resolve to "/"
            // plus the name itself.
            return new StringBuffer().append("/").append(resourcePath).toString();
        }
        return new StringBuffer().append("/").append(path).toString();
    }

    /** Retrieves the specified application property. */
    public static String getAppProperty(String key) {
        return AppContext.midlet.getAppProperty(key);
    }

    /** Asks the phone's URL dispatcher to open the given url if possible. */
    public final boolean openPlatformUrl(final String url) {
        PlatformRequestTask req = new PlatformRequestTask(this);
        req.url = url;
        // Always returns true; the request runs later on the UI thread, and failures are only
        // printed.
        Display.getDisplay(midlet).callSerially(req);
        return true;
    }
}
