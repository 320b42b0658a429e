package client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.oplus.deepthinker.platform.server.IElviViaBridge;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import common.Logger;

/**
 * Connection of the client to the platform: binds the bridge service (ElviViaBridgeServer) and
 * the event hub on first use and keeps the binders until their process dies.
 */
public class PlatformConnection {
    private static final String TAG = "ActivityRecognitionOrBuilder";
    private static final String BRIDGE_SERVICE = "com.oplus.deepthinker.platform.server.ElviViaBridgeServer";
    private static final String EVENT_HUB_SERVICE = "com.oplus.deepthinker.eventhub.core.app.EventHubService";
    private static final long BIND_TIMEOUT_SECONDS = 3;

    private final Context context;
    private final Executor executor;
    private final Handler handler;
    private volatile IBinder bridgeBinder;
    private volatile IBinder eventHubBinder;

    public PlatformConnection(Context context, Executor executor, Handler handler) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.executor = executor;
        this.handler = handler;
    }

    /**
     * The bridge, bound on first use; null when the service cannot be bound.
     */
    public IElviViaBridge getBridge() {
        IBinder binder = bridgeBinder;
        if (!isAlive(binder)) {
            binder = bind(BRIDGE_SERVICE);
            bridgeBinder = binder;
        }
        return binder == null ? null : IElviViaBridge.Stub.asInterface(binder);
    }

    /**
     * The event hub, bound on first use; null when the service cannot be bound.
     */
    public IEventHandleService getEventHub() {
        IBinder binder = eventHubBinder;
        if (!isAlive(binder)) {
            binder = bind(EVENT_HUB_SERVICE);
            eventHubBinder = binder;
        }
        return binder == null ? null : IEventHandleService.Stub.asInterface(binder);
    }

    private static boolean isAlive(IBinder binder) {
        return binder != null && binder.isBinderAlive() && binder.pingBinder();
    }

    /**
     * Binds the service of this package by class name and waits up to 3 s for it; the connection
     * callbacks run on the executor, so the wait does not block them.
     */
    private synchronized IBinder bind(String className) {
        final IBinder[] result = new IBinder[1];
        final CountDownLatch latch = new CountDownLatch(1);
        Intent intent = new Intent();
        intent.setClassName(context, className);
        boolean bound = context.bindService(intent, Context.BIND_AUTO_CREATE, executor, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                result[0] = service;
                try {
                    service.linkToDeath(() -> handler.post(() -> clear(service)), 0);
                } catch (RemoteException e) {
                    Logger.warn(TAG, "linkToDeath: " + e);
                }
                latch.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                latch.countDown();
            }
        });
        if (!bound) {
            Logger.warn(TAG, "bind: failed to bind " + className);
            return null;
        }
        try {
            if (!latch.await(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                Logger.warn(TAG, "bind: timeout " + className);
            }
        } catch (InterruptedException e) {
            Logger.error(TAG, "bind: interrupted " + e);
        }
        return result[0];
    }

    private void clear(IBinder dead) {
        if (bridgeBinder == dead) {
            bridgeBinder = null;
        }
        if (eventHubBinder == dead) {
            eventHubBinder = null;
        }
    }
}
