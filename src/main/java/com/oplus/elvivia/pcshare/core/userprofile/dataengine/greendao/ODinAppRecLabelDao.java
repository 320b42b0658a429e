package com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.label2.ODinAppRecLabel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import session.DaoSession;

/**
 * greenDAO mapping of ODinAppRecLabel to odin_app_rec_label, keyed by the Long _id.
 */
public class ODinAppRecLabelDao extends AbstractDao<ODinAppRecLabel, Long> {
    public static final String TABLENAME = "odin_app_rec_label";

    public static class Properties {
        public static final Property MId = new Property(0, Long.class, "mId", true, "_id");
        public static final Property MChannelId = new Property(1, Integer.class, "mChannelId", false, "channel_id");
        public static final Property MExpireAt = new Property(2, Long.class, "mExpireAt", false, "expire_at");
        public static final Property Result = new Property(3, String.class, "result", false, "result");
    }

    public ODinAppRecLabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"odin_app_rec_label\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"channel_id\" INTEGER NOT NULL ,\"expire_at\" INTEGER NOT NULL ,\"result\" TEXT NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"odin_app_rec_label\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ODinAppRecLabel entity) {
        stmt.clearBindings();
        Long mId = entity.mId;
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        stmt.bindLong(2, entity.mChannelId);
        stmt.bindLong(3, entity.mExpireAt);
        stmt.bindString(4, entity.result);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ODinAppRecLabel entity) {
        stmt.clearBindings();
        Long mId = entity.mId;
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        stmt.bindLong(2, entity.mChannelId);
        stmt.bindLong(3, entity.mExpireAt);
        stmt.bindString(4, entity.result);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ODinAppRecLabel readEntity(Cursor cursor, int offset) {
        return new ODinAppRecLabel(cursor.isNull(offset) ? null : cursor.getLong(offset), cursor.getInt(offset + 1), cursor.getLong(offset + 2), cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, ODinAppRecLabel entity, int offset) {
        entity.mId = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.mChannelId = cursor.getInt(offset + 1);
        entity.mExpireAt = cursor.getLong(offset + 2);
        entity.result = cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(ODinAppRecLabel entity, long rowId) {
        entity.mId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ODinAppRecLabel entity) {
        return entity != null ? entity.mId : null;
    }

    @Override
    public boolean hasKey(ODinAppRecLabel entity) {
        return entity.mId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
