/*
 * Keeps one process-wide hub that receives process lifecycle events from the activity manager and
 * fans them out to registered IProcessState observers. The constructor picks one of two
 * registration paths by OS version; either way each callback is posted onto a private handler
 * thread, where the dispatch methods first update RunningProcessManager and then notify a copy of
 * the observer list. RunningProcessManager reports added processes and uid changes back through
 * its own listener, which notifies the same list on the thread that calls it. Lookups by pid, uid
 * or package and the traffic queries delegate to RunningProcessManager and ProcessTrafficManager.
 */
package com.oplus.elvivia.internal.api.app;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.oplus.elvivia.internal.api.app.traffic.ProcessTrafficStats;
import com.oplus.deepthinker.internal.api.oplus.OSUtils;
import com.oplus.elvivia.internal.api.oplus.ReflectUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.work.NamedHandler;
import com.oplus.elvivia.internal.api.work.NamedRunnable;
import com.oplus.wrapper.app.IProcessObserver;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ProcessManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * manager to another thread.
     */
    private static volatile ProcessManager instance;
    private final Context context;
    private final Handler handler;
    private final InstallInfoManager installInfoManager;
    /**
     * Observer used on the OS 16 and later path; each callback only captures its arguments and
     * posts the work, so the caller's thread is not held while RunningProcessManager and observers
     * run.
     */
    private IProcessObserver processObserver = new IProcessObserver() {
        @Override
        @Keep
        public void onForegroundActivitiesChanged(final int pid, final int uid, final boolean foregroundActivities) {
            // Posting puts the event on the single ProcessManager thread, so events are handled
            // one at a time in the order they arrive.
            ProcessManager.this.handler.post(new NamedRunnable("specify-onForegroundActivitiesChanged") {
                @Override
                protected void execute() {
                    ProcessManager.this.dispatchForegroundActivitiesChanged(pid, uid, foregroundActivities);
                }
            });
        }

        @Override
        @Keep
        public void onForegroundServicesChanged(final int pid, final int uid, final int foregroundServiceType) {
            ProcessManager.this.handler.post(new NamedRunnable("specify-onForegroundServicesChanged") {
                @Override
                protected void execute() {
                    ProcessManager.this.dispatchForegroundServicesChanged(pid, uid, foregroundServiceType);
                }
            });
        }

        @Override
        @Keep
        public void onProcessDied(final int pid, final int uid) {
            ProcessManager.this.handler.post(new NamedRunnable("specify-onProcessDied") {
                @Override
                protected void execute() {
                    ProcessManager.this.dispatchProcessDied(pid, uid);
                }
            });
        }
    };
    /**
     * Receives add and uid events from RunningProcessManager and forwards them straight to
     * observers without going through the handler.
     */
    private RunningProcessManager.IProcessStateListener processStateListener = new RunningProcessManager.IProcessStateListener() {
        @Override
        public void onProcessAdded(int uid, int pid) {
            List<IProcessState> caches;
            // The list is copied under its lock and the callbacks run on the copy outside it, so
            // an observer may register or unregister during a callback without a
            // ConcurrentModificationException or holding the lock.
            synchronized (ProcessManager.this.processStateObservers) {
                caches = new ArrayList<>(ProcessManager.this.processStateObservers);
            }
            for (IProcessState pos : caches) {
                if (pos != null) {
                    pos.onProcessAdded(uid, pid);
                }
            }
        }

        @Override
        public void onUidAdded(int uid) {
            List<IProcessState> caches;
            synchronized (ProcessManager.this.processStateObservers) {
                caches = new ArrayList<>(ProcessManager.this.processStateObservers);
            }
            for (IProcessState pos : caches) {
                if (pos != null) {
                    pos.onUidAdded(uid);
                }
            }
        }

        @Override
        public void onUidSilent(int uid) {
            List<IProcessState> caches;
            synchronized (ProcessManager.this.processStateObservers) {
                caches = new ArrayList<>(ProcessManager.this.processStateObservers);
            }
            for (IProcessState pos : caches) {
                if (pos != null) {
                    pos.onUidSilent(uid);
                }
            }
        }
    };
    /**
     * Guarded by its own monitor; it may hold duplicates and null entries, since registration adds
     * whatever it is given and dispatch skips nulls.
     */
    private final List<IProcessState> processStateObservers = new ArrayList();
    private final ProcessTrafficManager processTrafficManager;
    private final RunningProcessManager runningProcessManager;

    private ProcessManager(Context context) {
        this.context = context.getApplicationContext();
        // Priority 10 is the Android background thread priority, so event handling yields to
        // foreground work.
        HandlerThread thread = new HandlerThread("ProcessManager", 10);
        thread.start();
        // Messages are never handled; the handler only runs the posted NamedRunnables on this
        // thread's looper.
        this.handler = new NamedHandler("ProcessManager", thread.getLooper()) {
            @Override
            protected void onHandleMessage(@NonNull Message message) {
            }
        };
        // RunningProcessManager is built and wired before any observer is registered, so the first
        // posted event already finds it set.
        this.runningProcessManager = new RunningProcessManager(this.context);
        this.runningProcessManager.setProcessStateListener(this.processStateListener);
        // OS 16 and later register the wrapper observer through ReflectUtils; older versions fall
        // back to reflective registration of the framework Stub.
        if (OSUtils.getVersionCode() >= ReflectUtils.getOsdkVersion("OS_16_0")) {
            ReflectUtils.registerProcessObserverByOplusAms(this.processObserver);
        } else {
            registerProcessObserverLegacy();
        }
        // Passes this instead of calling getInstance, because instance is still null while the
        // constructor runs and getInstance would build another manager.
        this.processTrafficManager = new ProcessTrafficManager(this.context, this);
        this.installInfoManager = new InstallInfoManager(this.context);
    }

    private void registerProcessObserverLegacy() {
        // When no proxy is found nothing is registered and no error is logged, so this manager
        // then gets no activity-manager events on this path.
        Object amsProxy = ReflectUtils.getAMSProxy();
        if (amsProxy != null) {
            OplusLog.i("ProcessManager", "registerProcessObserver AMSProxy : " + amsProxy);
            try {
                // Looks up registerProcessObserver(android.app.IProcessObserver) reflectively and
                // registers a new InnerProcessObserver; a missing method or a failed call is
                // caught and logged, leaving the manager without events.
                amsProxy.getClass().getMethod("registerProcessObserver", android.app.IProcessObserver.class).invoke(amsProxy, new InnerProcessObserver());
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | AbstractMethodError e) {
                OplusLog.e("ProcessManager", "registerProcessObserver " + e.getCause(), e);
            }
        }
    }

    /**
     * Lazily creates the single instance on first call; the context from that first call is the
     * one kept, and later contexts are ignored.
     */
    public static ProcessManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ProcessManager.class) {
                if (instance == null) {
                    instance = new ProcessManager(context);
                }
            }
        }
        return instance;
    }

    public boolean checkCurrentFgService(int uid, Context context) {
        return this.runningProcessManager.checkCurrentFgService(uid, context);
    }

    /**
     * An empty or null package name returns 0 without a lookup; the same 0 or null result is used
     * for a non-positive pid or uid in the lookups below.
     */
    public int getPidByPkgAsCurrentUser(String pkgName) {
        if (!TextUtils.isEmpty(pkgName) && this.runningProcessManager != null) {
            return this.runningProcessManager.getPidByPkgAsCurrentUser(pkgName);
        }
        return 0;
    }

    public int getPidByUid(int uid) {
        if (uid > 0) {
            RunningProcessManager manager = this.runningProcessManager;
            if (manager != null) {
                return manager.getPidByUidLocked(uid);
            }
        }
        return 0;
    }

    public String getPkgByPid(int pid) {
        if (pid > 0) {
            RunningProcessManager manager = this.runningProcessManager;
            if (manager != null) {
                return manager.getPkgByPidLocked(pid);
            }
        }
        return null;
    }

    public String getPkgByUid(int uid) {
        if (uid > 0) {
            RunningProcessManager manager = this.runningProcessManager;
            if (manager != null) {
                return manager.getPkgByUidLocked(uid);
            }
        }
        return null;
    }

    /**
     * Invalid pids get the placeholder from genEmptyProcessInfo rather than null, so callers
     * should compare against it, e.g. by pid 0.
     */
    public ProcessInfo getProcessInfoByPid(int pid) {
        if (isValidPid(pid) && this.runningProcessManager != null) {
            return this.runningProcessManager.getProcessInfoByPidLocked(pid);
        }
        return ProcessInfo.genEmptyProcessInfo();
    }

    public ProcessInfo getProcessInfoByPkg(String pkgName) {
        if (!TextUtils.isEmpty(pkgName) && this.runningProcessManager != null) {
            return this.runningProcessManager.getProcessInfoByPkgLocked(pkgName);
        }
        return ProcessInfo.genEmptyProcessInfo();
    }

    public ProcessInfo getProcessInfoByUid(int uid) {
        if (isValidUid(uid) && this.runningProcessManager != null) {
            return this.runningProcessManager.getProcessInfoByUidLocked(uid);
        }
        return ProcessInfo.genEmptyProcessInfo();
    }

    public List<ProcessTrafficStats.TrafficTuple> getTrafficTuples(int uid) {
        return this.processTrafficManager.getTrafficTuples(uid);
    }

    public int getUidAvgRxTrafficSpeed(int uid) {
        return this.processTrafficManager.getUidAvgRxTrafficSpeed(uid);
    }

    public int getUidAvgTxTrafficSpeed(int uid) {
        return this.processTrafficManager.getUidAvgTxTrafficSpeed(uid);
    }

    public int getUidByPid(int pid) {
        if (pid > 0) {
            RunningProcessManager manager = this.runningProcessManager;
            if (manager != null) {
                return manager.getUidByPidLocked(pid);
            }
        }
        return 0;
    }

    public int getUidByPkg(String pkgName) {
        if (!TextUtils.isEmpty(pkgName) && this.runningProcessManager != null) {
            return this.runningProcessManager.getUidByPkgLocked(pkgName);
        }
        return 0;
    }

    public int getUidLastTxTrafficSpeed(int uid) {
        return this.processTrafficManager.getUidLastTxTrafficSpeed(uid);
    }

    /**
     * Adding the same observer twice makes it receive each event twice.
     */
    public void registerProcessStateObserver(IProcessState pos) {
        synchronized (this.processStateObservers) {
            this.processStateObservers.add(pos);
        }
    }

    public void requestSyncTraffic(int uid, int mode) {
        OplusLog.i("ProcessManager", "requestSyncTraffic " + uid + ":" + mode);
        this.processTrafficManager.requestSyncUid(uid, mode);
    }

    public void stopSyncTraffic(int uid) {
        OplusLog.i("ProcessManager", "stopSyncTraffic " + uid);
        this.processTrafficManager.stopSyncUid(uid);
    }

    /**
     * ArrayList.remove drops only the first matching entry, so an observer registered twice needs
     * two calls.
     */
    public void unregisterProcessStateObserver(IProcessState pos) {
        synchronized (this.processStateObservers) {
            this.processStateObservers.remove(pos);
        }
    }

    /**
     * Any positive value passes; 0 and negatives are rejected before a RunningProcessManager
     * lookup.
     */
    public static boolean isValidUid(int uid) {
        return uid > 0;
    }

    public static boolean isValidPid(int pid) {
        return pid > 0;
    }

    /**
     * Runs on the handler thread; RunningProcessManager marks the process active before observers
     * are told, so lookups made from a callback run after that update.
     */
    private void dispatchForegroundActivitiesChanged(int pid, int uid, boolean foregroundActivities) {
        OplusLog.d("ProcessManager", "onForegroundActivitiesChanged pid:" + pid + ", uid:" + uid + ", foregroundActivities:" + foregroundActivities);
        this.runningProcessManager.onProcessActive(pid, uid);
        List<IProcessState> caches = null;
        synchronized (this.processStateObservers) {
            caches = new ArrayList<>(this.processStateObservers);
        }
        for (IProcessState pos : caches) {
            if (pos != null) {
                pos.onForegroundActivitiesChanged(pid, uid, foregroundActivities);
            }
        }
    }

    /**
     * Same order as the activity case: mark active, copy the list, then notify; the service type
     * is passed through as received.
     */
    private void dispatchForegroundServicesChanged(int pid, int uid, int type) {
        OplusLog.d("ProcessManager", "onForegroundServicesChanged pid:" + pid + ", uid:" + uid + ", foregroundServiceType:" + type);
        this.runningProcessManager.onProcessActive(pid, uid);
        List<IProcessState> caches = null;
        synchronized (this.processStateObservers) {
            caches = new ArrayList<>(this.processStateObservers);
        }
        for (IProcessState pos : caches) {
            if (pos != null) {
                pos.onForegroundServicesChanged(pid, uid, type);
            }
        }
    }

    private void dispatchProcessDied(int pid, int uid) {
        OplusLog.d("ProcessManager", "onProcessDied pid:" + pid + ", uid:" + uid);
        // RunningProcessManager drops or updates its record of the dead process before observers
        // see onProcessDied.
        this.runningProcessManager.onProcessDied(pid, uid);
        List<IProcessState> caches = null;
        synchronized (this.processStateObservers) {
            caches = new ArrayList<>(this.processStateObservers);
        }
        for (IProcessState pos : caches) {
            if (pos != null) {
                pos.onProcessDied(pid, uid);
            }
        }
    }

    /**
     * Framework Stub used on the legacy path; its three lifecycle callbacks post to the same
     * handler as the wrapper observer, so both paths dispatch identically.
     */
    @Keep
    class InnerProcessObserver extends android.app.IProcessObserver.Stub {
        InnerProcessObserver() {
        }

        @Override
        @Keep
        public void onForegroundActivitiesChanged(final int pid, final int uid, final boolean foregroundActivities) {
            ProcessManager.this.handler.post(new NamedRunnable("onForegroundActivitiesChanged") {
                @Override
                protected void execute() {
                    ProcessManager.this.dispatchForegroundActivitiesChanged(pid, uid, foregroundActivities);
                }
            });
        }

        @Override
        @Keep
        public void onForegroundServicesChanged(final int pid, final int uid, final int serviceTypes) {
            ProcessManager.this.handler.post(new NamedRunnable("onForegroundServicesChanged") {
                @Override
                protected void execute() {
                    ProcessManager.this.dispatchForegroundServicesChanged(pid, uid, serviceTypes);
                }
            });
        }

        @Override
        @Keep
        public void onProcessDied(final int pid, final int uid) {
            ProcessManager.this.handler.post(new NamedRunnable("onProcessDied") {
                @Override
                protected void execute() {
                    ProcessManager.this.dispatchProcessDied(pid, uid);
                }
            });
        }

        /**
         * Process starts are only logged here and are not forwarded to observers; added processes
         * reach them through processStateListener instead.
         */
        @Override
        @Keep
        public void onProcessStarted(int pid, int processUid, int packageUid, String packageName, String processName) {
            // The message is passed as a lambda, so the concatenation is deferred to OplusLog
            // rather than built on every call.
            OplusLog.i("ProcessManager", () -> {
                return "onProcessStarted: pid= " + pid + ", processUid= " + processUid + ", packageUid=" + packageUid + ", packageName= " + packageName + ", processName= " + processName;
            });
        }
    }

    /**
     * With forceUpdate true this behaves like the one-argument overload; false calls
     * RunningProcessManager.getProcessInfoByPid instead of the Locked lookup.
     */
    public ProcessInfo getProcessInfoByPid(int pid, boolean forceUpdate) {
        if (isValidPid(pid) && this.runningProcessManager != null) {
            if (forceUpdate) {
                return this.runningProcessManager.getProcessInfoByPidLocked(pid);
            }
            return this.runningProcessManager.getProcessInfoByPid(pid);
        }
        return ProcessInfo.genEmptyProcessInfo();
    }
}
