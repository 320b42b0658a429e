/*
 * Wraps a single boot type code with its user id and time, built directly or from an EventPacket's
 * boot sub-message. All three fields take part in equals, hashCode and copy().
 */
package app.event;

import androidx.annotation.NonNull;

import com.oplus.elvivia.datum.EventPacket;

import java.util.Objects;

public class BootEvent extends BaseEvent2 {
    private int boot;
    private long timestamp;
    private int userId;

    public BootEvent() {

    }

    public BootEvent(int boot, long timestamp, int userId) {
        this.boot = boot;
        this.timestamp = timestamp;
        this.userId = userId;
    }

    public BootEvent(EventPacket eventPacket) {
        timestamp = eventPacket.getTimestamp();
        userId = eventPacket.getUserInfo().getUserId();
        // The boot field takes the sub-message's type value unchanged.
        boot = eventPacket.getBoot().getType();
    }

    public int getBoot() {
        return boot;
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
        // Constant type code 38 for every instance.
        return 38;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BootEvent bootEvent = (BootEvent) o;
        // Example: boot 1 at time 1000 for user 0 equals another event with those same three
        // values, but not one at time 1001.
        return boot == bootEvent.boot
                && timestamp == bootEvent.timestamp
                && userId == bootEvent.userId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(boot, timestamp, userId);
    }

    @NonNull
    @Override
    public String toString() {
        // userId is not printed.
        return "BootEvent{"
                + "isPadding:" + isPadding()
                + ",date:" + timestamp
                + ",boot:" + boot
                + "}";
    }

    @Override
    public BootEvent copy() {
        return new BootEvent(boot, timestamp, userId);
    }
}
