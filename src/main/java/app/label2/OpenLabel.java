package app.label2;

/**
 * greenDAO entity of one row of the user-profile table that OpenLabelDao maps.
 */
public class OpenLabel {
    public Long mId;
    public int mOpenId;
    public long mGenerateDate;
    public String labelResult;

    public OpenLabel() {
    }

    public OpenLabel(Long id, Integer openId, Long generateDate, String labelResult) {
        this.mId = id;
        this.mOpenId = openId;
        this.mGenerateDate = generateDate;
        this.labelResult = labelResult;
    }

    public Long getRowId() {
        return mId;
    }

    public void setRowId(Long id) {
        this.mId = id;
    }

    public int getOpenId() {
        return mOpenId;
    }
}
