/*
 * A plain mutable holder for the outcome of one OkHttp call: status code, headers, message, body
 * text, the raw Response, any exception, the Call itself and a canceled flag. It has no
 * constructor logic, so unset fields stay null, 0 or false until a caller fills them in with the
 * setters.
 */
package com.synobex.android.athena.http;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public class HttpResponse {
    private Headers headers;
    private int code;
    /**
     * Stored on its own and never derived from code here, so a caller must set both for them to
     * agree.
     */
    private boolean success;
    private String message;
    private String responseString;
    private Response response;
    private Exception exception;
    private Call call;
    /**
     * Kept apart from success and exception, so a canceled call can be told from a failed one.
     */
    private boolean canceled;

    public Call getCall() {
        return call;
    }

    public int getCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }

    public Headers getHeaders() {
        return headers;
    }

    public String getMessage() {
        return message;
    }

    public Response getResponse() {
        return response;
    }

    /**
     * Never returns null: an unset or null body reads as "", so callers can use string methods on
     * it without a null check.
     */
    public String getResponseString() {
        return responseString == null ? "" : responseString;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
