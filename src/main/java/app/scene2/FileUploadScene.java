/*
 * Detects file uploads in two ways and reports them as one scene. Whitelisted apps send upload
 * broadcasts (event 1010010) whose "start" and "end" states fill a set of pids, and
 * checkUploadState turns that set into the broadcast sub-state (SCENE_STATE). refreshScene later
 * ends that sub-state once device-wide sent bytes fall below 100 KB/s. Separately, ongoing events
 * (36) for launcher apps start per-uid traffic sampling on the handler, and a uid whose last three
 * samples stay fast joins the traffic sub-state (SCENE_INIT_STATE). sceneStart and sceneStop merge
 * both sub-states into enter, update and exit calls.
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

import scene.SceneEvent;
import app.feature.StatsReporter;
import app.state.SceneHost;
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

public class FileUploadScene extends SceneBase {
    private static final String TAG = "FileUploadScene";

    /**
     * Sub-state for uploads announced by whitelisted apps; its text form keys its entry in
     * mSceneInfo.
     */
    private static final int SCENE_STATE = 1;
    private static final String SCENE_STATE_KEY = Integer.toString(SCENE_STATE);

    /**
     * Sub-state for uploads found by per-uid traffic sampling; SCENE_INIT_STATE_KEY marks it in
     * mSceneInfo.
     */
    private static final int SCENE_INIT_STATE = 0;
    private static final String SCENE_INIT_STATE_KEY = Integer.toString(SCENE_INIT_STATE);

    /**
     * Same text as SCENE_STATE_KEY; this is the value stored under each source's key while that
     * source is active.
     */
    private static final String FILE_UPLOAD_SCENE_ACTIVE = Integer.toString(SCENE_STATE);

    /**
     * Elapsed time of the last speed check; 0 means none yet, so the first checkTransferSpeed call
     * only sets baselines and tests nothing.
     */
    private long mLastCheckElapsed = 0;

    private Handler mHandler;
    private boolean mSceneStart;
    private boolean mFileUploadStart;
    /**
     * File size from the latest upload broadcast seen while the scene was inactive;
     * checkUploadState reports it in MB on entry.
     */
    private long mFileSize = 0;
    // 上传期间流量记录
    private long mLastTx = 0;
    /**
     * Elapsed time when the broadcast sub-state was entered; set to -1 on exit.
     */
    private long mStartUpLoadElapsed = 0;

    /**
     * Packages whose upload broadcasts are accepted; while it is empty, handleUploadEvent drops
     * every broadcast.
     */
    private final HashSet<String> mFileUploadWhitelist = new HashSet<>();
    /**
     * Pids with a "start" broadcast and no "end" or death event yet; checkUploadState enters when
     * it fills and exits when it empties.
     */
    private final HashSet<Integer> mFileUploadTaskSet = new HashSet<>();
    //用于打点
    private final HashSet<String> mUploadPkgSet = new HashSet<>();
    /**
     * Sum of fileSize over "start" broadcasts since the last reset, reported by onExit.
     */
    private long mTotalUploadSize =0;

    /**
     * Uids currently in the traffic sub-state; more than one makes sceneStart and sceneStop send
     * add or remove updates instead of enter or exit.
     */
    private Set<Integer> mInSceneUids = new HashSet<>();
    /**
     * Uids for which requestSyncTraffic was issued; sceneStop and the retry limit in QUERY_TRAFFIC
     * undo it with stopSyncTraffic and remove the uid, so a later event 36 can add it again.
     */
    private Set<Integer> mCheckedUids = new HashSet<>();
    /**
     * Holds a key for each sub-state while it is active, and is passed to every fillBundle so
     * receivers see both at once.
     */
    private Map<String,String> mSceneInfo = new HashMap<>();

    private ProcessManager mProcessManager;

    public FileUploadScene(int id, SceneHost sceneHost) {
        super(id, sceneHost);
        final String threadName = TAG;
        mProcessManager = ProcessManager.getInstance(getContext());
        // Bound to the host looper, so checkUploadState and all traffic polling run one message at
        // a time there.
        mHandler = new NamedHandler(threadName, sceneHost.getLooper()) {
            @Override
            public void onHandleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case MessageWhat.QUERY_UPDATE: {
                        checkUploadState();
                        break;
                    }
                    case MessageWhat.QUERY_VISIBLE: {
                        // arg1 carries the visibility flag and arg2 the uid, as onEvent sends
                        // them; a hidden uid leaves only if it had already joined.
                        boolean isVisible = (msg.arg1 == 1);
                        int uid = msg.arg2;
                        if (isVisible) {
                            obtainMessage(MessageWhat.QUERY_TRAFFIC, uid, 0).sendToTarget();
                        } else {
                            if (mInSceneUids.contains(uid)) {
                                sceneStop(new Bundle(), SCENE_INIT_STATE, uid);
                            }
                        }
                        break;
                    }
                    // Polls one uid's traffic: arg1 is the uid and arg2 counts checks made while
                    // the uid is outside the scene.
                    case MessageWhat.QUERY_TRAFFIC: {
                        int uid = msg.arg1;
                        int retryCount = msg.arg2;
                        int nextRetryCount = retryCount + 1;
                        // A uid that never qualifies is sampled for retries 0 through 15, sixteen
                        // checks about one second apart; the message with count 16 releases
                        // sampling and stops polling.
                        if (retryCount > 15) {
                            if (mCheckedUids.contains(uid)) {
                                ProcessManager.getInstance(getContext()).stopSyncTraffic(uid);
                                mCheckedUids.remove(uid);
                            }
                            break;
                        }

                        // 判断上传流量
                        boolean slowPoll = true;
                        int postRetryCount = 0;
                        ProcessManager pm = ProcessManager.getInstance(getContext());
                        // Once in the scene the uid is rechecked every 60 s with the count reset
                        // to 0, so the retry limit never ends it; only an average below 20 does,
                        // and then no further poll is posted.
                        if (mInSceneUids.contains(uid)) {
                            long averageTx = pm.getUidAvgTxTrafficSpeed(uid);
                            if (averageTx < 20) {
                                sceneStop(new Bundle(), SCENE_INIT_STATE, uid);
                                break;
                            }
                        } else {
                            // A uid qualifies only with more than three samples whose last three
                            // all reach 200; with five samples the loop reads indices 4, 3 and 2.
                            List<ProcessTrafficStats.TrafficTuple> tupleList = pm.getTrafficTuples(uid);
                            boolean uploading = (tupleList != null && tupleList.size() > 3);
                            if (uploading) {
                                int size = tupleList.size();
                                int length = size - 3;
                                for (int index = size - 1; index >= length; index--) {
                                    if (tupleList.get(index).getLastTxSpeedLong() < 200) {
                                        uploading = false;
                                        break;
                                    }
                                }
                            }
                            // After starting, the next check waits 60 s and, the uid then being in
                            // mInSceneUids, takes the average-speed path.
                            if (uploading) {
                                Bundle b = new Bundle();
                                sceneStart(b, SCENE_INIT_STATE, uid);
                            } else {
                                // Not yet uploading: the next check comes after one second with
                                // the count raised.
                                slowPoll = false;
                            }
                            postRetryCount = nextRetryCount;
                        }

                        long pollDelay = slowPoll ? 60 * 1000 : 1000;
                        Message newMsg = obtainMessage(MessageWhat.QUERY_TRAFFIC, uid, postRetryCount);
                        sendMessageDelayed(newMsg, pollDelay);
                        break;
                    }
                }
            }
        };
    }

    /**
     * Ends the broadcast sub-state when the sent-byte rate since the last check drops below the
     * threshold, per the comments inside. It always advances mLastTx and mLastCheckElapsed, so
     * each call measures only bytes sent since the previous call.
     */
    private void checkTransferSpeed() {
        long nowElapsed = SystemClock.elapsedRealtime();
        boolean needExit = false;
        Bundle b = new Bundle();
        if (mLastCheckElapsed == 0) mLastCheckElapsed = nowElapsed;
        // TrafficStats.getTotalTxBytes counts bytes sent on all network interfaces since boot, so
        // traffic from any app counts toward the rate.
        long nowTx = TrafficStats.getTotalTxBytes();
        long duration = nowElapsed - mLastCheckElapsed;
        OplusLog.dLog(TAG, () -> formatCheckLog(this, nowElapsed, duration));
        if (duration > 0 && isActive()) {
            // Window in milliseconds, capped by the time since upload start. When
            // mStartUpLoadElapsed is -1 or 0, the second term is large and duration wins.
            long actualUploadDuration = Math.min(duration, nowElapsed - mStartUpLoadElapsed);
            // Only windows over 10 s are tested. Speed is in bytes per second: 15,000,000 bytes
            // over 300,000 ms is 50,000 B/s, below 102,400, so the scene exits.
            if (actualUploadDuration > 10000) {
                long speed = (nowTx - mLastTx) * 1000 / actualUploadDuration;
                //速度小于100KB认为上传流程结束
                if (speed < 100 * 1024) {
                    // Reports the accumulated upload size in MB before the counters below are
                    // cleared; 5,242,880 bytes gives 5.0.
                    b.putFloat("fileSize", mTotalUploadSize /1.0f /(1024 * 1024));
                    needExit = true;
                    mStartUpLoadElapsed = -1;

                    // Dropping every tracked pid means a later "start" broadcast leads
                    // checkUploadState to a fresh entry.
                    mFileUploadTaskSet.clear();
                    mUploadPkgSet.clear();
                    mTotalUploadSize = 0;
                    OplusLog.dLog(TAG, () -> "force check UpLoadStateAndNotify,exit FILE_UpLOAD_SCENE, "
                            + "pkgName：" + pkgName + " downloadState: " + pkgName
                            + " allUploadPkg" + mUploadPkgSet);
                }
            }
        }
        mLastTx = nowTx;
        mLastCheckElapsed = nowElapsed;
        // This exit bundle carries only fileSize, without the fields fillBundle adds in sceneStop.
        if (needExit) {
            mFileUploadStart = false;
            mSceneInfo.remove(SCENE_STATE_KEY);
            exitScene(b);
        }
    }

    @Override
    public String getSceneName() {
        return TAG;
    }

    private String buildCheckLog(long nowElapsed, long durationFromCheck) {
        StringBuilder b = new StringBuilder();
        b.append("forceCheckFileTransferAndNotify,")
                .append("lastTx=")
                .append(mLastTx)
                .append(",startUploadElapsed =")
                .append(mStartUpLoadElapsed)
                .append(",mLastCheckElapsed =")
                .append(mLastCheckElapsed)
                .append(",nowElapsed=")
                .append(nowElapsed)
                .append("durationFromCheck = ")
                .append(durationFromCheck);
        return b.toString();
    }

    /**
     * Static entry that builds the text of buildCheckLog for a given scene; checkTransferSpeed
     * calls it from its log lambda.
     */
    public static String formatCheckLog(FileUploadScene scene,
                                        long nowElapsed, long durationFromCheck) {
        return scene.buildCheckLog(nowElapsed, durationFromCheck);
    }
    /**
     * Null or empty input keeps the current list; otherwise the elements are copied in, replacing
     * it.
     */
    public void setWhitelist(HashSet<String> whitelist) {
        if(whitelist == null || whitelist.isEmpty())return;
        mFileUploadWhitelist.clear();
        mFileUploadWhitelist.addAll(whitelist);
    }

    /**
     * Turns the pid set into entry or exit of the broadcast sub-state; it acts only when
     * isActive() disagrees with whether the set is empty, so repeated QUERY_UPDATE messages
     * otherwise change nothing.
     */
    private void checkUploadState() {
        final String TAG_M = "checkFileUpLoadStateAndNotify";
        Bundle b = new Bundle();
        OplusLog.dLog(TAG, () -> "Check file upload state:" + isActive()
                + ",UpLoadTask:" + mFileUploadTaskSet);
        float fileSizeMB = mFileSize/ (1024 * 1024.0f);
        boolean enterUpLoadScene = !isActive() && !mFileUploadTaskSet.isEmpty();
        boolean exitDownLoadScene = isActive() && mFileUploadTaskSet.isEmpty();
        if (enterUpLoadScene) {
            b.putFloat("fileSize", fileSizeMB);
            // Start time and baseline sent bytes for the first window measured by
            // checkTransferSpeed.
            mStartUpLoadElapsed = SystemClock.elapsedRealtime();
            mLastTx = TrafficStats.getTotalTxBytes();
            OplusLog.dLog(TAG, () -> TAG_M + ",enter FILE_UPLOAD_SCENE, " +
                    "pkgName：" + pkgName + " " + "mFileUploadTask:" + mFileUploadTaskSet);
        } else if (exitDownLoadScene) {

            b.putFloat("fileSize", 0);
            mStartUpLoadElapsed = -1;
            mTotalUploadSize = 0;
            OplusLog.dLog(TAG, () -> TAG_M + ",exit FILE_DOWNLOAD_SCENE," +
                    "pkgName：" + pkgName + " " + "mFileDownloadTask:" + mFileUploadTaskSet);
        }

        // The uid passed is the inherited field, as last set by updateUidInfo.
        if(enterUpLoadScene) {
            mSceneInfo.putIfAbsent(SCENE_STATE_KEY, FILE_UPLOAD_SCENE_ACTIVE);
            sceneStart(b, SCENE_STATE, uid);
        } else if(exitDownLoadScene) {
            mSceneInfo.remove(SCENE_STATE_KEY);
            sceneStop(b, SCENE_STATE, uid);
        }
    }

    /**
     * Records the sub-state, then picks one notification: with both sub-states on, an update (code
     * 4) carrying sceneState; else with several traffic uids, an update marked "add"; else an
     * enter (code 1). For example, a broadcast upload alone enters with state 1, and a traffic uid
     * joining afterwards finds both flags set and sends an update with state 0.
     */
    private void sceneStart(Bundle b, int sceneState, int uid) {
        if (sceneState == SCENE_INIT_STATE) {
            mInSceneUids.add(uid);
            mSceneStart = true;
            mSceneInfo.putIfAbsent(SCENE_INIT_STATE_KEY, FILE_UPLOAD_SCENE_ACTIVE);
        } else if(sceneState == SCENE_STATE) {
            mFileUploadStart = true;
        }
        updateUidInfo(uid);
        if(mSceneStart && mFileUploadStart) {
            //更新子场景信息
            fillBundle(b, 4, "scene_state_change", sceneState, null, mSceneInfo);
            updateScene(b);
        } else if(mInSceneUids.size() > 1){
            fillBundle(b, 4, "scene_state_change", 1, "add", mSceneInfo);
            updateScene(b);
        } else {
            fillBundle(b, 1, "scene_state_change", sceneState, null, mSceneInfo);
            enterScene(b);
        }
    }

    /**
     * Refreshes uid info first. For a traffic uid it releases sampling and removes the uid,
     * exiting (code 2) only when the last uid goes and otherwise sending a "remove" update; for
     * the broadcast sub-state it clears mFileUploadStart and exits.
     */
    private void sceneStop(Bundle b, int sceneState, int uid) {
        updateUidInfo(uid);
        if (sceneState == SCENE_INIT_STATE) {
            if(mCheckedUids.contains(uid)){
                ProcessManager.getInstance(getContext()).stopSyncTraffic(uid);
                mCheckedUids.remove(uid);
            }
            mInSceneUids.remove(uid);
            if (mInSceneUids.isEmpty()) {
                mSceneInfo.remove(SCENE_INIT_STATE_KEY);
                mSceneStart = false;
                //  更新子场景信息，退出场景
                fillBundle(b, 2, "scene_state_change", sceneState, null, mSceneInfo);
                exitScene(b);
            } else {
                //多UID退出但场景未退出
                fillBundle(b, 4, "scene_state_change", 1, "remove", mSceneInfo);
                updateScene(b);
            }
        } else if(sceneState == SCENE_STATE) {
            mFileUploadStart = false;
            //  更新子场景信息，退出场景
            fillBundle(b, 2, "scene_state_change", sceneState, null, mSceneInfo);
            exitScene(b);
        }
    }

    @Override
    public void refreshScene() {
        // Speed checks run only while the scene is active.
        if (isActive()) {
            checkTransferSpeed();
        }
    }

    @Override
    public void onExit() {
        // startTime and stopTime are inherited; only stays longer than 60,000 ms are reported,
        // with the package set and byte total gathered from broadcasts.
        long exitTime = stopTime - startTime;
        if (exitTime > 60 * 1000) {
            final HashMap<String, String> eventMap =
                    new HashMap<String, String>();
            eventMap.put("scene", getSceneName());
            // Exit DATA
            eventMap.put("ExitData", "normalExit");
            eventMap.put("start", Long.toString(startTime));
            eventMap.put("stop", Long.toString(stopTime));
            eventMap.put("upload_pkgs",mUploadPkgSet.toString());
            eventMap.put("upload_size", Long.toString(mTotalUploadSize));
            StatsReporter.getInstance(getContext()).reportScene(eventMap);
        }
    }

    @Override
    public void onEvent(@NonNull SceneEvent e) {
        switch (e.getEventId()) {
            case 22: {
                int pid = e.getPid();
                // A dead process can no longer send "end", so its pid is dropped here and the
                // enter or exit decision is rerun.
                if (mFileUploadTaskSet.contains(pid)) {
                    mFileUploadTaskSet.remove(pid);
                    mHandler.sendEmptyMessage(MessageWhat.QUERY_UPDATE);
                    OplusLog.dLog(TAG, () -> "app die : " + pid + " remove it from upload task");
                }
                break;
            }
            case 36: {
                BaseBundle extras = e.getBundle();
                boolean flag = extras.getBoolean("isOngoing");
                int uid = extras.getInt("uid");
                // Only ongoing events for uids of at least 10000 are used; event_type 1 may start
                // sampling and 0 may stop it.
                if (!flag || uid < 10000) return;
                int type = extras.getInt("event_type");
                if (type == 1) {
                    if (!mInSceneUids.contains(uid)) {
                        String pkg = mProcessManager.getPkgByUid(uid);
                        // Only launcher apps not already sampled qualify; requestSyncTraffic(uid,
                        // 3) starts the data that QUERY_TRAFFIC reads.
                        if (PackageUtils.LauncherAppsCache.isLauncherAppViaLocalCache(getContext(), pkg) &&
                                !mCheckedUids.contains(uid)) {
                            mCheckedUids.add(uid);
                            mProcessManager.requestSyncTraffic(uid, 3);
                            mHandler.obtainMessage(MessageWhat.QUERY_VISIBLE, 1, uid).sendToTarget();
                        }
                    }
                } else if (type == 0) {
                    // The hidden signal goes only to uids this scene sampled, and only once their
                    // package is no longer in the foreground.
                    if (mSceneStart && mCheckedUids.contains(uid)) {
                        ProcessManager pm = ProcessManager.getInstance(getContext());
                        String pkg = pm.getPkgByUid(uid);
                        if (!getSceneEnvironment().isForegroundPackage(pkg)) {
                            mHandler.obtainMessage(MessageWhat.QUERY_VISIBLE, 0, uid).sendToTarget();
                        }
                    }
                }
                break;
            }
            case 1010010: {
                // The state change is applied first so QUERY_UPDATE sees the updated pid set.
                handleUploadEvent(e);
                mHandler.sendEmptyMessage(MessageWhat.QUERY_UPDATE);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Reads pkgName, state, pid and fileSize from the broadcast intent, with pid -1 and fileSize 0
     * when absent. States other than "start" and "end" change no set but still reach
     * updateSceneProcess.
     */
    private void handleUploadEvent(SceneEvent e) {
        Intent intent = e.getIntent();
        if (intent == null) return;
        final String TAG_M = "updateFileUploadState";
        String pkgName = intent.getStringExtra("pkgName");
        String uploadState = intent.getStringExtra("state");
        int pid = intent.getIntExtra("pid", -1);
        long fileSize = intent.getLongExtra("fileSize", 0);
        if (!mFileUploadWhitelist.contains(pkgName)) {
            OplusLog.i(TAG, TAG_M + ":pkg =" + pkgName + " is not in whitelist");
            return;
        }
        int uid = ProcessManager.getInstance(getContext()).getUidByPid(pid);
        // mFileSize is held while active, so the entry bundle shows the latest size seen before
        // entering.
        if (!isActive()) {
            mFileSize = fileSize;
        }
        if ("start".equals(uploadState)) {
            mFileUploadTaskSet.add(pid);
            mUploadPkgSet.add(pkgName);
            // A pid started twice stays once in the set, but its size is added each time.
            mTotalUploadSize += fileSize;
        } else if ("end".equals(uploadState)) {
            mFileUploadTaskSet.remove(pid);
        }

        updateSceneProcess(pkgName, pid, uid);
        OplusLog.dLog(TAG, () -> TAG_M + ":pid=" + pid + ",pkaName=" + pkgName +
                ",, uploadState = " + uploadState);
    }

    @NonNull
    @Override
    public Set<Integer> getEventIds() {
        // Subscribes to process death (22), ongoing-state events (36) and upload broadcasts
        // (1010010), the ids onEvent handles.
        Set<Integer> eventIds = new HashSet<Integer>();
        eventIds.add(22);
        eventIds.add(1010010);
        eventIds.add(36);
        return eventIds;
    }

    /**
     * Ignores uid 0 and negative ids; otherwise points the inherited uid, pkgName and pid at that
     * uid's package and process.
     */
    private void updateUidInfo(int uid) {
        if (uid > 0) {
            ProcessManager pm = ProcessManager.getInstance(getContext());
            this.uid = uid;
            pkgName = pm.getPkgByUid(uid);
            pid = pm.getPidByUid(uid);
        }
    }

    /**
     * Handler message codes; each case in the handler reads its own argument layout.
     */
    private interface MessageWhat {
        int QUERY_UPDATE = 101;
        int QUERY_VISIBLE = 102;
        int QUERY_TRAFFIC = 103;
    }
}
