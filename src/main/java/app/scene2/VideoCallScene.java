/*
 * Keeps a video-call scene in step with voice-call reports, entering while the reported call
 * process is also the camera user. Event 1010007 stores the call's package, pid and uid from the
 * intent. Every handled event then re-evaluates through checkAndNotify, which enters or exits only
 * when the computed state differs from isActive. The call process becomes the scene process
 * through updateSceneProcess when the scene matches.
 */
package app.scene2;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.oplus.elvivia.internal.api.app.ProcessManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import scene.SceneEvent;
import app.state.SceneHost;

public class VideoCallScene extends SceneBase {
    private boolean inVoiceCall = false;
    private String voiceCallPkg = "";
    private int voiceCallPid = -1;
    private int voiceCallUid = -1;
    /**
     * Reports from these packages are ignored entirely, so they neither set nor clear the stored
     * call.
     */
    private List<String> excludedPkgs = Arrays.asList("com.oplus.camera");

    public VideoCallScene(int sceneId, SceneHost host) {
        super(sceneId, host);
    }

    private void checkAndNotify() {
        // A true SceneUtils.isVoiceCallActive() makes isInVideoCall return false, so it forces an
        // exit whatever the stored call data holds.
        boolean isInCall = isInVideoCall(SceneUtils.isVoiceCallActive());
        OplusLog.d("VideoCallScene", () -> describeCallState(isInCall));
        if (isActive() != isInCall) {
            if (isInCall) {
                enterScene(null);
                OplusLog.i("VideoCallScene", "enter into VIDEO_CALL_SCENE");
                return;
            }
            exitScene(null);
            OplusLog.i("VideoCallScene", "exit  VIDEO_CALL_SCENE");
        }
    }

    private void refreshCallState(boolean onlyIfActive) {
        if (onlyIfActive) {
            if (isActive()) {
                checkAndNotify();
                return;
            }
            return;
        }
        checkAndNotify();
    }

    private boolean isInVideoCall(boolean isIncallState) {
        int cameraUid = getSceneEnvironment().getCameraUid();
        if (isIncallState) {
            return false;
        }
        OplusLog.d("VideoCallScene", "isInVideoCall, mIsVoiceCall = " + this.inVoiceCall + ",mVoiceCallPkg =" + this.voiceCallPkg + ",mVoiceCallUid=" + this.voiceCallUid + ", cameraUid = " + cameraUid);
        if (!this.inVoiceCall) {
            return false;
        }
        int callUid = this.voiceCallUid;
        // The uid must be set and equal to the camera uid. With no camera user, -1 never matches
        // because the voiceCallUid of -1 is rejected first.
        if (callUid != cameraUid || callUid == -1) {
            return false;
        }
        // The scene process is refreshed on each positive check, even when the scene is already
        // active.
        updateSceneProcess(this.voiceCallPkg, this.voiceCallPid, callUid);
        return true;
    }

    private String describeCallState(boolean isInCall) {
        return "checkAndNotify, current=" + isActive() + ", new = " + isInCall;
    }

    private void setVoiceCall(boolean isCall, String pkg, int pid, int uid) {
        this.inVoiceCall = isCall;
        this.voiceCallPkg = pkg;
        this.voiceCallPid = pid;
        this.voiceCallUid = uid;
    }

    private void updateVoiceCallState(SceneEvent event) {
        Intent intent = event.getIntent();
        if (intent == null) {
            return;
        }
        ProcessManager processManager = ProcessManager.getInstance(getContext());
        boolean isVoiceCall = intent.getBooleanExtra("VoiceCallState", false);
        int callPid = intent.getIntExtra("VoiceCallPid", -1);
        // For a missing pid the default -1 is still resolved, so uid and package come from
        // whatever ProcessManager returns for -1.
        int callUid = processManager.getUidByPid(callPid);
        String callPkg = processManager.getPkgByPid(callPid);
        // The check comes before any state change, so an excluded package keeps the earlier call
        // data.
        if (this.excludedPkgs.contains(callPkg)) {
            return;
        }
        if (isVoiceCall) {
            setVoiceCall(isVoiceCall, callPkg, callPid, callUid);
        } else {
            // A report of no call resets every field to its defaults, so isInVideoCall fails on
            // inVoiceCall.
            setVoiceCall(false, "", -1, -1);
        }
        OplusLog.d("VideoCallScene", "updateVoiceCallState, mIsVoiceCall = " + isActive() + ",mCurrentAudioCallPkgPid=" + this.pid + ",mCurrentAudioCallPkg=" + this.pid);
    }

    @Override
    public void refreshScene() {
        if (isActive()) {
            refreshCallState(true);
        }
    }

    @Override
    public void onEvent(SceneEvent event) {
        OplusLog.i("VideoCallScene", "onInputEvent : " + event.eventName(event.getEventId()));
        switch (event.getEventId()) {
            case 18:
            case 1010001:
            case 1010002:
                refreshCallState(false);
                return;
            case 19:
                // Creates and attaches a bundle if the event has none, then writes playback state
                // 0 into the event's own bundle before re-evaluating.
                Bundle bundle = event.getBundle();
                if (bundle == null) {
                    bundle = new Bundle();
                    event.setBundle(bundle);
                }
                bundle.putInt("android.media.EXTRA_PLAYBACK_STATE", 0);
                refreshCallState(false);
                return;
            case 1010007:
                // The stored call is updated before the re-check so the check sees the new values.
                updateVoiceCallState(event);
                refreshCallState(false);
                return;
            default:
                return;
        }
    }

    @Override
    @NonNull
    public Set<Integer> getEventIds() {
        Set<Integer> eventIds = new HashSet<>();
        eventIds.add(18);
        eventIds.add(19);
        eventIds.add(1010007);
        eventIds.add(1010001);
        eventIds.add(1010002);
        return eventIds;
    }

    @Override
    public String getSceneName() {
        return "VideoCallScene";
    }
}
