package com.synobex.android.athena.http.handler;

import com.synobex.android.athena.http.HttpRequest;

public class JsonResponseHandler<V> extends BaseResponseHandler<V> {
    /**
     * Replaces the base ON_SUCCESS with ON_SUCCESS_JSON for handlers of this kind.
     */
    public JsonResponseHandler() {
        setType(HttpRequest.ON_SUCCESS_JSON);
    }
}
