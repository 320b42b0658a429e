/*
 * Records a notification (post time, duration, id, package, action code, channel id, importance,
 * sound and vibration, plus the event time), built from values or from an EventPacket's
 * notification sub-message. It holds no user id, so equality, hashing and copy() cover exactly
 * these ten fields. Callers read the channel id through getChannelsId.
 */
package app.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.NotificationProto;

import java.util.Objects;

public class NotificationEvent extends BaseEvent2 {

    private long timestamp;
    /**
     * Taken from the sub-message, and separate from timestamp, which comes from the packet.
     */
    private long postTime;
    private float duration;
    private long notificationId;
    private String pkg;
    private int action;
    private String channelId;
    private int importance;
    private int sound;
    private int vibration;

    public NotificationEvent() {

    }

    public NotificationEvent(long timestamp, long postTime, float duration,
                             long notificationId, String pkg, int action, String channelId,
                             int importance, int sound, int vibration) {
        this.timestamp = timestamp;
        this.postTime = postTime;
        this.duration = duration;
        this.notificationId = notificationId;
        this.pkg = pkg;
        this.action = action;
        this.channelId = channelId;
        this.importance = importance;
        this.sound = sound;
        this.vibration = vibration;
    }

    /**
     * The packet's user info is not read here, and the package name comes from the sub-message's
     * nested package part.
     */
    public NotificationEvent(EventPacket eventPacket) {
        timestamp = eventPacket.getTimestamp();
        NotificationProto appNotification = eventPacket.getAppNotification();
        postTime = appNotification.getPostTime();
        duration = appNotification.getDuration();
        notificationId = appNotification.getNotificationId();
        pkg = appNotification.getPackage().getPkg();
        action = appNotification.getAction();
        channelId = appNotification.getChannelId();
        importance = appNotification.getImportance();
        sound = appNotification.getSound();
        vibration = appNotification.getVibration();
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long timeStamp) {
        this.timestamp = timeStamp;
    }

    @Override
    public int getEventType() {
        // Constant type code 42 for every instance.
        return 42;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NotificationEvent that = (NotificationEvent) o;
        // duration is compared with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f,
        // in line with Float hashing in hashCode; both strings use TextUtils.equals. Example: the
        // same id and package with action 1 against action 2 gives false.
        return timestamp == that.timestamp
                && postTime == that.postTime
                && Float.compare(that.duration, duration) == 0
                && notificationId == that.notificationId
                && action == that.action
                && importance == that.importance
                && sound == that.sound
                && vibration == that.vibration
                && TextUtils.equals(pkg, that.pkg)
                && TextUtils.equals(channelId, that.channelId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp, postTime, duration, notificationId, pkg, action,
                channelId, importance, sound, vibration);
    }

    public int getAction() {
        return action;
    }

    public String getChannelsId() {
        return channelId;
    }

    public float getDuration() {
        return duration;
    }

    public String getPackageName() {
        return pkg;
    }

    @NonNull
    @Override
    public String toString() {
        String tempPkg = (pkg == null) ? "null" : pkg;
        String tempChannelId = (channelId == null) ? "null" : channelId;
        // Only the time, action, package and channel are printed; the id, post time, duration,
        // importance, sound and vibration are omitted.
        return "NotificationEvent{"
                + "isPadding:" + isPadding()
                + ",date:" + timestamp
                + ",action:" + action
                + ",pkg:" + tempPkg
                + ",channel:" + tempChannelId
                + "}";
    }

    @Override
    public NotificationEvent copy() {
        // Arguments follow the ten-parameter constructor's order, which matches the order the
        // fields are declared in.
        return new NotificationEvent(timestamp, postTime, duration, notificationId, pkg,
                action, channelId, importance, sound, vibration);
    }
}
