/*
 * Runs one OkHttp call and delivers its outcome to a BaseResponseHandler on the main thread.
 * execute cancels any call keyed on this request's tag, posts ON_START, builds the request for the
 * chosen method and enqueues it with this object as the OkHttp Callback. OkHttp's callback thread
 * then runs handleResponse, which fills the shared HttpResponse and posts ON_FINISH, followed by
 * either the success messages from parseToData or ON_FAILURE. RequestHandler, bound to the main
 * Looper, passes each message to callHandlerOnEvent, which calls the matching handler method, so
 * the handler sees onStart, then onFinish, then the results.
 */
package com.synobex.android.athena.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.synobex.android.athena.http.handler.BaseResponseHandler;
import com.synobex.android.athena.util.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request class to apply and handle http request and response
 *
 */
public class HttpRequest<V> implements Callback {

    /** On get fail from server */
    public static final int ON_FAILURE = -10000;
    /** On processing finished */
    public static final int ON_FINISH = 1001;
    /** On processing started */
    public static final int ON_START = 1000;
    /** Default success output */
    public static final int ON_SUCCESS = 10000;
    /** Output success parsing data to JSONObject */
    public static final int ON_SUCCESS_JSON = 10001;
    /** Output success parsing data to JSONArray */
    public static final int ON_SUCCESS_JSON_ARRAY = 10002;
    /** Output success parsing data to One Class */
    public static final int ON_SUCCESS_OBJECT = 10003;
    /** Output success parsing data to List of Same Class */
    public static final int ON_SUCCESS_OBJECT_LIST = 10004;

    /**
     * Its getType value, one of the ON_SUCCESS constants, selects how parseToData converts a
     * successful body.
     */
    private BaseResponseHandler baseResponseHandler;
    private METHOD method;
    private HttpParams httpParams;
    /**
     * Written on OkHttp's callback thread and read on the main thread by callHandlerOnEvent; one
     * instance serves the whole request.
     */
    private HttpResponse httpResponse;
    private OkHttpClient okHttpClient;
    private RequestHandler requestHandler;
    private Object tag;
    private String url;

    /**
     * Constructs a HttpRequest object
     *
     * @param url Url to apply
     * @param httpParams Params of http request
     * @param method Method to apply http requested
     * @param baseResponseHandler Handler to hand response data
     * @param tag Tag for this request, can be null
     */
    public HttpRequest(String url, HttpParams httpParams, METHOD method, BaseResponseHandler baseResponseHandler, Object tag) {

        // Null arguments are replaced with defaults: no params gives an empty-body request, no
        // handler gives a plain BaseResponseHandler, and no tag makes the request its own tag.
        this.url = url;
        if(httpParams == null) {
            this.httpParams = new HttpParams();
            this.httpParams.setNullParams(true);
        } else {
            this.httpParams = httpParams;
        }
        this.method = method;
        if(baseResponseHandler == null) {
            this.baseResponseHandler = new BaseResponseHandler();
        } else {
            this.baseResponseHandler = baseResponseHandler;
        }
        if(tag == null) {
            // With itself as tag, the cancel in execute is keyed only on this request's own calls;
            // a tag shared between requests lets one request's execute reach another's call.
            this.tag = this;
        } else {
            this.tag = tag;
        }
        okHttpClient = HttpClientHolder.getDefault().getOkHttpClient();
        // The handler is bound to the main Looper, so handler callbacks run on the UI thread
        // whichever thread calls execute or OkHttp answers on.
        requestHandler = new RequestHandler(this, Looper.getMainLooper());
        httpResponse = new HttpResponse();
    }

    /**
     * Notify baseResponseHandler.onSuccess() function when request success
     *
     * @param response      instance of {@link Response} if present
     * @param exception     instance of {@link Exception} if present
     */
    private void handleResponse(Response response, Exception exception, Call call) {

        // Posted before any result, so onFinish precedes onSuccess or onFailure in the handler's
        // queue.
        Message message = requestHandler.obtainMessage(ON_FINISH);
        requestHandler.sendMessage(message);

        httpResponse.setResponse(response);
        httpResponse.setException(exception);
        httpResponse.setCall(call);
        // OkHttp reports a canceled call through onFailure, so a call canceled by a later request
        // with the same tag arrives here as a failure carrying this flag.
        httpResponse.setCanceled(call.isCanceled());
        L.i("CALL IS CANCELED: " + httpResponse.isCanceled());

        if (response != null) {
            // isSuccessful is true only for codes 200 to 299; for any other code, the status
            // message becomes the onFailure text with a null exception.
            httpResponse.setCode(response.code());
            httpResponse.setMessage(response.message());
            httpResponse.setSuccess(response.isSuccessful());
            httpResponse.setHeaders(response.headers());

            String responseString = "";
            try {
                // string() reads the whole body into memory and closes it; a read failure turns
                // success to false and leaves the response string empty.
                responseString = response.body().string();
            } catch (Exception e) {
                L.e(e.toString(), e);
                httpResponse.setSuccess(false);
            }

            httpResponse.setResponseString(responseString);
        } else {
            // No response means OkHttp called onFailure, and the IOException set above is handed
            // to the handler's onFailure.
            httpResponse.setMessage("Server No Response !");
            httpResponse.setSuccess(false);
        }

        if(httpResponse.isSuccess()) {

            boolean successConsume = parseToData(httpResponse.getResponseString());

            // A failed parse comes after the raw ON_SUCCESS that parseToData already posted, so
            // the handler can get onSuccess and then onFailure("Data Parse Failed !").
            if(!successConsume) {
                if(requestHandler != null) {
                    httpResponse.setMessage("Data Parse Failed !");
                    Message messageFail = requestHandler.obtainMessage(ON_FAILURE);
                    requestHandler.sendMessage(messageFail);
                }
            }
        } else {
            if(requestHandler != null) {
                Message messageFail = requestHandler.obtainMessage(ON_FAILURE);
                requestHandler.sendMessage(messageFail);
            }
        }
    }

    /**
     * Posts the raw ON_SUCCESS first, then at most one typed result; returns true when the
     * handler's own kind of result was posted (the raw one for the default handler or an empty
     * body).
     */
    private boolean parseToData(String responseString) {

        boolean successConsume = false;
        if(baseResponseHandler != null && httpResponse != null) {

            // An empty 2xx body, such as 204 or a HEAD answer, has nothing to parse: only the raw
            // ON_SUCCESS is posted.
            if(responseString == null || responseString.length() == 0) {
                requestHandler.sendMessage(requestHandler.obtainMessage(ON_SUCCESS));
                return true;
            }

            Message messageSuccessString = requestHandler.obtainMessage(ON_SUCCESS);
            messageSuccessString.obj = responseString;
            requestHandler.sendMessage(messageSuccessString);

        } else {
            return false;
        }

        // A type outside these five cases leaves successConsume false, so the caller also posts
        // ON_FAILURE.
        switch (baseResponseHandler.getType()) {

            case ON_SUCCESS:
                // The default handler's result is the raw ON_SUCCESS posted above.
                successConsume = true;
                break;

            case ON_SUCCESS_JSON: {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseString);
                } catch (Exception e) {
                    L.e(e.toString(), e);
                    return false;
                }

                Message messageSuccessJson = requestHandler.obtainMessage(ON_SUCCESS_JSON);
                messageSuccessJson.obj = jsonObject;
                requestHandler.sendMessage(messageSuccessJson);

                successConsume = true;
            }
            break;

            case ON_SUCCESS_JSON_ARRAY: {

                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(responseString);
                } catch (Exception e) {
                    L.e(e.toString(), e);
                    return false;
                }

                Message messageJsonArray = requestHandler.obtainMessage(ON_SUCCESS_JSON_ARRAY);
                messageJsonArray.obj = jsonArray;
                requestHandler.sendMessage(messageJsonArray);

                successConsume = true;

            }
            break;

            case ON_SUCCESS_OBJECT: {
                Object object;
                try {
                    // fastjson maps the body onto the handler's class type; a body it cannot map
                    // throws, and the method returns false.
                    object = JSON.parseObject(responseString, baseResponseHandler.getClassType());
                } catch (Exception e) {
                    L.e(e.toString(), e);
                    return false;
                }

                Message messageObject = requestHandler.obtainMessage(ON_SUCCESS_OBJECT);
                messageObject.obj = object;
                requestHandler.sendMessage(messageObject);

                successConsume = true;
            }
            break;

            case ON_SUCCESS_OBJECT_LIST: {
                List list = null;
                try {
                    // Expects a JSON array body whose elements fastjson maps to the handler's
                    // class type.
                    list = JSON.parseArray(responseString, (Class) baseResponseHandler.getClassType());
                } catch (Exception e) {
                    L.e(e.toString(), e);
                    return false;
                }

                Message messageObjectList = requestHandler.obtainMessage(ON_SUCCESS_OBJECT_LIST);
                messageObjectList.obj = list;
                requestHandler.sendMessage(messageObjectList);

                successConsume = true;
            }
            break;
        }

        return successConsume;
    }

    /**
     * Runs on the main thread through RequestHandler; every case reads headers and the response
     * string from the shared httpResponse, and the typed cases also take their parsed value from
     * message.obj.
     */
    public void callHandlerOnEvent(Message message) {

        if(baseResponseHandler != null && message != null) {

            switch (message.what) {
                case ON_START:
                    baseResponseHandler.onStart();
                    break;
                case ON_FINISH:
                    baseResponseHandler.onFinish();
                    break;
                case ON_FAILURE:
                    baseResponseHandler.onFailure(httpResponse.getMessage(), httpResponse.getException());
                    break;
                case ON_SUCCESS:
                    // Also reached for an empty 2xx body, where the response string is empty.
                    baseResponseHandler.onSuccess(httpResponse.getHeaders(), httpResponse.getResponseString());
                    break;
                case ON_SUCCESS_JSON: {

                    JSONObject jsonObject;

                    try {
                        jsonObject = (JSONObject) message.obj;
                    } catch (Exception e) {
                        L.e(e.toString(), e);
                        jsonObject = null;
                    }

                    // Substitutes an empty JSONObject, so the handler never receives null in this
                    // case.
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                    }

                    baseResponseHandler.onSuccess(httpResponse.getHeaders(), httpResponse.getResponseString(), jsonObject);
                }
                break;
                case ON_SUCCESS_JSON_ARRAY: {

                    JSONArray jsonArray;

                    try {
                        jsonArray = (JSONArray) message.obj;
                    } catch (Exception e) {
                        L.e(e.toString(), e);
                        jsonArray = null;
                    }

                    if (jsonArray == null) {
                        jsonArray = new JSONArray();
                    }

                    baseResponseHandler.onSuccess(httpResponse.getHeaders(), httpResponse.getResponseString(), jsonArray);
                }
                break;
                case ON_SUCCESS_OBJECT: {

                    V data;
                    try {
                        // The cast to a type parameter is unchecked under erasure, so it cannot
                        // throw here and a mismatch only shows where the handler uses the value;
                        // unlike the other typed cases, a null result is passed on as null.
                        data = (V) message.obj;
                    } catch (Exception e) {
                        L.e(e.toString(), e);
                        data = null;
                    }

                    baseResponseHandler.onSuccess(httpResponse.getHeaders(), httpResponse.getResponseString(), data);

                }
                break;
                case ON_SUCCESS_OBJECT_LIST: {

                    List<V> dataList;
                    try {
                        dataList = (List<V>) message.obj;
                    } catch (Exception e) {
                        L.e(e.toString(), e);
                        dataList = null;
                    }

                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }

                    baseResponseHandler.onSuccess(httpResponse.getHeaders(), httpResponse.getResponseString(), dataList);

                }
                break;
                default:break;
            }
        }
    }

    /**
     * Execute a HttpRequest.
     */

    public synchronized void execute() throws Exception {

        // Returns before ON_START is posted, so the handler gets no callbacks at all for a missing
        // URL or method.
        if (url == null || url.length() == 0 || method == null) {
            return;
        }

        // Cancel request with same tag
        HttpClientHolder.getDefault().cancelCall(tag);

        if (requestHandler == null) {
            return;
        }

        Message messageStart = requestHandler.obtainMessage(ON_START);
        requestHandler.sendMessage(messageStart);

        Request.Builder builder = new Request.Builder();

        switch (method) {
            case GET:
                // Bodyless methods carry the parameters in the query string; POST, PUT and PATCH
                // send them in the body instead.
                url = url + httpParams.generateParamsUrl();
                builder.get();

                L.d("GET: " + url);
                break;
            case POST:
                // getRequestBody never returns null, so this check always passes and a form, JSON
                // or empty body is sent.
                if(httpParams.getRequestBody() != null) {
                    builder.post(httpParams.getRequestBody());
                }

                L.d("POST: " + url);
                break;
            case DELETE:
                url = url + httpParams.generateParamsUrl();
                builder.delete();
                break;
            case HEAD:
                url = url + httpParams.generateParamsUrl();
                builder.head();
                break;
            case PUT:
                if(httpParams.getRequestBody() != null) {
                    builder.put(httpParams.getRequestBody());
                }
                break;
            case PATCH:
                if(httpParams.getRequestBody() != null) {
                    builder.patch(httpParams.getRequestBody());
                }
                break;
            default:
                break;
        }

        // Set after the switch because GET, DELETE and HEAD extend url above; OkHttp throws
        // IllegalArgumentException for a URL it cannot parse, which leaves execute after ON_START
        // was already posted.
        builder.url(url);
        builder.tag(tag);

        if(httpParams.getHeadersBuilder() != null) {
            // headers() replaces every header on the builder with this set, including the charset
            // entry that HttpParams adds.
            builder.headers(httpParams.getHeadersBuilder().build());
        }

        Request request = builder.build();

        if(okHttpClient != null) {
            // Asynchronous: the result comes back through onFailure or onResponse below, on an
            // OkHttp worker thread.
            okHttpClient.newCall(request).enqueue(this);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        handleResponse(null, e, call);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // OkHttp calls this for any HTTP status, not only 2xx; handleResponse decides whether it
        // counts as success.
        handleResponse(response, null, call);
    }

    /**
     * Static, holding its HttpRequest, so pending messages keep the request alive until its
     * callbacks have run, even when the caller keeps no reference to it.
     */
    static class RequestHandler extends Handler {

        private final HttpRequest httpRequest;

        public RequestHandler(HttpRequest httpRequest, Looper looper) {
            super(looper);
            this.httpRequest = httpRequest;
        }

        @Override
        public void handleMessage(Message msg) {
            if (httpRequest != null) {
                httpRequest.callHandlerOnEvent(msg);
            }
        }
    }
}
