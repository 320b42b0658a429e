/*
 * Keeps an in-memory snapshot of running app processes keyed by pid, plus pid-to-uid and
 * uid-to-pid maps, and answers pid, uid, package and ProcessInfo lookups from them. A background
 * HandlerThread rebuilds the snapshot from ActivityManager.getRunningAppProcesses on request.
 * Callers whose cached lookup misses post that rebuild, block for up to about a second, then read
 * the cache again. Each rebuild, and each onProcessActive or onProcessDied event, reports added
 * processes, added uids and silent uids to one registered listener on a worker pool. Infos removed
 * by onProcessDied move to a small LRU cache so late lookups can still find them.
 */
package com.oplus.elvivia.internal.api.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.elvivia.internal.api.observers.BroadcastConfig;
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver;
import com.oplus.elvivia.internal.api.observers.ObserverManager;
import com.oplus.elvivia.internal.api.oplus.ReflectUtils;
import com.oplus.elvivia.internal.api.utils.MathUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;
import com.oplus.elvivia.internal.api.work.NamedHandler;
import com.oplus.elvivia.internal.api.work.NamedRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * The constructor starts a dedicated background HandlerThread for each instance; all snapshot
 * rebuilds run on it one at a time.
 */
class RunningProcessManager {
    private static final String TAG = "RunningProcessManager";

    /**
     * Used both to post a rebuild and, through hasMessages, to keep at most one rebuild pending.
     */
    private static final int MSG_UPDATE_RUNNING_PROCESS = 1001;

    // sync wait for update
    private static final int MAX_WAIT_UPDATE_TIME_MS = 1000;
    /**
     * Monitor shared by the handler thread, which calls notifyAll after each rebuild, and by sync
     * callers, which wait on it; being static, it is shared by every instance.
     */
    private static final Object lock = new Object();
    /**
     * True while a rebuild runs; requestUpdate posts nothing while it is set, and
     * waitForUpdateAndCall also uses it as its wait condition.
     */
    private final AtomicBoolean updating = new AtomicBoolean(false);

    /**
     * When a 21st pid is added to outdatedProcessInfos, the least recently used entry is dropped.
     */
    private static final int MAX_OUTDATED_PROCESS_INFO_CACHE_SIZE = 20;

    /**
     * Replaced as a whole on each rebuild; every access synchronizes on the map itself.
     */
    private final Map<Integer, ProcessInfo> processInfos = new ArrayMap<>(); // pid <-> ProcessInfo
    // infos of died processes, kept for late lookups
    private final LruCache<Integer, ProcessInfo> outdatedProcessInfos = new LruCache<>(
            MAX_OUTDATED_PROCESS_INFO_CACHE_SIZE);

    /**
     * Unlike processInfos, this map and uidToPid are only added to by rebuilds and
     * onProcessActive, and only onProcessDied removes from them, so they can keep pids that are
     * gone from the snapshot.
     */
    private final Map<Integer, Integer> pidToUid = new ArrayMap<>(); // pid <-> uid
    /**
     * Holds one pid per uid; when several processes share a uid, the last one written wins.
     */
    private final Map<Integer, Integer> uidToPid = new ArrayMap<>(); // uid <-> pid

    private final Context context;
    private final ActivityManager activityManager;
    private final Handler handler;
    private final int myUserId;
    /**
     * Volatile because the user-switch receiver writes it while the handler and caller threads
     * read it.
     */
    private volatile int currentUserId;

    /**
     * Only one listener is held; the notify methods read this field without synchronization.
     */
    private IProcessStateListener processStateListener;

    RunningProcessManager(final Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final HandlerThread handlerThread = new HandlerThread("RunningProcessM", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        this.handler = new NamedHandler("RunningProcessManager", handlerThread.getLooper()) {
            @Override
            public void onHandleMessage(@NonNull final Message msg) {
                if (msg.what == MSG_UPDATE_RUNNING_PROCESS) {
                    final long startTime = System.currentTimeMillis(); // debug
                    // The flag is set before the rebuild, so requests that arrive meanwhile are
                    // not posted again.
                    updating.set(true);
                    updateRunningProcesses();
                    updating.set(false);
                    // Wakes callers blocked in waitForUpdateAndCall so they need not wait out the
                    // full timeout.
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                    OplusLog.d(TAG, "update process status end, cost(ms) = " + (System.currentTimeMillis() - startTime));
                }
            }
        };
        myUserId = ReflectUtils.getMyUserId();
        currentUserId = myUserId;
        OplusLog.d(TAG, "RunningProcessManager current userid : " + currentUserId);
        // Only an instance running as user 0 listens for user switches; in any other user,
        // currentUserId stays equal to myUserId.
        if (currentUserId == 0) {
            final ObserverManager observerManager = ObserverManager.getInstance();
            final BroadcastConfig broadcastConfig = new BroadcastConfig("android.intent.action.USER_SWITCHED");
            observerManager.registerReceiver(context, new IBroadcastReceiver() {
                @Override
                public void onReceive(@NotNull final Context context, @NotNull final Intent intent) {
                    try {
                        // A missing extra yields 0, and a ClassCastException also falls back to 0.
                        currentUserId = intent.getIntExtra("android.intent.extra.user_handle", 0);
                    } catch (ClassCastException ex) {
                        currentUserId = 0;
                    }
                    OplusLog.d(TAG, "ACTION_USER_SWITCHED current usid : " + currentUserId);
                }
            }, broadcastConfig);
        }
    }

    /**
     * Passed as the callable after a sync wait, so it reads the snapshot as it stands after the
     * rebuild.
     */
    private ProcessInfo getCachedProcessInfo(final int pid) {
        synchronized (processInfos) {
            return processInfos.get(pid);
        }
    }

    /**
     * Returns 0 rather than null when the pid is not in the snapshot, because the cached lookup it
     * calls maps a miss to 0.
     */
    private Integer fetchUidByPid(final int pid) {
        return getCachedUidByPid(pid);
    }

    /**
     * A non-positive pid always counts as unknown; otherwise, unknown means absent from the
     * current snapshot.
     */
    private boolean isUnknownPid(final int pid) {
        if (pid <= 0) {
            return true;
        }
        synchronized (processInfos) {
            return !processInfos.containsKey(pid);
        }
    }

    /**
     * Callbacks run on worker-pool threads, never on the thread that caused the change.
     */
    public interface IProcessStateListener {
        void onProcessAdded(int pid, int uid);

        void onUidAdded(int uid);

        void onUidSilent(int uid);
    }

    /**
     * Does nothing without a listener or a map, and skips entries whose pid or uid is null.
     */
    private void notifyProcessAdded(final Map<Integer, Integer> addedProcesses) {
        if (processStateListener == null || addedProcesses == null) {
            return;
        }
        OplusLog.d(TAG, "notifyProcessAdded: addedProcesses size = " + addedProcesses.size());
        for (final Map.Entry<Integer, Integer> entry : addedProcesses.entrySet()) {
            OplusLog.d(TAG, "notifyProcessAdded: pid = " + entry.getKey());
            if (entry.getKey() != null && entry.getValue() != null) {
                processStateListener.onProcessAdded(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Does nothing without a listener or a set; null uids are skipped.
     */
    private void notifyUidAdded(final Set<Integer> addedUids) {
        if (processStateListener == null || addedUids == null) {
            return;
        }
        OplusLog.d(TAG, "notifyUidAdded: addedUids size = " + addedUids.size());
        for (final Integer uid : addedUids) {
            OplusLog.d(TAG, "notifyUidAdded: uid = " + uid);
            if (uid != null) {
                processStateListener.onUidAdded(uid);
            }
        }
    }

    /**
     * Same guards as notifyUidAdded, but logs at info level.
     */
    private void notifyUidSilent(final Set<Integer> diedUids) {
        if (processStateListener == null || diedUids == null) {
            return;
        }
        OplusLog.i(TAG, "notifyUidSilent: diedUids size = " + diedUids.size());
        for (final Integer uid : diedUids) {
            OplusLog.i(TAG, "notifyUidSilent: uid = " + uid);
            if (uid != null) {
                processStateListener.onUidSilent(uid);
            }
        }
    }

    /**
     * Merges requests: a call is dropped while a message is pending or a rebuild is running, and
     * that rebuild serves the caller.
     */
    private void requestUpdate() {
        if (!handler.hasMessages(MSG_UPDATE_RUNNING_PROCESS) && !updating.get()) {
            handler.sendEmptyMessage(MSG_UPDATE_RUNNING_PROCESS);
        }
    }

    /**
     * Turns any exception from the wait or the callable into null; callers such as
     * getPidByUidLocked map null to 0.
     */
    private <T> T requestSyncResult(final Callable<T> callable) {
        try {
            return waitForUpdateAndCall(callable);
        } catch (final Exception e) {
            OplusLog.e(TAG, "requestSyncResult exception", e);
        }
        return null;
    }

    /**
     * Posts the rebuild before setting the flag, since requestUpdate posts nothing while updating
     * is true. The loop then runs once: it waits until notifyAll or 1000 ms, clears the flag and
     * exits, so the caller blocks for about a second at most. It then reads the cache whether or
     * not the rebuild has finished. If the rebuild completes before this thread reaches wait, the
     * wait runs the full second. An interrupt is only logged, and the callable still runs.
     */
    private <T> T waitForUpdateAndCall(final Callable<T> callable) throws Exception {
        requestUpdate();
        updating.set(true);
        final long startTime = System.currentTimeMillis();
        synchronized (lock) {
            try {
                while (updating.get()) {
                    lock.wait(MAX_WAIT_UPDATE_TIME_MS);
                    updating.set(false);
                }
            } catch (final InterruptedException e) {
                OplusLog.e(TAG, "request sync error" + e.getMessage());
            }
        }
        if (OplusLog.INSTANCE.isLogOn()) {
            OplusLog.i(TAG, Thread.currentThread().getName()
                + " wait for update = " + (System.currentTimeMillis() - startTime) + "ms");
        }
        return callable.call();
    }

    /**
     * Records each uid-to-package pair with PackageUidManager under the value currentUserId has at
     * that moment.
     */
    private void updatePackageUids(final Map<Integer, String> uidPkgs) {
        for (final Map.Entry<Integer, String> entry : uidPkgs.entrySet()) {
            final int uid = entry.getKey();
            PackageUidManager.update(entry.getValue(), uid, currentUserId);
        }
    }

    /**
     * Requests a rebuild only when the snapshot has no positive uid for the pid and does not
     * contain it.
     */
    private void updateProcessInfo(final int pid) {
        if (getCachedUidByPid(pid) <= 0 && isUnknownPid(pid)) {
            OplusLog.i(TAG, "updateProcessInfo: pid = " + pid);
            requestUpdate();
        }
    }

    /**
     * Clearing and refilling under one lock means readers never see a half-filled map.
     */
    private void replaceProcessInfos(final Map<Integer, ProcessInfo> newProcessInfos) {
        synchronized (processInfos) {
            processInfos.clear();
            processInfos.putAll(newProcessInfos);
        }
    }

    /**
     * A thrown exception and a null result both become an empty list, which the next step ignores,
     * so the previous snapshot stays in place.
     */
    private void updateRunningProcesses() {
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = null;
        try {
            appProcessInfos = activityManager.getRunningAppProcesses();
        } catch (final Exception e) {
            OplusLog.e(TAG, "getRunningAppProcesses: " + e.getMessage());
        }
        if (appProcessInfos == null) {
            appProcessInfos = new ArrayList<>();
        }
        updateRunningProcessInfo(appProcessInfos);
    }

    private void updateRunningProcessInfo(final List<ActivityManager.RunningAppProcessInfo> appProcessInfos) {
        // Returning here skips the snapshot replacement and every listener callback.
        if (MathUtils.isEmpty(appProcessInfos)) {
            return;
        }
        OplusLog.i(TAG, "updateRunningProcessInfo: size = " + appProcessInfos.size());
        final long startTimeMs = System.currentTimeMillis(); // debug
        // Copies taken before the loop, which adds to the live maps, so the later diff compares
        // against the state before this rebuild.
        final Map<Integer, Integer> oldPidToUid = new ArrayMap<>();
        final Map<Integer, Integer> oldUidToPid = new ArrayMap<>();
        synchronized (pidToUid) {
            oldPidToUid.putAll(pidToUid);
        }
        synchronized (uidToPid) {
            oldUidToPid.putAll(uidToPid);
        }

        final Map<Integer, ProcessInfo> newProcessInfos = new ArrayMap<>();
        final Map<Integer, Integer> newUidToPid = new ArrayMap<>();
        final Map<Integer, String> uidPkgs = new ArrayMap<>();
        for (final ActivityManager.RunningAppProcessInfo appInfo : appProcessInfos) {
            final int pid = appInfo.pid;
            final int uid = appInfo.uid;
            // just take first package, others: appInfo.pkgList
            final String pkg = MathUtils.isEmpty(appInfo.pkgList) ? null : appInfo.pkgList[0];
            final String processName = appInfo.processName;
            final ProcessInfo processInfo = new ProcessInfo(pid, uid, pkg, processName, appInfo.importance);
            newProcessInfos.put(pid, processInfo);
            // If uid 10100 appears with pid 500 and then pid 520, the map ends with 10100 -> 520.
            newUidToPid.put(uid, pid);
            if (pkg != null) {
                uidPkgs.put(uid, pkg);
            }
            // The live maps get each entry as it is read; pids missing from this list are not
            // removed here.
            synchronized (pidToUid) {
                pidToUid.put(pid, uid);
            }
            synchronized (uidToPid) {
                uidToPid.put(uid, pid);
            }
        }
        replaceProcessInfos(newProcessInfos);
        updatePackageUids(uidPkgs);
        OplusLog.d(TAG, "updateRunningProcessInfo: cost(ms) = " + (System.currentTimeMillis() - startTimeMs));
        // Diffing and listener callbacks run on the worker pool, so the handler thread can reach
        // notifyAll without waiting for listeners.
        ExecutorsHelper.getInstance().getMultiThreadWorker().execute(new NamedRunnable("dispatchProcessInfo", Process.THREAD_PRIORITY_BACKGROUND) {
            @Override
            protected void execute() {
                // dispatch add process
                final Map<Integer, Integer> addedProcesses = diffAddedProcesses(newProcessInfos, oldPidToUid);
                notifyProcessAdded(addedProcesses);
                // dispatch add uid
                final Set<Integer> addedUids = findAddedUids(newUidToPid, oldUidToPid);
                notifyUidAdded(addedUids);
                // dispatch silent uid
                final Set<Integer> diedUids = findRemovedUids(newUidToPid, oldUidToPid);
                notifyUidSilent(diedUids);
            }
        });
    }

    /**
     * A process counts as added when its pid is in the new snapshot but not in the old pidToUid.
     * For example, old {500->10100} and new {500, 600 (uid 10200)} give {600->10200}. A pid kept
     * in pidToUid from an earlier rebuild is not reported again.
     */
    private Map<Integer, Integer> diffAddedProcesses(@NonNull final Map<Integer, ProcessInfo> newProcessInfos, @NonNull final Map<Integer, Integer> oldPidToUid) {
        final Map<Integer, Integer> addedProcesses = new ArrayMap<>();
        for (final Map.Entry<Integer, ProcessInfo> entry : newProcessInfos.entrySet()) {
            final int pid = entry.getKey();
            final ProcessInfo newProcess = entry.getValue();
            if (!oldPidToUid.containsKey(pid) && newProcess != null) {
                addedProcesses.put(pid, newProcess.getUid());
            }
        }
        return addedProcesses;
    }

    /**
     * A uid is added when it is in the new list but not in the old uidToPid map; ROOT_UID (0) is
     * never reported.
     */
    private Set<Integer> findAddedUids(@NonNull final Map<Integer, Integer> newUidToPid, @NonNull final Map<Integer, Integer> oldUidToPid) {
        final Set<Integer> addedUids = new HashSet<>();
        for (final Map.Entry<Integer, Integer> entry : newUidToPid.entrySet()) {
            final int uid = entry.getKey();
            if (uid != Process.ROOT_UID && !oldUidToPid.containsKey(uid)) {
                addedUids.add(uid);
            }
        }
        return addedUids;
    }

    /**
     * A uid is removed when it is in the old uidToPid map but absent from the new list; ROOT_UID
     * is excluded here too.
     */
    private Set<Integer> findRemovedUids(@NonNull final Map<Integer, Integer> newUidToPid, @NonNull final Map<Integer, Integer> oldUidToPid) {
        final Set<Integer> removedUids = new HashSet<>();
        for (final Map.Entry<Integer, Integer> entry : oldUidToPid.entrySet()) {
            final int uid = entry.getKey();
            if (uid != Process.ROOT_UID && !newUidToPid.containsKey(uid)) {
                removedUids.add(uid);
            }
        }
        return removedUids;
    }

    /**
     * Maps a missing or non-positive pid to 0.
     */
    private int getCachedPidByUid(final int uid) {
        Integer pid = 0;
        synchronized (uidToPid) {
            pid = uidToPid.get(uid);
        }
        return pid != null && pid > 0 ? pid : 0;
    }

    private String getCachedPkgByPid(final int pid) {
        ProcessInfo processInfo = null;
        synchronized (processInfos) {
            processInfo = processInfos.get(pid);
        }
        // Null when the pid is not in the snapshot or its info has no package.
        return processInfo == null ? null : processInfo.getPkg();
    }

    /**
     * Takes two steps, uid to pid and then the pid's snapshot info; null if either step misses.
     */
    private String getCachedPkgByUid(final int uid) {
        Integer pid = 0;
        synchronized (uidToPid) {
            pid = uidToPid.get(uid);
        }
        if (pid != null && pid > 0) {
            return getCachedPkgByPid(pid);
        } else {
            return null;
        }
    }

    /**
     * Returns 0 when the pid is absent from the snapshot.
     */
    private int getCachedUidByPid(final int pid) {
        ProcessInfo processInfo = null;
        synchronized (processInfos) {
            processInfo = processInfos.get(pid);
        }
        if (processInfo == null) {
            return 0;
        } else {
            return processInfo.getUid();
        }
    }

    /**
     * This wrapper and the two fetch methods below are used only as callables after a sync wait.
     */
    private Integer fetchPidByUid(final int uid) {
        return getCachedPidByUid(uid);
    }

    private String fetchPkgByPid(final int pid) {
        return getCachedPkgByPid(pid);
    }

    private String fetchPkgByUid(final int uid) {
        return getCachedPkgByUid(uid);
    }
    /**
     * check current foreground service
     *
     * @return true if is in foreground list
     */
    public boolean checkCurrentFgService(final int pid, final Context context) {
        // Scans up to 100 running services and returns true only if one is foreground and runs in
        // this pid; a SecurityException, no services or no match all give false.
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = null;
        try {
            runningServices = am.getRunningServices(100);
        } catch (final SecurityException e) {
            OplusLog.e(TAG, "checkCurrentFgService: " + e.getMessage());
        }
        if (runningServices != null) {
            OplusLog.i(TAG, "running service size " + runningServices.size());
            for (final ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                if (runningServiceInfo.foreground && runningServiceInfo.pid == pid) {
                    OplusLog.i(TAG, "foreground service " + runningServiceInfo.pid + ", is still alive");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses currentUserId, which follows user switches only when this instance runs as user 0.
     */
    public int getPidByPkgAsCurrentUser(@NonNull final String packageName) {
        return getPidByPkgLocked(packageName, currentUserId);
    }

    /**
     * get pid by package name.
     * the same interface package name can belong to multi-processes, so
     * we just take first pid for the same interface information will
     * be read from the main process except for use case like check
     * background activity launch
     *
     * @param packageName The package name of the application
     * @return pid or 0 if not found
     */
    public int getPidByPkgLocked(@NonNull final String packageName) {
        // Resolves under myUserId, the user at construction, not the current user.
        return getPidByPkgLocked(packageName, myUserId);
    }

    /**
     * Get an app process by its uid.
     * NOTICE: many processes shares the same uid, return one of the multiply processes directly.
     *
     * @param uid The uid of the app
     * @return pid or 0 if not found
     */
    public int getPidByUidLocked(final int uid) {
        // Tries the cache first, then does a sync rebuild and retries; a miss in both gives 0,
        // after blocking up to about a second.
        final int uidPid = getCachedPidByUid(uid);
        if (uidPid == 0) {
            final Integer pid = requestSyncResult(() -> fetchPidByUid(uid));
            return pid != null && pid > 0 ? pid : 0;
        }
        return uidPid;
    }

    /**
     * get package name by pid
     *
     * @param pid the process id of the app
     * @return the package name, cached first, or running processes will be checked in next
     */
    @Nullable
    public String getPkgByPidLocked(final int pid) {
        // Lookup order: package from the snapshot, then PackageUidManager by the uid in pidToUid,
        // then a sync rebuild and a re-read of the snapshot. A missing uid becomes 0 and is still
        // passed to PackageUidManager.
        final String cachedPkg = getCachedPkgByPid(pid);
        if (!TextUtils.isEmpty(cachedPkg)) {
            return cachedPkg;
        }
        final Integer uid;
        synchronized (pidToUid) {
            uid = pidToUid.get(pid);
        }
        final int cachedUid = uid != null && uid > 0 ? uid : 0;
        // SYSTEM_UID skips the PackageUidManager step and goes straight to the sync rebuild.
        if (cachedUid != Process.SYSTEM_UID) {
            final String[] allPackages = PackageUidManager.getPkgByUid(cachedUid);
            // Only the first package for the uid is used.
            final String pkg = allPackages[0];
            if (!TextUtils.isEmpty(pkg)) {
                return pkg;
            }
        }
        return requestSyncResult(() -> fetchPkgByPid(pid));
    }

    /**
     * get package name by uid
     *
     * @param uid The uid of the app
     * @return the package name, cached first, or running processes will be checked in next
     */
    @Nullable
    public String getPkgByUidLocked(final int uid) {
        // Asks PackageUidManager first and falls back to a sync rebuild and the snapshot only when
        // its first entry is empty.
        final String[] allPackages = PackageUidManager.getPkgByUid(uid);
        String pkg = allPackages[0];
        if (TextUtils.isEmpty(pkg)) {
            pkg = requestSyncResult(() -> fetchPkgByUid(uid));
        }
        return pkg;
    }

    /**
     * get process info by pid, falling back to the outdated cache or an empty info
     *
     * @param pid the pid of the app
     * @return ProcessInfo
     */
    public ProcessInfo getProcessInfoByPid(final int pid) {
        // Never triggers a rebuild and never blocks; when neither cache has the pid, it returns an
        // empty info instead of null.
        ProcessInfo processInfo;
        synchronized (processInfos) {
            processInfo = processInfos.get(pid);
        }
        if (processInfo == null) {
            processInfo = outdatedProcessInfos.get(pid);
        }
        if (processInfo == null) {
            processInfo = ProcessInfo.genEmptyProcessInfo();
            OplusLog.d(TAG, "genEmptyProcessInfo from pid = " + pid);
        }
        return processInfo;
    }

    @NotNull
    public ProcessInfo getProcessInfoByPidLocked(final int pid) {
        // Same order as getProcessInfoByPid, with a sync rebuild before the empty fallback, so it
        // never returns null but may block.
        ProcessInfo processInfo;
        synchronized (processInfos) {
            processInfo = processInfos.get(pid);
        }
        if (processInfo == null) {
            processInfo = outdatedProcessInfos.get(pid);
        }
        if (processInfo == null) {
            processInfo = requestSyncResult(() -> getCachedProcessInfo(pid));
        }
        if (processInfo == null) {
            processInfo = ProcessInfo.genEmptyProcessInfo();
            OplusLog.d(TAG, "genEmptyProcessInfo from pid = " + pid);
        }
        return processInfo;
    }

    public ProcessInfo getProcessInfoByPkgLocked(@NonNull final String packageName) {
        // An unknown package yields pid 0, which misses every cache, so the call can block through
        // two sync waits before returning an empty info.
        return getProcessInfoByPidLocked(getPidByPkgLocked(packageName));
    }

    public ProcessInfo getProcessInfoByUidLocked(final int uid) {
        // An unknown uid likewise leads to pid 0 and can block twice.
        return getProcessInfoByPidLocked(getPidByUidLocked(uid));
    }

    public int getUidByPidLocked(final int pid) {
        final Integer uid;
        synchronized (pidToUid) {
            // Reads pidToUid rather than the snapshot, so it also sees pids reported by
            // onProcessActive before any rebuild; on a miss it re-reads the snapshot after a sync
            // wait.
            uid = pidToUid.get(pid);
        }
        final int uidPid = uid != null && uid > 0 ? uid : 0;
        if (uidPid == 0) {
            final Integer cachedUid = requestSyncResult(() -> fetchUidByPid(pid));
            return cachedUid != null && cachedUid > 0 ? cachedUid : 0;
        }
        return uidPid;
    }

    public int getUidByPkgLocked(@NonNull final String packageName) {
        // Uses myUserId, not currentUserId.
        return PackageUidManager.getUidByPkg(context, packageName, myUserId);
    }

    /**
     * Updates both maps on every call, but logs, may request a rebuild and notifies only when the
     * pid is new or its uid changed. A first call with (600, 10100) reports; repeating the same
     * pair does nothing.
     */
    public void onProcessActive(final int pid, final int uid) {
        final Integer oldUid;
        synchronized (pidToUid) {
            oldUid = pidToUid.get(pid);
            pidToUid.put(pid, uid);
        }
        synchronized (uidToPid) {
            uidToPid.put(uid, pid);
        }
        // oldUid is unboxed here, so the comparison with uid is numeric.
        final boolean isChanged = oldUid == null || oldUid != uid;
        if (isChanged) {
            OplusLog.i(TAG, "onProcessActive: pid = " + pid + ", uid = " + uid);

            // Posts a rebuild only if the snapshot does not already contain the pid.
            updateProcessInfo(pid);

            // Reports the uid as added even when other processes already ran under it, unlike
            // findAddedUids.
            ExecutorsHelper.getInstance().getMultiThreadWorker().execute(new NamedRunnable("onProcessActive", Process.THREAD_PRIORITY_BACKGROUND) {
                @Override
                protected void execute() {
                    final Map<Integer, Integer> addedProcesses = new HashMap<>();
                    addedProcesses.put(pid, uid);
                    notifyProcessAdded(addedProcesses);

                    final Set<Integer> addedUids = new HashSet<>();
                    addedUids.add(uid);
                    notifyUidAdded(addedUids);
                }
            });
        }
    }

    /**
     * Removes the uid from uidToPid whatever pid is stored for it, and moves the pid's snapshot
     * info into the LRU cache.
     */
    public void onProcessDied(final int pid, final int uid) {
        final Integer oldUid;
        synchronized (pidToUid) {
            oldUid = pidToUid.remove(pid);
        }
        synchronized (uidToPid) {
            uidToPid.remove(uid);
        }

        ProcessInfo processInfo = null;
        synchronized (processInfos) {
            processInfo = processInfos.remove(pid);
        }
        if (processInfo != null) {
            outdatedProcessInfos.put(pid, processInfo);
            OplusLog.d(TAG, "onProcessDied: outdated process info cache = "
                    + outdatedProcessInfos.size());
        }

        // No silent callback for a pid that was not in pidToUid or belonged to SYSTEM_UID;
        // otherwise the uid passed in is reported, not oldUid.
        if (oldUid == null || oldUid == Process.SYSTEM_UID) {
            return;
        }
        OplusLog.i(TAG, "onProcessDied: pid = " + pid + ", uid = " + uid);
        ExecutorsHelper.getInstance().getMultiThreadWorker().execute(new NamedRunnable("onProcessDied", Process.THREAD_PRIORITY_BACKGROUND) {
            @Override
            protected void execute() {
                final Set<Integer> diedUids = new HashSet<>();
                diedUids.add(uid);
                notifyUidSilent(diedUids);
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns every notification off.
     */
    public void setProcessStateListener(final IProcessStateListener processStateListener) {
        this.processStateListener = processStateListener;
    }

    /**
     * Resolves the package to a uid for the given user through PackageUidManager, then finds a pid
     * for that uid as getPidByUidLocked does, including its possible sync wait.
     */
    public int getPidByPkgLocked(@NonNull final String packageName, final int userId) {
        return getPidByUidLocked(PackageUidManager.getUidByPkg(context, packageName, userId));
    }
}
