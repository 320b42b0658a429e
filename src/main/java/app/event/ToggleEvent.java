/*
 * Stores a volume snapshot (music, ring and alarm levels, plus a mute flag) with timestamp and
 * user id as a BaseEvent2. It is built from raw values or from an EventPacket's volume and
 * user-info sections. All six fields drive equals, hashCode and copy. toString labels its output
 * "VolumeEvent" and leaves out the user id.
 */
package app.event;

import androidx.annotation.NonNull;

import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.VolumeProto;

import java.util.Objects;

/**
 * 音量事件
 */
public class ToggleEvent extends BaseEvent2 {

    private int music;
    private int ring;
    private int alarm;
    private boolean muted;
    private long timestamp;
    private int userId;

    public ToggleEvent() {
        super();
    }

    /**
     * The three int levels come in the order music, ring, alarm. Swapped arguments still compile
     * because they share a type, so copy must keep this order.
     */
    public ToggleEvent(int music, int ring, int alarm, boolean muted, long date, int id) {
        super();
        this.music = music;
        this.ring = ring;
        this.alarm = alarm;
        this.muted = muted;
        this.timestamp = date;
        this.userId = id;
    }

    public ToggleEvent(EventPacket event) {
        super();
        timestamp = event.getTimestamp();
        userId = event.getUserInfo().getUserId();
        VolumeProto volume = event.getVolume();
        // The packet's getters are read in the order music, alarm, ring, but each value goes to
        // its matching field.
        music = volume.getStreamMusic();
        alarm = volume.getStreamAlarm();
        ring = volume.getStreamRing();
        muted = volume.getMute();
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
        // An exact class match is required, and null is rejected before the cast.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        ToggleEvent that = (ToggleEvent) o;
        return music == that.music &&
                ring == that.ring &&
                alarm == that.alarm &&
                muted == that.muted &&
                timestamp == that.timestamp &&
                userId == that.userId;
    }

    @Override
    public int getEventType() {
        return 45;
    }

    @Override
    public ToggleEvent copy() {
        return new ToggleEvent(music, ring, alarm, muted, timestamp, userId);
    }

    public boolean isMuted() {
        return muted;
    }

    @Override
    public int hashCode() {
        return Objects.hash(music, ring, alarm, muted, timestamp, userId);
    }

    @NonNull
    @Override
    public String toString() {
        return "VolumeEvent{" +
                "isPadding:" + isPadding() +
                ",date:" + timestamp +
                ",music:" + music +
                ",ring:" + ring +
                ",alarm:" + alarm +
                ",muted:" + muted +
                '}';
    }
}
