/*
 * Carries one activity-recognition reading (state, type and timestamp) as a BaseEvent2, built
 * either from raw values or from the activity-recognition part of an EventPacket. equals and
 * hashCode use the same three fields, and copy produces a separate instance with them. After
 * construction, setTimestamp is the only mutator.
 */
package app.event;

import androidx.annotation.NonNull;

import com.oplus.elvivia.datum.ActivityRecognitionProto;
import com.oplus.elvivia.datum.EventPacket;

import java.util.Objects;

public class ActivityRecognitionEvent extends BaseEvent2 {

    private int state;

    private long timestamp;

    private int type;

    public ActivityRecognitionEvent() {
        super();
    }

    public ActivityRecognitionEvent(int state, long timestamp, int type) {
        super();
        this.state = state;
        this.timestamp = timestamp;
        this.type = type;
    }

    /**
     * The timestamp comes from the packet itself, while state and type come from its nested
     * activity-recognition message.
     */
    public ActivityRecognitionEvent(EventPacket proto) {
        super();
        timestamp = proto.getTimestamp();
        ActivityRecognitionProto recognition = proto.getActivityRecognition();
        this.state = recognition.getEventState();
        this.type = recognition.getEventType();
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
    public boolean equals(Object anthorEvent) {
        if (this == anthorEvent) {
            return true;
        }
        // The other event classes in this package compare getClass(), but this one uses
        // instanceof, so a subclass instance with the same fields counts as equal.
        if (!(anthorEvent instanceof ActivityRecognitionEvent)) {
            return false;
        }
        ActivityRecognitionEvent event = (ActivityRecognitionEvent) anthorEvent;
        return event.getTimestamp() == this.timestamp &&
                event.getState() == this.state &&
                event.getType() == this.type;
    }

    @Override
    public int getEventType() {
        return 34;
    }

    @Override
    public ActivityRecognitionEvent copy() {
        // copy passes only the three fields declared here, so any state kept by BaseEvent2 starts
        // from its no-argument constructor.
        return new ActivityRecognitionEvent(this.state, this.timestamp, this.type);
    }

    public int getState() {
        return state;
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, timestamp, type);
    }

    public int getType() {
        return type;
    }

    @NonNull
    @Override
    public String toString() {
        return "ActivityRecognitionEvent{" +
                "isPadding:" + isPadding() +
                ",date:" + timestamp +
                ",type:" + type +
                ",state:" + state +
                '}';
    }
}
