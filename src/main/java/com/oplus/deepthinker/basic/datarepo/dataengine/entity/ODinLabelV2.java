package com.oplus.deepthinker.basic.datarepo.dataengine.entity;

import session.DaoSession;

/**
 * greenDAO entity of one ODin label value: key id, value id and when it was updated.
 */
public class ODinLabelV2 {
    private Long mId;
    private long mUpdateTimeMills;
    private String mKeyId;
    private int mValueId;
    private transient DaoSession daoSession;

    public ODinLabelV2() {
    }

    public ODinLabelV2(Long id, long updateTimeMills, String keyId, int valueId) {
        this.mId = id;
        this.mUpdateTimeMills = updateTimeMills;
        this.mKeyId = keyId;
        this.mValueId = valueId;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        this.mId = id;
    }

    public long getUpdateTimeMills() {
        return mUpdateTimeMills;
    }

    public void setUpdateTimeMills(long updateTimeMills) {
        this.mUpdateTimeMills = updateTimeMills;
    }

    public String getKeyId() {
        return mKeyId;
    }

    public void setKeyId(String keyId) {
        this.mKeyId = keyId;
    }

    public int getValueId() {
        return mValueId;
    }

    public void setValueId(int valueId) {
        this.mValueId = valueId;
    }

    /** Called by the DAO when the entity is attached to its session. */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
