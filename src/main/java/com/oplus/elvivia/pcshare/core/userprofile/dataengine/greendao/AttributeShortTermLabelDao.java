/*
 * greenDAO mapping between AttributeShortTermLabel entities and the attribute_short_term_label
 * table, which has the same five nullable columns as the long-term attribute table. Writes pass
 * through the two bindValues overloads. Reads pass through readEntity and readKey at a cursor
 * offset. updateKeyAfterInsert copies the AUTOINCREMENT id SQLite assigns back onto the entity.
 * Properties ordinals, createTable column order, bind indexes and cursor offsets have to line up.
 */
package com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.label2.AttributeShortTermLabel;

import session.DaoSession;

import org.greenrobot.greendao.internal.DaoConfig;

public class AttributeShortTermLabelDao extends AbstractDao<AttributeShortTermLabel, Long> {
    public static final String TABLENAME = "attribute_short_term_label";
    /**
     * Given to each entity when attachEntity runs.
     */
    private DaoSession daoSession;

    public static class Properties {
        /**
         * Ordinals give column positions: _id 0, attribute_id 1, version_id 2, generate_date 3,
         * label_result 4, in step with createTable.
         */
        public static final Property MAttributeId = new Property(1, Integer.class, "mAttributeId", false, "attribute_id");
        public static final Property MGenerateDate = new Property(3, Long.class, "mGenerateDate", false, "generate_date");
        public static final Property MId = new Property(0, Long.class, "mId", true, "_id");
        public static final Property MLabelResult = new Property(4, String.class, "mLabelResult", false, "label_result");
        public static final Property MVersionId = new Property(2, Integer.class, "mVersionId", false, "version_id");
    }

    public AttributeShortTermLabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        // Only _id is constrained; every other column may hold NULL, so both writing and reading
        // handle null per field.
        sb.append("\"attribute_short_term_label\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"attribute_id\" INTEGER,\"version_id\" INTEGER,\"generate_date\" INTEGER,\"label_result\" TEXT);");
        db.execSQL(sb.toString());
    }

    @Override
    protected final void attachEntity(AttributeShortTermLabel entity) {
        super.attachEntity(entity);
        // The base registration runs before the session is handed to the entity.
        entity.attach(this.daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AttributeShortTermLabel entity) {
        // Resetting bindings first means a field that is null on this entity ends up NULL instead
        // of inheriting the last entity's value in a reused statement.
        stmt.clearBindings();
        Long mId = entity.getRowId();
        if (mId != null) {
            // SQLite bind positions start at 1, one above each Properties ordinal; leaving _id
            // unbound lets AUTOINCREMENT pick the id.
            stmt.bindLong(1, mId);
        }
        Integer mAttributeId = entity.getAttributeId();
        if (mAttributeId != null) {
            stmt.bindLong(2, mAttributeId.intValue());
        }
        // Goes to version_id, and getUpdateTime below goes to generate_date; the pairing is by
        // bind index, not by name.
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
    protected final void bindValues(DatabaseStatement stmt, AttributeShortTermLabel entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's own statement type; keep the two
        // identical.
        stmt.clearBindings();
        Long mId = entity.getRowId();
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        Integer mAttributeId = entity.getAttributeId();
        if (mAttributeId != null) {
            stmt.bindLong(2, mAttributeId.intValue());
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
    public Long getKey(AttributeShortTermLabel entity) {
        if (entity != null) {
            return entity.getRowId();
        }
        return null;
    }

    @Override
    public AttributeShortTermLabel readEntity(Cursor cursor, int offset) {
        // Reads the five columns from offset onward, so it works both on a plain row and on a row
        // where these columns follow another entity's. isNull on any column yields a null
        // argument.
        return new AttributeShortTermLabel(cursor.isNull(offset) ? null : Long.valueOf(cursor.getLong(offset)), cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)), cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)), cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(AttributeShortTermLabel entity, long rowId) {
        // Copies the new id onto the entity so it now counts as stored for hasKey and later
        // updates.
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, AttributeShortTermLabel entity, int offset) {
        // Overwrites the fields of an existing instance, reading the same positions as the
        // constructing readEntity.
        entity.mId = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.mAttributeID = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.mVersionId = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.mGenerateDate = cursor.isNull(offset + 3) ? 0L : cursor.getLong(offset + 3);
        entity.mLabelResult = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    public boolean hasKey(AttributeShortTermLabel entity) {
        // A null row id means no key; greenDAO's save then inserts instead of updating.
        return entity.getRowId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables in-place refresh and update of existing instances through the four-field
        // readEntity above.
        return true;
    }
}
