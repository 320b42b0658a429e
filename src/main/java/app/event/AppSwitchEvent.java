/*
 * Records that a user moved to a given package at a timestamp, as a BaseEvent2 built from raw
 * values or from an EventPacket's app-switch and user-info sections. Package, timestamp and user
 * id drive equals, hashCode and copy. toString shows only isPadding(), the timestamp and the
 * package.
 */
package app.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.elvivia.datum.EventPacket;

import java.util.Objects;

/**
 * App切换事件
 */
public class AppSwitchEvent extends BaseEvent2 {

    private String pkg;
    private long timestamp;
    private int userId;

    public AppSwitchEvent() {
        super();
    }

    public AppSwitchEvent(String pkgName, long date, int id) {
        super();
        pkg = pkgName;
        timestamp = date;
        userId = id;
    }

    public AppSwitchEvent(EventPacket event) {
        super();
        pkg = event.getAppSwitch().getPkg().getPkg();
        timestamp = event.getTimestamp();
        userId = event.getUserInfo().getUserId();
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required and null is rejected. The package is compared with
        // TextUtils.equals, so two null names count as equal.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        AppSwitchEvent that = (AppSwitchEvent) o;
        return timestamp == that.timestamp &&
                userId == that.userId &&
                TextUtils.equals(pkg, that.pkg);
    }

    @Override
    public int getEventType() {
        return 35;
    }

    @Override
    public AppSwitchEvent copy() {
        return new AppSwitchEvent(pkg, timestamp, userId);
    }

    public String getPackageName() {
        return pkg;
    }

    @Override
    public int hashCode() {
        return Objects.hash(pkg, timestamp, userId);
    }

    @NonNull
    @Override
    public String toString() {
        // Uses the literal text "null" when no package is set.
        String pkgStr = "null";
        if (null != pkg) {
            pkgStr = pkg;
        }
        return "AppSwitchEvent{" +
                "isPadding:" + isPadding() +
                ",date:" + timestamp +
                ",pkg:" + pkgStr + '}';
    }
}
