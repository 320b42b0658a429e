package com.oplus.deepthinker.basic.datarepo.dataengine.entity;

import session.DaoSession;

/**
 * greenDAO entity of one row of the user label table that BaseUserLabelDao maps.
 */
public class BaseUserLabel {
    private Long mId;
    private int mLabelId;
    private int mDataCycle;
    private Long mExpirationTime;
    private String mExpirationDate;
    private String mLabelResult;
    private String mDetail;
    private Double mConfidence;
    private transient DaoSession daoSession;

    public BaseUserLabel() {
    }

    public BaseUserLabel(Long id, int labelId, int dataCycle, Long expirationTime, String expirationDate, String labelResult, String detail, Double confidence) {
        this.mId = id;
        this.mLabelId = labelId;
        this.mDataCycle = dataCycle;
        this.mExpirationTime = expirationTime;
        this.mExpirationDate = expirationDate;
        this.mLabelResult = labelResult;
        this.mDetail = detail;
        this.mConfidence = confidence;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        this.mId = id;
    }

    public int getLabelId() {
        return mLabelId;
    }

    public void setLabelId(int labelId) {
        this.mLabelId = labelId;
    }

    public int getDataCycle() {
        return mDataCycle;
    }

    public void setDataCycle(int dataCycle) {
        this.mDataCycle = dataCycle;
    }

    public Long getExpirationTime() {
        return mExpirationTime;
    }

    public void setExpirationTime(Long expirationTime) {
        this.mExpirationTime = expirationTime;
    }

    public String getExpirationDate() {
        return mExpirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.mExpirationDate = expirationDate;
    }

    public String getLabelResult() {
        return mLabelResult;
    }

    public void setLabelResult(String labelResult) {
        this.mLabelResult = labelResult;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String detail) {
        this.mDetail = detail;
    }

    public Double getConfidence() {
        return mConfidence;
    }

    public void setConfidence(Double confidence) {
        this.mConfidence = confidence;
    }

    /** Called by the DAO when the entity is attached to its session. */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
