/*
 * Stand-in for com.oplus.wrapper.app.IProcessObserver (OEM framework wrapper of the hidden
 * android.app.IProcessObserver): told when a process's foreground activities or services change
 * and when it dies.
 */
package com.oplus.wrapper.app;

public interface IProcessObserver {
    void onForegroundActivitiesChanged(int pid, int uid, boolean foregroundActivities);

    void onForegroundServicesChanged(int pid, int uid, int foregroundServiceType);

    void onProcessDied(int pid, int uid);
}
