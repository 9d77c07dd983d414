package com.synobex.android.athena.http.handler;

public class ListResponseHandler<V> extends BaseResponseHandler<V> {
    /**
     * Replaces the base 10000 with 10004 for handlers of this kind.
     */
    public ListResponseHandler() {
        setType(10004);
    }
}
