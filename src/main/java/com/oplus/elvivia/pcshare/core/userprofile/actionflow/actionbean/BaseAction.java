/*
 * Base record for a timed user action: an integer ID, an event string, start and end timestamps, a
 * derived duration and a padding-trigger flag. The four-argument constructor and init both compute
 * duration as end minus start, floored at 0. The setters change fields without recomputing it.
 * Subclasses supply getEvent, which only init calls, and copy(long, long). Equality and hash code
 * depend only on the ID and the two timestamps.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseAction {
    private static final int HASHCODE_OFFSET = 31;
    private static final int HASHCODE_ORIGIN = 17;
    private int mActionID;
    private long mDuration;
    private long mEndTimeStamp;
    private String mEvent;
    private boolean mPaddingTrigger = false;
    private long mStartTimeStamp;

    protected abstract String getEvent();

    public BaseAction(int actionID, long startTime, long endTime) {
        // The event is set to the empty string here, not taken from getEvent().
        this(actionID, "", startTime, endTime);
    }

    public BaseAction(int inputActionID, String inputEvent, long startTime, long endTime) {
        this.mActionID = inputActionID;
        this.mStartTimeStamp = startTime;
        this.mEndTimeStamp = endTime;
        this.mEvent = inputEvent;
        // Example: start 1000 and end 4000 give a duration of 3000; start 5000 and end 4000 give
        // 0.
        long end = this.mEndTimeStamp;
        long start = this.mStartTimeStamp;
        this.mDuration = end - start > 0 ? end - start : 0;
    }

    /**
     * Reinitialises the ID, event, timestamps and duration of an existing instance; the event
     * comes from the subclass's getEvent, and mPaddingTrigger keeps whatever value it had.
     */
    public void init(int actionID, long startTime, long endTime) {
        this.mActionID = actionID;
        this.mEvent = getEvent();
        this.mStartTimeStamp = startTime;
        this.mEndTimeStamp = endTime;
        long end = this.mEndTimeStamp;
        long start = this.mStartTimeStamp;
        this.mDuration = end - start > 0 ? end - start : 0;
    }

    /**
     * Leaves every field at its default (ID 0, timestamps and duration 0, null event, flag false)
     * until init or the setters fill them.
     */
    public BaseAction() {
    }

    @Override
    @NonNull
    public String toString() {
        return "BaseAction: ActionID:" + this.mActionID + " StartTime:" + this.mStartTimeStamp + " EndTime:" + this.mEndTimeStamp + " Duration:" + this.mDuration + " PaddingTrigger:" + this.mPaddingTrigger;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // Because the check is instanceof, two different subclasses compare equal when ID and both
        // timestamps match; event, duration and padding flag are ignored, in line with hashCode.
        if (!(o instanceof BaseAction)) {
            return false;
        }
        BaseAction that = (BaseAction) o;
        if (this.mActionID != that.getMActionID() || this.mStartTimeStamp != that.getMStartTimeStamp() || this.mEndTimeStamp != that.getMEndTimeStamp()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long start = this.mStartTimeStamp;
        long end = this.mEndTimeStamp;
        // The (int) cast keeps only the low 32 bits of each timestamp. Example: ID 1, start 100
        // and end 200 give ((17*31+1)*31+100)*31+200 = 510708.
        return (((((HASHCODE_ORIGIN * HASHCODE_OFFSET + this.mActionID) * 31) + ((int) start)) * 31) + ((int) end));
    }

    public long getMStartTimeStamp() {
        return this.mStartTimeStamp;
    }

    public void setMStartTimeStamp(long startTime) {
        this.mStartTimeStamp = startTime;
    }

    public long getMEndTimeStamp() {
        return this.mEndTimeStamp;
    }

    public void setMEndTimeStamp(long endTime) {
        this.mEndTimeStamp = endTime;
    }

    public long getMDuration() {
        return this.mDuration;
    }

    public void setMDuration(long duration) {
        this.mDuration = duration;
    }

    public int getMActionID() {
        return this.mActionID;
    }

    public void setMActionID(int actionID) {
        this.mActionID = actionID;
    }

    public String getMEvent() {
        return this.mEvent;
    }

    public boolean getMPaddingTrigger() {
        return this.mPaddingTrigger;
    }

    public void setMPaddingTrigger(boolean paddingTrigger) {
        this.mPaddingTrigger = paddingTrigger;
    }

    /**
     * Builds an anonymous subclass through the four-argument constructor, so the ID, event and
     * timestamps carry over. The duration is recomputed from the timestamps rather than copied,
     * and the padding flag starts false.
     */
    public BaseAction copy() {
        return new BaseAction(this.mActionID, this.mEvent, this.mStartTimeStamp, this.mEndTimeStamp) {

            @Override
            public BaseAction copy(long startTime, long endTime) {
                return null;
            }

            @Override
            protected String getEvent() {
                return null;
            }
        };
    }

    public abstract BaseAction copy(long startTime, long endTime);
}
