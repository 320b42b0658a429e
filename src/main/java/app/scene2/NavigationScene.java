/*
 * Detects navigation apps in active use and reports their entry and exit. Top-app changes create a
 * PidState for top processes of configured packages; a playback start for such a pid while its
 * package is in front and less than 10000 ms old, or a foreground service of type 8, enters the
 * pid into naviPids. The first pid triggers notifyEnter and later ones a state change tagged add;
 * losing the foreground, process death, a service type of 0 or a missing foreground service on
 * refresh removes pids, and the last removal triggers notifyExit. onEvent turns events into
 * handler messages, so these checks run on the shared looper.
 */
package app.scene2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.ArraySet;

import androidx.annotation.NonNull;

import com.oplus.elvivia.internal.api.app.ProcessManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.work.NamedHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import scene.SceneEvent;
import app.state.AppConfig2;
import app.state.SceneHost;

public class NavigationScene extends SceneBase {
    /**
     * Filled only by loadAppType, which replaces its contents on each load.
     */
    private Set<String> naviPackages = new ArraySet<>();
    /**
     * 0 while no pid is in the scene, 1 after a scene pid was last seen on top, -1 after another
     * app was; front notifications go out only when this value changes.
     */
    private int frontState = 0;

    @SuppressLint("UseSparseArrays")
    private Map<Integer, PidState> pidStates = new HashMap<>();
    /**
     * Uids of those processes; notification events are forwarded only for these.
     */
    private Set<Integer> naviUids = new HashSet<>();
    /**
     * Pids now in the scene; its size decides between enter or exit and add or remove updates.
     */
    private Set<Integer> naviPids = new HashSet<>();

    /**
     * active is set when the record is created; signaled and startElapsed hold the last playback
     * start, in wall-clock milliseconds from message 103.
     */
    static class PidState {
        boolean active;
        boolean signaled;
        long startElapsed;
    }

    public NavigationScene(
            int sceneId,
            SceneHost ctx) {
        super(sceneId, ctx);
    }

    private Handler handler = new NamedHandler("NavigationScene", SceneUtils.getSharedLooper()) {
        @Override
        public void onHandleMessage(@NonNull Message msg) {
            int pid = msg.arg1;
            // The current top package is the default for every case; cases 102 and 105 replace it
            // with the event's package.
            String pkg = getSceneEnvironment().getTopPackage();
            PidState pidState = pidStates.get(pid);
            switch (msg.what) {
                case 103 -> { // playback started
                    if (pidState != null) {
                        pidState.signaled = true;
                        // msg.obj is the System.currentTimeMillis value taken when onEvent saw the
                        // playback start.
                        pidState.startElapsed = (Long) msg.obj;
                        checkProcess(pid, pkg);
                    }
                }
                case 102 -> { // a process in the scene died
                    pkg = (String) msg.obj;
                    OplusLog.i("NavigationScene", "case : inScenePid is died, pid=" + pid);
                    exitScene(
                            pid,
                            ProcessManager.getInstance(getContext()).getUidByPid(pid),
                            pkg);
                }
                case 104 -> { // notification changed for a navigation uid
                    int msgUid = msg.arg1;
                    // Every tracked pid whose uid equals arg1 is rechecked against the current top
                    // package.
                    Integer[] ps = pidStates.keySet().toArray(new Integer[0]);
                    for (int naviPid : ps) {
                        int uid = ProcessManager.getInstance(getContext()).getUidByPid(naviPid);
                        if (uid == msgUid) {
                            checkProcess(naviPid, pkg);
                        }
                    }
                }
                case 101 -> { // top app changed
                    int currentPid = getSceneEnvironment().getTopPid();
                    String currentPkg = getSceneEnvironment().getTopPackage();
                    int currentUid = getSceneEnvironment().getTopUid();
                    // A pid is recorded only the first time it is on top with a package from
                    // naviPackages.
                    if (!pidStates.containsKey(currentPid)) {
                        if (naviPackages.contains(currentPkg)) {
                            OplusLog.i("NavigationScene", "record a new navi pkg : " + currentPkg);
                            pidState = new PidState();
                            pidState.active = true;
                            pidStates.put(currentPid, pidState);
                            naviUids.add(currentUid);
                        }
                    }
                    // While the scene is on, the front notification carries 1 when a scene pid is
                    // on top and 0 otherwise.
                    if (isActive()) {
                        if (naviPids.contains(currentPid)) {
                            if (frontState != 1) {
                                Bundle bundle = buildBundle(
                                        8, "scene_process_front", 0, Integer.toString(1), null);
                                notifyStateChange(currentPid, currentUid, currentPkg, bundle);
                            }
                            frontState = 1;
                        } else {
                            if (frontState != -1) {
                                Bundle bundle = buildBundle(
                                        8, "scene_process_front", 0, Integer.toString(0), null);
                                notifyStateChange(currentPid, currentUid, currentPkg, bundle);
                            }
                            frontState = -1;
                        }
                    }
                }
                case 105 -> { // foreground service changed
                    pkg = (String) msg.obj;
                    int uid = ProcessManager.getInstance(getContext()).getUidByPid(pid);
                    int serviceType = msg.arg2;
                    OplusLog.i("NavigationScene",
                            "case : fg service is changed, pid=" + pid + " type=" + serviceType + " pkg=" + pkg);
                    // Type 8 enters the pid; type 0 exits it only if it is in the scene; other
                    // types change nothing.
                    if (serviceType == 8) {
                        enterScene(pid, uid, pkg);
                    } else if (serviceType == 0 && naviPids.contains(pid)) {
                        exitScene(pid, uid, pkg);
                    }
                }
                default -> {
                }
            }
        }
    };

    /**
     * A pid outside the scene enters only if its package is in front, it had a playback start, and
     * that start is under 10000 ms old: a start at t checked at t+9000 enters, at t+12000 it does
     * not. A pid in the scene exits once its package is no longer in front.
     */
    private void checkProcess(int queryPid, String pkg) {
        PidState pidState = pidStates.get(queryPid);
        if (pidState == null) {
            return;
        }
        int uid = ProcessManager.getInstance(getContext()).getUidByPid(queryPid);
        boolean isForeground = getSceneEnvironment().isForegroundPackage(pkg);

        if (naviPids.contains(queryPid)) {
            if (pidState.active && !isForeground) {
                exitScene(queryPid, uid, pkg);
            }
        } else {
            if (pidState.active) {
                boolean active =
                        isForeground
                                && pidState.signaled
                                && (System.currentTimeMillis() - pidState.startElapsed) < 10_000;
                OplusLog.i("NavigationScene",
                        () ->
                                queryPid
                                        + " "
                                        + pkg
                                        + " "
                                        + uid
                                        + " : "
                                        + isForeground
                                        + " | "
                                        + pidState.signaled
                                        + ","
                                        + System.currentTimeMillis()
                                        + "-"
                                        + pidState.startElapsed);
                if (active) {
                    enterScene(queryPid, uid, pkg);
                }
            }
        }
    }

    /**
     * Duplicate pids are ignored, so each pid sends at most one enter or add until it exits.
     */
    public void enterScene(int pid, int uid, String pkg) {
        if (!naviPids.contains(pid)) {
            naviPids.add(pid);
            OplusLog.i("NavigationScene", "enter NaviScene : pid=" + pid + " uid=" + uid + " pkg=" + pkg);
            if (naviPids.size() == 1) {
                notifyEnter(pid, uid, pkg, null);
            } else {
                Bundle bundle = buildBundle(8, "scene_state_change", 1, "add", null);
                notifyStateChange(pid, uid, pkg, bundle);
            }
        }
    }

    /**
     * Pids not in the scene are ignored; the last pid leaving resets frontState so the next
     * session sends its first front notification.
     */
    public void exitScene(int pid, int uid, String pkg) {
        if (naviPids.contains(pid)) {
            naviPids.remove(pid);
            OplusLog.i("NavigationScene", "exit NaviScene : pid=" + pid + " uid=" + uid + " pkg=" + pkg);
            if (naviPids.isEmpty()) {
                frontState = 0;
                notifyExit(pid, uid, pkg, null);
            } else {
                Bundle bundle =
                        buildBundle(8, "scene_state_change", 1, "remove", null);
                notifyStateChange(pid, uid, pkg, bundle);
            }
        }
    }

    @Override
    public void refreshScene() {
        OplusLog.i("NavigationScene", "confirmSceneStatus");
        if (!isActive()) {
            return;
        }

        // Pids are collected first because exitScene removes from naviPids, which would break
        // iteration over it.
        List<Integer> list = new ArrayList<>(naviPids.size());
        for (int naviPid : naviPids) {
            if (!ProcessManager.getInstance(getContext())
                    .checkCurrentFgService(naviPid, getContext())) {
                list.add(naviPid);
            }
        }

        for (int naviPid : list) {
            int uid = ProcessManager.getInstance(getContext()).getUidByPid(naviPid);
            String pkg = ProcessManager.getInstance(getContext()).getPkgByPid(naviPid);
            exitScene(naviPid, uid, pkg);
        }
    }

    @Override
    public void loadAppTypes(
            AppConfig2 appConfig) {
        Set<String> apps = appConfig.getType11Apps();
        // Replaces the whole set, so dropped packages stop being recorded; existing PidState
        // entries stay.
        OplusLog.i("NavigationScene", "loadAppType : " + apps.toString());
        naviPackages.clear();
        naviPackages.addAll(apps);
    }

    @Override
    public void onEvent(SceneEvent event) {
        switch (event.getEventId()) {
            case 21 -> handler.sendEmptyMessage(101);
            case 10022 -> {
                String pkg = event.getPackageName();
                int pid = event.getPid();
                BaseBundle bundle = event.getBundle();
                if (bundle != null && naviPackages.contains(pkg)) {
                    int serviceType = bundle.getInt("foreground_service_type", 0);
                    Message msg = handler.obtainMessage(105);
                    msg.arg1 = pid;
                    msg.arg2 = serviceType;
                    msg.obj = pkg;
                    handler.sendMessage(msg);
                }
            }
            case 36 -> {
                BaseBundle bundle = event.getBundle();
                int uid = bundle != null ? bundle.getInt("uid", 0) : 0;
                // A missing bundle stops the case, and only uids of recorded navigation processes
                // are forwarded.
                boolean isOngoing = bundle != null && naviUids.contains(uid);
                if (isOngoing) {
                    // The -2 default drops events without an event_type; arg2 becomes 1 only for
                    // an ongoing notification with event_type 1.
                    int gone = bundle.getInt("event_type", -2);
                    if (gone >= 0) {
                        Message msg = handler.obtainMessage(104);
                        msg.arg1 = uid;
                        msg.arg2 = 0;
                        boolean foregroundServiceType = bundle.getBoolean("isOngoing", false);
                        if (foregroundServiceType && gone == 1) {
                            msg.arg2 = 1;
                        }
                        handler.sendMessage(msg);
                    }
                }
            }
            case 22 -> {
                int pid = event.getPid();
                String pkg = event.getPackageName();
                if (naviPids.contains(pid)) {
                    Message msg = handler.obtainMessage(102);
                    msg.arg1 = pid;
                    msg.obj = pkg;
                    handler.sendMessage(msg);
                }
            }
            case 1010003 -> {
                Intent inent = event.getIntent();
                if (inent == null) {
                    return;
                }
                int pid = inent.getIntExtra("android.media.EXTRA_PLAYBACK_PID", -1);
                int state = inent.getIntExtra("android.media.EXTRA_PLAYBACK_STATE", 0);
                if (state == 1) {
                    // Only playback state 1 is forwarded, with the current wall-clock time as
                    // msg.obj.
                    Message msg = handler.obtainMessage(103, pid, 0, System.currentTimeMillis());
                    handler.sendMessage(msg);
                }
            }
            // Runs refreshScene on the handler's looper rather than the calling thread.
            case 1010011 -> handler.post(this::refreshScene);
            default -> {
            }
        }
    }

    @NonNull
    @Override
    public Set<Integer> getEventIds() {
        Set<Integer> set = new HashSet<>();
        set.add(21);
        set.add(22);
        set.add(36);
        set.add(10022);
        set.add(1010003);
        set.add(1010011);
        return set;
    }

    @Override
    public String getSceneName() {
        return "NavigationScene";
    }
}
