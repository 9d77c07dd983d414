package com.synobex.android.athena.http.handler;

import com.synobex.android.athena.http.HttpRequest;

public class ListResponseHandler<V> extends BaseResponseHandler<V> {
    /**
     * Replaces the base ON_SUCCESS with ON_SUCCESS_OBJECT_LIST for handlers of this kind.
     */
    public ListResponseHandler() {
        setType(HttpRequest.ON_SUCCESS_OBJECT_LIST);
    }
}
