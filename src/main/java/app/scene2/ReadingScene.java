/*
 * Keeps a scene active while the top app belongs to a configured package set, checking this on a
 * handler thread on the worker looper. Events only post messages. Message 102 runs checkScene,
 * which reads the top app through updateSceneState and then enters, updates, or asks for an exit.
 * Leaving is two-step: a failing check schedules a plain 102 after TIMEOUT_MS, and only that
 * recheck exits at once. The pid, uid and pkgName fields are shared with SceneBase and are
 * overwritten only when the top app matches.
 */
package app.scene2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.ArraySet;

import androidx.annotation.NonNull;

import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.StaticHandler;

import java.util.HashSet;
import java.util.Set;

import scene.SceneEvent;
import app.state.AppConfig2;
import app.state.SceneHost;

public class ReadingScene extends SceneBase {
    /**
     * Union of the type-1 and type-31 app lists, refilled by loadAppTypes and read by
     * isScenePackage; it starts empty, so nothing matches until loadAppTypes runs.
     */
    private ArraySet<String> scenePackages = new ArraySet<>();
    /**
     * Package the scene was last entered or updated for; comparing it with pkgName makes
     * updateScene fire once for each change between matching packages.
     */
    private String scenePackage = "";
    private Handler handler = new SceneHandler(this, SceneUtils.getWorkerLooper());

    public ReadingScene(int sceneId, SceneHost host) {
        super(sceneId, host);
    }

    private static class SceneHandler extends StaticHandler<ReadingScene> {

        SceneHandler(ReadingScene sceneBase, Looper looper) {
            super(sceneBase, looper);
        }

        // 101: delayed exit, 102: re-check the scene (obj FALSE means no immediate exit), 103: exit now
        @Override
        protected void processMessage(Message message, ReadingScene sceneBase) {
            switch (message.what) {
                case 101:
                    // Exiting goes through 103 rather than here, so the isActive guard in 103 also
                    // covers this delayed path.
                    sendEmptyMessage(103);
                    return;
                case 102:
                    Object o = message.obj;
                    // A plain 102 has a null obj and takes the immediate path. Only event 21
                    // attaches Boolean.FALSE, which selects the check that does not exit.
                    if (o == null || ((Boolean) o).booleanValue()) {
                        sceneBase.recheckScene();
                        return;
                    } else {
                        sceneBase.checkScene(false);
                        return;
                    }
                case 103:
                    if (sceneBase.isActive()) {
                        sceneBase.exitScene(null);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    private void recheckScene() {
        checkScene(true);
    }

    private void checkScene(boolean checkImmediately) {
        boolean conditionMeet = updateSceneState();
        // Covers a switch from one matching app to another while active, such as moving between
        // two listed readers. It sends updateScene instead of a re-entry.
        if (isActive() && conditionMeet && !scenePackage.equals(this.pkgName)) {
            updateScene(null);
            this.scenePackage = this.pkgName;
        }
        // Acts only when the state and the condition disagree. Active and matching, or inactive
        // and not matching, needs nothing more.
        if (isActive() ^ conditionMeet) {
            if (conditionMeet) {
                // A pending recheck is dropped on entry so it can't run against the new scene.
                this.handler.removeMessages(102);
                enterScene(null);
                this.scenePackage = this.pkgName;
                return;
            } else if (checkImmediately && isActive()) {
                OplusLog.d("ReadingScene", "checkSceneStatus exitImmediately. ");
                this.handler.sendEmptyMessage(103);
                return;
            } else {
                // The exit is deferred: the plain 102 comes back after TIMEOUT_MS with
                // checkImmediately true, so if the top app still doesn't match, that second check
                // exits.
                this.handler.sendEmptyMessageDelayed(102, TIMEOUT_MS);
                return;
            }
        }
    }

    private boolean updateSceneState() {
        String topPackageName = getSceneEnvironment().getTopPackage();
        int topPid = getSceneEnvironment().getTopPid();
        int topUid = getSceneEnvironment().getTopUid();
        boolean conditionMeet = isScenePackage(topPackageName);
        OplusLog.d("ReadingScene", () -> describeCondition(
                conditionMeet, topUid, topPid, topPackageName
        ));
        // A non-matching top app leaves pid, uid and pkgName untouched, so event 22 still compares
        // against the last scene process.
        if (conditionMeet) {
            this.pkgName = topPackageName;
            this.pid = topPid;
            this.uid = topUid;
        }
        return conditionMeet;
    }

    private boolean isScenePackage(String topPackageName) {
        return this.scenePackages.contains(topPackageName);
    }

    private String describeCondition(boolean conditionMeet, int topUid, int topPid, String topPackageName) {
        return "isConditionMeet, isLearningType=" + conditionMeet + ",mInScenePackage =" + this.pkgName + ",mInScenePid=" + this.pid + ",topUid=" + topUid + ",topPid=" + topPid + ",topPackage=" + topPackageName + ",topUid=" + topUid;
    }

    @Override
    public void refreshScene() {
        if (isActive()) {
            this.handler.sendEmptyMessage(102);
        }
    }

    @Override
    public void loadAppTypes(AppConfig2 appConfig) {
        ArraySet<String> apps = new ArraySet<>();
        apps.addAll(appConfig.getType1Apps());
        apps.addAll(appConfig.getType31Apps());
        // Cleared first so a reload replaces the list.
        this.scenePackages.clear();
        this.scenePackages.addAll(apps);
    }

    @Override
    public void onEvent(SceneEvent event) {
        switch (event.getEventId()) {
            case 21:
                Handler handler = this.handler;
                // The message is obtained before removeMessages and is not queued yet, so the
                // removal clears only older FALSE checks. Boolean.valueOf(false) returns the
                // cached Boolean.FALSE, the same object the removal matches.
                Message message = handler.obtainMessage(102, Boolean.valueOf(false));
                handler.removeMessages(102, Boolean.valueOf(false));
                // When inactive, the check runs after a fixed 5000 ms instead of TIMEOUT_MS.
                handler.sendMessageDelayed(message, (long) (isActive() ? TIMEOUT_MS : 5000));
                return;
            case 22:
                // A plain 102 rechecks with immediate exit, but only when the event's pid is the
                // stored scene pid.
                if (isActive() && this.pid == event.getPid()) {
                    this.handler.sendEmptyMessage(102);
                    return;
                }
                return;
            default:
                switch (event.getEventId()) {
                    case 1010011:
                        if (isActive()) {
                            this.handler.sendEmptyMessageDelayed(101, TIMEOUT_MS);
                            return;
                        }
                        return;
                    case 1010012:
                        this.handler.removeMessages(101);
                        this.handler.sendEmptyMessage(102);
                        return;
                    default:
                        return;
                }
        }
    }

    @Override
    @NonNull
    public Set<Integer> getEventIds() {
        Set<Integer> eventIds = new HashSet<>();
        eventIds.add(21);
        eventIds.add(22);
        eventIds.add(1010012);
        eventIds.add(1010011);
        return eventIds;
    }

    @Override
    public String getSceneName() {
        return "ReadingScene";
    }
}
