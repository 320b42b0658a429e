package com.oplus.elvivia.internal.api.observers;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps each IContentObserver in one system ContentObserver, called on the shared handler thread.
 */
class ContentObserverManager {
    private static final String TAG = "ContentObserverManager";

    private final Map<IContentObserver, ObserverWrapper> observers = new HashMap<>();

    void registerObserver(Context context, IContentObserver iContentObserver, Uri uri) {
        registerObserver(context, iContentObserver, uri, false);
    }

    void registerObserver(Context context, IContentObserver iContentObserver, Uri uri,
            boolean notifyDescendants) {
        if (context == null || iContentObserver == null || uri == null) {
            OplusLog.w(TAG, "registerObserver: invalid args");
            return;
        }
        ObserverWrapper wrapper;
        synchronized (observers) {
            wrapper = observers.get(iContentObserver);
            if (wrapper == null) {
                wrapper = new ObserverWrapper(context.getApplicationContext(), iContentObserver);
                observers.put(iContentObserver, wrapper);
            }
        }
        try {
            wrapper.context.getContentResolver().registerContentObserver(uri, notifyDescendants,
                    wrapper);
        } catch (SecurityException e) {
            OplusLog.e(TAG, "registerObserver " + uri, e);
        }
    }

    void unregisterObserver(IContentObserver iContentObserver) {
        ObserverWrapper wrapper;
        synchronized (observers) {
            wrapper = observers.remove(iContentObserver);
        }
        if (wrapper != null) {
            wrapper.context.getContentResolver().unregisterContentObserver(wrapper);
        }
    }

    private static class ObserverWrapper extends ContentObserver {
        private final Context context;
        private final IContentObserver observer;

        ObserverWrapper(Context context, IContentObserver observer) {
            super(ExecutorsHelper.getInstance().getHandler());
            this.context = context;
            this.observer = observer;
        }

        @Override
        public void onChange(boolean selfChange) {
            observer.onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            observer.onChange(selfChange, uri);
        }
    }
}
