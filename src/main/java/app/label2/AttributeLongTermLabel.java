package app.label2;

/**
 * greenDAO entity of one row of the user-profile table that AttributeLongTermLabelDao maps.
 */
public class AttributeLongTermLabel {
    public Long mId;
    public Integer mAttributeID;
    public Integer mVersionId;
    public long mGenerateDate;
    public String mLabelResult;

    public AttributeLongTermLabel() {
    }

    public AttributeLongTermLabel(Long id, Integer attributeId, Integer versionId, Long generateDate, String labelResult) {
        this.mId = id;
        this.mAttributeID = attributeId;
        this.mVersionId = versionId;
        this.mGenerateDate = generateDate == null ? 0L : generateDate;
        this.mLabelResult = labelResult;
    }

    public Long getRowId() {
        return mId;
    }

    public void setRowId(Long id) {
        this.mId = id;
    }

    /** attribute_id */
    public Integer getAttributeId() {
        return mAttributeID;
    }

    /** version_id */
    public Integer getValueId() {
        return mVersionId;
    }

    /** generate_date */
    public Long getUpdateTime() {
        return mGenerateDate;
    }

    /** label_result */
    public String getKeyId() {
        return mLabelResult;
    }

    public void attach(Object daoSession) {
    }
}
