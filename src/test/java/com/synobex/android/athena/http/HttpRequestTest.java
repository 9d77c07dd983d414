/*
 * Tests HttpRequest and its response handlers against a local MockWebServer. Each case goes
 * through run(). run() queues one canned response and sends a request with a "q" parameter. It
 * then waits until OkHttp's dispatcher has no running calls and drains the Robolectric main
 * looper, which delivers the handler callbacks. It returns the event names recorded in order. The
 * cases cover parsing by each handler kind, the order of start, finish, success and failure
 * callbacks, and the plain handler with a non-empty and an empty body.
 */
package com.synobex.android.athena.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.synobex.android.athena.http.handler.BaseResponseHandler;
import com.synobex.android.athena.http.handler.JsonArrayResponseHandler;
import com.synobex.android.athena.http.handler.JsonResponseHandler;
import com.synobex.android.athena.http.handler.ListResponseHandler;
import com.synobex.android.athena.http.handler.ObjectResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Headers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    public static class Item {
        public String name;
    }

    /**
     * Each test instance gets a fresh server; stop() shuts it down after every test.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Both run() and the handlers' callbacks use this list; it is cleared at each run so every
     * call returns only its own events.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private List<String> run(BaseResponseHandler handler, int code, String body) throws Exception {
        // The shorter form always sends GET.
        return run(handler, METHOD.GET, code, body);
    }

    /**
     * Serves one response to a request with a query, and returns the handler's callbacks in order.
     * No reference to the request is kept, and garbage is collected before the callbacks run.
     */
    private List<String> run(BaseResponseHandler handler, METHOD method, int code, String body) throws Exception {
        events.clear();
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
        HttpParams params = new HttpParams();
        // The space must be form-encoded as '+': "a b" becomes "q=a+b", which the path assertion
        // checks.
        params.put("q", "a b");
        new HttpRequest(server.url("/x").toString(), params, method, handler, null).execute();
        // takeRequest blocks until the server has received the request, so this also proves one
        // was sent.
        assertEquals("/x?q=a+b", server.takeRequest().getPath());
        // Polls the default client's dispatcher until no call is running; by then the callbacks
        // are queued on the main looper but have not run.
        while (HttpClientHolder.getDefault().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        System.gc();
        // Draining the main looper runs the queued callbacks, which fill events.
        shadowOf(Looper.getMainLooper()).idle();
        // A copy is returned because the next run() clears events.
        return new ArrayList<>(events);
    }

    @Test
    public void eachHandlerTypeGetsItsResult() throws Exception {
        assertEquals(Arrays.asList("json glow"), run(new JsonResponseHandler<Object>() {
            @Override public void onSuccess(Headers h, String s, JSONObject o) { events.add("json " + o.optString("name")); }
        }, 200, "{\"name\":\"glow\"}"));
        assertEquals(Arrays.asList("array 2"), run(new JsonArrayResponseHandler<Object>() {
            @Override public void onSuccess(Headers h, String s, JSONArray a) { events.add("array " + a.length()); }
        }, 200, "[1,2]"));
        assertEquals(Arrays.asList("object glow"), run(new ObjectResponseHandler<Item>() {
            @Override public void onSuccess(Headers h, String s, Item item) { events.add("object " + item.name); }
        }, 200, "{\"name\":\"glow\"}"));
        assertEquals(Arrays.asList("list a b"), run(new ListResponseHandler<Item>() {
            @Override public void onSuccess(Headers h, String s, List<Item> list) { events.add("list " + list.get(0).name + " " + list.get(1).name); }
        }, 200, "[{\"name\":\"a\"},{\"name\":\"b\"}]"));
    }

    @Test
    public void startAndFinishFrameSuccessAndFailures() throws Exception {
        BaseResponseHandler<Object> handler = new JsonResponseHandler<Object>() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onFinish() { events.add("finish"); }
            @Override public void onSuccess(Headers h, String s) { events.add("raw"); }
            @Override public void onSuccess(Headers h, String s, JSONObject o) { events.add("json"); }
            @Override public void onFailure(String message, Exception e) { events.add("fail " + message); }
        };
        // On success, start and finish come first, then the raw-string callback, then the parsed
        // one.
        assertEquals(Arrays.asList("start", "finish", "raw", "json"), run(handler, 200, "{}"));
        // A 500 status reports failure with the message "Server Error" and no success callback.
        assertEquals(Arrays.asList("start", "finish", "fail Server Error"), run(handler, 500, "{}"));
        // A 200 status with an unparsable body still gets the raw callback before the parse
        // failure.
        assertEquals(Arrays.asList("start", "finish", "raw", "fail Data Parse Failed !"), run(handler, 200, "not json"));
    }

    @Test
    public void theDefaultHandlerAndEmptyBodiesSucceedOnce() throws Exception {
        BaseResponseHandler<Object> handler = new BaseResponseHandler<Object>() {
            @Override public void onSuccess(Headers h, String s) { events.add("raw " + s); }
            @Override public void onFailure(String message, Exception e) { events.add("fail " + message); }
        };
        assertEquals(Arrays.asList("raw ok"), run(handler, 200, "ok"));
        // HEAD brings no body; the plain handler still reports one success, with an empty string.
        assertEquals(Arrays.asList("raw "), run(handler, METHOD.HEAD, 200, ""));
    }
}
