/*
 * Stores offline place data in a local SQLite database through a process-wide singleton. Every
 * public operation first calls checkDatabase. When the handle is null or closed, it opens the file
 * through PlaceDatabase and creates the CommonData table with its gridId index, an FTS4 table over
 * uid and gridId, and the Config table. CommonData rows carry per-place payloads that are padded
 * and encrypted on insert, then decrypted and unpadded on read; Config rows describe cached areas
 * as CachedDataModel records. Failures are logged and reported as false, an empty list or null
 * rather than thrown.
 */
package app.offline;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.norvolix.PlaceType;
import com.baidu.norvolix.inner.category.CityCategory;
import com.baidu.norvolix.inner.category.PlaceCategory;
import com.baidu.norvolix.inner.db.DbColumn;
import com.baidu.norvolix.inner.model.CityDataModel;
import com.baidu.norvolix.inner.util.CityDataUtils;
import norvolix.log.PlaceLogger;
import place.engine.SdkEngine;
import app.crypto2.DataSecurity;
import utils.IoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DataBaseManager {
    /**
     * When true, inserts and reads log each DbData through toString, which prints every payload
     * byte.
     */
    public boolean debugEnabled = false;
    /**
     * Declared volatile so that a handle assigned by initDatabase inside the lock is visible to
     * threads that read it outside the lock.
     */
    public volatile SQLiteDatabase mDatabase;

    /**
     * Holder idiom: INSTANCE is created when the holder class is first used, not when
     * DataBaseManager is loaded.
     */
    public static class InstanceHolder {
        public static final DataBaseManager INSTANCE = new DataBaseManager();

        public static DataBaseManager getInstance() {
            return INSTANCE;
        }
    }

    public DataBaseManager() {
    }

    public static DataBaseManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Calling this is not required for correctness, since every query and write calls
     * checkDatabase itself.
     */
    public void init() {
        PlaceLogger.debugTagged("DataBaseManager", "init");
        checkDatabase();
    }

    /**
     * Closes the shared handle. mDatabase here still references the closed object, so the next
     * checkDatabase sees it is not open, then reopens and re-runs table creation.
     */
    public void release() {
        PlaceLogger.debugTagged("DataBaseManager", "unInit");
        PlaceDatabase.getInstance().closeDatabase();
    }

    private synchronized void checkDatabase() {
        // Runs initDatabase only when the handle is null or closed. Table creation therefore
        // happens again only after a reopen or deleteAllData.
        if (mDatabase == null || !mDatabase.isOpen()) {
            PlaceLogger.debugTagged("DataBaseManager", "checkDatabase");
            initDatabase();
        }
    }

    /**
     * 初始化数据库
     */
    private void initDatabase() {
        try {
            Context context = SdkEngine.getInstance().getContext();
            // Without a context, the previous mDatabase value is kept unchanged, so the caller's
            // isOpen check still decides the outcome.
            if (context == null) {
                PlaceLogger.debugTagged("DataBaseManager", "initDatabase failed. context is null");
                return;
            }
            // Reuses PlaceDatabase's handle if it is already open, otherwise opens offline.db. A
            // null result makes every later operation return its failure value.
            mDatabase = PlaceDatabase.getInstance().openDatabase(context);
            if (mDatabase != null && mDatabase.isOpen()) {
                String createCommonDataTableCmd = "CREATE TABLE IF NOT EXISTS CommonData(uid VARCHAR(100) PRIMARY KEY UNIQUE, type INTEGER, dataType TEXT, data BLOB, cityId INTEGER, gridId TEXT, configHashcode TEXT, timestamp LONG)";
                String createConfigDataTableCmd = "CREATE TABLE IF NOT EXISTS Config(hashcode varchar(100) PRIMARY KEY UNIQUE, dataSize float, cityName text, cityCode integer, lat double, lng double, latE5 integer, lngE5 integer, placeType text, radius long)";
                String createCommonDataIndexCmd = "create index if not exists CommonDataIndex on CommonData(gridId)";
                String createCommonDataFtsCmd = "create virtual table if not exists CommonDataFts using fts4 (\"uid\", \"gridId\")";

                // Every statement uses IF NOT EXISTS, so running them on an existing database is
                // harmless and existing rows stay.
                mDatabase.execSQL(createCommonDataTableCmd);
                mDatabase.execSQL(createConfigDataTableCmd);
                mDatabase.execSQL(createCommonDataIndexCmd);
                mDatabase.execSQL(createCommonDataFtsCmd);

                PlaceLogger.debugTagged("DataBaseManager", "initDatabase success create");
            } else {
                PlaceLogger.debugTagged("DataBaseManager", "initDatabase failed. mDatabase is null");
            }
        } catch (Throwable e) {
            PlaceLogger.errorWithThrowable("DataBaseManager", " Error happens in init mDatabase. " + e.toString(), e);
        }
    }

    public boolean deleteAllData() {
        PlaceLogger.debugTagged("DataBaseManager", "deleteAllData");
        try {
            // The open check runs before the drops; if opening fails, nothing is dropped and false
            // is returned.
            checkDatabase();
            if (mDatabase == null || !mDatabase.isOpen()) {
                return false;
            } else {
                PlaceLogger.debugTagged("DataBaseManager", "deleteAllData drop all table");
                // The dropped tables are recreated right away by initDatabase.
                String dropCommonTable = "drop table if exists " + DbColumn.C_TABLE_NAME;
                String dropConfigTable = "drop table if exists " + DbColumn.T_CONFIG_TABLE_NAME;
                mDatabase.execSQL(dropCommonTable);
                mDatabase.execSQL(dropConfigTable);
                // Uses the same monitor as checkDatabase, so table creation cannot interleave with
                // another thread's reopen.
                synchronized (this) {
                    initDatabase();
                }
                return true;
            }
        } catch (Throwable throwable) {
            PlaceLogger.errorWithThrowable("DataBaseManager", "delete exception", throwable);
        }
        return false;
    }

    public boolean insertCommonData(DbData dbData) {
        try {
            checkDatabase();
            if (mDatabase == null || !mDatabase.isOpen() || dbData == null || !dbData.isComplete()) {
                PlaceLogger.debugTagged("DataBaseManager", "insert failed. database or param illegal");
                return false;
            } else {
                // uid is the primary key, so a second insert with the same uid replaces the
                // earlier row instead of failing.
                String insertSql = String.format(Locale.US,
                        "insert or replace into %s(uid, type, dataType, data, cityId, gridId, configHashcode, timestamp)  values(?, ?, ?, ?, ?, ?, ?, ?);",
                        DbColumn.C_TABLE_NAME);
                if (debugEnabled) {
                    PlaceLogger.debugTagged("DataBaseManager", "insertCommonData dbData:" + dbData);
                }
                // The payload is padded with 10 bytes and then encrypted; readCommonData reverses
                // these steps in the opposite order.
                byte[] encryptedData = packData(dbData.data);
                // Argument order must match the column list above. The stored timestamp is the
                // insert time, not dbData.timestamp, and the place type is saved as its integer
                // code.
                Object[] bindArgs = new Object[]{dbData.uid, dbData.type.toInt(), dbData.dataType, encryptedData, dbData.cityId, dbData.gridId, dbData.configHashcode, System.currentTimeMillis()};
                mDatabase.execSQL(insertSql, bindArgs);
                return true;
            }
        } catch (Throwable throwable) {
            PlaceLogger.errorWithThrowable("DataBaseManager", "insert exception", throwable);
        }

        return false;
    }

    public boolean insertConfigData(CachedDataModel dataModel) {
        try {
            checkDatabase();
            if (mDatabase == null || !mDatabase.isOpen() || dataModel == null || !dataModel.isValid()) {
                PlaceLogger.debugTagged("DataBaseManager", "insert ConfigDBData failed. database or param illegal");
                return false;
            } else {
                // No column list is given, so the ten arguments must follow the Config table's
                // declared column order: hashcode, dataSize, cityName, cityCode, lat, lng, latE5,
                // lngE5, placeType, radius.
                String insertSql = String.format(Locale.US, "insert or replace into %s values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                        DbColumn.T_CONFIG_TABLE_NAME);
                // placeType is stored by enum name. readConfigData turns it back with
                // PlaceType.valueOf, and deleteConfigByCityAndTypes matches it as a quoted string.
                Object[] bindArgs = new Object[]{dataModel.hashcode, dataModel.dataSize, dataModel.cityName, dataModel.cityCode, dataModel.lat, dataModel.lng,
                        dataModel.latE5, dataModel.lngE5, dataModel.placeType.name(), dataModel.radius};
                mDatabase.execSQL(insertSql, bindArgs);
                return true;
            }
        } catch (Throwable throwable) {
            PlaceLogger.errorWithThrowable("DataBaseManager", "insert exception", throwable);
        }
        return false;
    }

    public boolean deleteCommonDataByConfig(String hashcode) {
        try {
            checkDatabase();
            if (mDatabase == null || !mDatabase.isOpen() || TextUtils.isEmpty(hashcode)) {
                PlaceLogger.errorTagged("DataBaseManager", "delete failed. database or params illegal");
                return false;
            } else {
                // Removes every CommonData row linked to one Config hashcode; an empty hashcode is
                // rejected up front.
                String deleteCmd = String.format(Locale.US, "delete from %s where %s = ?", DbColumn.C_TABLE_NAME, DbColumn.C_CONFIG_HASHCODE.toString());
                mDatabase.execSQL(deleteCmd, new Object[]{hashcode});
                return true;
            }
        } catch (Throwable throwable) {
            PlaceLogger.errorWithThrowable("DataBaseManager", "delete exception", throwable);
        }
        return false;
    }

    public boolean deleteConfigByHashcode(String hashcode) {
        try {
            checkDatabase();
            if (mDatabase == null || !mDatabase.isOpen() || TextUtils.isEmpty(hashcode)) {
                PlaceLogger.errorTagged("DataBaseManager", "delete config failed. database or params illegal");
                return false;
            } else {
                // Only the Config row is removed. CommonData rows that reference the hashcode stay
                // until deleteCommonDataByConfig is called.
                String deleteCmd = String.format(Locale.US, "delete from %s where %s = ?", DbColumn.T_CONFIG_TABLE_NAME.toString(), DbColumn.T_CONFIG_HASHCODE.toString());
                mDatabase.execSQL(deleteCmd, new Object[]{hashcode});
                return true;
            }
        } catch (Throwable throwable) {
            PlaceLogger.errorWithThrowable("DataBaseManager", "delete config exception", throwable);
        }
        return false;
    }


    public boolean deleteConfigByCityAndTypes(int cityCode, List<PlaceType> placeTypes) {
        try {
            checkDatabase();
            // A negative city code or an empty type list is rejected; city code zero is accepted
            // here.
            if (mDatabase == null || !mDatabase.isOpen() || cityCode < 0 || placeTypes == null || placeTypes.size() == 0) {
                PlaceLogger.errorTagged("DataBaseManager", "delete config failed. database or params illegal");
                return false;
            } else {
                // Builds one statement. For example, city 110 with types A and B gives "... where
                // <cityCode column> = 110 and (<placeType column> = 'A' or <placeType column> =
                // 'B')"; the closing parenthesis is appended after the last type.
                StringBuilder sb = new StringBuilder(String.format(Locale.US, "delete from %s where %s = %d", DbColumn.T_CONFIG_TABLE_NAME.toString(), DbColumn.T_CONFIG_CITYCODE.toString(), cityCode));
                sb.append(" and (");
                for (int i = 0; i < placeTypes.size(); i++) {
                    PlaceType t = placeTypes.get(i);
                    String placeTypeName = t.name();
                    sb.append(DbColumn.T_CONFIG_PLACETYPE + " = '").append(placeTypeName).append("'");
                    if (i != placeTypes.size() - 1) {
                        sb.append(" or ");
                    } else {
                        sb.append(")");
                    }
                }
                PlaceLogger.debugTagged("DataBaseManager", "delete config cmd:" + sb);
                String deleteCmd = sb.toString();
                mDatabase.execSQL(deleteCmd);
                return true;
            }
        } catch (Throwable throwable) {
            PlaceLogger.errorWithThrowable("DataBaseManager", "delete config exception", throwable);
        }
        return false;
    }

    public boolean deleteCityPlaceTypes(int cityCode, List<PlaceType> placeTypes) {
        try {
            checkDatabase();
            if (mDatabase == null || !mDatabase.isOpen() || cityCode < 0 || placeTypes == null || placeTypes.size() == 0) {
                PlaceLogger.errorTagged("DataBaseManager", "delete failed. database or params illegal");
                return false;
            } else {
                // Same shape as deleteConfigByCityAndTypes, but CommonData stores the type as its
                // integer code, so each term compares against toInt() unquoted.
                StringBuilder sb = new StringBuilder(String.format(Locale.US, "delete from %s where %s = %d", DbColumn.C_TABLE_NAME, DbColumn.C_CITY_ID.toString(), cityCode));
                sb.append(" and (");
                for (int i = 0; i < placeTypes.size(); i++) {
                    PlaceType t = placeTypes.get(i);
                    sb.append(DbColumn.C_TYPE + " = ").append(t.toInt());
                    if (i != placeTypes.size() - 1) {
                        sb.append(" or ");
                    } else {
                        sb.append(")");
                    }
                }
                PlaceLogger.debugTagged("DataBaseManager", "delete cmd:" + sb);
                String deleteCmd = sb.toString();
                mDatabase.execSQL(deleteCmd);
                return true;
            }
        } catch (Throwable throwable) {
            PlaceLogger.errorWithThrowable("DataBaseManager", "delete exception", throwable);
        }
        return false;
    }

    /**
     * Returns an empty list, never null, when the database is unavailable. If reading fails
     * part-way, the rows read so far are returned.
     */
    public <T extends DataRecord> List<T> queryData(String tableName, String selectCmd, String[] selectArgs, Class<T> clazz) {
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            checkDatabase();
            if (mDatabase == null || !mDatabase.isOpen()) {
                PlaceLogger.debugTagged("DataBaseManager", "query failed. database or params illegal");
                return result;
            }
            // Passing null for the columns selects all of them, which readCommonData and
            // readConfigData need because they look up each column by name.
            cursor = mDatabase.query(tableName, null, selectCmd, selectArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Only DbData and CachedDataModel are mapped; for any other class every row is
                    // skipped and the list stays empty.
                    if (clazz == DbData.class) {
                        result.add((T) readCommonData(cursor));
                    } else if (clazz == CachedDataModel.class) {
                        result.add((T) readConfigData(cursor));
                    }
                    cursor.moveToNext();
                }
            }
            return result;
        } catch (Throwable throwable) {
            PlaceLogger.errorWithThrowable("DataBaseManager", "query exception", throwable);
        } finally {
            // Runs on every return path after the try begins, so a cursor opened here is closed
            // even when reading a row throws.
            IoUtils.closeQuietly(cursor);
        }
        return result;
    }

    /**
     * Unlike queryData, this returns null when the database cannot be opened or the read throws,
     * and an empty list when Config has no rows. Callers must tell the two apart.
     */
    public List<CachedDataModel> readAllConfig() {
        List<CachedDataModel> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            checkDatabase();
            if (mDatabase == null || !mDatabase.isOpen()) {
                PlaceLogger.debugTagged("DataBaseManager", "queryAllConfig failed. database or params illegal");
                return null;
            }
            // Rows come largest dataSize first.
            String selectCmd = String.format(Locale.US, "select * from %s order by dataSize desc;", DbColumn.T_CONFIG_TABLE_NAME);
            cursor = mDatabase.rawQuery(selectCmd, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return result;
            }
            while (!cursor.isAfterLast()) {
                CachedDataModel model = readConfigData(cursor);
                result.add(model);
                cursor.moveToNext();
            }
            return result;
        } catch (Throwable throwable) {
            PlaceLogger.errorWithThrowable("DataBaseManager", "query exception", throwable);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Returns true only when the cached city model lists at least one place type for the category
     * and CommonData holds at least one row for each of them. For example, type A with 3 rows and
     * type B with 0 rows give false.
     */
    public boolean hasCityData(CityCategory category, int citycode) {
        CityDataModel cachedModel = CityDataUtils.loadCityModel(citycode);
        if (cachedModel == null || !cachedModel.isValid()) {
            PlaceLogger.debugTagged("DataBaseManager", "checkHashCityData no cached cityDataModel cityCode:" + citycode);
            return false;
        }
        List<PlaceType> cityPlaceTypes = cachedModel.getPlaceTypesByCategory(category);
        if (cityPlaceTypes == null || cityPlaceTypes.size() <= 0) {
            PlaceLogger.debugTagged("DataBaseManager", "checkHasCityData no cityPlaceTypes");
            return false;
        }

        boolean hasActualData = true;
        for (PlaceType placeType : cityPlaceTypes) {
            // The city ID is bound as an argument, while the integer type code is written directly
            // into the selection text.
            String selectArg = String.format(Locale.US, "%s = ? and %s = %d", DbColumn.C_CITY_ID.toString(), DbColumn.C_TYPE.toString(), placeType.toInt());
            List<DbData> data = queryData(DbColumn.C_TABLE_NAME.toString(), selectArg, new String[]{citycode + ""}, DbData.class);
            PlaceLogger.debugTagged("DataBaseManager", "checkHasCityData citycode:" + citycode + " placeType:" + placeType + " dataSize:" + data.size());
            // &= keeps the result false once any type is empty, but the loop still queries every
            // remaining type.
            hasActualData &= data.size() > 0;
        }
        return hasActualData;
    }

    /**
     * Matches only on the exact tag string, which must equal a stored record's getAreaTag. Note
     * that getAreaTag is built from the record's placeType, while this tag uses the category.
     */
    public boolean hasAreaData(PlaceCategory category, double lat, double lng, int radius) {
        List<CachedDataModel> cachedDataModels = readAllConfig();
        // Scaling by 100000 and casting truncates toward zero. For example, lat 30.5, lng 114.25
        // and radius 500 give "<category>-3050000-11425000-500".
        String areaTag = category + "-" + ((int) (lat * 100000)) + "-" + ((int) (lng * 100000)) + "-" + radius;
        // Both readAllConfig's null (database unavailable) and an empty Config table count as no
        // data.
        if (cachedDataModels == null || cachedDataModels.size() == 0) {
            return false;
        }
        for (CachedDataModel model : cachedDataModels) {
            if (areaTag.equals(model.getAreaTag())) {
                PlaceLogger.debugTagged("DataBaseManager", "checkHasAreaData find same area tag.");
                return true;
            }
        }
        return false;
    }

    /**
     * Columns are looked up by name, so getColumnIndexOrThrow throws for a missing column. The
     * caller's catch then logs the error and returns what was read before it.
     */
    private CachedDataModel readConfigData(Cursor cursor) {
        String hashcode = cursor.getString(cursor.getColumnIndexOrThrow(DbColumn.T_CONFIG_HASHCODE.toString()));
        float dataSize = cursor.getFloat(cursor.getColumnIndexOrThrow(DbColumn.T_CONFIG_DATASIZE.toString()));
        String cityName = cursor.getString(cursor.getColumnIndexOrThrow(DbColumn.T_CONFIG_CITYNAME.toString()));
        int cityCode = cursor.getInt(cursor.getColumnIndexOrThrow(DbColumn.T_CONFIG_CITYCODE.toString()));
        double lat = cursor.getDouble(cursor.getColumnIndexOrThrow(DbColumn.T_CONFIG_LAT.toString()));
        double lng = cursor.getDouble(cursor.getColumnIndexOrThrow(DbColumn.T_CONFIG_LNG.toString()));
        int latE5 = cursor.getInt(cursor.getColumnIndexOrThrow(DbColumn.T_CONFIG_LATE5.toString()));
        int lngE5 = cursor.getInt(cursor.getColumnIndexOrThrow(DbColumn.T_CONFIG_LNGE5.toString()));
        String placeTypeStr = cursor.getString(cursor.getColumnIndexOrThrow(DbColumn.T_CONFIG_PLACETYPE.toString()));
        int radius = cursor.getInt(cursor.getColumnIndexOrThrow(DbColumn.T_CONFIG_RADIUS.toString()));
        // Enum lookup by name throws for a stored name that is not a constant; the caller's catch
        // turns this into a logged failure.
        PlaceType placeType = PlaceType.valueOf(placeTypeStr);
        return new CachedDataModel(dataSize, cityName, cityCode, lat, lng, latE5, lngE5, radius, placeType, hashcode);
    }

    /**
     * Reads one CommonData row and undoes insertCommonData's packing on the payload. The int type
     * column is turned back into a PlaceType through PlaceType.valueOf(int).
     */
    private DbData readCommonData(Cursor cursor) {
        String uid = cursor.getString(cursor.getColumnIndexOrThrow(DbColumn.C_UID.toString()));
        int placeTypeInt = cursor.getInt(cursor.getColumnIndexOrThrow(DbColumn.C_TYPE.toString()));
        String dataType = cursor.getString(cursor.getColumnIndexOrThrow(DbColumn.C_DATA_TYPE.toString()));
        byte[] encryptedData = cursor.getBlob(cursor.getColumnIndexOrThrow(DbColumn.C_DATA.toString()));
        int cityId = cursor.getInt(cursor.getColumnIndexOrThrow(DbColumn.C_CITY_ID.toString()));
        String gridId = cursor.getString(cursor.getColumnIndexOrThrow(DbColumn.C_GRID_ID.toString()));
        String configHashcode = cursor.getString(cursor.getColumnIndexOrThrow(DbColumn.C_CONFIG_HASHCODE.toString()));
        long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(DbColumn.C_TIMESTAMP.toString()));
        PlaceType placeType = PlaceType.valueOf(placeTypeInt);
        // 解码
        byte[] data = unpackData(encryptedData);
        // data holds the decrypted, unpadded bytes. It is null when decryption yields null or when
        // the last byte claims more padding than the array holds.
        DbData dbData = new DbData(uid, placeType, dataType, data, cityId, gridId, configHashcode, timestamp);
        if (debugEnabled) {
            PlaceLogger.debugTagged("DataBaseManager", "parseDBData dbData:" + dbData);
        }
        return dbData;
    }

    private byte[] encrypt(byte[] data) {
        // Delegates to the shared DataSecurity instance; packData is the only caller here.
        return DataSecurity.getInstance().encrypt(data);
    }

    private byte[] decrypt(byte[] data) {
        // Delegates to the shared DataSecurity instance; unpackData is the only caller here.
        return DataSecurity.getInstance().decrypt(data);
    }

    private byte[] unpackData(byte[] data) {
        // Decrypts first, then strips the padding: the reverse of packData.
        return removePadding(decrypt(data));
    }

    private byte[] packData(byte[] data) {
        // For 5 payload bytes, this encrypts 15 bytes: the payload followed by ten bytes that each
        // equal 10.
        return encrypt(padBytes(data, 10));
    }

    // Appends `size` bytes, each holding the value `size`.
    private byte[] padBytes(byte[] data, int size) {
        // The result's length is data.length + size, so removePadding can recover the original
        // length from the final byte.
        byte[] out = new byte[data.length + size];
        System.arraycopy(data, 0, out, 0, data.length);
        Arrays.fill(out, data.length, out.length, (byte) size);
        return out;
    }

    // Strips the padding whose length is stored in the last byte.
    private byte[] removePadding(byte[] out) {
        int len;
        if (out == null) {
            return null;
        }
        // An empty decrypted array is returned as an empty array rather than read for a pad
        // length.
        if (out.length == 0) {
            return new byte[0];
        }
        // The last byte holds the pad length. For a 15-byte array ending in 10, the first 5 bytes
        // are returned.
        len = out[out.length - 1];
        // A pad length longer than the array returns null instead of attempting a negative-size
        // copy.
        if (out.length < len) {
            return null;
        }
        byte[] ret = new byte[out.length - len];
        System.arraycopy(out, 0, ret, 0, out.length - len);
        return ret;
    }
}
