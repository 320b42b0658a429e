package com.oplus.elvivia.internal.api.observers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.UserHandle;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers one system receiver per distinct BroadcastConfig and hands each broadcast to every
 * IBroadcastReceiver registered with that config.
 */
class BroadcastManager {
    private static final String TAG = "BroadcastManager";

    private static volatile BroadcastManager sInstance;

    private final Map<BroadcastConfig, ConfigReceiver> receivers = new HashMap<>();

    private BroadcastManager() {
    }

    static BroadcastManager getInstance() {
        if (sInstance == null) {
            synchronized (BroadcastManager.class) {
                if (sInstance == null) {
                    sInstance = new BroadcastManager();
                }
            }
        }
        return sInstance;
    }

    void registerReceiver(Context context, IBroadcastReceiver iBroadcastReceiver, Handler handler,
            BroadcastConfig... broadcastConfigs) {
        if (context == null || iBroadcastReceiver == null || broadcastConfigs == null) {
            OplusLog.w(TAG, "registerReceiver: invalid args");
            return;
        }
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        for (BroadcastConfig config : broadcastConfigs) {
            if (config == null || !config.isValid()) {
                OplusLog.w(TAG, "registerReceiver: invalid config");
                continue;
            }
            ConfigReceiver receiver;
            boolean created = false;
            synchronized (receivers) {
                receiver = receivers.get(config);
                if (receiver == null) {
                    receiver = new ConfigReceiver(appContext);
                    receivers.put(config, receiver);
                    created = true;
                }
            }
            if (!receiver.listeners.contains(iBroadcastReceiver)) {
                receiver.listeners.add(iBroadcastReceiver);
            }
            if (created) {
                register(appContext, receiver, config, handler);
            }
        }
    }

    private void register(Context context, ConfigReceiver receiver, BroadcastConfig config,
            Handler handler) {
        BroadcastConfig.IntentFilterInner inner = config.getFilterInner();
        IntentFilter filter = new IntentFilter(inner.getAction());
        for (String scheme : inner.getDataSchemes()) {
            filter.addDataScheme(scheme);
        }
        for (String category : inner.getCategories()) {
            filter.addCategory(category);
        }
        try {
            context.registerReceiverAsUser(receiver, UserHandle.of(config.getUser()), filter,
                    config.getPermission(), handler);
            OplusLog.d(TAG, "register " + config);
        } catch (RuntimeException e) {
            OplusLog.e(TAG, "register " + config, e);
        }
    }

    void unregisterReceiver(IBroadcastReceiver iBroadcastReceiver) {
        List<ConfigReceiver> emptied = new ArrayList<>();
        synchronized (receivers) {
            for (Map.Entry<BroadcastConfig, ConfigReceiver> entry
                    : new ArrayList<>(receivers.entrySet())) {
                ConfigReceiver receiver = entry.getValue();
                receiver.listeners.remove(iBroadcastReceiver);
                if (receiver.listeners.isEmpty()) {
                    receivers.remove(entry.getKey());
                    emptied.add(receiver);
                }
            }
        }
        for (ConfigReceiver receiver : emptied) {
            try {
                receiver.context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                OplusLog.w(TAG, "unregisterReceiver: " + e.getMessage());
            }
        }
    }

    private static class ConfigReceiver extends BroadcastReceiver {
        private final Context context;
        private final List<IBroadcastReceiver> listeners = new CopyOnWriteArrayList<>();

        ConfigReceiver(Context context) {
            this.context = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            for (IBroadcastReceiver listener : listeners) {
                listener.onReceive(context, intent);
            }
        }
    }
}
