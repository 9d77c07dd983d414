package com.synobex.android.athena.http.handler;

import com.synobex.android.athena.http.HttpRequest;

public class ObjectResponseHandler<V> extends BaseResponseHandler<V> {
    /**
     * Replaces the base ON_SUCCESS with ON_SUCCESS_OBJECT for handlers of this kind.
     */
    public ObjectResponseHandler() {
        setType(HttpRequest.ON_SUCCESS_OBJECT);
    }
}
