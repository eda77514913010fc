package com.rennedor.util;

/**
 * Callback that computes a result from two values.
 */
public interface ResponseHandler {
    /**
     * Both arguments and the result are untyped; implementations decide how to read them.
     */
    public Object apply(Object response, Object context);
}
