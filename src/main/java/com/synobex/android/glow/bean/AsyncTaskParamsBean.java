package com.synobex.android.glow.bean;

/**
 * A task id and its optional argument, handed to the earlier MainActivity's AsyncTask.
 */
public class AsyncTaskParamsBean {
    private int id;
    private Object params;

    public AsyncTaskParamsBean(int id) {
        this.id = id;
    }

    public AsyncTaskParamsBean(int id, Object params) {
        this.id = id;
        this.params = params;
    }

    public int getId() {
        return id;
    }

    public Object getParams() {
        return params;
    }
}
