package com.synobex.android.athena.http.handler;

public class ObjectResponseHandler<V> extends BaseResponseHandler<V> {
    /**
     * Replaces the base 10000 with 10003 for handlers of this kind.
     */
    public ObjectResponseHandler() {
        setType(10003);
    }
}
