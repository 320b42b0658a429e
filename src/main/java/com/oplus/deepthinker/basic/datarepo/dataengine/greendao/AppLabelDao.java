/*
 * Maps AppLabel entities to the "default_app_label" SQLite table for greenDAO. One fixed column
 * order ties the pieces together: Properties ordinals, the CREATE TABLE columns, bind positions
 * (ordinal plus one) and cursor reads at offset plus ordinal, so a column added or moved must
 * change all four in step. Inserts bind values through bindValues, updateKeyAfterInsert writes the
 * generated rowid back, readEntity fills loaded entities and attachEntity gives them the session.
 * A unique index allows at most one row per package, label id and data cycle.
 */
package com.oplus.deepthinker.basic.datarepo.dataengine.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oplus.deepthinker.basic.datarepo.dataengine.entity.AppLabel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import session.DaoSession;

/**
 * DAO for table "default_app_label".
 */
public class AppLabelDao extends AbstractDao<AppLabel, Long> {

    /**
     * Must match the table name used in both createTable statements.
     */
    public static final String TABLENAME = "default_app_label";

    /**
     * Properties of entity AppLabel.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, the boolean marks the primary key and the
         * last string is the SQL column name.
         */
        public final static Property MId = new Property(0, Long.class, "mId", true, "_id");
        public final static Property MLabelId = new Property(1, Integer.class, "mLabelId", false, "label_id");
        public final static Property MPkgName = new Property(2, String.class, "mPkgName", false, "pkg_name");
        public final static Property MDataCycle = new Property(3, Integer.class, "mDataCycle", false, "data_cycle");
        public final static Property MExpirationTime = new Property(4, Long.class, "mExpirationTime", false, "expiration_time");
        public final static Property MExpirationDate = new Property(5, String.class, "mExpirationDate", false, "expiration_date");
        public final static Property MLabelResult = new Property(6, String.class, "mLabelResult", false, "label_result");
        public final static Property MDetail = new Property(7, String.class, "mDetail", false, "detail");
        public final static Property MConfidence = new Property(8, Double.class, "mConfidence", false, "confidence");
    }

    /**
     * Handed to every entity passed through attachEntity.
     */
    private DaoSession daoSession;

    public AppLabelDao(DaoConfig config, DaoSession daoSession) {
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
        // The same prefix guards both the table and its index, so with ifNotExists true a second
        // call leaves both in place.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The NOT NULL columns here are the ones bindValues binds without a null check, and the
        // unique index makes a second row with the same pkg_name, label_id and data_cycle violate
        // its constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"default_app_label\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: mId
                "\"label_id\" INTEGER NOT NULL ," + // 1: mLabelId
                "\"pkg_name\" TEXT NOT NULL ," + // 2: mPkgName
                "\"data_cycle\" INTEGER NOT NULL ," + // 3: mDataCycle
                "\"expiration_time\" INTEGER," + // 4: mExpirationTime
                "\"expiration_date\" TEXT," + // 5: mExpirationDate
                "\"label_result\" TEXT NOT NULL ," + // 6: mLabelResult
                "\"detail\" TEXT," + // 7: mDetail
                "\"confidence\" REAL);"); // 8: mConfidence
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_default_app_label_pkg_name_label_id_data_cycle" +
                " ON \"default_app_label\"" +
                " (\"pkg_name\" ASC,\"label_id\" ASC,\"data_cycle\" ASC);");
    }

    /**
     * Clearing first matters when a statement is reused: any parameter left unbound for a null
     * field then reads as NULL instead of the previous entity's value.
     */
    protected final void bindValues(DatabaseStatement stmt, AppLabel entity) {
        stmt.clearBindings();
 
        Long mId = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns the next AUTOINCREMENT value.
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        stmt.bindLong(2, entity.getLabelId());
        stmt.bindString(3, entity.getPkgName());
        stmt.bindLong(4, entity.getDataCycle());
 
        Long mExpirationTime = entity.getExpirationTime();
        if (mExpirationTime != null) {
            stmt.bindLong(5, mExpirationTime);
        }
 
        String mExpirationDate = entity.getExpirationDate();
        if (mExpirationDate != null) {
            stmt.bindString(6, mExpirationDate);
        }
        stmt.bindString(7, entity.getLabelResult());
 
        String mDetail = entity.getDetail();
        if (mDetail != null) {
            stmt.bindString(8, mDetail);
        }
 
        Double mConfidence = entity.getConfidence();
        if (mConfidence != null) {
            stmt.bindDouble(9, mConfidence);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, position for position; edit both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppLabel entity) {
        stmt.clearBindings();
 
        Long mId = entity.getId();
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        stmt.bindLong(2, entity.getLabelId());
        stmt.bindString(3, entity.getPkgName());
        stmt.bindLong(4, entity.getDataCycle());
 
        Long mExpirationTime = entity.getExpirationTime();
        if (mExpirationTime != null) {
            stmt.bindLong(5, mExpirationTime);
        }
 
        String mExpirationDate = entity.getExpirationDate();
        if (mExpirationDate != null) {
            stmt.bindString(6, mExpirationDate);
        }
        stmt.bindString(7, entity.getLabelResult());
 
        String mDetail = entity.getDetail();
        if (mDetail != null) {
            stmt.bindString(8, mDetail);
        }
 
        Double mConfidence = entity.getConfidence();
        if (mConfidence != null) {
            stmt.bindDouble(9, mConfidence);
        }
    }

    /**
     * Runs the base attach first, then gives the entity this DAO's session.
     */
    @Override
    protected final void attachEntity(AppLabel entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; _id is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public AppLabel readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull first so NULL becomes null rather than a number
        // from getLong or getDouble; for example, with offset 2 the package name comes from cursor
        // column 4 and confidence from column 10.
        AppLabel entity = new AppLabel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // mId
            cursor.getInt(offset + 1), // mLabelId
            cursor.getString(offset + 2), // mPkgName
            cursor.getInt(offset + 3), // mDataCycle
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // mExpirationTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mExpirationDate
            cursor.getString(offset + 6), // mLabelResult
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mDetail
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8) // mConfidence
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, AppLabel entity, int offset) {
        // Refills an existing entity in the same column order as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLabelId(cursor.getInt(offset + 1));
        entity.setPkgName(cursor.getString(offset + 2));
        entity.setDataCycle(cursor.getInt(offset + 3));
        entity.setExpirationTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setExpirationDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLabelResult(cursor.getString(offset + 6));
        entity.setDetail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setConfidence(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppLabel entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the rowid is the _id value, so the entity now carries
        // its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AppLabel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppLabel entity) {
        // Unlike getKey, this dereferences the entity, so the caller must pass a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write changes of these entities back with updates.
        return true;
    }
    
}
