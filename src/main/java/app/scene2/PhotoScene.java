package app.scene2;

import android.util.ArraySet;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import app.state.AppConfig2;
import app.state.SceneHost;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import scene.SceneEvent;

/**
 * Photo scene: a photo app (app type 9) is in the foreground. Another app coming to the front
 * ends it.
 */
public class PhotoScene extends SceneBase {
    private static final String TAG = "PhotoScene";
    private final ArraySet<String> photoPkgs = new ArraySet<>();

    public PhotoScene(int sceneId, SceneHost host) {
        super(sceneId, host);
    }

    private void checkFront(int frontPid, String frontPkg) {
        if (frontPkg == null) {
            return;
        }
        boolean isPhoto = photoPkgs.contains(frontPkg);
        OplusLog.d(TAG, "checkFront: pkg=" + frontPkg + ", isPhoto=" + isPhoto + ", active=" + isActive());
        if (isPhoto && (!isActive() || !frontPkg.equals(pkgName))) {
            notifyEnter(frontPid, getSceneEnvironment().getUidForPid(frontPid, true), frontPkg, null);
        } else if (!isPhoto && isActive()) {
            notifyExit(pid, uid, pkgName, null);
        }
    }

    @Override
    public void refreshScene() {
        checkFront(getSceneEnvironment().getTopPid(), getSceneEnvironment().getTopPackage());
    }

    @Override
    public void loadAppTypes(AppConfig2 appConfig) {
        photoPkgs.clear();
        photoPkgs.addAll(appConfig.getType9Apps());
        OplusLog.i(TAG, "loadAppType : photoPkgs = " + photoPkgs);
    }

    @Override
    public void onEvent(SceneEvent event) {
        if (event.getEventId() == 21) {
            checkFront(event.getPid(), event.getPackageName());
        }
    }

    @NonNull
    @Override
    public Set<Integer> getEventIds() {
        Set<Integer> eventIds = new HashSet<>();
        eventIds.add(21);
        return eventIds;
    }

    @Override
    public String getSceneName() {
        return TAG;
    }
}
