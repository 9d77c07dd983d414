/*
 * The base callback type for HTTP requests. It holds a reflected model type and an int that
 * selects the success path. Every callback has an empty or near-empty default here, so a subclass
 * overrides only the onSuccess overload that matches its type value, plus onStart, onFinish or
 * onFailure as needed.
 */
package com.synobex.android.athena.http.handler;

import com.synobex.android.athena.http.HttpRequest;
import com.synobex.android.athena.util.ClassTypeReflectUtils;
import com.synobex.android.athena.util.L;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseResponseHandler<V> {
    private Type classType;
    private int type;

    public BaseResponseHandler() {
        // Uses getClass(), the runtime class, not BaseResponseHandler itself, so the result
        // depends on the concrete or anonymous subclass that was instantiated.
        this.classType = ClassTypeReflectUtils.getModelClazz(getClass());
        // ON_SUCCESS is the base default. Each subclass constructor runs after this one and
        // replaces it.
        type = HttpRequest.ON_SUCCESS;
    }

    public Type getClassType() {
        return classType;
    }

    public int getType() {
        return type;
    }

    /**
     * A null responseString is replaced with "" before it is joined to the prefix, so the text
     * never reads "null".
     */
    public void onFailure(String responseString, Exception exception) {
        L.e("FAILED: " + (responseString == null ? "" : responseString), exception);
    }

    public void onFinish() {
    }

    public void onStart() {
    }

    public void onSuccess(Headers headers, String responseString) {
        L.d("SUCCESS RESPONSE STRING: " + responseString);
    }

    /**
     * Empty by default; which overload is meant to be called is told by getType(), so an override
     * of the wrong overload is never reached.
     */
    public void onSuccess(Headers headers, String responseString, V object) {
    }

    public void onSuccess(Headers headers, String responseString, List<V> list) {
    }

    public void onSuccess(Headers headers, String responseString, JSONArray response) {
    }

    public void onSuccess(Headers headers, String responseString, JSONObject response) {
    }

    public void setType(int type) {
        this.type = type;
    }
}
