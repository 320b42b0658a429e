/*
 * Forwards each notification event that has a bundle to the scene state, reported with uid -1, and
 * for ongoing notifications keeps per package the set of their ids: event_type 1 adds an id, 0
 * removes it, and other types change nothing.
 */
package app.scene2;

import android.os.BaseBundle;
import android.util.ArraySet;

import androidx.annotation.NonNull;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import scene.SceneEvent;
import app.state.SceneHost;

public class NotificationScene extends SceneBase {
    /**
     * Package to ids of its ongoing notifications; a package's set stays in the map after it
     * becomes empty.
     */
    private Map<String, Set<Integer>> notificationIdsByPkg = new HashMap<>();



    public NotificationScene(
            int
                    sceneId,
            SceneHost
                    ctx) {
        super(sceneId, ctx);
    }

    private void handleNotificationEvent(SceneEvent evt) {
        BaseBundle bundle = evt.getBundle();
        if (bundle == null) {
            return;
        }
        boolean isOngoing = bundle.getBoolean("isOngoing", false);
        // Sent before the ongoing check, so non-ongoing events are reported too.
        notifyStateChange(
                evt.getPid(), -1, evt.getPackageName(), evt.getBundle());
        if (isOngoing) {
            int notificationId =
                    (int) bundle.getLong("notificationId", 0);
            int type = bundle.getInt("event_type");
            String pkg = evt.getPackageName();
            Set<Integer> ids;
            switch (type) {
                case 0 -> {
                    ids = notificationIdsByPkg.get(pkg);
                    if (ids != null) {
                        ids.remove(notificationId);
                    }
                    if (OplusLog.INSTANCE.isDebugging()) {
                        OplusLog.d("NotificationScene", "notification removed: " + pkg + " : "
                                + notificationId + ", " + ids);
                    }
                }
                case 1 -> {
                    ids = notificationIdsByPkg.get(pkg);
                    // The set is created on the first posted id for a package; a removal for an
                    // unknown package changes nothing.
                    if (ids == null) {
                        ids = new ArraySet<>();
                        notificationIdsByPkg.put(pkg, ids);
                    }
                    ids.add(notificationId);
                    if (OplusLog.INSTANCE.isDebugging()) {
                        OplusLog.d("NotificationScene", "notification posted: " + pkg + " : "
                                + notificationId + ", " + ids);
                    }
                }
            }
        }
    }

    @Override
    public void onEvent(SceneEvent evt) {
        switch (evt.getEventId()) {
            case 36 -> handleNotificationEvent(evt);
            default -> {
            }
        }
    }

    @NonNull
    @Override
    public Set<Integer> getEventIds() {
        Set<Integer> set = new HashSet<>();
        set.add(36);
        return set;
    }

    @Override
    public String getSceneName() {
        return "NotificationScene";
    }
}
