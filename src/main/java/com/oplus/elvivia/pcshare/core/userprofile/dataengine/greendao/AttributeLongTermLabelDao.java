/*
 * greenDAO mapping between AttributeLongTermLabel entities and the attribute_long_term_label
 * table. createTable issues the schema. The two bindValues overloads copy entity fields into
 * statement parameters for insert and update. readEntity and readKey rebuild entities and keys
 * from cursor columns starting at a given offset. When the entity has no row id, SQLite's
 * AUTOINCREMENT assigns one and updateKeyAfterInsert stores it back. The Properties ordinals, the
 * createTable column order, the bind indexes and the cursor offsets must all agree.
 */
package com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.label2.AttributeLongTermLabel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import session.DaoSession;

import org.greenrobot.greendao.internal.DaoConfig;

public class AttributeLongTermLabelDao extends AbstractDao<AttributeLongTermLabel, Long> {
    public static final String TABLENAME = "attribute_long_term_label";
    /**
     * Handed to each entity in attachEntity.
     */
    private DaoSession daoSession;

    public static class Properties {
        /**
         * Ordinal is the column position: _id 0, attribute_id 1, version_id 2, generate_date 3,
         * label_result 4. This matches createTable and the cursor offsets in readEntity.
         */
        public static final Property MAttributeID = new Property(1, Integer.class, "mAttributeID", false, "attribute_id");
        public static final Property MGenerateDate = new Property(3, Long.class, "mGenerateDate", false, "generate_date");
        public static final Property MId = new Property(0, Long.class, "mId", true, "_id");
        public static final Property MLabelResult = new Property(4, String.class, "mLabelResult", false, "label_result");
        public static final Property MVersionId = new Property(2, Integer.class, "mVersionId", false, "version_id");
    }

    public AttributeLongTermLabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        // Every column except _id accepts NULL; this is why bindValues skips null fields and
        // readEntity checks isNull on each column.
        sb.append("\"attribute_long_term_label\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"attribute_id\" INTEGER,\"version_id\" INTEGER,\"generate_date\" INTEGER,\"label_result\" TEXT);");
        db.execSQL(sb.toString());
    }

    @Override
    protected final void attachEntity(AttributeLongTermLabel entity) {
        super.attachEntity(entity);
        // Runs after the base registration so the entity is attached to the session only once the
        // DAO has taken it.
        entity.attach(this.daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AttributeLongTermLabel entity) {
        // Clearing first turns every slot left unbound into NULL. Without it, a reused statement
        // would keep the previous entity's value for a field that is now null.
        stmt.clearBindings();
        Long mId = entity.getRowId();
        if (mId != null) {
            // Bind indexes are 1-based, one above the Properties ordinal. A null row id leaves _id
            // NULL, so SQLite assigns the next AUTOINCREMENT value.
            stmt.bindLong(1, mId);
        }
        // Getters feed columns by position: getAttributeId to attribute_id, getValueId to
        // version_id, getUpdateTime to generate_date, getKeyId to label_result.
        Integer mAttributeID = entity.getAttributeId();
        if (mAttributeID != null) {
            stmt.bindLong(2, mAttributeID.intValue());
        }
        Integer mVersionId = entity.getValueId();
        if (mVersionId != null) {
            stmt.bindLong(3, mVersionId.intValue());
        }
        Long mGenerateDate = entity.getUpdateTime();
        if (mGenerateDate != null) {
            stmt.bindLong(4, mGenerateDate);
        }
        String mLabelResult = entity.getKeyId();
        if (mLabelResult != null) {
            stmt.bindString(5, mLabelResult);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AttributeLongTermLabel entity) {
        // Same bindings as the SQLiteStatement overload, routed through greenDAO's database
        // abstraction; change both together.
        stmt.clearBindings();
        Long mId = entity.getRowId();
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        Integer mAttributeID = entity.getAttributeId();
        if (mAttributeID != null) {
            stmt.bindLong(2, mAttributeID.intValue());
        }
        Integer mVersionId = entity.getValueId();
        if (mVersionId != null) {
            stmt.bindLong(3, mVersionId.intValue());
        }
        Long mGenerateDate = entity.getUpdateTime();
        if (mGenerateDate != null) {
            stmt.bindLong(4, mGenerateDate);
        }
        String mLabelResult = entity.getKeyId();
        if (mLabelResult != null) {
            stmt.bindString(5, mLabelResult);
        }
    }

    @Override
    public Long getKey(AttributeLongTermLabel entity) {
        if (entity != null) {
            return entity.getRowId();
        }
        return null;
    }

    @Override
    public AttributeLongTermLabel readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+4 in Properties order; the offset lets the same code read
        // this entity out of a wider row, such as a join. Each NULL column becomes a null field.
        return new AttributeLongTermLabel(cursor.isNull(offset) ? null : Long.valueOf(cursor.getLong(offset)), cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)), cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)), cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(AttributeLongTermLabel entity, long rowId) {
        // Writing the SQLite-assigned id back lets later updates and deletes locate the row.
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, AttributeLongTermLabel entity, int offset) {
        // Fills an existing instance in place, using the same column order as the constructing
        // readEntity.
        entity.mId = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.mAttributeID = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.mVersionId = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.mGenerateDate = cursor.isNull(offset + 3) ? 0L : cursor.getLong(offset + 3);
        entity.mLabelResult = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    public boolean hasKey(AttributeLongTermLabel entity) {
        // greenDAO's save uses this to choose between update and insert.
        return entity.getRowId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO refresh and update existing instances through the in-place readEntity.
        return true;
    }
}
