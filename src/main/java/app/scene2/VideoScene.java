/*
 * Tracks which uids are in the video scene, entering and exiting per uid through notifyEnter and
 * notifyExit rather than one scene state. Playback events (1010003) decide enter or exit by
 * whether the pid appears in the process records. Events 26 and 27 maintain playingUids, which
 * both gives an entry reason and starts a stop check. Events 1010001 and 1010002 and refreshScene
 * remove uids that lost audio.
 */
package app.scene2;

import android.os.Bundle;
import android.util.ArraySet;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import scene.SceneEvent;
import app.state.AppConfig2;
import app.state.SceneHost;

public class VideoScene extends SceneBase {
    /**
     * The two package lists from loadAppTypes. A member of either counts as a video package for
     * entry reason 2.
     */
    private final ArraySet<String> videoPkgs = new ArraySet<>();
    private final ArraySet<String> shortVideoPkgs = new ArraySet<>();
    /**
     * Uids reported playing by event 26 and removed by event 27. Membership alone gives entry
     * reason 3.
     */
    private final ArraySet<Integer> playingUids = new ArraySet<>();
    /**
     * Uids currently in the scene. Each add is paired with notifyEnter and each removal with
     * notifyExit.
     */
    private final ArraySet<Integer> sceneUids = new ArraySet<>();

    public VideoScene(int sceneId, SceneHost host) {
        super(sceneId, host);
    }

    private void handlePlaybackEvent(SceneEvent event) {
        int pid = event.getIntent().getIntExtra("android.media.EXTRA_PLAYBACK_PID", -1);
        handleAudioPid(pid);
    }

    private void exitAllUids() {
        OplusLog.d("VideoScene", "checkRecordState");
        Iterator<Integer> it = this.sceneUids.iterator();
        while (it.hasNext()) {
            int uid = it.next().intValue();
            // Pid and package are looked up with true here, while the other exit paths pass false.
            int pid = getSceneEnvironment().getPidForUid(uid, true);
            String pkg = getSceneEnvironment().getPkgForUid(uid, true);
            // Removing through the iterator lets the loop continue over the shrinking set.
            it.remove();
            notifyExit(pid, uid, pkg, null);
            OplusLog.i("VideoScene", "EXIT : reason = record uid=" + uid + " pkg=" + pkg + " pid=" + pid);
        }
    }

    private void handleAudioPid(int pid) {
        SparseArray<ProcessRecord> records = getSceneEnvironment().getProcessRecords();
        // A pid present in the process records is treated as audio start, and an absent pid as
        // audio stop.
        if (records.contains(pid)) {
            OplusLog.i("VideoScene", "audio start : pid = " + pid);
            ProcessRecord record = records.get(pid);
            if (record != null) {
                int uid = record.getUid();
                String pkg = record.getPackageName();
                if (!this.sceneUids.contains(Integer.valueOf(uid))) {
                    OplusLog.d("VideoScene", "this uid is not in scene now : uid = " + uid + ", pid = " + pid);
                    int reason = getEntryReason(uid, pkg);
                    boolean mInVoiceCall = SceneUtils.isVoiceCallActive();
                    boolean mIsPhoneCall = SceneUtils.isPhoneCallActive();
                    // Entry needs a non-zero reason and neither voice nor phone call active. A
                    // refused uid is not remembered and is tried again on the next playback event.
                    if (reason != 0 && !mInVoiceCall && !mIsPhoneCall) {
                        this.sceneUids.add(Integer.valueOf(uid));
                        notifyEnter(pid, uid, pkg, null);
                        OplusLog.i("VideoScene", "ENTER : reason = " + reason + " uid=" + uid + " pkg=" + pkg + " pid=" + pid);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        // The stop path resolves the uid from the pid, so only the uid owning that pid can leave
        // here.
        int exitUid = getSceneEnvironment().getUidForPid(pid, false);
        OplusLog.i("VideoScene", "audio stop : pid = " + pid + ", exitUid = " + exitUid);
        if (this.sceneUids.contains(Integer.valueOf(exitUid))) {
            String exitPkg = getSceneEnvironment().getPkgForPid(pid, false);
            this.sceneUids.remove(Integer.valueOf(exitUid));
            notifyExit(pid, exitUid, exitPkg, null);
            OplusLog.i("VideoScene", "EXIT : reason = 1 uid=" + exitUid + " pkg=" + exitPkg + " pid=" + pid);
        }
    }

    private void checkVideoStop(int uid) {
        if (this.sceneUids.contains(Integer.valueOf(uid))) {
            Set<Integer> sceneUidsNow = getSceneEnvironment().getAudioOutUids();
            OplusLog.d("VideoScene", "checkVideoStop current audioUidSet = " + sceneUidsNow);
            // A null audio-out set keeps the uid in the scene. Only a set known to lack the uid
            // forces an exit.
            if (sceneUidsNow != null && !sceneUidsNow.contains(Integer.valueOf(uid))) {
                int pid = getSceneEnvironment().getPidForUid(uid, false);
                String pkg = getSceneEnvironment().getPkgForUid(uid, false);
                this.sceneUids.remove(Integer.valueOf(uid));
                notifyExit(pid, uid, pkg, null);
                OplusLog.i("VideoScene", "EXIT : reason = 3 uid=" + uid + " pkg=" + pkg + " pid=" + pid);
            }
        }
    }

    private int getEntryReason(int uid, String pkg) {
        // Playing wins over the package lists: a playing uid gets 3 even for an unlisted package,
        // a listed package that is not playing gets 2, and anything else gets 0.
        if (this.playingUids.contains(Integer.valueOf(uid))) {
            return 3;
        }
        return isVideoPkg(pkg) ? 2 : 0;
    }

    private boolean isVideoPkg(String topPkg) {
        return this.videoPkgs.contains(topPkg) || this.shortVideoPkgs.contains(topPkg);
    }

    private void updateVideoPlayInfo(boolean playing, SceneEvent event) {
        Bundle bundle = event.getBundle();
        if (bundle != null) {
            int uid = bundle.getInt("uid");
            // The package is looked up only for the log line.
            String pkg = getSceneEnvironment().getPkgForUid(uid, playing);
            if (playing) {
                this.playingUids.add(Integer.valueOf(uid));
            } else {
                this.playingUids.remove(Integer.valueOf(uid));
                // The stop check runs after removal, so a uid still in the scene is exited if its
                // audio output is gone.
                checkVideoStop(uid);
            }
            OplusLog.d("VideoScene", "updateVideoPlayInfo : playing = " + playing + " uid = " + uid + " pkg = " + pkg);
        }
    }

    @Override
    public void refreshScene() {
        // Drops every scene uid missing from the active audio uid set, leaving uids that still
        // have audio in place.
        Set<Integer> audioUidMap = getSceneEnvironment().getActiveAudioUids();
        Iterator<Integer> it = this.sceneUids.iterator();
        OplusLog.d("VideoScene", "confirmSceneStatus audioUidMap = " + audioUidMap.toString());
        while (it.hasNext()) {
            int uid = it.next().intValue();
            if (!audioUidMap.contains(Integer.valueOf(uid))) {
                int pid = getSceneEnvironment().getPidForUid(uid, false);
                String pkg = getSceneEnvironment().getPkgForUid(uid, false);
                it.remove();
                notifyExit(pid, uid, pkg, null);
                OplusLog.i("VideoScene", "EXIT : reason = confirmSceneStatus uid=" + uid + " pkg=" + pkg + " pid=" + pid);
            }
        }
    }

    @Override
    public void loadAppTypes(AppConfig2 appConfig) {
        Set<String> shortVideoApps = appConfig.getType16Apps();
        Set<String> videoApps = appConfig.getType5Apps();
        this.shortVideoPkgs.clear();
        this.videoPkgs.clear();
        this.shortVideoPkgs.addAll(shortVideoApps);
        this.videoPkgs.addAll(videoApps);
        OplusLog.i("VideoScene", "loadAppType : videoPkgs = " + this.videoPkgs.toString() + ", shortVideoPkgs = " + this.shortVideoPkgs.toString());
    }

    @Override
    @NonNull
    public Set<Integer> getEventIds() {
        Set<Integer> eventIds = new HashSet<>();
        eventIds.add(1010003);
        eventIds.add(1010001);
        eventIds.add(1010002);
        eventIds.add(26);
        eventIds.add(27);
        return eventIds;
    }

    @Override
    public void onEvent(SceneEvent event) {
        OplusLog.i("VideoScene", "onInputEvent : " + event.eventName(event.getEventId()));
        int eventId = event.getEventId();
        // 26 marks a uid playing and 27 unmarks it. 1010001 and 1010002 clear the whole scene, and
        // 1010003 handles a playback pid.
        if (eventId != 26) {
            if (eventId != 27) {
                switch (eventId) {
                    case 1010001:
                    case 1010002:
                        exitAllUids();
                        return;
                    case 1010003:
                        handlePlaybackEvent(event);
                        return;
                    default:
                        return;
                }
            } else {
                updateVideoPlayInfo(false, event);
            }
        } else {
            updateVideoPlayInfo(true, event);
        }
    }

    @Override
    public String getSceneName() {
        return "VideoScene";
    }
}
