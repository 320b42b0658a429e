/*
 * Maps BaseUserLabel entities to the "default_user_label" table for greenDAO. Eight columns in one
 * fixed order link Properties ordinals, the CREATE TABLE text, bind positions (ordinal plus one)
 * and cursor reads at offset plus ordinal; changing one without the others misplaces data.
 * bindValues feeds writes, updateKeyAfterInsert copies the new rowid back, readEntity builds or
 * refills entities from a query row, and attachEntity hands each loaded entity the session. No
 * unique index is created, so several rows may share a label id and data cycle.
 */
package com.oplus.deepthinker.basic.datarepo.dataengine.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oplus.deepthinker.basic.datarepo.dataengine.entity.BaseUserLabel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import session.DaoSession;

/**
 * DAO for table "default_user_label".
 */
public class BaseUserLabelDao extends AbstractDao<BaseUserLabel, Long> {

    /**
     * Same string as in createTable.
     */
    public static final String TABLENAME = "default_user_label";

    /**
     * Properties of entity BaseUserLabel.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key mapped to _id; the remaining ordinals follow the column
         * order of createTable.
         */
        public final static Property MId = new Property(0, Long.class, "mId", true, "_id");
        public final static Property MLabelId = new Property(1, Integer.class, "mLabelId", false, "label_id");
        public final static Property MDataCycle = new Property(2, Integer.class, "mDataCycle", false, "data_cycle");
        public final static Property MExpirationTime = new Property(3, Long.class, "mExpirationTime", false, "expiration_time");
        public final static Property MExpirationDate = new Property(4, String.class, "mExpirationDate", false, "expiration_date");
        public final static Property MLabelResult = new Property(5, String.class, "mLabelResult", false, "label_result");
        public final static Property MDetail = new Property(6, String.class, "mDetail", false, "detail");
        public final static Property MConfidence = new Property(7, Double.class, "mConfidence", false, "confidence");
    }

    /**
     * Stored so attachEntity can give it to each entity.
     */
    private DaoSession daoSession;

    public BaseUserLabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     *
     * @param db                 the database
     * @param ifNotExists        if false, fails if table exists, else ignore
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Besides the key, only label_id and data_cycle are NOT NULL, and they are the only values
        // bindValues binds without a null check; label_result may be NULL in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"default_user_label\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: mId
                "\"label_id\" INTEGER NOT NULL ," + // 1: mLabelId
                "\"data_cycle\" INTEGER NOT NULL ," + // 2: mDataCycle
                "\"expiration_time\" INTEGER," + // 3: mExpirationTime
                "\"expiration_date\" TEXT," + // 4: mExpirationDate
                "\"label_result\" TEXT," + // 5: mLabelResult
                "\"detail\" TEXT," + // 6: mDetail
                "\"confidence\" REAL);"); // 7: mConfidence
    }

    /**
     * Parameter n receives the property with ordinal n-1; clearBindings first keeps a skipped null
     * field from inheriting the value bound for the previous entity.
     */
    protected final void bindValues(DatabaseStatement stmt, BaseUserLabel entity) {
        stmt.clearBindings();
 
        Long mId = entity.getId();
        // Without an id, _id stays unbound and the AUTOINCREMENT key is generated on insert.
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        stmt.bindLong(2, entity.getLabelId());
        stmt.bindLong(3, entity.getDataCycle());
 
        Long mExpirationTime = entity.getExpirationTime();
        if (mExpirationTime != null) {
            stmt.bindLong(4, mExpirationTime);
        }
 
        String mExpirationDate = entity.getExpirationDate();
        if (mExpirationDate != null) {
            stmt.bindString(5, mExpirationDate);
        }
 
        // label_result is nullable here, so it is bound only when present.
        String mLabelResult = entity.getLabelResult();
        if (mLabelResult != null) {
            stmt.bindString(6, mLabelResult);
        }
 
        String mDetail = entity.getDetail();
        if (mDetail != null) {
            stmt.bindString(7, mDetail);
        }
 
        Double mConfidence = entity.getConfidence();
        if (mConfidence != null) {
            stmt.bindDouble(8, mConfidence);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload with the platform statement type; the two must keep
     * the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BaseUserLabel entity) {
        stmt.clearBindings();
 
        Long mId = entity.getId();
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        stmt.bindLong(2, entity.getLabelId());
        stmt.bindLong(3, entity.getDataCycle());
 
        Long mExpirationTime = entity.getExpirationTime();
        if (mExpirationTime != null) {
            stmt.bindLong(4, mExpirationTime);
        }
 
        String mExpirationDate = entity.getExpirationDate();
        if (mExpirationDate != null) {
            stmt.bindString(5, mExpirationDate);
        }
 
        String mLabelResult = entity.getLabelResult();
        if (mLabelResult != null) {
            stmt.bindString(6, mLabelResult);
        }
 
        String mDetail = entity.getDetail();
        if (mDetail != null) {
            stmt.bindString(7, mDetail);
        }
 
        Double mConfidence = entity.getConfidence();
        if (mConfidence != null) {
            stmt.bindDouble(8, mConfidence);
        }
    }

    @Override
    protected final void attachEntity(BaseUserLabel entity) {
        // Base attach runs first; then the entity receives the session.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public BaseUserLabel readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 0 label_result comes from
        // column 5; nullable columns go through isNull so a NULL stays null.
        BaseUserLabel entity = new BaseUserLabel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // mId
            cursor.getInt(offset + 1), // mLabelId
            cursor.getInt(offset + 2), // mDataCycle
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // mExpirationTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mExpirationDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mLabelResult
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mDetail
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7) // mConfidence
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, BaseUserLabel entity, int offset) {
        // Overwrites every field of the given entity from the row, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLabelId(cursor.getInt(offset + 1));
        entity.setDataCycle(cursor.getInt(offset + 2));
        entity.setExpirationTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setExpirationDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLabelResult(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDetail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setConfidence(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(BaseUserLabel entity, long rowId) {
        // The rowid returned by the insert is the _id value, so it becomes the entity's id and the
        // returned key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BaseUserLabel entity) {
        // Returns null for a null entity as well as for an unsaved one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BaseUserLabel entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to issue updates for these entities.
        return true;
    }
    
}
