/*
 * Records volume levels for the alarm, music and ring streams plus a mute flag. The event status
 * shows only the mute flag, while equality and hash compare all four values, so two entities with
 * the same status may still differ.
 */
package entity;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class VolumeEntity extends BaseEntity {
    private static final String ENTITY_NAME = "VolumeEntity";

    /** Alarm volume. */
    private int streamAlarm;

    /** Music volume. */
    private int streamMusic;

    /** Mute or not. TRUE-Mute, FALSE-Not Mute. */
    private boolean muted;

    /** Ring volume. */
    private int streamRing;


    public VolumeEntity(long timestamp, int streamAlarm, int streamMusic, boolean isMuted,
                         int streamRing) {
        // Muted true gives event status "VolumeEntity:isMuted:true", with two colons.
        super(timestamp, ENTITY_NAME, "isMuted:" + isMuted);
        this.streamAlarm = streamAlarm;
        this.streamMusic = streamMusic;
        this.muted = isMuted;
        this.streamRing = streamRing;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Exact class match, so subclasses never compare equal.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        VolumeEntity that = (VolumeEntity) other;
        return streamAlarm == that.streamAlarm
                && streamMusic == that.streamMusic
                && muted == that.muted
                && streamRing == that.streamRing;
    }

    @Override
    public int hashCode() {
        return Objects.hash(streamAlarm, streamMusic, muted, streamRing);
    }

    @NotNull
    @Override
    public String toString() {
        return "VolumeData{"
                + "mDate=" + timestamp
                + ", mStreamAlarm=" + streamAlarm
                + ", mStreamMusic=" + streamMusic
                + ", mIsMuted=" + muted
                + ", mStreamRing=" + streamRing + '}';
    }
}
