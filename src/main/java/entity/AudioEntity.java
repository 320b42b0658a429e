/*
 * Records one audio playback event: stream type, creating process ID, owning package and play
 * state. The event status combines package, stream type and play state. Equality and hash use all
 * four fields plus the event status, so a later setEventStatus call changes which entities match.
 * The timestamp takes no part in equality.
 */
package entity;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class AudioEntity extends BaseEntity {
    private static final String ENTITY_NAME = "AudioEntity";

    /**
     * Stream types such as STREAM_VOICE_CALL, STREAM_RING, STREAM_MUSIC etc .
     */
    private int streamType;

    /**
     * Audio creates process ID.
     */
    private int audioPid;

    /**
     * Create the application package name of the audio.
     */
    private String pkgName;

    /** Play state. */
    private int playState;


    public AudioEntity(long timestamp, int streamType, int audioPid, String pkgName,
                       int playState) {
        // For package p, stream 3 and state 2 the event status is "AudioEntity:p_3_2".
        super(timestamp, ENTITY_NAME, pkgName + "_" + streamType + "_" + playState);
        this.streamType = streamType;
        this.audioPid = audioPid;
        this.pkgName = pkgName;
        this.playState = playState;
    }

    @Override
    public void setEventStatus(String status) {
        super.setEventStatus(status);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioEntity)) {
            return false;
        }
        AudioEntity audioEntity = (AudioEntity) other;
        // Both the package and the event status are compared null-safely; equal fields with
        // differing statuses still make the entities unequal.
        return streamType == audioEntity.streamType
                && audioPid == audioEntity.audioPid && playState == audioEntity.playState
                && Objects.equals(pkgName, audioEntity.pkgName)
                && Objects.equals(eventStatus, audioEntity.eventStatus);
    }

    public int getPlayState() {
        return playState;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, keeping the two consistent.
        return Objects.hash(streamType, audioPid, pkgName, playState,
                eventStatus);
    }

    @NotNull
    @Override
    public String toString() {
        return "AudioData{"
                + "mDate=" + timestamp
                + ", mSteamType=" + streamType
                + ", mAudioPid=" + audioPid
                + ", mPkgname='" + pkgName + '\''
                + ", mPlayState=" + playState + '}';
    }
}
