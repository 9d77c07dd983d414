/*
 * Collects what HttpRequest needs to build one OkHttp request: string parameters, headers and an
 * optional body override. The typed put overloads convert values with String.valueOf and pass them
 * to put(String, String), which drops null or empty keys, stores null values as empty strings and
 * replaces duplicate keys. GET, DELETE and HEAD requests read the parameters through
 * generateParamsUrl, while POST, PUT and PATCH use getRequestBody. getRequestBody's precedence is
 * nullParams first, then a non-empty JSON string, then an explicit RequestBody, then a form body
 * built from the parameters.
 */
package com.synobex.android.athena.http;

import android.support.v4.util.ArrayMap;

import com.synobex.android.athena.util.L;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpParams {

    private ArrayMap<String, String> params;
    private Headers.Builder headersBuilder;
    /**
     * Set by HttpRequest when it receives no params; it overrides every other body source.
     */
    private boolean nullParams;
    private String jsonParam;
    private RequestBody requestBody;

    public HttpParams() {
        params = new ArrayMap<>();
        headersBuilder = new Headers.Builder();
        // Every request built from these params carries this entry, because HttpRequest replaces
        // its headers with this builder's set.
        headersBuilder.add("charset", "UTF-8");
    }

    /**
     * Add HEADER to Request
     *
     * @param headerLine The whole header line, "Name: value"
     */
    public void addHeader(String headerLine) {
        // Headers.Builder splits the line at its colon and rejects a line that has none.
        headersBuilder.add(headerLine);
    }

    /**
     * Add HEADER to Request
     *
     * @param headerTag     The name of the header
     * @param headerContent The content of the header
     */
    public void addHeader(String headerTag, String headerContent) {
        if (headerTag == null || headerTag.length() == 0) {
            return;
        }
        if (headerContent == null) {
            headerContent = "";
        }

        // add appends, so adding the same name twice sends both values instead of replacing the
        // first.
        headersBuilder.add(headerTag, headerContent);
    }

    /**
     * Generate the params string for GET Request
     *
     * @return the params string, e.g. ?username=user&password=1234
     */
    public String generateParamsUrl() {
        String result = "";
        if (params != null && params.size() != 0) {

            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("?");

            // Pairs come out in the ArrayMap's key order, which need not match insertion order.
            List<String> keys = new ArrayList<>(params.keySet());
            int appendedPairs = 0;
            for (String key : keys) {
                String value = params.get(key);

                try {
                    key = URLEncoder.encode(key, "UTF-8");
                    // URLEncoder uses form encoding, so a space becomes + and & becomes %26; if
                    // encoding throws, whatever was not yet encoded is appended raw.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (Exception e) {
                    L.e(e.toString(), e);
                }

                stringBuilder
                        .append(key)
                        .append("=")
                        .append(value);
                appendedPairs++;
                // A separator follows every pair except the last: with 2 params, & is appended
                // after pair 1 (1 != 2) and not after pair 2.
                if (appendedPairs != params.size()) {
                    stringBuilder.append("&");
                }
            }

            result = stringBuilder.toString();
        }
        return result;
    }


    public Headers.Builder getHeadersBuilder() {
        return headersBuilder;
    }

    public String getJsonParam() {
        return jsonParam;
    }

    public ArrayMap<String, String> getParams() {
        return params;
    }

    public RequestBody getRequestBody() {

        RequestBody requestBody;

        // Requests built without params send an empty text/plain body, so body-carrying methods
        // still have one.
        if (nullParams) {
            requestBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), "");
            return requestBody;
        }

        // An empty JSON string falls through to the next source.
        if (jsonParam != null && jsonParam.length() > 0) {
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParam);
            L.d("POST JSON PARAMS: " + jsonParam);
            return requestBody;
        }

        // Only reached when no JSON is set, so setRequestBody has no effect next to a non-empty
        // JSON param.
        if(this.requestBody != null) {
            return this.requestBody;
        }

        // Fallback that form-encodes the parameters; with none, the result is an empty form body.
        FormBody.Builder builder = new FormBody.Builder();
        List<String> keys = new ArrayList<>(params.keySet());
        for (String key : keys) {
            String value = params.get(key);
            builder.add(key, value);
        }

        requestBody = builder.build();

        return requestBody;
    }

    public boolean isNullParams() {
        return nullParams;
    }

    public void put(String key, double value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, float value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    /**
     * Save params into Map
     *
     * @param key   The name of the param
     * @param value The value of the param
     */
    public void put(String key, String value) {

        if (key == null || key.length() == 0) {
            return;
        }
        if (value == null) {
            value = "";
        }
        params.put(key, value);
    }

    public void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public void setJsonParam(String jsonParam) {
        this.jsonParam = jsonParam;
    }

    public void setNullParams(boolean nullParams) {
        this.nullParams = nullParams;
    }

    public void setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }
}
