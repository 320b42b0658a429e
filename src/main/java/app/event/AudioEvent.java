/*
 * Holds one audio playback-state record for a package process (stream type, state, uid, pid, user
 * id and time). It is built either from explicit values or from an EventPacket. Instances compare
 * by value across all seven fields, so equals, hashCode and copy() must be kept in step whenever a
 * field is added.
 */
package app.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.elvivia.datum.EventPacket;

import java.util.Objects;

public class AudioEvent extends BaseEvent2 {
    private String pkg;
    private int streamType;
    private int audioState;
    private int uid;
    private int pid;
    private long timestamp;
    private int userId;

    public AudioEvent() {

    }

    public AudioEvent(String pkg, int streamType,
                      int audioState, int uid, int pid, long timestamp, int userId) {
        this.pkg = pkg;
        this.streamType = streamType;
        this.audioState = audioState;
        this.uid = uid;
        this.pid = pid;
        this.timestamp = timestamp;
        this.userId = userId;
    }

    /**
     * Reads the user id from the packet's user info and every other field from its audio
     * sub-message. That sub-message's package/process part supplies pkg, pid and uid, and the
     * stream type comes from getSteamType.
     */
    public AudioEvent(EventPacket eventPacket) {
        timestamp = eventPacket.getTimestamp();
        userId = eventPacket.getUserInfo().getUserId();
        pkg = eventPacket.getAudioEvent().getPkgProc().getPkgInfo().getPkg();
        streamType = eventPacket.getAudioEvent().getSteamType();
        audioState = eventPacket.getAudioEvent().getAudioState();
        pid = eventPacket.getAudioEvent().getPkgProc().getPid();
        uid = eventPacket.getAudioEvent().getPkgProc().getPkgInfo().getUid();
    }

    public String getPackageName() {
        return pkg;
    }

    public int getAudioState() {
        return audioState;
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
        // Returns the constant type code 48 for every instance, whatever the field values.
        return 48;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AudioEvent that = (AudioEvent) o;
        // All seven fields must match. pkg goes through TextUtils.equals, so two null package
        // names count as equal, while null and "" do not.
        return streamType == that.streamType
                && audioState == that.audioState
                && pid == that.pid
                && uid == that.uid
                && timestamp == that.timestamp
                && userId == that.userId
                && TextUtils.equals(pkg, that.pkg);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal events hash alike;
        // Objects.hash accepts a null pkg.
        return Objects.hash(pkg, streamType, audioState, uid, pid, timestamp, userId);
    }

    @NonNull
    @Override
    public String toString() {
        // userId is left out of the printed text, so two events that differ only in user print
        // identically.
        String tempPkg = (pkg == null) ? "null" : pkg;
        return "AudioEvent{"
                + "isPadding:" + isPadding()
                + ",date:" + timestamp
                + ",streamType:" + streamType
                + ",state:" + audioState
                + ",uid:" + uid
                + ",pid:" + pid
                + ",pkg:" + tempPkg
                + "}";
    }

    @Override
    public AudioEvent copy() {
        // Only the fields declared here are passed on; this constructor sets nothing held in
        // BaseEvent2.
        return new AudioEvent(pkg, streamType, audioState, uid, pid, timestamp, userId);
    }
}
