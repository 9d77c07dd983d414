package com.synobex.android.athena.http;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient that every {@link HttpRequest} shares, and cancels calls by tag.
 */
public class HttpClientHolder {

    private static final HttpClientHolder DEFAULT = new HttpClientHolder();

    private final OkHttpClient okHttpClient = new OkHttpClient();

    private HttpClientHolder() {
    }

    public static HttpClientHolder getDefault() {
        return DEFAULT;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Cancels every queued or running call whose request carries this tag.
     */
    public void cancelCall(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
