package app.scene2;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import app.state.SceneHost;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import scene.SceneEvent;

/**
 * Camera scene: an app uses the camera. Camera start (18) and stop (19) are recorded by the scene
 * environment first, so the scene reads the camera owner from it.
 */
public class CameraScene extends SceneBase {
    private static final String TAG = "CameraScene";

    public CameraScene(int sceneId, SceneHost host) {
        super(sceneId, host);
    }

    private void checkCamera() {
        int cameraUid = getSceneEnvironment().getCameraUid();
        OplusLog.d(TAG, "checkCamera: cameraUid=" + cameraUid + ", active=" + isActive());
        if (cameraUid > 0) {
            if (!isActive() || cameraUid != uid) {
                notifyEnter(getSceneEnvironment().getPidForUid(cameraUid, true), cameraUid,
                        getSceneEnvironment().getPkgForUid(cameraUid, true), null);
            }
        } else if (isActive()) {
            notifyExit(pid, uid, pkgName, null);
        }
    }

    @Override
    public void refreshScene() {
        checkCamera();
    }

    @Override
    public void onEvent(SceneEvent event) {
        int eventId = event.getEventId();
        if (eventId == 18 || eventId == 19) {
            checkCamera();
        }
    }

    @NonNull
    @Override
    public Set<Integer> getEventIds() {
        Set<Integer> eventIds = new HashSet<>();
        eventIds.add(18);
        eventIds.add(19);
        return eventIds;
    }

    @Override
    public String getSceneName() {
        return TAG;
    }
}
