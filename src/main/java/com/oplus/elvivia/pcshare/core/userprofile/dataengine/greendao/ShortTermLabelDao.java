package com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.label2.ShortTermLabel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import session.DaoSession;

/**
 * greenDAO mapping of ShortTermLabel to short_term_label, keyed by the Long _id.
 */
public class ShortTermLabelDao extends AbstractDao<ShortTermLabel, Long> {
    public static final String TABLENAME = "short_term_label";

    public static class Properties {
        public static final Property MId = new Property(0, Long.class, "mId", true, "_id");
        public static final Property MGeneratorId = new Property(1, Integer.class, "mGeneratorId", false, "generator_id");
        public static final Property MGenerateDate = new Property(2, Long.class, "mGenerateDate", false, "generate_date");
        public static final Property MLabelResult = new Property(3, String.class, "mLabelResult", false, "label_result");
    }

    public ShortTermLabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"short_term_label\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"generator_id\" INTEGER NOT NULL ,\"generate_date\" INTEGER NOT NULL ,\"label_result\" TEXT NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"short_term_label\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShortTermLabel entity) {
        stmt.clearBindings();
        Long mId = entity.mId;
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        stmt.bindLong(2, entity.mGeneratorId);
        stmt.bindLong(3, entity.mGenerateDate);
        stmt.bindString(4, entity.mLabelResult);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShortTermLabel entity) {
        stmt.clearBindings();
        Long mId = entity.mId;
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        stmt.bindLong(2, entity.mGeneratorId);
        stmt.bindLong(3, entity.mGenerateDate);
        stmt.bindString(4, entity.mLabelResult);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ShortTermLabel readEntity(Cursor cursor, int offset) {
        return new ShortTermLabel(cursor.isNull(offset) ? null : cursor.getLong(offset), cursor.getInt(offset + 1), cursor.getLong(offset + 2), cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, ShortTermLabel entity, int offset) {
        entity.mId = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.mGeneratorId = cursor.getInt(offset + 1);
        entity.mGenerateDate = cursor.getLong(offset + 2);
        entity.mLabelResult = cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(ShortTermLabel entity, long rowId) {
        entity.mId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ShortTermLabel entity) {
        return entity != null ? entity.mId : null;
    }

    @Override
    public boolean hasKey(ShortTermLabel entity) {
        return entity.mId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
