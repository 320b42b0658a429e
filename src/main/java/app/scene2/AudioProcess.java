package app.scene2;

/**
 * A process that plays audio, with the stream type of its playback.
 */
public class AudioProcess extends ProcessRecord {
    private final int streamType;

    public AudioProcess(int pid, int uid, String packageName, int streamType) {
        super(pid, uid, packageName);
        this.streamType = streamType;
    }

    public int getStreamType() {
        return streamType;
    }
}
