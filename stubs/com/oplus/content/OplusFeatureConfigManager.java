/*
 * Stand-in for com.oplus.content.OplusFeatureConfigManager (OEM framework): whether the device
 * declares an OEM feature. The features are answered from the system features the package
 * manager declares (e.g. "oplus.hardware.type.tablet").
 */
package com.oplus.content;

import android.app.ActivityThread;
import android.app.Application;

public class OplusFeatureConfigManager {
    private static final OplusFeatureConfigManager INSTANCE = new OplusFeatureConfigManager();

    private OplusFeatureConfigManager() {
    }

    public static OplusFeatureConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean hasFeature(String name) {
        Application app = ActivityThread.currentApplication();
        return app != null && app.getPackageManager().hasSystemFeature(name);
    }
}
