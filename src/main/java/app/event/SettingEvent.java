/*
 * Holds a setting id, free-text info, a timestamp and an extra int flag as a BaseEvent2. Unlike
 * the other events in this package, it has no EventPacket constructor, so it is only built from
 * raw values. All four fields take part in equals, hashCode and copy, while toString leaves out
 * extra.
 */
package app.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Objects;

public class SettingEvent extends BaseEvent2 {

    private int settingId;
    private String info;
    private long timestamp;
    private int extra;

    public SettingEvent() {
        super();
    }

    /**
     * Parameters map in order to settingId, info, timestamp and extra; copy passes them back in
     * that order.
     */
    public SettingEvent(int id, String content, long date, int flag) {
        super();
        settingId = id;
        info = content;
        timestamp = date;
        extra = flag;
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
            // An exact class match is required. info is compared with TextUtils.equals, so two
            // null values match.
            return false;
        }
        SettingEvent that = (SettingEvent) o;
        return settingId == that.settingId &&
                timestamp == that.timestamp &&
                extra == that.extra &&
                TextUtils.equals(info, that.info);
    }

    @Override
    public int getEventType() {
        return 16;
    }

    @Override
    public SettingEvent copy() {
        return new SettingEvent(settingId, info, timestamp, extra);
    }

    public String getInfo() {
        return info;
    }

    @Override
    public int hashCode() {
        return Objects.hash(settingId, info, timestamp, extra);
    }

    public int getSettingId() {
        return settingId;
    }

    @NonNull
    @Override
    public String toString() {
        String contentStr = "null";
        if (null != info) {
            contentStr = info;
        }
        return "SettingEvent{" +
                "isPadding:" + isPadding() +
                ",date:" + timestamp +
                ",settingId:" + settingId +
                ",info:" + contentStr + '}';
    }
}
