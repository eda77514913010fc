package com.rennedor.util;

/**
 * One ad as sent by the ad server: an "id|text|url|flags" line.
 */
public final class AdEntry {
    private String id;
    private String text;
    private String url;

    /** Attribute bits from the flag letters: 1 for 's', 2 for 'o', 4 for 'f'. */
    private int attrib;

    /**
     * The fields are set only here and no setter changes them, so an entry stays as the server
     * sent it.
     */
    public AdEntry(String id, String text, String url, int attrib) {
        this.id = id;
        this.text = text;
        this.url = url;
        this.attrib = attrib;
    }

    public final String getText() { return this.text; }

    public final String getUrl() { return this.url; }

    /**
     * An ad line carries no expiry date or count, so an ad never expires and stays in the
     * rotation until the loader is shut down.
     */
    public final boolean isExpired() {
        return false;
    }
}
