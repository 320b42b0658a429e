package app.label2;

/**
 * greenDAO entity of one row of the user-profile table that ODinAppRecLabelDao maps.
 */
public class ODinAppRecLabel {
    public Long mId;
    public int mChannelId;
    public long mExpireAt;
    public String result;

    public ODinAppRecLabel() {
    }

    public ODinAppRecLabel(Long id, Integer channelId, Long expireAt, String result) {
        this.mId = id;
        this.mChannelId = channelId;
        this.mExpireAt = expireAt;
        this.result = result;
    }

    public Long getRowId() {
        return mId;
    }

    public void setRowId(Long id) {
        this.mId = id;
    }
}
