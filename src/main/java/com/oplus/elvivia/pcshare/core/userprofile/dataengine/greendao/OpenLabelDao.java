package com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.label2.OpenLabel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import session.DaoSession;

/**
 * greenDAO mapping of OpenLabel to open_label, keyed by the Long _id.
 */
public class OpenLabelDao extends AbstractDao<OpenLabel, Long> {
    public static final String TABLENAME = "open_label";

    public static class Properties {
        public static final Property MId = new Property(0, Long.class, "mId", true, "_id");
        public static final Property MOpenId = new Property(1, Integer.class, "mOpenId", false, "open_id");
        public static final Property MGenerateDate = new Property(2, Long.class, "mGenerateDate", false, "generate_date");
        public static final Property LabelResult = new Property(3, String.class, "labelResult", false, "label_result");
    }

    public OpenLabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"open_label\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"open_id\" INTEGER NOT NULL ,\"generate_date\" INTEGER NOT NULL ,\"label_result\" TEXT NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"open_label\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OpenLabel entity) {
        stmt.clearBindings();
        Long mId = entity.mId;
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        stmt.bindLong(2, entity.mOpenId);
        stmt.bindLong(3, entity.mGenerateDate);
        stmt.bindString(4, entity.labelResult);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OpenLabel entity) {
        stmt.clearBindings();
        Long mId = entity.mId;
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        stmt.bindLong(2, entity.mOpenId);
        stmt.bindLong(3, entity.mGenerateDate);
        stmt.bindString(4, entity.labelResult);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public OpenLabel readEntity(Cursor cursor, int offset) {
        return new OpenLabel(cursor.isNull(offset) ? null : cursor.getLong(offset), cursor.getInt(offset + 1), cursor.getLong(offset + 2), cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, OpenLabel entity, int offset) {
        entity.mId = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.mOpenId = cursor.getInt(offset + 1);
        entity.mGenerateDate = cursor.getLong(offset + 2);
        entity.labelResult = cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(OpenLabel entity, long rowId) {
        entity.mId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(OpenLabel entity) {
        return entity != null ? entity.mId : null;
    }

    @Override
    public boolean hasKey(OpenLabel entity) {
        return entity.mId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
