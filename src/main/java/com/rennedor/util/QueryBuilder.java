package com.rennedor.util;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** Builds an application/x-www-form-urlencoded query string. */
public final class QueryBuilder {
    private String encoding = null;
    /**
     * These characters pass through urlEncode unescaped, along with ASCII letters and digits.
     */
    private static String safeChars = "-_.!~*'()";
    private Hashtable params = new Hashtable();

    /**
     * Creates a new builder that will encode the query
     * string using the specified encoding.
     *
     * @param preferredEncoding Preferred character encoding
     */
    public QueryBuilder(String preferredEncoding) {
        this.encoding = preferredEncoding;
    }

    /** Returns the default UTF-8 encoding identifier. */
    public static String getDefaultEncoding() {
        // The loop always returns the first candidate, "UTF-8"; "UTF8" is never reached.
        String platformDefault = null;
        String[] utfCandidates = {"UTF-8", "UTF8"};
        for(int i = 0, l = utfCandidates.length; i < l; ++i) {
            platformDefault = utfCandidates[i];
            break;
        }
        return platformDefault;
    }

    /**
     * Adds a name-value parameter pair.
     *
     * @param key Parameter name
     * @param value Parameter value
     */
    public final void add(String key, String value) {
        // Null values are rejected here, so encode() never meets a null. A repeated key collects
        // all its values in order.
        if(value == null) {
            throw new IllegalArgumentException();
        }
        Vector vec = (Vector) params.get(key);
        if(vec == null) {
            vec = new Vector(5);
            params.put(key, vec);
        }
        vec.addElement(value);
    }

    /** Encodes the parameters into a byte array. */
    public final byte[] encode() throws UnsupportedEncodingException {
        // Hashtable key order is unspecified, so the order of parameters can vary; values under
        // one key keep their insertion order.
        StringBuffer buf = new StringBuffer();
        Enumeration enu1 = params.keys();
        while(enu1.hasMoreElements()) {
            Vector vec;
            Object key = enu1.nextElement();
            vec = (Vector) params.get(key);
            Enumeration enu2 = vec.elements();
            while(enu2.hasMoreElements()) {
                String value = (String) enu2.nextElement();
                // '&' goes only between pairs, so "a=1&b=2" has no leading or trailing '&'; with
                // no params the result is empty.
                if(buf.length() > 0) {
                    buf.append('&');
                }
                buf.append(urlEncode((String) key));
                buf.append('=');
                buf.append(urlEncode(value));
            }
        }
        byte[] rc;
        if(encoding != null) {
            // With no encoding set, the platform default charset is used.
            rc = buf.toString().getBytes(encoding);
        } else {
            rc = buf.toString().getBytes();
        }
        return rc;
    }

    private static char hexDigit(int value) {
        // Maps 0-15 to '0'-'9' and 'A'-'F'; for example 13 gives 'D'.
        return (value < 10) ? ((char) (value + '0'))
            : ((char) ('A' + (value - 10)));
    }

    /**
     * Encodes the specified string using the MIME URL
     * encoding scheme.
     *
     * @param str String to encode
     * @return URL encoded string
     */
    private String urlEncode(String str) throws UnsupportedEncodingException {
        // Spaces become '+', as form encoding requires; for example "a b/" gives "a+b%2F".
        byte[] bytes = (encoding != null) ? str.getBytes(encoding) : str.getBytes();
        StringBuffer buf = new StringBuffer();
        for(int i = 0, l = bytes.length; i < l; ++i) {
            char ch = (char) (bytes[i] & 0xff);
            if((ch >= '0' && ch <= '9')
                    || (ch >= 'a' && ch <= 'z')
                    || (ch >= 'A' && ch <= 'Z')) {
                buf.append(ch);
            } else if(ch == ' ') {
                buf.append('+');
            } else if(safeChars.indexOf(ch) >= 0) {
                buf.append(ch);
            } else {
                buf.append('%');
                // Each byte of the builder's encoding is escaped: '/' (0x2F) gives "%2F", and
                // in UTF-8 "\u00e9" gives "%C3%A9".
                buf.append(hexDigit(((int) ch & 0xf0) >> 4));
                buf.append(hexDigit(ch & 0x0f));
            }
        }
        return buf.toString();
    }
}
