package com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.label2.ODinCulturalSportEvent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import session.DaoSession;

/**
 * greenDAO mapping of ODinCulturalSportEvent to odin_cultural_sport_event, keyed by the Long _id.
 */
public class ODinCulturalSportEventDao extends AbstractDao<ODinCulturalSportEvent, Long> {
    public static final String TABLENAME = "odin_cultural_sport_event";

    public static class Properties {
        public static final Property MId = new Property(0, Long.class, "mId", true, "_id");
        public static final Property JsonStr = new Property(1, String.class, "jsonStr", false, "json_str");
    }

    public ODinCulturalSportEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"odin_cultural_sport_event\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"json_str\" TEXT NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"odin_cultural_sport_event\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ODinCulturalSportEvent entity) {
        stmt.clearBindings();
        Long mId = entity.getRowId();
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        stmt.bindString(2, entity.getJsonStr());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ODinCulturalSportEvent entity) {
        stmt.clearBindings();
        Long mId = entity.getRowId();
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
        stmt.bindString(2, entity.getJsonStr());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ODinCulturalSportEvent readEntity(Cursor cursor, int offset) {
        return new ODinCulturalSportEvent(cursor.isNull(offset) ? null : cursor.getLong(offset), cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, ODinCulturalSportEvent entity, int offset) {
        entity.setRowId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setJsonStr(cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(ODinCulturalSportEvent entity, long rowId) {
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ODinCulturalSportEvent entity) {
        return entity != null ? entity.getRowId() : null;
    }

    @Override
    public boolean hasKey(ODinCulturalSportEvent entity) {
        return entity.getRowId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
