/*
 * Records a call-state code with its user id and time, from explicit values or from an
 * EventPacket's call-state sub-message. equals, hashCode and copy() all use the same three fields.
 */
package app.event;

import androidx.annotation.NonNull;

import com.oplus.elvivia.datum.EventPacket;

import java.util.Objects;

public class CallEvent extends BaseEvent2 {

    private int callState;
    private long timestamp;
    private int userId;

    /**
     * Parameter order is timestamp, callState, userId, which differs from the field order; copy()
     * relies on this order.
     */
    public CallEvent(long timestamp, int callState, int userId) {
        this.timestamp = timestamp;
        this.callState = callState;
        this.userId = userId;
    }

    public int getCallState() {
        return callState;
    }

    public CallEvent(EventPacket eventPacket) {
        timestamp = eventPacket.getTimestamp();
        userId = eventPacket.getUserInfo().getUserId();
        // Reads the nested call-state value from the packet's call-state part.
        callState = eventPacket.getCallState().getCallState();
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
        // Constant type code 40 for every instance.
        return 40;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CallEvent callEvent = (CallEvent) o;
        return timestamp == callEvent.timestamp
                && callState == callEvent.callState
                && userId == callEvent.userId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp, callState, userId);
    }

    @NonNull
    @Override
    public String toString() {
        // userId is left out of the printed text.
        return "CallEvent{"
                + "isPadding:" + isPadding()
                + ",date:" + timestamp
                + ",callState:" + callState
                + "}";
    }

    @Override
    public CallEvent copy() {
        return new CallEvent(timestamp, callState, userId);
    }
}
