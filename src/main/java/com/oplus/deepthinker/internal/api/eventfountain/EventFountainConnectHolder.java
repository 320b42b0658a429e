/*
 * Binds to a fixed service class inside the caller's own package, caches the returned binder and
 * forwards trigger requests to it through IEventHandleService. call() is the entry point: it
 * accepts only one method and event type, gets the binder from the single shared instance and
 * unpacks the Bundle into a TriggerEvent. getEventHubBinder is synchronized, so one bind attempt
 * runs at a time and every caller shares the cached binder field. It must run off the main thread
 * because it may block for up to three seconds.
 */
package com.oplus.deepthinker.internal.api.eventfountain;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.TriggerEvent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class EventFountainConnectHolder {

    private static final String TAG = "EventFountainConnectHolder";
    private final String serviceClassName;
    private IBinder binder;

    private EventFountainConnectHolder(String name) {
        serviceClassName = name;
    }

    /**
     * Returns an empty Bundle on success, and null on a method or type mismatch, when no binder is
     * available, or when the remote call throws RemoteException; missing Bundle keys become 0 or
     * null.
     */
    public static Bundle call(Context context, String method, String eventType, Bundle extras) {
        if ("eventfountain_call_handle".equals(method)
                && "trigger_event".equals(eventType)) {
            IBinder iBinder = EventFountainConnectHolder.getInstance().getEventHubBinder(context);
            if (iBinder != null) {
                try {
                    IEventHandleService.Stub.asInterface(iBinder).triggerHookEvent(
                            new TriggerEvent(extras.getInt("event_id"),
                            extras.getInt("id"),
                            extras.getString("pkg"),
                            extras.getBundle("extra")));
                    return new Bundle();
                } catch (RemoteException e) {
                    OplusLog.printW(TAG, "call: " + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Double-checked locking; volatile makes the fully built instance visible to threads that skip
     * the lock.
     */
    private static volatile EventFountainConnectHolder instance = null;

    public static EventFountainConnectHolder getInstance() {
        if (instance == null) {
            synchronized (EventFountainConnectHolder.class) {
                if (instance == null) {
                    instance = new EventFountainConnectHolder(
                            "com.oplus.deepthinker.eventhub.core.app.EventHubService");
                }
            }
        }

        return instance;
    }

    /**
     * A cached binder is reused only while its process is alive and answers a ping; otherwise a
     * fresh bind is attempted.
     */
    private boolean isConnected() {
        return binder != null
                && binder.isBinderAlive()
                && binder.pingBinder();
    }

    @SuppressWarnings({"PMD.EmptyCatchBlock", "PMD.CloseResource"})
    @Nullable
    public synchronized IBinder getEventHubBinder(Context context) {
        if (isConnected()) {
            return binder;
        }

        // Binding waits on a latch, so main-thread callers get null instead of blocking.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            OplusLog.e(TAG, "getEventHubBinder : Connect on main thread is not allowed!");
            return null;
        }

        // Clearing first means a failed or timed-out bind yields null rather than a dead
        // reference.
        binder = null;
        final CountDownLatch latch = new CountDownLatch(1);
        Intent intent = new Intent();
        intent.setClassName(context, serviceClassName);
        // The callbacks run on the worker executor and release the latch; a disconnect also
        // releases it without setting binder.
        boolean isSuccessful = context.bindService(intent, Context.BIND_AUTO_CREATE,
                ExecutorsHelper.getInstance().getMultiThreadWorker(), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder = service;
                latch.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                latch.countDown();
            }
        });
        // A false result means no connection will arrive, so the method returns without waiting.
        if (!isSuccessful) {
            OplusLog.w(TAG, "Failed to bind eventHub service, maybe the service is not yet enabled.");
            return binder;
        }

        try {
            // After a timeout or an interrupt, execution continues and returns whatever binder
            // holds, possibly null.
            latch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            OplusLog.e(TAG, "getEventHubBinder InterruptedException: " + e);
        }

        if (latch.getCount() > 0) {
            OplusLog.w(TAG, "getEventHubBinder : latch timeout!");
        }
        if (binder != null) {
            OplusLog.i(TAG, "getEventHubBinder : success.");
        }

        return binder;
    }
}
