package com.synobex.android.athena.http.handler;

public class JsonResponseHandler<V> extends BaseResponseHandler<V> {
    /**
     * Replaces the base 10000 with 10001 for handlers of this kind.
     */
    public JsonResponseHandler() {
        setType(10001);
    }
}
