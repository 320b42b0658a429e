/*
 * Stand-in for com.oplus.app.OplusAppSwitchConfig (OEM framework): which packages or activities an
 * app-switch observer is told about; a null list means all of them.
 */
package com.oplus.app;

import java.util.ArrayList;
import java.util.List;

public class OplusAppSwitchConfig {
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_PACKAGE = 2;

    private final List<String> activities = new ArrayList<>();
    private final List<String> packages = new ArrayList<>();
    private boolean allActivities;
    private boolean allPackages;

    public OplusAppSwitchConfig() {
    }

    public void addAppConfig(int type, List<String> names) {
        if (type == TYPE_ACTIVITY) {
            if (names == null) {
                allActivities = true;
            } else {
                activities.addAll(names);
            }
        } else if (type == TYPE_PACKAGE) {
            if (names == null) {
                allPackages = true;
            } else {
                packages.addAll(names);
            }
        }
    }

    /** Whether an observer with this config is told of switches of the package. */
    boolean takesPackage(String name) {
        return allPackages || packages.contains(name);
    }

    @Override
    public String toString() {
        return "OplusAppSwitchConfig{packages=" + (allPackages ? "all" : packages)
                + ", activities=" + (allActivities ? "all" : activities) + "}";
    }
}
