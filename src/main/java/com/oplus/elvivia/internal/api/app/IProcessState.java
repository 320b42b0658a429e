/*
 * Callback contract for process and uid lifecycle events: foreground activity or service changes,
 * process start and death, and a uid being added or going silent.
 */
package com.oplus.elvivia.internal.api.app;

public interface IProcessState {
    void onForegroundActivitiesChanged(int pid, int uid, boolean foregroundActivities);

    void onForegroundServicesChanged(int pid, int uid, int foregroundServiceType);

    void onProcessAdded(int pid, int uid);

    void onProcessDied(int pid, int uid);

    void onUidAdded(int uid);

    void onUidSilent(int uid);
}
