/*
 * Queue-driven HTTP client: requests enqueued on the singleton are handled in dispatch, which
 * opens the connection, copies headers and body, reads the status and response headers, and either
 * stores the response bytes or records a failure code. Outcomes reach the request's listener
 * through req.deliver or req.fail, and only when a listener is set. urlEncode is a standalone form
 * encoder over UTF-8 bytes.
 */
package com.rennedor.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpClient extends MessageQueue {
    private static HttpClient instance = null;
    /**
     * Static, so connections are serialised across instances, not just within one queue.
     */
    private static final Object lock = new Object();
    private static String safeChars = "-_.!~*'()";

    public static HttpClient getInstance() {
        // The first call creates the client and starts its queue, so later enqueue calls get
        // processed.
        if(instance == null) {
            instance = new HttpClient();
            instance.start();
        }
        return instance;
    }

    /**
     * After shutdown the next getInstance builds and starts a fresh client.
     */
    public static void shutdown() {
        if(instance != null) {
            instance.stop();
            instance = null;
        }
    }

    protected final void dispatch(Object obj) {
        HttpRequest req = (HttpRequest) obj;
        ResponseListener listener = req.getListener();
        try {
            synchronized(lock) {
                String url = req.getUrl();
                HttpConnection h = null;
                OutputStream reqBytes = null;
                InputStream resBytes = null;
                try {
                    h = (HttpConnection) Connector.open(url, Connector.READ_WRITE, true);
                    h.setRequestMethod(req.getMethod());
                    Hashtable headers = req.getHeaders();
                    Enumeration headKeys = null;
                    if(headers != null) {
                        headKeys = headers.keys();
                    }
                    while(headKeys != null && headKeys.hasMoreElements()) {
                        Object headObj = headKeys.nextElement();
                        if(headObj != null) {
                            String headName = headObj.toString();
                            // Header values are sent as their toString, and a null key is skipped.
                            h.setRequestProperty(headName, headers.get(headName).toString());
                        }
                    }
                    byte[] reqData = req.getBody();
                    if(reqData != null) {
                        reqBytes = h.openOutputStream();
                        reqBytes.write(reqData);
                        // The body stream is closed and nulled before the reply is read, so the
                        // finally block does not close it a second time.
                        reqBytes.close();
                        reqBytes = null;
                    }
                    int status;
                    int len;
                    status = h.getResponseCode();
                    String err = h.getResponseMessage();
                    Hashtable resHeaders = new Hashtable();
                    String key = "";
                    len = 0;
                    // Header indices are read from 0 until getHeaderFieldKey returns null; len
                    // serves only as that index counter.
                    while(key != null) {
                        key = h.getHeaderFieldKey(len);
                        if(key != null) {
                            resHeaders.put(key, h.getHeaderField(len));
                        }
                        ++len;
                    }
                    // The status is recorded before the checks, so a failing request still carries
                    // it unless a catch below overwrites it.
                    req.setResponseCode(status);
                    // Codes 500, 501, 502, 504 and 505 fail with an empty message; any other
                    // status except 200 and 202 fails with the server's message, e.g. 404 "Not
                    // Found", and 503 falls in that second group.
                    if(status == 501 || status == 505 || status == 500 ||
                            status == 504 || status == 502) {
                        throw new HttpStatusException(1,
                                status, "");
                    } else if(status != 200 && status != 202) {
                        throw new HttpStatusException(1,
                                status, (err == null) ? "" : err);
                    } else {
                        resBytes = h.openInputStream();
                        h.getType();
                        h.getLength();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        int ch;
                        // The body is copied one byte at a time until end of stream, whatever
                        // length the header gave.
                        while((ch = resBytes.read()) != -1) {
                            out.write(ch);
                        }
                        out.close();
                        req.setResponse(out.toByteArray());
                    }
                } finally {
                    if(resBytes != null) resBytes.close();
                    if(reqBytes != null) reqBytes.close();
                    if(h != null) h.close();
                }
            }
        } catch(ConnectionNotFoundException ex) {
            // An unreachable host is reported as 404 and any other exception as 500, both through
            // req.fail.
            req.setResponseCode(404);
            if(listener != null) req.fail(ex);
            return;
        } catch(HttpStatusException err) {
            req.setResponseCode(err.getCode());
            err.getMessage();
            if(listener != null) req.fail(err);
            return;
        } catch(Exception ex) {
            req.setResponseCode(500);
            if(listener != null) req.fail(ex);
            return;
        }
        // Reached only on success, after every stream and the connection have been closed.
        if(listener != null) req.deliver();
    }

    private static char hexDigit(int value) {
        return (value < 10) ? ((char) (value + '0'))
            : ((char) ('A' + (value - 10)));
    }

    /**
     * Same scheme as QueryBuilder.urlEncode, over the UTF-8 bytes, exposed publicly.
     */
    public static String urlEncode(String str) {
        byte[] bytes;
        try {
            bytes = str.getBytes("UTF-8");
        } catch(UnsupportedEncodingException ex) {
            bytes = str.getBytes();
        }
        StringBuffer buf = new StringBuffer();
        for(int i = 0, l = bytes.length; i < l; ++i) {
            // Each byte is masked to 0..255 so bytes above 0x7F are not sign-extended.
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
                // Byte 0xC3 gives '%', then hexDigit(12) = 'C' and hexDigit(3) = '3', so "%C3".
                buf.append('%');
                buf.append(hexDigit(((int) ch & 0xf0) >> 4));
                buf.append(hexDigit(ch & 0x0f));
            }
        }
        return buf.toString();
    }
}
