/*
 * Stand-in for com.oplus.app.OplusAppSwitchManager (OEM framework): keeps the registered app-switch
 * observers with their configs and tells them of app and activity switches that match.
 */
package com.oplus.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OplusAppSwitchManager {
    private static final OplusAppSwitchManager INSTANCE = new OplusAppSwitchManager();

    private final Map<OnAppSwitchObserver, OplusAppSwitchConfig> observers = new LinkedHashMap<>();

    public interface OnAppSwitchObserver {
        void onActivityEnter(OplusAppEnterInfo info);

        void onActivityExit(OplusAppExitInfo info);

        void onAppEnter(OplusAppEnterInfo info);

        void onAppExit(OplusAppExitInfo info);
    }

    private OplusAppSwitchManager() {
    }

    public static OplusAppSwitchManager getInstance() {
        return INSTANCE;
    }

    public boolean registerAppSwitchObserver(Context context, OnAppSwitchObserver observer,
            OplusAppSwitchConfig config) {
        if (observer == null || config == null) {
            return false;
        }
        synchronized (observers) {
            observers.put(observer, config);
        }
        return true;
    }

    /**
     * Where the system reports that an app came to the front (a test reports it here): each
     * observer whose config takes the package is told, outside the lock.
     */
    public void notifyAppEnter(OplusAppEnterInfo info) {
        List<OnAppSwitchObserver> told = new ArrayList<>();
        synchronized (observers) {
            for (Map.Entry<OnAppSwitchObserver, OplusAppSwitchConfig> entry : observers.entrySet()) {
                if (entry.getValue().takesPackage(info.targetName)) {
                    told.add(entry.getKey());
                }
            }
        }
        for (OnAppSwitchObserver observer : told) {
            observer.onAppEnter(info);
        }
    }

    public boolean unregisterAppSwitchObserver(Context context, OnAppSwitchObserver observer) {
        synchronized (observers) {
            return observers.remove(observer) != null;
        }
    }
}
