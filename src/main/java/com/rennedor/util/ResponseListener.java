package com.rennedor.util;

public interface ResponseListener {
    public void onFailure(Object context, Object request, Throwable failure);
    public void onResponse(Object context, Object request, int responseCode, byte[] bytes);
}
