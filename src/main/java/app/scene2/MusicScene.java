package app.scene2;

import android.content.Intent;
import android.util.ArraySet;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import app.state.AppConfig2;
import app.state.SceneHost;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import scene.SceneEvent;

/**
 * Music scene: a music app (app type 4) plays audio. It enters when such an app starts playback
 * and leaves when that app stops or no longer holds an audio session.
 */
public class MusicScene extends SceneBase {
    private static final String TAG = "MusicScene";
    private final ArraySet<String> musicPkgs = new ArraySet<>();

    public MusicScene(int sceneId, SceneHost host) {
        super(sceneId, host);
    }

    private void handlePlayback(SceneEvent event) {
        Intent intent = event.getIntent();
        if (intent == null) {
            return;
        }
        int playPid = intent.getIntExtra("android.media.EXTRA_PLAYBACK_PID", -1);
        boolean started = intent.getIntExtra("android.media.EXTRA_PLAYBACK_STATE", 0) == 1;
        int playUid = getSceneEnvironment().getUidForPid(playPid, true);
        String playPkg = getSceneEnvironment().getPkgForPid(playPid, true);
        OplusLog.d(TAG, "playback: pid=" + playPid + ", pkg=" + playPkg + ", started=" + started);
        if (started && musicPkgs.contains(playPkg)) {
            if (!isActive() || playUid != uid) {
                notifyEnter(playPid, playUid, playPkg, null);
            }
        } else if (!started && isActive() && playUid == uid) {
            notifyExit(pid, uid, pkgName, null);
        }
    }

    @Override
    public void refreshScene() {
        // The scene ends when its app holds no audio session any more.
        if (isActive() && !getSceneEnvironment().getAudioOutUids().contains(uid)) {
            notifyExit(pid, uid, pkgName, null);
        }
    }

    @Override
    public void loadAppTypes(AppConfig2 appConfig) {
        musicPkgs.clear();
        musicPkgs.addAll(appConfig.getType4Apps());
        OplusLog.i(TAG, "loadAppType : musicPkgs = " + musicPkgs);
    }

    @Override
    public void onEvent(SceneEvent event) {
        if (event.getEventId() == 1010003) {
            handlePlayback(event);
        }
    }

    @NonNull
    @Override
    public Set<Integer> getEventIds() {
        Set<Integer> eventIds = new HashSet<>();
        eventIds.add(1010003);
        return eventIds;
    }

    @Override
    public String getSceneName() {
        return TAG;
    }
}
