package com.rennedor.util;

/** Represents HTTP response status related failures. */
public final class HttpStatusException extends Exception {
    /** HTTP response code such as 500. */
    private int code = -1;


    /**
     * The error argument is ignored; only code and msg are kept.
     */
    public HttpStatusException(int error, int code, String msg) {
        super(msg);
        this.code = code;
    }

    public final int getCode() { return code; }
}
