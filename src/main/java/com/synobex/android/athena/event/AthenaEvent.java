/*
 * Plain value object posted on the EventBus, for example to AthenaService.onEvent, carrying an int
 * code, a text message and an arbitrary payload. Fields a constructor does not set keep their
 * defaults: 0 for what, null for message and data.
 */
package com.synobex.android.athena.event;

/**
 * Simple EventBus event class
 *
 */
public class AthenaEvent {

    private Object data;
    private int what;
    private String message;

    public AthenaEvent() {
    }

    public AthenaEvent(int what) {
        this.what = what;
    }

    public AthenaEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public AthenaEvent(int what, String message) {
        this.what = what;
        this.message = message;
    }

    public AthenaEvent(int what, String message, Object data) {
        this.what = what;
        this.message = message;
        this.data = data;
    }

    /**
     * A String argument picks the String constructor rather than this one, because overload
     * resolution prefers the more specific type; so new AthenaEvent("done") sets message, not
     * data.
     */
    public AthenaEvent(Object data) {
        this.data = data;
    }

    public AthenaEvent(String message) {
        this.message = message;
    }

    public AthenaEvent(String message, Object data) {
        this.message = message;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getWhat() {
        return what;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setWhat(int what) {
        this.what = what;
    }
}
