package app.scene2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Set;

import app.state.AppConfig2;
import app.state.SceneEnvironment;
import app.state.SceneHost;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import scene.SceneEvent;

/**
 * Base of the app scenes. A scene has an event id, follows the base events it lists in
 * getEventIds, and reports entering (state 0), leaving (1) and changes (2) of its scene to the
 * subscribers of its event id, with the pid, uid and package the scene is about.
 */
public abstract class SceneBase {
    private static final int RESULT_ENTER = 0;
    private static final int RESULT_EXIT = 1;
    private static final int RESULT_CHANGE = 2;
    /**
     * Delays of the scenes' deferred checks: a lost condition exits after EXIT_DELAY_TIME, an
     * active scene is checked again after TIMEOUT_MS, and an entered call after RECHECK_DELAY.
     */
    protected static final long EXIT_DELAY_TIME = 30_000L;
    protected static final long TIMEOUT_MS = 60_000L;
    protected static final long RECHECK_DELAY = 10_000L;

    private final int eventId;
    private final SceneHost sceneHost;
    private volatile boolean active;
    protected volatile int pid = -1;
    protected volatile int uid = -1;
    protected volatile String pkgName;
    protected volatile long startTime;
    protected volatile long stopTime;
    protected volatile long exitDelay = EXIT_DELAY_TIME;

    public SceneBase(int eventId, SceneHost sceneHost) {
        this.eventId = eventId;
        this.sceneHost = sceneHost;
    }

    public int getEventId() {
        return eventId;
    }

    public int getPid() {
        return pid;
    }

    public int getUid() {
        return uid;
    }

    public String getPackageName() {
        return pkgName;
    }

    public boolean isActive() {
        return active;
    }

    public Context getContext() {
        return sceneHost.getContext();
    }

    public SceneHost getSceneHost() {
        return sceneHost;
    }

    public SceneEnvironment getSceneEnvironment() {
        return sceneHost.getSceneEnvironment();
    }

    public abstract String getSceneName();

    @NonNull
    public abstract Set<Integer> getEventIds();

    /**
     * Handles one base event of the ids in getEventIds.
     */
    public void onEvent(SceneEvent event) {
    }

    public void loadAppTypes(AppConfig2 appConfig) {
    }

    /**
     * Called by the periodic status check.
     */
    public void refreshScene() {
    }

    /**
     * Sets the process the scene is about.
     */
    protected void updateSceneProcess(String pkg, int pid, int uid) {
        this.pkgName = pkg;
        this.pid = pid;
        this.uid = uid;
    }

    public void enterScene(Bundle bundle) {
        startTime = System.currentTimeMillis();
        setActive(true);
        report(RESULT_ENTER, pid, pkgName, bundle);
    }

    public void exitScene(Bundle bundle) {
        stopTime = System.currentTimeMillis();
        setActive(false);
        report(RESULT_EXIT, pid, pkgName, bundle);
        onExit();
    }

    /**
     * Called after the scene has been left, for example to report how long it lasted.
     */
    public void onExit() {
    }

    public void updateScene(Bundle bundle) {
        report(RESULT_CHANGE, pid, pkgName, bundle);
    }

    public void notifyEnter(int pid, int uid, String pkg, Bundle bundle) {
        updateSceneProcess(pkg, pid, uid);
        startTime = System.currentTimeMillis();
        setActive(true);
        report(RESULT_ENTER, pid, pkg, bundle);
    }

    /**
     * The scene stays active while another process of it is still in scene.
     */
    public void notifyExit(int pid, int uid, String pkg, Bundle bundle) {
        if (uid == this.uid) {
            stopTime = System.currentTimeMillis();
            setActive(false);
        }
        report(RESULT_EXIT, pid, pkg, bundle);
    }

    public void notifyStateChange(int pid, int uid, String pkg, Bundle bundle) {
        report(RESULT_CHANGE, pid, pkg, bundle);
    }

    private void setActive(boolean active) {
        this.active = active;
        SceneUtils.setSceneActive(eventId, active);
    }

    private void report(int result, int pid, String pkg, Bundle bundle) {
        OplusLog.i(getSceneName(), "report: result=" + result + ", pid=" + pid + ", pkg=" + pkg);
        sceneHost.reportEventResult(eventId, result, pid, pkg, bundle);
    }

    public static Bundle buildBundle(int state, String reason) {
        return buildBundle(state, reason, 0, null, null);
    }

    public static Bundle buildBundle(int state, String reason, int type, String action) {
        return buildBundle(state, reason, type, action, null);
    }

    public static Bundle buildBundle(int state, String reason, int type, String action,
            Map<String, String> extras) {
        Bundle bundle = new Bundle();
        fillBundle(bundle, state, reason, type, action, extras);
        return bundle;
    }

    /**
     * Puts the scene state, its reason, type and action, and the extras into the bundle.
     */
    public static void fillBundle(Bundle bundle, int state, String reason, int type, String action,
            Map<String, String> extras) {
        bundle.putInt("scene_state", state);
        bundle.putString("scene_reason", reason);
        bundle.putInt("scene_type", type);
        bundle.putString("scene_action", action);
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
    }
}
