/*
 * No-op implementation of every IProcessState callback, so an observer can extend it and override
 * only the events it needs, as ProcessTrafficManager does for onUidSilent.
 */
package com.oplus.elvivia.internal.api.app;

public class IProcessStateAdapter implements IProcessState {
    @Override
    public void onForegroundActivitiesChanged(int pid, int uid, boolean foregroundActivities) {
    }

    @Override
    public void onForegroundServicesChanged(int pid, int uid, int foregroundServiceType) {
    }

    @Override
    public void onProcessAdded(int pid, int uid) {
    }

    @Override
    public void onProcessDied(int pid, int uid) {
    }

    @Override
    public void onUidAdded(int uid) {
    }

    @Override
    public void onUidSilent(int uid) {
    }
}
