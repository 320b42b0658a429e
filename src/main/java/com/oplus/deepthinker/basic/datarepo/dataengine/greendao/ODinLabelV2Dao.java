/*
 * Maps ODinLabelV2 entities to the "ODin_label_V2" table for greenDAO, each row holding a key id,
 * a value id and an update time. Column order is shared by Properties ordinals, the CREATE TABLE
 * text, bind positions (ordinal plus one) and cursor reads at offset plus ordinal. Apart from the
 * id, every property is a primitive or NOT NULL column, so bindValues binds them all and
 * readEntity reads them without null checks.
 */
package com.oplus.deepthinker.basic.datarepo.dataengine.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oplus.deepthinker.basic.datarepo.dataengine.entity.ODinLabelV2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import session.DaoSession;

/**
 * DAO for table "ODin_label_V2".
 */
public class ODinLabelV2Dao extends AbstractDao<ODinLabelV2, Long> {

    public static final String TABLENAME = "ODin_label_V2";

    /**
     * Properties of entity ODinLabelV2.
     */
    public static class Properties {
        public final static Property MId = new Property(0, Long.class, "mId", true, "_id");
        /**
         * Declared with primitive long and int types, unlike the nullable id.
         */
        public final static Property MUpdateTimeMills = new Property(1, long.class, "mUpdateTimeMills", false, "update_time");
        public final static Property MKeyId = new Property(2, String.class, "mKeyId", false, "key_id");
        public final static Property MValueId = new Property(3, int.class, "mValueId", false, "value_id");
    }

    /**
     * Given to entities in attachEntity.
     */
    private DaoSession daoSession;

    public ODinLabelV2Dao(DaoConfig config, DaoSession daoSession) {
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
        // No index is created, so nothing stops several rows with the same key_id.
        db.execSQL("CREATE TABLE " + constraint + "\"ODin_label_V2\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: mId
                "\"update_time\" INTEGER NOT NULL ," + // 1: mUpdateTimeMills
                "\"key_id\" TEXT NOT NULL ," + // 2: mKeyId
                "\"value_id\" INTEGER NOT NULL );"); // 3: mValueId
    }

    /**
     * Bindings are cleared first; only _id may stay unbound, letting SQLite pick the next
     * AUTOINCREMENT value when the id is null.
     */
    protected final void bindValues(DatabaseStatement stmt, ODinLabelV2 entity) {
        stmt.clearBindings();
 
        Long mId = entity.getId();
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        stmt.bindLong(2, entity.getUpdateTimeMills());
        // key_id is NOT NULL in the schema, so the key id is bound without a check.
        stmt.bindString(3, entity.getKeyId());
        stmt.bindLong(4, entity.getValueId());
    }

    /**
     * Same four bindings as the DatabaseStatement overload; keep them in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ODinLabelV2 entity) {
        stmt.clearBindings();
 
        Long mId = entity.getId();
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        stmt.bindLong(2, entity.getUpdateTimeMills());
        stmt.bindString(3, entity.getKeyId());
        stmt.bindLong(4, entity.getValueId());
    }

    @Override
    protected final void attachEntity(ODinLabelV2 entity) {
        // Attaches through the base class, then sets the session on the entity.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset holds _id for this entity's block of four columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public ODinLabelV2 readEntity(Cursor cursor, int offset) {
        // Only _id is tested with isNull; for example, with offset 4 the update time is read from
        // column 5 and value_id from column 7.
        ODinLabelV2 entity = new ODinLabelV2(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // mId
            cursor.getLong(offset + 1), // mUpdateTimeMills
            cursor.getString(offset + 2), // mKeyId
            cursor.getInt(offset + 3) // mValueId
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, ODinLabelV2 entity, int offset) {
        // Updates the given entity in place from the same four columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUpdateTimeMills(cursor.getLong(offset + 1));
        entity.setKeyId(cursor.getString(offset + 2));
        entity.setValueId(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ODinLabelV2 entity, long rowId) {
        // Copies the rowid of the insert, equal to _id, into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ODinLabelV2 entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ODinLabelV2 entity) {
        // Requires a non-null entity; true when an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class update rows of these entities.
        return true;
    }
    
}
