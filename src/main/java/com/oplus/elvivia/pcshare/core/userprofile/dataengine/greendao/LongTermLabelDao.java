/*
 * greenDAO mapping between LongTermLabel entities and the long_term_label table, whose columns
 * other than _id are all NOT NULL. Inserts and updates go through the two bindValues overloads,
 * and reads go through readEntity and readKey at a cursor offset. updateKeyAfterInsert writes the
 * SQLite-assigned id back to the entity. Unlike the attribute label tables, every non-key field is
 * bound and read without a null check. Properties ordinals, createTable column order, bind indexes
 * and cursor offsets must therefore stay aligned.
 */
package com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.label2.LongTermLabel;

import org.greenrobot.greendao.internal.DaoConfig;

public class LongTermLabelDao extends AbstractDao<LongTermLabel, Long> {
    public static final String TABLENAME = "long_term_label";
    private DaoSession daoSession;

    public static class Properties {
        /**
         * Ordinals follow createTable: _id 0, generator_id 1, generate_date 2, data_cycle 3,
         * label_result 4; here generate_date comes before data_cycle.
         */
        public static final Property MDataCycle = new Property(3, Integer.class, "mDataCycle", false, "data_cycle");
        public static final Property MGenerateDate = new Property(2, Long.class, "mGenerateDate", false, "generate_date");
        public static final Property MGeneratorId = new Property(1, Integer.class, "mGeneratorId", false, "generator_id");
        public static final Property MId = new Property(0, Long.class, "mId", true, "_id");
        public static final Property MLabelResult = new Property(4, String.class, "mLabelResult", false, "label_result");
    }

    public LongTermLabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        // With NOT NULL on the four data columns, SQLite rejects a row missing any of them instead
        // of storing NULL.
        sb.append("\"long_term_label\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"generator_id\" INTEGER NOT NULL ,\"generate_date\" INTEGER NOT NULL ,\"data_cycle\" INTEGER NOT NULL ,\"label_result\" TEXT NOT NULL );");
        db.execSQL(sb.toString());
    }

    @Override
    protected final void attachEntity(LongTermLabel entity) {
        super.attachEntity(entity);
        entity.attach(this.daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LongTermLabel entity) {
        // Clearing leaves only _id possibly unbound, which SQLite then fills through
        // AUTOINCREMENT.
        stmt.clearBindings();
        Long mId = entity.getRowId();
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        // Bound without null checks: a null getLabelId or getValueId throws NullPointerException
        // on intValue, and bindString rejects a null getKeyId. Index 2 is generator_id, 3
        // generate_date, 4 data_cycle, 5 label_result.
        stmt.bindLong(2, entity.getLabelId().intValue());
        stmt.bindLong(3, entity.getUpdateTime());
        stmt.bindLong(4, entity.getValueId().intValue());
        stmt.bindString(5, entity.getKeyId());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LongTermLabel entity) {
        stmt.clearBindings();
        Long mId = entity.getRowId();
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        // Keep in step with the SQLiteStatement overload above, index for index.
        stmt.bindLong(2, entity.getLabelId().intValue());
        stmt.bindLong(3, entity.getUpdateTime());
        stmt.bindLong(4, entity.getValueId().intValue());
        stmt.bindString(5, entity.getKeyId());
    }

    @Override
    public Long getKey(LongTermLabel entity) {
        if (entity != null) {
            return entity.getRowId();
        }
        return null;
    }

    @Override
    public LongTermLabel readEntity(Cursor cursor, int offset) {
        // Only _id is checked for NULL; positions offset+1 to offset+4 are read directly because
        // the schema forbids NULL there.
        return new LongTermLabel(cursor.isNull(offset) ? null : Long.valueOf(cursor.getLong(offset)), Integer.valueOf(cursor.getInt(offset + 1)), Long.valueOf(cursor.getLong(offset + 2)), Integer.valueOf(cursor.getInt(offset + 3)), cursor.getString(offset + 4));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(LongTermLabel entity, long rowId) {
        // Putting the new id on the entity lets hasKey and later updates treat it as stored.
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, LongTermLabel entity, int offset) {
        entity.mId = cursor.isNull(offset) ? null : cursor.getLong(offset);
        // Writes straight into the entity's fields in the same column order as the constructing
        // readEntity.
        entity.mGeneratorId = cursor.getInt(offset + 1);
        entity.mGenerateDate = cursor.getLong(offset + 2);
        entity.mDataCycle = cursor.getInt(offset + 3);
        entity.mLabelResult = cursor.getString(offset + 4);
    }

    @Override
    public boolean hasKey(LongTermLabel entity) {
        // greenDAO's save relies on this to decide between update and insert.
        return entity.getRowId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
