/*
 * Enters the scene while the last reported voice-call state is on and no video call is detected,
 * and exits otherwise. A call-state event carries the caller's pid in its intent extras, and
 * ProcessManager resolves that pid to a uid and package. Events from packages in naviPackages,
 * callCabPackages or filterPackages are logged and otherwise ignored. After entering, one recheck
 * is posted after RECHECK_DELAY, and each call-state event posts a refreshScene after
 * EXIT_DELAY_TIME, so a call that turns into a video call or ends is noticed later.
 */
package app.scene2;

import android.content.Intent;
import android.util.ArraySet;

import androidx.annotation.NonNull;

import com.oplus.elvivia.internal.api.app.ProcessManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import scene.SceneEvent;
import app.state.AppConfig2;
import app.state.SceneHost;

public class VoiceCallScene extends SceneBase {

    private boolean isInVoiceCall;
    private Set<String> naviPackages;
    private Set<String> callCabPackages;
    /**
     * A fixed one-entry list set in the constructor; loadAppTypes does not change it.
     */
    private List<String> filterPackages;

    public VoiceCallScene(int sceneId, SceneHost sceneHost) {
        super(sceneId, sceneHost);
        isInVoiceCall = false;
        naviPackages = new ArraySet<>();
        callCabPackages = new ArraySet<>();
        filterPackages = Collections.singletonList("com.oplus.camera");
    }

    /**
     * Acts only when the active state and the computed state differ. The posted recheck runs only
     * after an enter, so a scene that was entered can still be exited if the state changes later.
     */
    private void checkVoiceCallState() {
        boolean isVoiceCall = isInVoiceCallNow(SceneUtils.isVideoCallScene(), SceneUtils.isInVideoCall());
        if (isActive() != isVoiceCall) {
            if (isVoiceCall) {
                enterScene(null);
                SceneUtils.getHandler().postDelayed(this::checkVoiceCallState, RECHECK_DELAY);
                OplusLog.i("VoiceCallScene", "enter into VOICE_CALL_SCENE");
            } else {
                exitScene(null);
                OplusLog.i("VoiceCallScene", "exit VOICE_CALL_SCENE");
            }
        }
    }

    /**
     * With delayCheck true the check runs only while active, so it can only cause an exit; with
     * false it can also enter.
     */
    private void refreshVoiceCallState(boolean delayCheck) {
        if (delayCheck) {
            if (isActive()) {
                checkVoiceCallState();
            }
        } else {
            checkVoiceCallState();
        }
    }

    /**
     * For example, with isInVoiceCall true and inVideoCall true, this returns false and
     * checkVoiceCallState exits an active scene.
     */
    private boolean isInVoiceCallNow(boolean videoCallScene, boolean inVideoCall) {
        OplusLog.d("VoiceCallScene", () -> describeCallState(videoCallScene));
        if (!(isInVoiceCall)) {
            return false;
        }
        return !(videoCallScene || inVideoCall);
    }

    private String describeCallState(boolean videoCallScene) {
        return "isInVoiceCall, mIsVoiceCall = " + isInVoiceCall + ", mIsVideoCallScene = " + videoCallScene +
                ",isInVideoCall = " + videoCallScene;
    }

    private String describeVoiceCallStatus() {
        return "updateVoiceCallState, mIsVoiceCall = " + isActive() + ",mCurrentAudioCallPkgPid=" +
                pid + ",mCurrentAudioCallPkg=" + uid;
    }

    /**
     * A missing intent is ignored, and a missing pid extra becomes -1 before lookup. isInVoiceCall
     * changes only for packages outside the three sets. The process is recorded only when a call
     * starts, so an ending call leaves the previous pkgName, pid and uid in place.
     */
    private void handleCallStateEvent(SceneEvent event) {
        Intent intent = event.getIntent();
        if (intent == null) {
            return;
        }

        ProcessManager pmManager = ProcessManager.getInstance(getContext());
        int pid = intent.getIntExtra("VoiceCallPid", -1);
        int uid = pmManager.getUidByPid(pid);
        String pkg = pmManager.getPkgByPid(pid);

        if (naviPackages.contains(pkg) || filterPackages.contains(pkg) ||
                callCabPackages.contains(pkg)) {
            OplusLog.d("VoiceCallScene", "updateVoiceCallState filter map app.");
            OplusLog.d("VoiceCallScene", "NaviPkgs = " + naviPackages.toString() +
                    "  FilterPkgs = " + filterPackages.toString() +
                    " CallCabPkgs = " + callCabPackages.toString());
        } else {
            isInVoiceCall = intent.getBooleanExtra("VoiceCallState", false);
            if (isInVoiceCall) {
                updateSceneProcess(pkg, pid, uid);
            }
            checkVoiceCallState();
            OplusLog.d("VoiceCallScene", this::describeVoiceCallStatus);
        }
    }

    @Override
    public void refreshScene() {
        if (isActive()) {
            refreshVoiceCallState(true);
        }
    }

    @Override
    public void loadAppTypes(AppConfig2 config) {
        // Clears and refills both sets so packages removed from the config stop being filtered.
        naviPackages.clear();
        callCabPackages.clear();
        naviPackages.addAll(config.getType11Apps());
        callCabPackages.addAll(config.getType36Apps());
        OplusLog.i("VoiceCallScene", "loadAppType : NaviPkgs = " + naviPackages.toString()
                + "  CallCabPkgs = " + callCabPackages.toString());
    }

    @Override
    public void onEvent(SceneEvent event) {
        OplusLog.d("VoiceCallScene", "onInputEvent : " + event.eventName(event.getEventId()));
        // Events 1010001 and 1010002 run a full check when a video call is detected or the audio
        // state is not -1; otherwise they do nothing.
        switch (event.getEventId()) {
            case 1010001:
            case 1010002:
                if (SceneUtils.isInVideoCall()) {
                    refreshVoiceCallState(false);
                } else if (getSceneEnvironment().getAudioState() != -1) {
                    refreshVoiceCallState(false);
                }
                break;
            case 1010007:
                handleCallStateEvent(event);
                // The delayed refreshScene rechecks only if the scene is still active at that
                // point.
                SceneUtils.getHandler().postDelayed(this::refreshScene, EXIT_DELAY_TIME);
                break;
            default:
                break;
        }
    }

    @Override
    public @NonNull Set<Integer> getEventIds() {
        Set<Integer> eventIds = new HashSet<>();
        eventIds.add(1010007);
        eventIds.add(1010001);
        eventIds.add(1010002);

        return eventIds;
    }

    @Override
    public String getSceneName() {
        return "VoiceCallScene";
    }

}
