/*
 * Base Android service that registers itself with the default EventBus for as long as it exists
 * and logs its lifecycle callbacks under the runtime class's simple name. onCreate registers after
 * super.onCreate, and onDestroy unregisters before super.onDestroy, so onEvent can only fire
 * between the two; it receives AthenaEvent posts on the main thread and does nothing here. onBind
 * returns null, so binding yields no interface.
 */
package com.synobex.android.athena.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.synobex.android.athena.event.AthenaEvent;
import com.synobex.android.athena.util.L;
import com.synobex.android.athena.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AthenaService extends Service {

    private String serviceName;

    public AthenaService() {
        // getClass() resolves to the concrete subclass, so a subclass named SyncService logs as
        // "SyncService onCreate".
        serviceName = getClass().getSimpleName();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent bindIntent) {

        // Logs only when the intent is non-null and has a non-empty action; a null intent is never
        // dereferenced.
        if(bindIntent != null && !StringUtils.isEmpty(bindIntent.getAction())) {
            L.i(serviceName + " " + bindIntent.getAction() + " onBind");
        }

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Register EventBus Subscriber
        EventBus.getDefault().register(this);

        L.i(serviceName + " onCreate");
    }

    @Override
    public void onDestroy() {

        L.i(serviceName + " onDestroy");

        // Un Register EventBus Subscriber
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** EventBus Subscriber Method **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AthenaEvent event) {
    }

    @Override
    public void onRebind(Intent bindIntent) {
        if(bindIntent != null && !StringUtils.isEmpty(bindIntent.getAction())) {
            L.i(serviceName + " " + bindIntent.getAction() + " onRebind");
        }

        super.onRebind(bindIntent);
    }

    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {

        // The system can pass a null intent here when it restarts a sticky service; the guard
        // skips logging for it and for intents without an action, and the intent still reaches
        // super.
        if(startIntent != null && !StringUtils.isEmpty(startIntent.getAction())) {
            L.i(serviceName + " " + startIntent.getAction() + " flags" + ": " + flags + " startId: " + startId + " onBind");
        }

        return super.onStartCommand(startIntent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        if(rootIntent != null && !StringUtils.isEmpty(rootIntent.getAction())) {
            L.i(serviceName + " " + rootIntent.getAction() + " onTaskRemoved");
        }

        super.onTaskRemoved(rootIntent);
    }

    @Override
    public boolean onUnbind(Intent unbindIntent) {
        if(unbindIntent != null && !StringUtils.isEmpty(unbindIntent.getAction())) {
            L.i(serviceName + " " + unbindIntent.getAction() + " onUnbind");
        }

        return super.onUnbind(unbindIntent);
    }
}
