/*
 * Holds one request's URL, method, headers and body together with a listener and an opaque context
 * object, and later carries the response code and bytes back to that listener. The two shorter
 * constructors chain to the longest one, and the first of them fixes the method to POST. Package
 * code stores the result with setResponseCode and setResponse, then deliver hands the code, the
 * bytes and the context to the listener. fail reports a Throwable instead, and both callbacks do
 * nothing when no listener was given.
 */
package com.rennedor.util;

import java.util.Hashtable;

/**
 * Represents an HTTP request and its response.
 * Contains the request details (URL, method, headers, body)
 * and the callback listener.
 */
public final class HttpRequest {
    private String url;
    private Hashtable headers;
    private byte[] body;
    private ResponseListener listener;
    private Object context;
    private String method;
    private boolean completed;
    private int responseCode;
    private byte[] response;
    private Observer retryPolicy;

    public HttpRequest(String url, Hashtable httpHeaders, byte[] bodyData, ResponseListener responseListener, Object requestContext) {
        // Requests built without a method are sent as POST.
        this(url, "POST", httpHeaders, bodyData, responseListener, requestContext);
    }

    public HttpRequest(String url, String httpMethod, Hashtable httpHeaders, byte[] bodyData, ResponseListener responseListener, Object requestContext) {
        this(url, httpMethod, httpHeaders, bodyData, responseListener, requestContext, null);
    }

    public HttpRequest(String url, String httpMethod, Hashtable httpHeaders, byte[] bodyData, ResponseListener responseListener, Object requestContext, Observer retry) {
        this.url = url;
        headers = httpHeaders;
        method = httpMethod;
        body = bodyData;
        listener = responseListener;
        context = requestContext;
        retryPolicy = null;
        // -1 means no code has been set yet, and deliver passes it through unchanged if it is
        // called before setResponseCode.
        responseCode = -1;
        response = null;
        completed = false;
    }

    public final void deliver() {
        // The listener receives this request and the context given at construction, so one
        // listener can serve many requests.
        if (listener != null) listener.onResponse(this, context, responseCode, response);
    }

    public final void fail(Throwable cause) {
        if (listener != null) listener.onFailure(this, context, cause);
    }

    final protected String getUrl() {
        return url;
    }

    public final String getMethod() {
        return method;
    }

    final protected Hashtable getHeaders() {
        return headers;
    }

    final protected byte[] getBody() {
        return body;
    }

    final protected ResponseListener getListener() {
        return listener;
    }

    final protected void setResponseCode(int code) {
        responseCode = code;
    }

    public final byte[] getResponse() {
        return response;
    }

    final protected void setResponse(byte[] data) {
        response = data;
    }
}
