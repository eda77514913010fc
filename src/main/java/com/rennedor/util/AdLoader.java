/*
 * Fetches a batch of text ads over HTTP and rotates them into the soft key bar. The singleton
 * queues a request on creation and again on each getInstance call until a reply or failure sets
 * fetched. onResponse parses one ad per line, appends it to the shared list and, under
 * Browser.paintLock, shows the next ad. showAd fills a bar only when it has no items of its own,
 * and getNextAd walks the list round-robin, dropping expired entries after handing them out.
 */
package com.rennedor.util;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.AdWrapper;
import unnamed.Browser;
import unnamed.ScreenNavigator;
import unnamed.LayoutContext;
import unnamed.SoftKeyBar;
import unnamed.Strings;

/** Retrieves ad information so it can be requested by the user interface. */
public final class AdLoader implements ResponseListener {
    private String adUrl;
    private String lockKey;
    private String contentId;
    private String publisherId;
    private String deviceId;
    private Vector ads;
    /**
     * Platform encoding name, the last one decodeBytes tries.
     */
    private static String encoding =
        System.getProperty("microedition.encoding");
    /**
     * Counts ads handed out; it is taken modulo the list size, so it keeps working as entries are
     * removed.
     */
    private int rotationIndex = 0;

    /** Indicates whether an ad request has completed. */
    private boolean fetched = false;

    /** The ad loader instance. */
    private static AdLoader instance = null;

    /** Returns the single instance of the ad loader. */
    public static AdLoader getInstance() {
        // Until fetched is set by a reply or failure, each call queues another request, so several
        // may be in flight.
        if(instance == null) {
            instance = new AdLoader();
            instance.requestAds();
        } else if(!instance.fetched) {
            instance.requestAds();
        }
        return instance;
    }

    /** Releases the loader instance. */
    public static void shutdown() {
        if(instance != null) {
            instance.ads.removeAllElements();
            instance = null;
        }
    }

    public AdLoader() {
        AppContext ctx = AppContext.getInstance();
        // A missing CM-Ad-URL makes requestAds do nothing and hasAds always false, which turns ads
        // off.
        this.adUrl = ctx.getAppProperty("CM-Ad-URL");
        try {
            String sizeStr = ctx.getAppProperty("CM-Ad-Cache-Size");
            if(sizeStr != null) {
                Integer.parseInt(sizeStr);
            }
        } catch(NumberFormatException ex) {}
        this.lockKey = ctx.getAppProperty("CM-LocKey");
        this.contentId = ctx.getAppProperty("CM-Application-Content-ID");
        this.publisherId = ctx.getAppProperty("CM-Publisher-ID");
        this.deviceId = ctx.getAppProperty("CM-Device-ID");
        this.ads = new Vector();
    }

    private void requestAds() {
        if(!this.hasAdUrl()) {
            return;
        }
        StringBuffer buf = new StringBuffer();
        int numAds = 5;
        buf.append(this.adUrl);
        buf.append("&fmt=b");
        buf.append("&n=");
        buf.append(numAds);
        if(this.lockKey != null) {
            buf.append("&lk=");
            buf.append(this.lockKey);
        } else {
            if(this.contentId != null) {
                buf.append("&a=");
                buf.append(this.contentId);
            }
            if(this.publisherId != null) {
                buf.append("&p=");
                buf.append(this.publisherId);
            }
            if(this.deviceId != null) {
                buf.append("&d=");
                buf.append(this.deviceId);
            }
        }
        String url = buf.toString();
        HttpClient http = HttpClient.getInstance();
        // The reply comes back to this object's onResponse or onFailure through req.deliver or
        // req.fail in HttpClient.dispatch.
        http.enqueue(new HttpRequest(url, "GET", null, null, this, null, null));
    }

    private boolean hasAdUrl() {
        return this.adUrl != null;
    }

    private boolean hasAds() {
        return this.hasAdUrl() && this.ads.size() > 0;
    }

    /**
     * Gets the next advertisement to display
     *
     * @return AdEntry
     */
    private AdEntry getNextAd() {
        AdEntry ad = null;
        if(!this.hasAds()) {
            return null;
        }
        // With 3 ads and rotationIndex 4, slot 1 is used and the index becomes 5.
        int rot = this.rotationIndex % this.ads.size();
        ad = (AdEntry) this.ads.elementAt(rot);
        this.rotationIndex += 1;
        // An expired ad is still returned this once, then removed so later calls skip it.
        if(ad.isExpired()) {
            this.ads.removeElementAt(rot);
        }
        return ad;
    }

    /**
     * Assigns an advertisement to the specified SoftKeyBar if
     * applicable.
     *
     * @param bar SoftKeyBar to apply
     */
    public final void showAd(SoftKeyBar bar) {
        AdEntry ad = null;
        if(bar == null) {
            return;
        }
        if(!this.hasAds()) {
            return;
        }
        // A bar that already has items keeps them; an ad is placed only in an empty bar.
        if(bar.hasItems()) {
            return;
        }
        ad = this.getNextAd();
        AdWrapper adWrap = new AdWrapper(ad);
        bar.setAd(adWrap);
        Browser browser = ScreenNavigator.getBrowser();
        LayoutContext lc = browser.getRendererHost();
        // The relayout runs between the renderer host's prepare and commit calls.
        lc.prepare();
        browser.relayout();
        lc.commit();
    }

    public final void onResponse(Object request, Object context,
        int statusCode, byte[] data) {
        // Set first, so getInstance stops re-requesting even if no line parses.
        this.fetched = true;
        String message = decodeBytes(data);
        Vector lines = Strings.split(message, "\n", true);
        for(Enumeration enu = lines.elements(); enu.hasMoreElements();) {
            String adData = (String) enu.nextElement();
            Vector parts = Strings.split(adData, "|", false);
            if(parts.size() != 4) {
                continue;
            }
            AdEntry ad = null;
            String id = (String) parts.elementAt(0);
            String text = (String) parts.elementAt(1);
            String url = (String) parts.elementAt(2);
            String flags = (String) parts.elementAt(3);
            // Flag letters 's', 'o' and 'f' map to attribute bits 1, 2 and 4
            int attrib = 0;
            if(flags.indexOf('s') >= 0) {
                attrib |= 1;
            }
            if(flags.indexOf('o') >= 0) {
                attrib |= 2;
            }
            if(flags.indexOf('f') >= 0) {
                attrib |= 4;
            }
            ad = new AdEntry(id, text, url, attrib);
            if(ad != null) {
                this.ads.addElement(ad);
            }
        }
        Browser browser = ScreenNavigator.getBrowser();
        if(browser == null) {
            return; // no browser to refresh
        }
        // Runs on the HTTP thread, so the layout is changed under paintLock as onFailure does.
        synchronized(Browser.paintLock) {
            showAd(browser.getSoftKeyBar());
        }
    }

    private static String decodeBytes(byte[] data) {
        String message = null;
        // Latin-1 spellings come first because each byte then maps unchanged to one char; the
        // first name the platform accepts wins, and the no-argument constructor is the last
        // resort.
        String[] encs = { "ISO8859_1", "iso-8859-1", "ISO-8859-1", encoding };
        for(int i = 0, l = encs.length; i < l; ++i) {
            try {
                message = new String(data, encs[i]);
                return message;
            } catch(UnsupportedEncodingException ex) {
            }
        }
        message = new String(data);
        return message;
    }

    public final void onFailure(Object request, Object context,
        Throwable failure) {
        // A failure also ends re-requesting; the layout is only prepared and committed, with no
        // relayout.
        this.fetched = true;
        synchronized(Browser.paintLock) {
            Browser browser = ScreenNavigator.getBrowser();
            if(browser == null) {
                return; // no browser to refresh, as in onResponse
            }
            LayoutContext lc = browser.getRendererHost();
            lc.prepare();
            lc.commit();
        }
    }
}
