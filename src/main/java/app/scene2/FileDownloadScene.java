/*
 * Tracks file downloads from two sources and drives the scene's enter, update and exit
 * notifications. Download intents from whitelisted packages fill downloadPids, and
 * checkDownloadState, run on the handler as message 101, enters the scene with stateType 1 when
 * the first task appears and leaves it when the set empties. Separately, ongoing notifications
 * from launcher apps start per-uid traffic sync and a message-103 polling loop that marks a uid as
 * downloading on a sustained receive burst (stateType 0). appActive and sceneActive record which
 * source is on, and addDownloadUid and removeDownloadUid choose enterScene, updateScene or
 * exitScene from them.
 */
package app.scene2;

import android.content.Intent;
import android.net.TrafficStats;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.oplus.elvivia.internal.api.app.ProcessManager;
import com.oplus.elvivia.internal.api.app.traffic.ProcessTrafficStats;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.PackageUtils;
import com.oplus.elvivia.internal.api.work.NamedHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import scene.SceneEvent;
import app.feature.StatsReporter;
import app.state.SceneHost;

public class FileDownloadScene extends SceneBase {
    /**
     * Key placed in extras while any uid is in downloadUids and removed when the last one leaves.
     */
    private static final String zeroKey = Integer.toString(0);
    /**
     * Zero means no speed check has run yet; checkDownloadSpeed then seeds it with the current
     * time, so its first run measures an interval of zero and checks nothing.
     */
    private long lastCheckElapsed = 0;
    /**
     * Size from the latest download intent seen while the scene was inactive; it stops changing
     * once the scene is active and is sent, in MB, on entry.
     */
    private long fileSize = 0;
    private long downloadedBytes = 0;
    /**
     * Set on entry and reset to -1 on exit; checkDownloadSpeed uses it to keep the first measured
     * window from reaching back before entry.
     */
    private long startElapsed;
    /**
     * Device-wide received byte count at the previous speed check, or at entry.
     */
    private long lastRxBytes;
    private final HashSet<String> whitelist = new HashSet<>();
    /**
     * Pids with a started, not yet ended download intent; whether it is empty decides entry and
     * exit in checkDownloadState.
     */
    private final HashSet<Integer> downloadPids = new HashSet<>();
    private final HashSet<String> downloadPkgs = new HashSet<>();
    private boolean appActive;
    private boolean sceneActive;
    /**
     * Uids found downloading by traffic polling; the stateType 0 path adds and removes them.
     */
    private Set<Integer> downloadUids = new HashSet<>();
    /**
     * Uids for which requestSyncTraffic was called, so stopSyncTraffic is called once per started
     * sync.
     */
    private Set<Integer> trafficSyncUids = new HashSet<>();
    private Handler handler;
    private ProcessManager processManager;
    private Map<String, String> extras = new HashMap<>();

    public FileDownloadScene(int sceneId, SceneHost sceneHost) {
        super(sceneId, sceneHost);
        processManager = ProcessManager.getInstance(sceneHost.getContext());
        // Messages 101 to 103 run on the host's looper; message 103 reschedules itself, forming a
        // polling loop for one uid.
        handler = new NamedHandler("FileDownloadScene", sceneHost.getLooper()) {

            private String describeWindowExceed(int msgPid) {
                return "check window exceed: " + msgPid + " " + getSceneEnvironment().describeWindow(msgPid, false);
            }

            @Override
            public void onHandleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 101 -> { // re-evaluate the download tasks
                        checkDownloadState();
                    }
                    case 102 -> { // notification state of a uid changed
                        // arg1 is 1 when onEvent saw the uid's ongoing notification posted, and 0
                        // when it saw it removed while the package was not in front; arg2 carries
                        // the uid.
                        boolean isForeground = msg.arg1 == 1;
                        int uid = msg.arg2;
                        if (isForeground) {
                            // Starts polling with arg1 as the uid and a miss count of 0.
                            obtainMessage(103, uid, 0).sendToTarget();
                        } else {
                            if (downloadUids.contains(uid)) {
                                Bundle bundle = new Bundle();
                                removeDownloadUid(bundle, 0, uid);
                            }
                        }
                    }
                    case 103 -> { // poll the traffic of a uid
                        // arg1 holds the uid posted by message 102, not a pid.
                        int msgPid = msg.arg1;
                        int missCount = msg.arg2;
                        if (OplusLog.IS_DEBUG_BUILD) {
                            OplusLog.v("FileDownloadScene",
                                    getSceneEnvironment().describeWindow(msgPid, false) + " " + missCount);
                        }
                        // long recheck delay while the uid downloads or after a burst
                        boolean hasBurst = true;
                        // After more than 15 polls without a burst, the loop stops and traffic
                        // sync for the uid ends; a uid in downloadUids never reaches this because
                        // its count is reset to 0 on each round.
                        if (missCount > 15) {
                            OplusLog.dLog("FileDownloadScene", () -> describeWindowExceed(msgPid));
                            if (trafficSyncUids.contains(msgPid)) {
                                ProcessManager.getInstance(getContext()).stopSyncTraffic(msgPid);
                                trafficSyncUids.remove(msgPid);
                            }
                            return;
                        }
                        if (downloadUids.contains(msgPid)) {
                            // A known downloader whose average receive speed falls below 50 is
                            // dropped, and since nothing is rescheduled its polling ends too.
                            if (processManager.getUidAvgRxTrafficSpeed(msgPid) < 50) {
                                Bundle bundle = new Bundle();
                                removeDownloadUid(bundle, 0, msgPid);
                                return;
                            }
                            missCount = 0;
                        } else {
                            // A burst needs more than three samples, each of the last three at a
                            // speed of at least 500. With five samples and speeds 800, 600, 700 at
                            // indices 4, 3 and 2, the uid is added and the next poll comes in
                            // 60000 ms; a 499 among them leaves it polling every 1000 ms.
                            List<ProcessTrafficStats.TrafficTuple> trafficTuples = processManager.getTrafficTuples(msgPid);
                            hasBurst = false;
                            if (trafficTuples != null && trafficTuples.size() > 3) {
                                int length = trafficTuples.size();
                                hasBurst = true;
                                for (int i = length - 1; i >= length - 3; i--) {
                                    long lastRxSpeedLong = trafficTuples.get(i).getLastRxSpeedLong();
                                    if (lastRxSpeedLong < 500) {
                                        hasBurst = false;
                                        break;
                                    }
                                }
                                if (hasBurst) {
                                    Bundle bundle = new Bundle();
                                    addDownloadUid(bundle, 0, msgPid);
                                }
                            }
                            // Counts every poll that did not start from a known downloader,
                            // including the one that just found a burst.
                            missCount += 1;
                        }
                        // hasBurst stays true for known downloaders, so they are rechecked every
                        // 60000 ms.
                        sendMessageDelayed(obtainMessage(103, msgPid, missCount), hasBurst ? 60000 : 1000);
                    }
                }
            }
        };
    }

    /**
     * Compares the intent-driven task set with the scene state: the first task while inactive
     * enters with stateType 1, an empty set while active exits, and otherwise nothing is sent.
     */
    private void checkDownloadState() {
        final boolean[] exit = {false};
        final boolean[] enter = {false};
        Bundle bundle = new Bundle();
        OplusLog.dLog("FileDownloadScene", () -> describeCheckState());
        // Bytes to MB, e.g. 5242880 bytes give 5.0.
        float sizeInMB = fileSize / 1.0f / (1024 * 1024);

        if (isActive()) {
            if (downloadPids.isEmpty()) {
                // no download task left, leave FILE_DOWNLOAD_SCENE
                exit[0] = true;
                startElapsed = -1;
                bundle.putFloat("fileSize", 0);
                OplusLog.dLog("FileDownloadScene", () -> describeExitScene());

                downloadPkgs.clear();
                downloadedBytes = 0;
            }
        } else {
            if (!downloadPids.isEmpty()) {
                enter[0] = true;
                bundle.putFloat("fileSize", sizeInMB);
                startElapsed = SystemClock.elapsedRealtime();
                // Baseline for the first speed measurement in checkDownloadSpeed.
                lastRxBytes = TrafficStats.getTotalRxBytes();
                OplusLog.dLog("FileDownloadScene", () -> describeEnterScene());
            }
        }

        if (enter[0]) {
            // uid is the value kept by the latest updateUidInfo call, not one taken from
            // downloadPids.
            this.addDownloadUid(bundle, 1, uid);
        } else if (exit[0]) {
            this.removeDownloadUid(bundle, 1, uid);
        }
    }

    /**
     * stateType 0 marks a uid found by traffic polling, 1 marks entry from download intents. With
     * both sources on, an update is sent; otherwise a second or later polled uid sends an update
     * tagged add, and any other case enters the scene.
     */
    private void addDownloadUid(Bundle bundle, int stateType, int uid) {
        if (stateType == 0) {
            downloadUids.add(uid);
            appActive = true;
            extras.putIfAbsent(zeroKey, null);
        } else if (stateType == 1) {
            sceneActive = true;
        }
        // Records the uid's package and pid on the scene before the bundle is filled.
        updateUidInfo(uid);
        if (appActive && sceneActive) {
            fillBundle(bundle, 4, "scene_state_change", stateType, null, extras);
            updateScene(bundle);
        } else {
            if (downloadUids.size() > 1) {
                fillBundle(bundle, 4, "scene_state_change", 1, "add", extras);
                updateScene(bundle);
            } else {
                fillBundle(bundle, 1, "scene_state_change", stateType, null, extras);
                enterScene(bundle);
            }
        }
    }

    /**
     * For stateType 0 the uid loses traffic sync and leaves downloadUids, and the scene exits only
     * when no polled uid remains, else an update tagged remove is sent; stateType 1 clears
     * sceneActive and exits without looking at appActive.
     */
    private void removeDownloadUid(Bundle bundle, int stateType, int uid) {
        // Runs before removal so the exit or update names this uid's package and pid.
        updateUidInfo(uid);
        if (stateType == 0) {
            if (trafficSyncUids.contains(uid)) {
                ProcessManager.getInstance(getContext()).stopSyncTraffic(uid);
                trafficSyncUids.remove(uid);
            }
            downloadUids.remove(uid);
            if (downloadUids.isEmpty()) {
                extras.remove(zeroKey);
                appActive = false;
                fillBundle(bundle, 2, "scene_state_change", stateType, null, extras);
                exitScene(bundle);
            } else {
                fillBundle(bundle, 4, "scene_state_change", 1, "remove", extras);
                updateScene(bundle);
            }
        } else if (stateType == 1) {
            sceneActive = false;
            fillBundle(bundle, 2, "scene_state_change", stateType, null, extras);
            exitScene(bundle);
        }
    }

    private static String describeForceCheck(FileDownloadScene object, long now, long elapsed, long diff) {
        return "forceCheckFileTransferAndNotify,lastRx =" + object.lastRxBytes + "," + "nowRx=" + now + ",startDownloadElapsed =" + object.startElapsed + ",mLastCheckElapsed =" + object.lastCheckElapsed + "," + "nowElapsed=" + elapsed + "durationFromCheck = " + diff;
    }

    private String describeForceCheckExit() {
        return "force check DownLoadStateAndNotify,exit " + "FILE_DOWNLOAD_SCENE, pkgName：" + pkgName + " all download apps:" + downloadPkgs;
    }

    private String describeCheckState() {
        return "Check file download state:" + isActive() + ",downLoadTask:" + downloadPids;
    }

    private String describeEnterScene() {
        return "checkFileDownLoadStateAndNotify,enter into " + "FILE_DOWNLOAD_SCENE," + "pkgName：" + pkgName + "mFileDownloadTask +:" + downloadPids;
    }

    private String describeExitScene() {
        return "checkFileDownLoadStateAndNotify,exit " + "FILE_DOWNLOAD_SCENE," + " pkgName：" + pkgName + " all download apps:" + downloadPkgs;
    }

    private static String describeAppDied(int pid) {
        return "app die : " + pid + " remove it from download task";
    }

    private String describeWhitelist() {
        return "download whitelist:" + whitelist;
    }

    private static String describeNotWhitelisted(String pkg) {
        return "updateFileDownloadState,pkg =" + pkg + " is not in whitelist";
    }

    private static String describeUpdate(int pid, String pkg, String downloadState) {
        return "updateFileDownloadState:" + "pid=" + pid + "," + "pkaName=" + pkg + "," + ", downloadState = " + downloadState;
    }

    /**
     * Reads package, state, pid and size from the intent, ignores packages outside the whitelist,
     * and adds or removes the pid in downloadPids; onEvent follows it with message 101 so the
     * change is evaluated.
     */
    private void handleDownloadEvent(SceneEvent event) {
        Intent intent = event.getIntent();
        if (intent == null) {
            return;
        }
        String pkg = intent.getStringExtra("pkgName");
        String downloadState = intent.getStringExtra("state");
        int pid = intent.getIntExtra("pid", -1);
        int uid = ProcessManager.getInstance(getContext()).getUidByPid(pid);
        OplusLog.dLog("FileDownloadScene", this::describeWhitelist);

        if (!whitelist.contains(pkg)) {
            OplusLog.dLog("FileDownloadScene", () -> describeNotWhitelisted(pkg));
            return;
        }

        // This local shadows the field, which only takes the value while the scene is inactive.
        long fileSize = intent.getLongExtra("fileSize", 0);
        if (!isActive()) {
            this.fileSize = fileSize;
        }

        if ("start".equals(downloadState)) {
            downloadPids.add(pid);
            downloadPkgs.add(pkg);
            // Sizes of all started downloads add up for the exit report, whatever the scene state.
            downloadedBytes += fileSize;
        } else if ("end".equals(downloadState)) {
            // An end only drops the pid; package and byte totals stay until the scene exits.
            downloadPids.remove(pid);
        }

        updateSceneProcess(pkg, pid, uid);
        OplusLog.dLog("FileDownloadScene", () -> describeUpdate(pid, pkg, downloadState));
    }

    /**
     * A uid of 0 or below leaves the previous uid, package and pid in place.
     */
    private void updateUidInfo(int uid) {
        if (uid > 0) {
            ProcessManager pm = ProcessManager.getInstance(getContext());
            this.uid = uid;
            this.pkgName = pm.getPkgByUid(uid);
            this.pid = pm.getPidByUid(uid);
        }
    }

    /**
     * A null or empty argument keeps the current whitelist instead of clearing it.
     */
    public void setWhitelist(HashSet<String> whiteList) {
        if (whiteList != null && !whiteList.isEmpty()) {
            this.whitelist.clear();
            this.whitelist.addAll(whiteList);
        }
    }

    @Override
    public void refreshScene() {
        if (isActive()) {
            checkDownloadSpeed();
        }
    }

    /**
     * Measures device-wide receive speed since the previous check and exits when it is below
     * 102400 bytes per second over a window longer than 10000 ms. Example: a 20000 ms window with
     * 1024000 new bytes gives 51200 bytes per second and exits; with 4096000 bytes it gives 204800
     * and the scene stays.
     */
    private void checkDownloadSpeed() {
        final boolean[] exit = {false};
        long nowElapsed = SystemClock.elapsedRealtime();
        long nowRx = TrafficStats.getTotalRxBytes();
        Bundle bundle = new Bundle();

        if (lastCheckElapsed == 0) {
            lastCheckElapsed = nowElapsed;
        }
        long durationFromCheck = nowElapsed - lastCheckElapsed;
        OplusLog.dLog("FileDownloadScene",
                () -> describeForceCheck(FileDownloadScene.this, nowRx, nowElapsed, durationFromCheck));

        if (durationFromCheck > 0 && isActive()) {
            // Capping the window by time since entry keeps bytes from before entry out; with
            // startElapsed at -1 the interval since the last check is always the smaller.
            long timeQuantum = Math.min(durationFromCheck, nowElapsed - startElapsed);
            if (timeQuantum > 10000) {
                // Bytes divided by seconds, in float so short windows are not truncated.
                float downSpeed = (nowRx - lastRxBytes) / 1.0f / (timeQuantum / 1000f);
                OplusLog.d("FileDownloadScene",
                        "download speed t=" + timeQuantum / 1000 + ",download speed =" + downSpeed);

                if (downSpeed < 100 * 1024) {
                    exit[0] = true;
                    // Reported in MB, e.g. 10485760 accumulated bytes give 10.0.
                    bundle.putFloat("download_size", downloadedBytes / 1.0f / (1024 * 1024));
                    startElapsed = -1;
                    // Emptying the task set keeps a later checkDownloadState from seeing old pids.
                    downloadPids.clear();
                    OplusLog.dLog("FileDownloadScene", () -> describeForceCheckExit());

                    downloadPkgs.clear();
                    downloadedBytes = 0;
                }
            }
        }

        // Updated on every call, so the next speed covers only bytes received after this check.
        lastRxBytes = nowRx;
        lastCheckElapsed = nowElapsed;

        if (exit[0]) {
            downloadUids.remove(1);
            exitScene(bundle);
        }
    }

    @Override
    public void onExit() {
        // Only sessions where stopTime exceeds startTime by more than 60000 are reported, with
        // downloadPkgs and downloadedBytes as they stand at this point.
        if (stopTime - startTime > 60000) {
            HashMap<String, String> data = new HashMap<>();
            data.put("scene", getClass().getSimpleName());
            data.put("ExitData", "normalExit");
            data.put("start", Long.toString(startTime));
            data.put("stop", Long.toString(stopTime));
            data.put("download_pkgs", downloadPkgs.toString());
            data.put("download_size", Long.toString(downloadedBytes));
            StatsReporter.getInstance(getContext()).reportScene(data);
        }
    }

    @Override
    public void onEvent(@NonNull SceneEvent event) {
        switch (event.getEventId()) {
            // Download intent: update the task set, then let the handler re-evaluate the scene.
            case 1010008 -> {
                handleDownloadEvent(event);
                handler.sendEmptyMessage(101);
            }
            case 22 -> {
                int pid = event.getPid();
                // Only a pid with a running task is removed and triggers re-evaluation; other pids
                // are ignored.
                if (downloadPids.contains(pid)) {
                    downloadPids.remove(pid);
                    OplusLog.dLog("FileDownloadScene", () -> describeAppDied(pid));
                    handler.sendEmptyMessage(101);
                }
            }
            case 36 -> {
                BaseBundle bundle = event.getBundle();
                boolean isOngoing = bundle.getBoolean("isOngoing");
                int uid = bundle.getInt("uid");
                // Only ongoing notifications from uids of 10000 or more, the Android app uid
                // range, are handled.
                if (!isOngoing || uid < 10000) {
                    return;
                }
                int gone = bundle.getInt("event_type");
                // event_type 1 starts traffic sync and polling for a launcher app that is neither
                // syncing nor downloading; 0 asks the handler to drop a syncing uid whose package
                // is not in front, but only while a polled download is on.
                if (gone == 1) {
                    if (!downloadUids.contains(uid)) {
                        String pkg = processManager.getPkgByUid(uid);
                        if (PackageUtils.LauncherAppsCache.isLauncherAppViaLocalCache(getContext(), pkg)
                                && !trafficSyncUids.contains(uid)) {
                            trafficSyncUids.add(uid);
                            // Added before polling starts, so a repeated event for the same uid
                            // does not start a second loop.
                            processManager.requestSyncTraffic(uid, 1);
                            handler.obtainMessage(102, 1, uid).sendToTarget();
                        }
                    }
                } else if (gone == 0) {
                    if (appActive && trafficSyncUids.contains(uid)) {
                        String pkg = ProcessManager.getInstance(getContext()).getPkgByUid(uid);
                        if (!getSceneEnvironment().isForegroundPackage(pkg)) {
                            handler.obtainMessage(102, 0, uid).sendToTarget();
                        }
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public Set<Integer> getEventIds() {
        Set<Integer> events = new HashSet<>();
        events.add(22);
        events.add(1010008);
        events.add(36);
        return events;
    }

    @Override
    public String getSceneName() {
        return "FileDownloadScene";
    }
}
