package com.synobex.android.athena.http.handler;

public class JsonArrayResponseHandler<V> extends BaseResponseHandler<V> {
    /**
     * Replaces the base 10000 with 10002 for handlers of this kind.
     */
    public JsonArrayResponseHandler() {
        setType(10002);
    }
}
