/*
 * Records a headset event (state code, device name, whether wired, user id and time), built from
 * values or from an EventPacket's headset sub-message. Equality, hashing and copy() each cover all
 * five fields.
 */
package app.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.HeadsetEventProto;

import java.util.Objects;

public class HeadsetEvent extends BaseEvent2 {
    private int state;
    private String deviceName;
    private boolean wired;
    private long timestamp;
    private int userId;

    public HeadsetEvent() {

    }

    public HeadsetEvent(int state, String deviceName, boolean wired, long timestamp, int userId) {
        this.state = state;
        this.deviceName = deviceName;
        this.wired = wired;
        this.timestamp = timestamp;
        this.userId = userId;
    }

    public HeadsetEvent(EventPacket eventPacket) {
        timestamp = eventPacket.getTimestamp();
        userId = eventPacket.getUserInfo().getUserId();
        HeadsetEventProto headset = eventPacket.getHeadsetEvent();
        state = headset.getState();
        deviceName = headset.getDeviceName();
        // The wired flag comes from the sub-message's getIsWired.
        wired = headset.getIsWired();
    }

    public int getState() {
        return state;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isWired() {
        return wired;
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
        // Constant type code 49 for every instance.
        return 49;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HeadsetEvent that = (HeadsetEvent) o;
        // deviceName uses TextUtils.equals: two nulls match, but null and "" do not. Example:
        // wired true against wired false, with everything else equal, gives false.
        return state == that.state
                && wired == that.wired
                && timestamp == that.timestamp
                && userId == that.userId
                && TextUtils.equals(deviceName, that.deviceName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, deviceName, wired, timestamp, userId);
    }

    @NonNull
    @Override
    public String toString() {
        String tempDeviceName = (deviceName == null) ? "null" : deviceName;
        // The state code and userId are not printed; only the time, the wired flag and the name
        // appear.
        return "HeadsetEvent{"
                + "isPadding:" + isPadding()
                + ",date:" + timestamp
                + ",isWired:" + wired
                + ",deviceName:" + tempDeviceName
                + "}";
    }

    @Override
    public HeadsetEvent copy() {
        // deviceName is shared with the copy rather than duplicated; since strings are immutable,
        // neither object can change it for the other.
        return new HeadsetEvent(state, deviceName, wired, timestamp, userId);
    }
}
