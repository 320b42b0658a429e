/*
 * Records a call state code at a time. Equality and hash use only the state code, and the event
 * status is the entity name plus that code.
 */
package entity;

import org.jetbrains.annotations.NotNull;

public class CallStateEntity extends BaseEntity {
    private static final String ENTITY_NAME = "CallStateEntity";

    /** Call state. */
    private int callState;


    /**
     * State 1 gives event status "CallStateEntity:1".
     */
    public CallStateEntity(long timestamp, int state) {
        super(timestamp, ENTITY_NAME, state);
        this.callState = state;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CallStateEntity)) {
            return false;
        }
        CallStateEntity callStateEntity = (CallStateEntity) other;
        return callState == callStateEntity.callState;
    }

    public int getCallState() {
        return callState;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing just the state.
        return callState;
    }

    @NotNull
    @Override
    public String toString() {
        return "CallStateData{"
                + "mCallState=" + callState
                + ", mTimeStamp=" + timestamp + '}';
    }
}
