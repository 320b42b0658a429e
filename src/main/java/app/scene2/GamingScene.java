/*
 * Tracks whether a listed game app is in front and reports it as a scene with optional game
 * sub-scene ids. Each handled event only schedules MSG_CHECK_SCENE with a reason and a sub-scene
 * id. scheduleSceneMessage first removes any pending one, so only the latest request runs, and
 * checkSceneStatus then decides on the host looper whether to enter, update or exit. Ids from
 * event 37 switch sub-scenes, process death or timeout reasons exit, and otherwise the screen
 * state and top package decide.
 */
package app.scene2;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArraySet;

import androidx.annotation.NonNull;

import scene.SceneEvent;
import app.state.AppConfig2;
import app.state.SceneHost;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.StaticHandler;

import java.util.HashSet;
import java.util.Set;

/**
 * 游戏场景：
 */
public class GamingScene extends SceneBase {
    private static final String TAG = "GamingScene";
    private static final int MSG_CHECK_SCENE = 101;

    /**
     * Last game sub-scene id reported; 0 means none, and it resets on each exit so the same id can
     * enter again.
     */
    private int gameSceneId = 0;
    // 游戏列表包名
    private ArraySet<String> gamingPkgs = new ArraySet<>();
    private Handler sceneHandler;

    /**
     * Delivers MSG_CHECK_SCENE to checkSceneStatus with the reason from obj and the sub-scene id
     * from arg1.
     */
    private static class GamingHandler extends StaticHandler<GamingScene> {


        GamingHandler(GamingScene scene, Looper looper) {
            super(scene, looper);
        }

        @Override
        protected void processMessage(Message msg, GamingScene scene) {

            if (msg.what == MSG_CHECK_SCENE) {
                scene.checkSceneStatus((String) msg.obj, msg.arg1);
            }
        }
    }

    public GamingScene(int id, SceneHost sceneHost) {
        super(id, sceneHost);
        sceneHandler =  new GamingHandler(this, sceneHost.getLooper());
    }

    @Override
    public String getSceneName() {
        return TAG;
    }

    @Override
    public void refreshScene() {
        // The empty message has no reason and id 0, so the check takes the screen and top-package
        // path; it does not cancel a pending scheduled message.
        if (isActive()) {
            sceneHandler.sendEmptyMessage(MSG_CHECK_SCENE);
        }
    }

    @Override
    public void loadAppTypes(AppConfig2 config){
        // Cleared first so a reload replaces the list.
        ArraySet<String> gamePkgs = new ArraySet<>();
        gamePkgs.addAll(config.getType7Apps());
        gamingPkgs.clear();
        gamingPkgs.addAll(gamePkgs);
        OplusLog.i(TAG, "loadAppType : GamingPkgs = " + gamingPkgs.toString());
    }

    /**
     * Decides in order: die or timeout reasons exit; a positive sub-scene id enters or updates;
     * with the screen on the top package decides; with it off the scene exits.
     */
    private void checkSceneStatus(String triggerEvent, int curGameSceneId) {
        boolean inScene = isActive();
        boolean screenOn = getSceneEnvironment().isScreenOn();
        OplusLog.d(TAG, "checkSceneStatus inScene : " + inScene +
                "  reason : " + triggerEvent + "  gameScene : " + curGameSceneId);
        if ("scene_process_die".equals(triggerEvent) || "scene_timeout".equals(triggerEvent)) {
            if (inScene) {
                gameSceneId = 0;
                exitScene(buildBundle(2, triggerEvent, 0, null, null));
            }
            return;
        }
        if (curGameSceneId > 0) {//当前处于游戏子场景
            int lastGameSceneId = gameSceneId;
            OplusLog.d(TAG, "lastGameScene : " + lastGameSceneId);
            // A repeated id changes nothing; a new one moves tracking to the top app and sends
            // state 8 as an update if active, or 1 as an entry, with the id as text.
            if (lastGameSceneId != curGameSceneId) {
                gameSceneId = curGameSceneId;
                pid = getSceneEnvironment().getTopPid();
                uid = getSceneEnvironment().getTopUid();
                pkgName = getSceneEnvironment().getTopPackage();

                int newState = inScene ? 8 : 1;

                Bundle b = buildBundle(newState,
                        triggerEvent, 0,
                        Integer.toString(gameSceneId), null);
                if (inScene) {
                    updateScene(b);
                } else {
                    enterScene(b);
                }
            }
            return;
        }

        OplusLog.d(TAG, "screenOn : " + screenOn);
        if (screenOn) {
            int topPid = getSceneEnvironment().getTopPid();
            int topUid = getSceneEnvironment().getTopUid();
            String newScenePkg = getSceneEnvironment().getTopPackage();
            OplusLog.d(TAG, "topPackage is equal to mInScenePackage : "
                    + newScenePkg.equals(pkgName) + "  topPackage : " + newScenePkg + " mInScenePackage : " + pkgName);
            // While active, any new top package replaces the tracked one with an update (code 4),
            // game or not; leaving for a non-game is handled by the delayed timeout from event 21.
            if (inScene) {
                if (!newScenePkg.equals(pkgName)) {
                    pid = topPid;
                    uid = topUid;
                    pkgName = newScenePkg;
                    Bundle bd = buildBundle(4, "scene_process_front", 0, null, null);
                    updateScene(bd);
                }
            } else {
                OplusLog.d(TAG, "mGamingPkgSet contains topPackage : "
                        + isGamingPkg(newScenePkg) + "  mGamingPkgSet : " + gamingPkgs);
                // Entry needs the top package to be in the game list.
                if (isGamingPkg(newScenePkg)) {
                    pid = topPid;
                    uid = topUid;
                    pkgName = newScenePkg;
                    Bundle bd = buildBundle(1, triggerEvent, 0, null, null);
                    enterScene(bd);
                }
            }
        } else {
            if (inScene) {
                gameSceneId = 0;
                Bundle b = buildBundle(2, triggerEvent, 0, null, null);
                exitScene(b);
            }
        }
    }

    @Override
    public void onEvent(@NonNull SceneEvent event) {
        OplusLog.d(TAG, "onInputEvent : " + event.eventName(event.getEventId()));
        switch (event.getEventId()) {
            case 22:
                int pid = event.getPid();
                // Only death of the tracked process exits at once.
                if (isActive() && this.pid == pid) {
                    scheduleSceneMessage("scene_process_die", 0, 0);
                }
                break;
            case 21:
                String pkg = event.getPackageName();
                OplusLog.i(TAG, "isGamePkg : " + isGamingPkg(pkg) + "  pkg: " + pkg);
                boolean isGame = isGamingPkg(pkg);
                // Leaving for a non-game while active waits exitDelay before the timeout exit; any
                // later event reschedules and so cancels it, so returning to a game within the
                // delay sends "scene_process_front" with no wait.
                if (isActive() && !isGame) {
                    scheduleSceneMessage("scene_timeout", 0, exitDelay);
                } else {
                    scheduleSceneMessage("scene_process_front", 0, 0);
                }
                break;
            case 1010011: {
                if (isActive()) {
                    scheduleSceneMessage("scene_timeout", 0, exitDelay);
                }
                break;
            }
            case 1010012: {
                if (isGamingPkg(getSceneEnvironment().getTopPackage())) {
                    scheduleSceneMessage("scene_resume", 0, 0);
                }
                break;
            }
            case 37: {
                final BaseBundle b = event.getBundle();
                String sid = null;
                if (b != null) {
                    sid = b.getString("scene_id");
                }
                if (!TextUtils.isEmpty(sid)) {
                    // A non-numeric id is logged and leaves 0, which takes the screen path instead
                    // of a sub-scene change.
                    int sceneId = 0;
                    try {
                        sceneId = Integer.parseInt(sid);
                    } catch (NumberFormatException e) {
                        OplusLog.w(TAG, "on parse game scene", e);
                    }
                    if (OplusLog.INSTANCE.isDebugging()) {
                        OplusLog.d(TAG, "update game scene id = " + sceneId);
                    }
                    scheduleSceneMessage("scene_state_change", sceneId, 0);
                }
                break;
            }
            default:
                break;
        }
    }

    @NonNull
    @Override
    public Set<Integer> getEventIds() {
        Set<Integer> eventIds = new HashSet<>();
        eventIds.add(21);
        eventIds.add(22);
        eventIds.add(1010012);
        eventIds.add(1010011);
        eventIds.add(37);
        return eventIds;
    }

    private boolean isGamingPkg(String pkg) {
        return gamingPkgs.contains(pkg);
    }

    private void scheduleSceneMessage(String reason, int curGameSceneId, long delay) {
        // removeMessages drops every pending check, so at most one scheduled message is queued
        // from here.
        sceneHandler.removeMessages(MSG_CHECK_SCENE);
        Message msg = sceneHandler.obtainMessage(MSG_CHECK_SCENE, curGameSceneId, 0, reason);
        sceneHandler.sendMessageDelayed(msg, delay);
    }
}
