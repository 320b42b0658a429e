/*
 * Captures a screen-state reading together with the top package, timestamp and user id as a
 * BaseEvent2. It is taken either from raw values or from an EventPacket's screen-state and
 * user-info sections. All four fields decide equals, hashCode and copy. getScreenState2 exposes
 * the raw screen value, and toString omits the user id.
 */
package app.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.elvivia.datum.EventPacket;

import java.util.Objects;

/**
 * 屏幕事件
 */
public class ScreenEvent extends BaseEvent2 {

    private String topPackage;
    private int screenOn;
    private long timestamp;
    private int userId;

    public ScreenEvent() {
        super();
    }

    /**
     * Argument order is package, screen value, timestamp, user id; copy relies on that order.
     */
    public ScreenEvent(String pkg, int screen, long date, int id) {
        super();
        topPackage = pkg;
        screenOn = screen;
        timestamp = date;
        userId = id;
    }
    
    public ScreenEvent(EventPacket event) {
        super();
        timestamp = event.getTimestamp();
        userId = event.getUserInfo().getUserId();
        // The screen value and the top package both come from the same nested screen-state
        // message.
        screenOn = event.getScreenState().getScreenState();
        topPackage = event.getScreenState().getTopPackage();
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
        if (null == o || getClass() != o.getClass()) {
            // Requires the exact same class; TextUtils.equals lets two null top packages match.
            return false;
        }
        ScreenEvent that = (ScreenEvent) o;
        return screenOn == that.screenOn &&
                userId == that.userId &&
                timestamp == that.timestamp &&
                TextUtils.equals(topPackage, that.topPackage);
    }

    @Override
    public int getEventType() {
        return 44;
    }

    @Override
    public ScreenEvent copy() {
        return new ScreenEvent(this.topPackage, this.screenOn, this.timestamp, this.userId);
    }

    public int getScreenState2() {
        return screenOn;
    }

    @Override
    public int hashCode() {
        return Objects.hash(topPackage, screenOn, timestamp, userId);
    }

    @NonNull
    @Override
    public String toString() {
        // A null top package is printed as the literal text "null".
        String packageName = "null";
        if (null != topPackage) {
            packageName = topPackage;
        }
        return "ScreenEvent{" +
                "isPadding:" + isPadding() +
                ",mTopPackage='" + packageName + '\'' +
                ",mScreenOn=" + screenOn +
                ",mDate=" + timestamp +
                '}';
    }
}
