package com.synobex.android.athena.http;

/**
 * HTTP methods a {@link HttpRequest} can apply.
 */
public enum METHOD {
    GET, POST, DELETE, HEAD, PUT, PATCH
}
