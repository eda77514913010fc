/*
 * Callbacks for an HTTP request's outcome: bytes with a status, or a failure.
 */
package com.rennedor.util;

public interface ResponseListener {
    public void onFailure(Object request, Object context, Throwable failure);
    public void onResponse(Object request, Object context, int responseCode, byte[] bytes);
}
