package app.label2;

/**
 * greenDAO entity of one row of the user-profile table that LongTermLabelDao maps.
 */
public class LongTermLabel {
    public Long mId;
    public int mGeneratorId;
    public long mGenerateDate;
    public int mDataCycle;
    public String mLabelResult;

    public LongTermLabel() {
    }

    public LongTermLabel(Long id, Integer generatorId, Long generateDate, Integer dataCycle, String labelResult) {
        this.mId = id;
        this.mGeneratorId = generatorId;
        this.mGenerateDate = generateDate;
        this.mDataCycle = dataCycle;
        this.mLabelResult = labelResult;
    }

    public Long getRowId() {
        return mId;
    }

    public void setRowId(Long id) {
        this.mId = id;
    }

    /** generator_id */
    public Integer getLabelId() {
        return mGeneratorId;
    }

    /** generate_date */
    public long getUpdateTime() {
        return mGenerateDate;
    }

    /** data_cycle */
    public Integer getValueId() {
        return mDataCycle;
    }

    /** label_result */
    public String getKeyId() {
        return mLabelResult;
    }

    public void setKeyId(String labelResult) {
        this.mLabelResult = labelResult;
    }

    /** Called by the DAO when the entity is loaded or stored; the entity keeps no session. */
    public void attach(Object daoSession) {
    }
}
