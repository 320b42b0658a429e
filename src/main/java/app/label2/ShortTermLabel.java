package app.label2;

/**
 * greenDAO entity of one row of the user-profile table that ShortTermLabelDao maps.
 */
public class ShortTermLabel {
    public Long mId;
    public int mGeneratorId;
    public long mGenerateDate;
    public String mLabelResult;

    public ShortTermLabel() {
    }

    public ShortTermLabel(Long id, Integer generatorId, Long generateDate, String labelResult) {
        this.mId = id;
        this.mGeneratorId = generatorId;
        this.mGenerateDate = generateDate;
        this.mLabelResult = labelResult;
    }

    public Long getRowId() {
        return mId;
    }

    public void setRowId(Long id) {
        this.mId = id;
    }

    /** label_result */
    public String getKeyId() {
        return mLabelResult;
    }

    public void setKeyId(String labelResult) {
        this.mLabelResult = labelResult;
    }
}
