/*
 * Tracks whether the foreground app is one of the configured learning packages and enters, updates
 * or exits the scene to match. Events and refresh requests become messages on a handler bound to
 * the scene looper, and SceneHandler performs the work: 102 runs a status check, 101 forwards to
 * 103, and 103 exits if the scene is active. A check that finds the condition gone usually posts a
 * delayed 102 rather than exiting, and that delayed check exits only if the condition is still
 * unmet. loadAppTypes replaces the package set as a whole.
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

public class LearningScene extends SceneBase {

    private ArraySet<String> learningPackages;
    private String scenePackage;
    private Handler handler;

    public LearningScene(int sceneId, SceneHost sceneHost) {
        super(sceneId, sceneHost);
        learningPackages = new ArraySet<>();
        scenePackage = "";
        handler = new SceneHandler(this, SceneUtils.getLooper());
    }

    private void checkSceneStatusImmediately(){
        checkSceneStatus(true);
    }

    /**
     * If the scene is active and the top app qualifies but its package differs from the recorded
     * one, the scene is updated to the new package. When the active state and the condition
     * disagree, meeting the condition cancels pending 102 checks and enters. Otherwise either 103
     * is sent at once, or 102 is posted after EXIT_DELAY_TIME. For example, if the scene is active
     * and the user switches to a non-learning app with exitImmediately false, a 102 with no
     * payload arrives later, runs an immediate check, and sends 103 if the app still does not
     * qualify.
     */
    private void checkSceneStatus(boolean exitImmediately) {
        final boolean conditionMet = updateSceneState();

        if (isActive() && conditionMet && !scenePackage.equals(pkgName)) {
            updateScene(null);
            scenePackage = pkgName;
        }
        if ((isActive() ^ conditionMet)) {
            if (conditionMet) {
                handler.removeMessages(102);
                enterScene(null);
                scenePackage = pkgName;
            } else {
                if (exitImmediately && isActive()) {
                    OplusLog.d("LearningScene", "checkSceneStatus exitImmediately.");
                    handler.sendEmptyMessage(103);
                } else {
                    handler.sendEmptyMessageDelayed(102, EXIT_DELAY_TIME);
                }
            }
        }
    }

    /**
     * pkgName, pid and uid are overwritten only when the top app qualifies, so they keep the last
     * qualifying app otherwise. The log text is built through a supplier, so it is only formatted
     * when the log asks for it.
     */
    private boolean updateSceneState() {
        final String topPkg = getSceneEnvironment().getTopPackage();
        final int topPid = getSceneEnvironment().getTopPid();
        final int topUid = getSceneEnvironment().getTopUid();
        final boolean isLearningType = isLearningPackage(topPkg);

        OplusLog.d("LearningScene", () -> buildConditionMessage(isLearningType, topUid, topPid, topPkg));

        if (isLearningType) {
            pkgName = topPkg;
            pid = topPid;
            uid = topUid;
        }

        return isLearningType;
    }

    private boolean isLearningPackage(String topPkg) {
        return learningPackages.contains(topPkg);
    }

    private String buildConditionMessage(boolean isLearningType, int topUid, int topPid, String topPkg) {
        return "isConditionMeet, isLearningType=" + isLearningType + ",mInScenePackage =" + pkgName
                + ",mInScenePid=" + pid + ",topUid=" + topUid + ",topPid=" + topPid + ",topPackage=" +
                topPkg + ",topUid=" + topUid;
    }

    @Override
    public void refreshScene() {
        if (isActive()) {
            handler.sendEmptyMessage(102);
        }
    }

    @Override
    public void loadAppTypes(AppConfig2 config) {
        ArraySet<String> learningPackages = new ArraySet<>();
        learningPackages.addAll(config.getType33Apps());
        learningPackages.addAll(config.getType10Apps());
        this.learningPackages = learningPackages;
    }

    @Override
    public void onEvent(SceneEvent event) {
        switch (event.getEventId()) {
            case 21:
                Message msgActivity = handler.obtainMessage(102);
                // Autoboxing false yields the shared Boolean.FALSE instance, so removeMessages
                // with the same object finds the earlier copies and repeated events restart the
                // delay instead of stacking.
                Boolean param = false;
                msgActivity.obj = param;
                handler.removeMessages(102, param);
                long delayTime =  isActive() ? EXIT_DELAY_TIME : 5000L;
                handler.sendMessageDelayed(msgActivity, delayTime);
                break;
            case 22:
                if (isActive() && pid == event.getPid()) {
                    handler.sendEmptyMessage(102);
                }
                break;
            case 1010012:
                handler.removeMessages(101);
                handler.sendEmptyMessage(102);
                break;
            case 1010011:
                if (isActive()) {
                    handler.sendEmptyMessageDelayed(101, EXIT_DELAY_TIME);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public @NonNull Set<Integer> getEventIds() {
        Set<Integer> eventIds = new HashSet<>();
        eventIds.add(21);
        eventIds.add(22);
        eventIds.add(1010012);
        eventIds.add(1010011);

        return eventIds;
    }

    @Override
    public String getSceneName() {
        return "LearningScene";
    }

    private static class SceneHandler extends StaticHandler<LearningScene> {
        SceneHandler(LearningScene scene, Looper looper) {
            super(scene, looper);
        }

        @Override
        protected void processMessage(Message msg, LearningScene scene) {
            switch (msg.what) {
                // Check the scene; a FALSE payload means no immediate exit.
                case 102:
                    // Messages sent with sendEmptyMessage have a null payload and are treated as
                    // immediate checks, as is a TRUE payload.
                    if (msg.obj == null || (Boolean) msg.obj) {
                        scene.checkSceneStatusImmediately();
                    } else {
                        scene.checkSceneStatus(false);
                    }
                    break;
                case 101:
                    sendEmptyMessage(103);
                    break;
                // Leave the scene.
                case 103:
                    if (scene.isActive()) {
                        scene.exitScene(null);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
