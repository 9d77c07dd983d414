package com.synobex.android.athena.http.handler;

import com.synobex.android.athena.http.HttpRequest;

public class JsonArrayResponseHandler<V> extends BaseResponseHandler<V> {
    /**
     * Replaces the base ON_SUCCESS with ON_SUCCESS_JSON_ARRAY for handlers of this kind.
     */
    public JsonArrayResponseHandler() {
        setType(HttpRequest.ON_SUCCESS_JSON_ARRAY);
    }
}
