/*
 * A static data layer over the SQLite cache that CacheDatabaseHelper provides. Callers hand it
 * events, track records, exception records and server cache data; it writes them into fixed tables
 * and reads them back as JSON, lists or single values. Methods generally fetch the helper and the
 * shared database first and return a neutral value such as null, false, 0, -1 or an empty list
 * when either is missing. Many stored values pass through CryptoUtils.encrypt or encode and come
 * back through the matching decrypt or decode, so lookups by such a key encrypt the search value
 * first. Bulk inserts and deletes run in one transaction, usually with a compiled statement, and
 * raise the shared inTransaction flag that closeIfIdle checks before closing the database.
 * Versioned tables are pruned, backed up and restored through SQL from the SqlFactory classes, and
 * location queries pair a coarse LIKE filter on boundary text with exact polygon tests from
 * DistanceCalculator.
 */
package com.lorleza.geek.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.codec.model.Sample;
import com.lorleza.geek.sdk.config.SdkConfig;
import com.lorleza.geek.sdk.config.SdkConstants;
import com.lorleza.geek.sdk.event.EventInfo;
import com.lorleza.geek.sdk.location.LocationService;
import com.lorleza.geek.sdk.model.ApCellRecord;
import com.lorleza.geek.sdk.model.ApRecord;
import com.lorleza.geek.sdk.model.ApTag;
import com.lorleza.geek.sdk.model.LatLng;
import com.lorleza.geek.sdk.model.PointGroup;
import com.lorleza.geek.sdk.request.CacheResponseParser;
import com.lorleza.geek.sdk.util.ByteStringDecoder;
import com.lorleza.geek.sdk.util.CommonUtils;
import com.lorleza.geek.sdk.util.CryptoUtils;
import com.lorleza.geek.sdk.util.Logger2;
import com.lorleza.geek.sdk.util.ToastUtil;
import com.lorleza.geek.sdk.wifi.DistanceCalculator;
import com.lorleza.geek.sdk.wifi.ErrorReporter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件数据库
 */
public final class EventDatabase {

    /**
     * Computed once, when the class initializes, by passing this byte table to ByteStringDecoder.
     */
    public static final String TAG = ByteStringDecoder.decode(new byte[] {
            -71, 54, 58, 54, 48, -91, -82, -77, -78, -70, -80, 61, 62, -69, -42
    });

    //插入数据，更新数据的锁
    private static volatile boolean inTransaction = false;

    /**
     * Consulted by matchLocation only for a polygon that the plain geometric test says does not
     * contain the point. It receives the point, that polygon, the row's parsed categories (null
     * when the column is empty) and the poi id, and a true result makes that row the match.
     */
    public interface MatchCallback<T> {
        T matches(double latitude, double longitude, List<LatLng> polygon, JSONArray categories, String poiId);
    }

    /**
     * Lets queryFirst hand over its cursor, already on the first row, to a caller-specific reader.
     * queryFirst closes the cursor right after mapCursor returns, so a mapper must copy out what
     * it needs and must not keep the cursor.
     */
    public interface CursorMapper<T> {
        T mapCursor(Cursor cursor);
    }

    // Builds a LIKE filter matching boundaries near the rounded coordinates of the point
    private static String buildPointWhere(final LatLng point) {
        // Locale.US fixes the decimal separator to a dot, the form in which the boundary JSON text
        // holds its numbers. A comma locale would format 116,40, which Double.valueOf cannot
        // parse.
        final NumberFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        final double lon = point.longitude;
        final double lat = point.latitude;
        // Rounding to two places and parsing back gives the cell value: longitude 116.3972 formats
        // to "116.40" and parses to 116.4. When that double is later printed into the pattern, the
        // trailing zero is gone.
        final double lon0 = Double.valueOf(df.format(lon));
        final double lat0 = Double.valueOf(df.format(lat));
        // The neighbour cells come from stepping one hundredth up and down on the scaled value.
        // For 116.4, the scaled value is about 11640; adding 1 and dividing by 100 formats to
        // 116.41, and subtracting 1 gives 116.39. Formatting again absorbs the floating-point
        // error of the scaling.
        final double lonScaled = lon0 * 100.0;
        final double lonP = Double.valueOf(df.format((lonScaled + 1.0) / 100.0));
        final double latScaled = lat0 * 100.0;
        final double latP = Double.valueOf(df.format((latScaled + 1.0) / 100.0));
        // The longitude patterns have no leading comma, so they can match anywhere in the stored
        // text. The latitude patterns need a comma in front, which in compact text like
        // [[116.39,39.91],...] sits right before each latitude. For the point 116.3972, 39.9087
        // the filter becomes '%116.4%' or '%116.39%' or '%116.41%' and '%,39.91%' or '%,39.9%' or
        // '%,39.92%'. A shortened value such as 39.9 also matches 39.95, so this is a coarse
        // prefilter; all three callers then test each row's polygon exactly.
        return "(sd474640455150 like '%" + lon0 + "%' or sd474640455150 like '%"
                + Double.valueOf(df.format((lonScaled - 1.0) / 100.0)).doubleValue()
                + "%' or sd474640455150 like '%" + lonP
                + "%') and (sd474640455150 like '%," + lat0 + "%' or sd474640455150 like '%,"
                + Double.valueOf(df.format((latScaled - 1.0) / 100.0)).doubleValue()
                + "%' or sd474640455150 like '%," + latP + "%')";
    }

    /**
     * Reads only the sd4932514046 column and leaves every other field of the Sample at its
     * default.
     */
    @NonNull
    private static Sample readScoreSample(final Cursor cursor) {
        final Sample sample = new Sample();
        final String scoreStr = cursor.getString(cursor.getColumnIndex("sd4932514046"));
        // The score defaults to 1.0 when the column is null or empty. It also stays 1.0 when the
        // text does not parse, because the NumberFormatException is swallowed. So "abc" and ""
        // both give 1.0, and "0.75" gives 0.75.
        double score = 1.0D;
        if (!TextUtils.isEmpty(scoreStr)) {
            try {
                score = Double.parseDouble(scoreStr);
            } catch (NumberFormatException e) {
            }
        }
        sample.value = score;
        return sample;
    }

    /**
     * Returns one inner JSONArray per stored record inside the validity window, each being the
     * decrypted array that insertJsonRecord saved. The outer array is empty when no row falls in
     * the window. It is null when the helper or the database is unavailable.
     */
    public static JSONArray queryRecordsAfter(final long timeStamp) {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return null;
        }

        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();

        if (database == null || !database.isOpen()) {
            return null;
        }
        // With a window of D ms and a timeStamp T, a row saved at T − D is excluded and one saved
        // at T − D + 1 is included. deleteExpiredJsonRecords removes only rows strictly before T −
        // D, so a row exactly at the edge is neither returned nor deleted.
        final long validTimeRule = timeStamp - SdkConfig.RECORD_VALID_DURATION;
        String selection = "sd34434036455119404436 > ?";
        String[] args = new String[] {
                String.valueOf(validTimeRule)
        };
        Cursor cursor = null;
        JSONArray result = null;
        try {
            cursor = database.query("sd5034364536232343936", null, selection, args, null, null, null);
            if (cursor != null) {
                result = new JSONArray();
                if (cursor.moveToFirst()) {
                    do {
                        final String items = cursor.getString(cursor.getColumnIndex("sd50343645363325132"));
                        // A row whose text fails to decrypt or to parse throws here. The catch
                        // ends the scan and returns the array built so far, so later rows are
                        // missed for this call.
                        final JSONArray itemsArray = new JSONArray(CryptoUtils.decrypt(items));
                        result.put(itemsArray);
                    } while (cursor.moveToNext());
                }
            }
        } catch (final Throwable e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return result;
    }

    // Restores the rows of the given version from the backup table
    public static boolean isRecordedW(final int hash) {
        // Returns false without running the restore statement unless the backup table exists and
        // holds a row of this version. The same gate applies to isRecordedU, isRecordedV,
        // isRecordedS and isRecordedT, which differ only in table, tag and SqlFactory class.
        return executeTypedSql(SdkConstants.KEYED_SAMPLE_TAG, "sd18354213632344645232343936bak", hash,
                SqlFactoryW.restoreSql(hash));
    }

    /**
     * Reads only event rows whose sd505132515250 status is 0 and splits their times by the
     * sd365336455119564736 type. Type 1 goes to the low list, 2 to medium and 3 to high; rows of
     * any other type are dropped.
     */
    public static JSONObject queryTypedTimestamps() {
        final SQLiteDatabase database = openWritableIfReady();
        if (database == null) {
            return null;
        }
        Cursor cursor = null;
        final String where = "sd505132515250 = ?";
        final String[] selectionArgs = {
                "0"
        };
        try {
            cursor = database.query("sd4533645511949323442404538", null, where, selectionArgs, null, null, null);
            if (cursor == null) {
                return null;
            }
            // With no matching row the method falls through to null. With rows it returns an
            // object, which is empty if none of them had type 1 to 3.
            if (cursor.moveToFirst()) {
                JSONArray lowTime = null;
                JSONArray mediumTime = null;
                JSONArray highTime = null;
                do {
                    final long time = cursor.getLong(cursor.getColumnIndex("sd514044365051324447"));
                    final int type = cursor.getInt(cursor.getColumnIndex("sd365336455119564736"));
                    if (type == 1) {
                        if (lowTime == null) {
                            lowTime = new JSONArray();
                        }
                        lowTime.put(time);
                    } else if (type == 2) {
                        if (mediumTime == null) {
                            mediumTime = new JSONArray();
                        }
                        mediumTime.put(time);
                    } else if (type == 3) {
                        if (highTime == null) {
                            highTime = new JSONArray();
                        }
                        highTime.put(time);
                    }
                } while (cursor.moveToNext());

                // A key is added only when its list received at least one time. For rows of types
                // 1, 1 and 3, the object holds the low and high lists and no medium key.
                JSONObject timeInfo = new JSONObject();
                if (mediumTime != null) {
                    timeInfo.put(SdkConstants.KEY_MEDIUM_TIMES, mediumTime);
                }
                if (highTime != null) {
                    timeInfo.put(SdkConstants.KEY_HIGH_TIMES, highTime);
                }
                if (lowTime != null) {
                    timeInfo.put(SdkConstants.KEY_LOW_TIMES, lowTime);
                }
                return timeInfo;
            }

        } catch (final Throwable e) {
            Logger2.log("查询埋点数据时，发生异常:" + e.toString());
        } finally {
            CommonUtils.closeQuietly(cursor);
        }

        return null;
    }

    /**
     * Counts rows of the given type whose time t satisfies from ≤ t < to. Because the range is
     * half-open, adjacent ranges such as [0, 1000) and [1000, 2000) never count the same row
     * twice. The method also returns 0 when the database is unavailable or the query fails, so 0
     * alone does not tell an empty range from an error.
     */
    public static int countEventsInRange(final String label, final int type, final long from, final long to) {
        final SQLiteDatabase database = openWritableIfReady();
        if (database == null) {
            return 0;
        }
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = database.query("sd4533645511949323442404538", null,
                    "sd365336455119564736 = ? and sd514044365051324447 >= ? and sd514044365051324447 < ?",
                    new String[] {
                            String.valueOf(type), String.valueOf(from), String.valueOf(to)
                    }, null, null, null);
            if (cursor == null) {
                return 0;
            }
            // Only the row count is used; no column of the result is read.
            count = cursor.getCount();
            Logger2.log("[" + label + "]数据, 从 " + CommonUtils.formatTime(from) + " 到 "
                    + CommonUtils.formatTime(to) + ", 查询到类型为[" + type + "]的个数为：" + count);
        } catch (final Throwable e) {
            Logger2.log("查询[" + label + "]时，发生异常:" + e.toString());
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return count;
    }

    /**
     * Reads log events whose reported flag is 0, as insertLogEvent stores unreported ones, that
     * are older than timeStamp, oldest first. Null means either no such row or no usable database.
     */
    public static synchronized JSONArray queryRecordsBefore(final long timeStamp) {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return null;
        }
        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null || !database.isOpen()) {
            return null;
        }
        String selection = "sd40502047434632353635183649533649= ? and sd514044365051324447 < ?";
        String[] args = new String[] {
                "0", String.valueOf(timeStamp)
        };
        String orderBy = "sd514044365051324447 asc";
        Cursor cursor = null;
        JSONArray result = null;
        try {
            cursor = database.query("sd1835421834364536453364551", null, selection, args, null, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                result = new JSONArray();
                do {
                    JSONObject item = new JSONObject();
                    // Each encrypted column is decrypted only when non-empty, so a missing value
                    // leaves its key out of the object instead of setting it to an empty string.
                    // The columns map back from insertLogEvent's writes: the type column becomes
                    // KEY_EVENT_TYPE, the value column KEY_EVENT_VALUE, and the data key
                    // KEY_COMMAND.
                    String action = cursor.getString(cursor.getColumnIndex("sd365336455119564736"));
                    if (!TextUtils.isEmpty(action)) {
                        item.put(SdkConstants.KEY_EVENT_TYPE, CryptoUtils.decrypt(action));
                    }

                    String params = cursor.getString(cursor.getColumnIndex("sd3653364551835"));
                    if (!TextUtils.isEmpty(params)) {
                        item.put(SdkConstants.KEY_EVENT_VALUE, CryptoUtils.decrypt(params));
                    }

                    String trackType = cursor.getString(cursor.getColumnIndex("sd474640"));
                    if (!TextUtils.isEmpty(trackType)) {
                        item.put(SdkConstants.KEY_COMMAND, CryptoUtils.decrypt(trackType));
                    }

                    // A time of 0 is left out of the item.
                    Long time = cursor.getLong(cursor.getColumnIndex("sd514044365051324447"));
                    if (time != 0L) {
                        item.put("timestamp", time);
                    }

                    String sortData = cursor.getString(cursor.getColumnIndex("sd49364336533245343611405051"));
                    if (!TextUtils.isEmpty(sortData)) {
                        item.put(SdkConstants.KEY_SORT_DATA,
                                CryptoUtils.decrypt(sortData));
                    }

                    result.put(item);

                }
                while (cursor.moveToNext());
            }

        }
        catch (final Throwable e) {
            // On an exception the array built so far is returned, not null, once at least one row
            // was reached.
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Matches the encrypted dataKey against the sd474640 text that insertLogEvent wrote with
     * CryptoUtils.encrypt, so the lookup depends on encrypt giving the same text for the same key.
     * Of all matching rows, reported or not, only the newest by time is used. The result is a
     * one-element array holding its decrypted value, or null when nothing matches.
     */
    public static synchronized JSONArray queryLatestValues(final String dataKey) {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return null;
        }

        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null || !database.isOpen()) {
            return null;
        }
        String selection = "sd474640= ? ";
        String dataKeyEncrypt = CryptoUtils.encrypt(dataKey);
        String[] args = new String[] {
                dataKeyEncrypt
        };
        String orderBy = "sd514044365051324447 desc";
        Cursor cursor = null;
        JSONArray result = null;
        try {
            cursor = database.query("sd1835421834364536453364551", new String[] {
                    "sd3653364551835"
            }, selection, args, null, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                String value = cursor.getString(cursor.getColumnIndex("sd3653364551835"));
                result = new JSONArray();
                result.put(CryptoUtils.decrypt(value));
            }
        }
        catch (final Throwable e) {
            e.printStackTrace();
        }
        finally {
            CommonUtils.closeQuietly(cursor);
        }
        return result;
    }

    /**
     * Deletes every row of sd183542181883232343936 but keeps the table. The outer catch covers
     * errors in obtaining the database; clearTable logs its own delete failures.
     */
    public static void clearMetaTable() {
        try {
            final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
            if (helper == null) {
                return;
            }

            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return;
            }

            if (database.isOpen()) {
                clearTable(database, "sd183542181883232343936");
            }
        } catch (Exception e) {
            Logger2.log(R.string.geek_sdk_log_738, "sd183542181883232343936",
                    Log.getStackTraceString(e));
        }

    }

    /**
     * Empties the table that insertJsonRecord writes, after which queryRecordsAfter and
     * existsByKey find nothing until new records are stored.
     */
    public static void clearJsonRecords() {
        try {
            final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
            if (helper == null) {
                return;
            }

            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return;
            }

            if (database.isOpen()) {
                clearTable(database, "sd5034364536232343936");
            }
        } catch (Exception e) {
            Logger2.log(R.string.geek_sdk_log_738, "sd5034364536232343936",
                    Log.getStackTraceString(e));
        }
    }

    /**
     * Stores one event for later reporting. Key, type and sort data are written only when present,
     * while dataValue is encrypted even when empty. Any error, and also a null event, a missing
     * helper or a closed database, ends the call silently with nothing stored.
     */
    public static void insertLogEvent(EventInfo eventInfo) {
        if (eventInfo == null) {
            return;
        }
        try {
            final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
            if (helper == null) {
                return;
            }
            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database == null || !database.isOpen()) {
                return;
            }

            ContentValues values = new ContentValues();
            // The time is stored plain, so deleteOlderThan and queryRecordsBefore can compare and
            // order it numerically.
            values.put("sd514044365051324447", eventInfo.timestamp);
            final String dataKey = eventInfo.dataKey;
            if (!TextUtils.isEmpty(dataKey)) {
                // queryLatestValues looks events up by this encrypted key, and queryRecordsBefore
                // returns it decrypted under KEY_COMMAND.
                values.put("sd474640", CryptoUtils.encrypt(dataKey));
            }
            final String dataValue = eventInfo.dataValue;
            values.put("sd3653364551835", CryptoUtils.encrypt(dataValue));
            final String trackType = eventInfo.trackType;
            if (!TextUtils.isEmpty(trackType)) {
                // The track type goes into the column that queryRecordsBefore reports as
                // KEY_EVENT_TYPE.
                values.put("sd365336455119564736", CryptoUtils.encrypt(trackType));
            }
            // Only rows stored with flag 0 are returned by queryRecordsBefore.
            values.put("sd40502047434632353635183649533649", eventInfo.reported ? 1 : 0);
            final JSONArray sortData = eventInfo.sortData;
            if (sortData != null) {
                values.put("sd49364336533245343611405051",
                        CryptoUtils.encrypt(sortData.toString()));
            }
            database.insert("sd1835421834364536453364551", null, values);
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one track row from rec and returns its row id. The return is 0 when rec is null, the
     * database is unavailable or the insert throws, and the log records whether the insert
     * succeeded.
     */
    public static synchronized long insertTrackRecord(ApRecord rec) {
        long result = 0L;
        boolean trackResult = false;
        if (rec != null && CacheDatabaseHelper.getInstance() != null) {
            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database != null && database.isOpen()) {
                try {
                    ContentValues values = new ContentValues();
                    final JSONArray fieldArray = rec.fields;
                    if (fieldArray != null) {
                        final String field = fieldArray.toString();
                        if (!TextUtils.isEmpty(field)) {
                            // Track rows use CryptoUtils.encode here and are read back with decode
                            // in queryTrackRecords. The log, json and entry tables use the encrypt
                            // and decrypt pair instead.
                            values.put("sd324711405051", CryptoUtils.encode(field));
                        }
                    }

                    String bssid = rec.bssid;
                    // An empty string and the literal "0" both count as no value. The column is
                    // then left NULL and queryTrackRecords leaves out that key. The same rule is
                    // applied to several fields below.
                    if (!TextUtils.isEmpty(bssid) && !"0".equals(bssid)) {
                        values.put("sd364551364919404436", CryptoUtils.encode(bssid));
                    }

                    String ip = rec.ip;
                    if (!TextUtils.isEmpty(ip) && !"0".equals(ip)) {
                        values.put("sd50513256185132495119404436", CryptoUtils.encode(ip));
                    }

                    String reportTime = rec.reportTime;
                    if (!TextUtils.isEmpty(reportTime) && !"0".equals(reportTime)) {
                        // The report time is kept twice: encoded for reporting, and parsed into
                        // the numeric sd49363446493519404436. The update methods match on that
                        // numeric column, and queryTrackRecords, deleteTimedEvents and
                        // deleteExpiredEvents compare against it. A non-numeric report time makes
                        // Long.valueOf throw, which the catch turns into no row, a return of 0 and
                        // a false log.
                        values.put("sd505132564453519404436", CryptoUtils.encode(reportTime));
                        values.put("sd49363446493519404436", Long.valueOf(reportTime));
                    }

                    final String ssid = rec.ssid;
                    values.put("sd49364852365051835", CryptoUtils.encode(ssid));

                    String connectionTime = rec.connectionTime;
                    if (!TextUtils.isEmpty(connectionTime) && !"0".equals(connectionTime)) {
                        values.put("sd34463536", CryptoUtils.encode(connectionTime));
                    }

                    // Booleans are stored as encoded "1" or "0" text, and queryTrackRecords turns
                    // them back into an Integer.
                    final String online = rec.online ? "1" : "0";
                    values.put("sd3446454536345132334336", CryptoUtils.encode(online));
                    final String auth = rec.auth ? "1" : "0";
                    values.put("sd344645453634513635183436453622403740", CryptoUtils.encode(auth));
                    final String loc = rec.location;
                    if (!TextUtils.isEmpty(loc)) {
                        values.put("sd5034364536204943", CryptoUtils.encode(loc));
                    }

                    final String indoorVal = rec.indoor;
                    if (!TextUtils.isEmpty(indoorVal)) {
                        values.put("sd45365154464942246454536345119564736", CryptoUtils.encode(indoorVal));
                    }
                    final String cache = rec.cache;
                    if (!TextUtils.isEmpty(cache)) {
                        values.put("sd344645453634513635224037408453746", CryptoUtils.encode(cache));
                    }
                    // Zero counts as unset for linked and white, so only non-zero states are
                    // written.
                    final int linked = rec.linked;
                    if (linked != 0) {
                        String testStatus = String.valueOf(linked);
                        values.put("sd49524512463536", CryptoUtils.encode(testStatus));
                    }

                    final int white = rec.white;
                    if (white != 0) {
                        String whiteStatus = String.valueOf(white);
                        values.put("sd36455136491839464719564736", CryptoUtils.encode(whiteStatus));
                    }

                    final String portalUrl = rec.portalUrl;
                    if (!TextUtils.isEmpty(portalUrl)) {
                        values.put("sd44365050323836", CryptoUtils.encode(portalUrl));
                    }

                    final String oriCode = rec.oriCode;
                    if (!TextUtils.isEmpty(oriCode)) {
                        values.put("sd524943", CryptoUtils.encode(oriCode));
                    }
                    final String command = rec.command;
                    if (!TextUtils.isEmpty(command)) {
                        values.put("sd474640", CryptoUtils.encode(command));
                    }
                    final String action = rec.action;
                    if (!TextUtils.isEmpty(action)) {
                        values.put("sd45324436", CryptoUtils.encode(action));
                    }

                    final String trackType = rec.trackType;
                    if (!TextUtils.isEmpty(trackType) && !"0".equals(trackType)) {
                        values.put("sd5051325152502463536", CryptoUtils.encode(trackType));
                    }

                    final String extraData = rec.extraData;
                    if (!TextUtils.isEmpty(extraData)) {
                        values.put("sd4936504746455036835", CryptoUtils.encode(extraData));
                    }

                    final String saveKey = rec.saveKey;
                    if (!TextUtils.isEmpty(saveKey)) {
                        values.put("sd47324936455113324436", CryptoUtils.encode(saveKey));
                    }
                    final String saveValue = rec.saveValue;
                    if (!TextUtils.isEmpty(saveValue) && !"0".equals(saveValue)) {
                        values.put("sd473249364551835", CryptoUtils.encode(saveValue));
                    }

                    final String saveKeyExt = rec.saveKeyExt;
                    if (!TextUtils.isEmpty(saveKeyExt)) {
                        values.put("sd343251363846495613324436", CryptoUtils.encode(saveKeyExt));
                    }

                    final String saveValueExt = rec.saveValueExt;
                    if (!TextUtils.isEmpty(saveValueExt) && !"0".equals(saveValueExt)) {
                        values.put("sd3432513638464956835", CryptoUtils.encode(saveValueExt));
                    }

                    // This location is taken from LocationService with the current time and
                    // SdkConfig.LOCATION_MAX_AGE, not from rec; an empty result writes nothing.
                    final String locationStr = LocationService.getInstance().getCachedLocationString(
                            System.currentTimeMillis(), SdkConfig.LOCATION_MAX_AGE);
                    if (!TextUtils.isEmpty(locationStr)) {
                        values.put("sd4346343251404645", CryptoUtils.encode(locationStr));
                    }

                    String landmarkName = rec.landmarkName;
                    if (!TextUtils.isEmpty(landmarkName) && !"0".equals(landmarkName)) {
                        values.put("sd34405156835", CryptoUtils.encode(landmarkName));
                    }

                    String landmarkDistance = rec.landmarkDistance;
                    if (!TextUtils.isEmpty(landmarkDistance) && !"0".equals(landmarkDistance)) {
                        values.put("sd34434036455119404436", CryptoUtils.encode(landmarkDistance));
                    }

                    final String landmarkResponse = rec.landmarkResponse;
                    final int landmarkStatus = rec.landmarkStatus;
                    // Response and status are written only together, which needs both a non-empty
                    // response and a non-zero status. They go into sd365336455119564736 and
                    // sd3653364551835, which queryTrackRecords returns under KEY_EVENT_TYPE and
                    // KEY_EVENT_VALUE.
                    if (!TextUtils.isEmpty(landmarkResponse) && landmarkStatus != 0) {
                        values.put("sd365336455119564736", CryptoUtils.encode(landmarkResponse));

                        values.put("sd3653364551835", CryptoUtils.encode(String.valueOf(landmarkStatus)));
                    }

                    // insertOrThrow throws where insert would return -1. A failed insert therefore
                    // reaches the catch, and the method returns 0 rather than a negative id.
                    result = database.insertOrThrow("sd1834364536114638", null, values);

                    trackResult = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    trackResult = false;
                }
            }
        }

        Logger2.log(R.string.geek_sdk_log_745, trackResult);

        return result;
    }

    public static boolean isRecordedU(final int hash) {
        return executeTypedSql(SdkConstants.REGION_TAG, "sd183542236434336232343936bak", hash,
                SqlFactoryU.restoreSql(hash));
    }

    /**
     * Updates the rows with the same numeric report time and the same stored command. It writes
     * rec.reconnectedTime into the column that updateTrackRecord fills from rec.connectedTime,
     * adds the landmark name, and rewrites the rssi error flag. Returns the number of rows
     * changed: 0 when none matched, and also 0 on any failure, which is logged.
     */
    public static synchronized long updateTrackSimple(final ApRecord rec) {
        long result = 0L;
        boolean trackResult = true;
        if (rec != null && CacheDatabaseHelper.getInstance() != null) {
            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database != null && database.isOpen()) {
                try {
                    String reportTime = rec.reportTime;
                    // The command column holds encoded text, so findRawKey first finds the stored
                    // string by decoding rows, and that string is used for an exact match. If no
                    // row decodes to rec.command, the lookup gives null. SQLiteDatabase rejects a
                    // null bind argument with an IllegalArgumentException, which the catch turns
                    // into the failure log and a result of 0.
                    String command = findRawKey(rec.command);
                    ContentValues values = new ContentValues();
                    String connectedTime = rec.reconnectedTime;
                    if (!TextUtils.isEmpty(connectedTime) && !"0".equals(connectedTime)) {
                        values.put("sd4336325336185132495119404436", CryptoUtils.encode(connectedTime));
                    }

                    String disconnectedTime = rec.disconnectedTime;
                    if (!TextUtils.isEmpty(disconnectedTime) && !"0".equals(disconnectedTime)) {
                        values.put("sd433632533619404436", CryptoUtils.encode(disconnectedTime));
                    }


                    String landmarkName = rec.landmarkName;
                    if (!TextUtils.isEmpty(landmarkName) && !"0".equals(landmarkName)) {
                        values.put("sd34405156835", CryptoUtils.encode(landmarkName));
                    }
                    final String rssTimeError = rec.rssiError ? "1" : "0";
                    // The flag is written on every update, so a false rec.rssiError replaces an
                    // earlier stored "1".
                    values.put("sd344346503611463432514046458453746", CryptoUtils.encode(rssTimeError));

                    result = database.update("sd1834364536114638", values,
                            "sd49363446493519404436 = ? and sd474640 = ?",
                            new String[] {
                                    reportTime, command
                            });
                    // Both the given command and the stored form used in the where clause are
                    // logged, which shows when the lookup found nothing.
                    Logger2.log(R.string.geek_sdk_log_750, reportTime, rec.command, command);
                } catch (Throwable e) {
                    e.printStackTrace();
                    trackResult = false;
                }
            } else {
                trackResult = false;
            }
        } else {
            trackResult = false;
        }

        if (!trackResult) {
            Logger2.log(R.string.geek_sdk_log_751);
        }

        return result;
    }

    /**
     * Same matching as updateTrackSimple, by numeric report time and the stored command from
     * findRawKey. Returns the rows changed, or 0 with a failure log.
     */
    public static synchronized long updateTrackRecord(final ApRecord rec) {
        long result = 0L;
        boolean trackResult = true;
        if (rec != null && CacheDatabaseHelper.getInstance() != null) {
            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database != null && database.isOpen()) {
                try {
                    String reportTime = rec.reportTime;
                    String command = findRawKey(rec.command);

                    ContentValues values = new ContentValues();

                    // Unlike updateTrackSimple, this writes rec.connectedTime, not
                    // rec.reconnectedTime, into the shared column, and it leaves the landmark name
                    // untouched.
                    String connectedTime = rec.connectedTime;
                    if (!TextUtils.isEmpty(connectedTime) && !"0".equals(connectedTime)) {
                        values.put("sd4336325336185132495119404436", CryptoUtils.encode(connectedTime));
                    }

                    String disconnectedTime = rec.disconnectedTime;
                    if (!TextUtils.isEmpty(disconnectedTime) && !"0".equals(disconnectedTime)) {
                        values.put("sd433632533619404436", CryptoUtils.encode(disconnectedTime));
                    }

                    final String rssiError = rec.rssiError ? "1" : "0";
                    values.put("sd344346503611463432514046458453746", CryptoUtils.encode(rssiError));
                    result = database.update("sd1834364536114638", values,
                            "sd49363446493519404436 = ? and sd474640 = ?",
                            new String[] {
                                    reportTime, command
                            });
                    Logger2.log(R.string.geek_sdk_log_748, reportTime, rec.command, command);
                } catch (Throwable e) {
                    e.printStackTrace();
                    trackResult = false;
                }
            } else {
                trackResult = false;
            }
        } else {
            trackResult = false;
        }

        if (!trackResult) {
            Logger2.log(R.string.geek_sdk_log_749);
        }

        return result;
    }

    // Finds the stored (encoded) command whose decoded value equals the given one
    private static String findRawKey(String encryptKey) {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return null;
        }

        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null || !database.isOpen()) {
            return null;
        }
        String orderBy = "sd49363446493519404436 desc";
        Cursor cursor = null;
        try {
            cursor = database.query("sd1834364536114638", null, null, null, null, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String key = cursor.getString(cursor.getColumnIndex("sd474640"));
                    if (encryptKey != null && encryptKey.equals(CryptoUtils.decode(key))) {
                        return key;
                    }
                } while (cursor.moveToNext());
            }
        } catch (final Throwable e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Removes every row of the table insertExceptionRecord writes. Afterwards queryTypeCount
     * returns -1 for any hash until new rows arrive.
     */
    public static synchronized void clearRecords() {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return;
        }

        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null || !database.isOpen()) {
            return;
        }

        try {
            database.delete("sd455343647514046451932334336", null, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every stored exception row with these values: the decoded time parsed into a Long,
     * the decoded detail under KEY_PORTAL_URL, the decoded request data, and the plain count. The
     * result is null when the table is empty or the database is unavailable.
     */
    public static synchronized JSONArray queryAllRecords() {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return null;
        }

        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null || !database.isOpen()) {
            return null;
        }
        Cursor cursor = null;
        JSONArray result = null;
        try {
            cursor = database.query("sd455343647514046451932334336", null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                result = new JSONArray();
                do {
                    JSONObject item = new JSONObject();
                    String timeStamp = cursor.getString(cursor.getColumnIndex("sd51404436"));
                    if (!TextUtils.isEmpty(timeStamp)) {
                        // A time that does not decode to a number throws here and ends the scan;
                        // the rows read so far are returned.
                        item.put(SdkConstants.KEY_TIME, Long.valueOf(CryptoUtils.decode(timeStamp)));
                    }

                    String status = cursor.getString(cursor.getColumnIndex("sd44365050323836"));
                    if (!TextUtils.isEmpty(status)) {
                        item.put(SdkConstants.KEY_PORTAL_URL, CryptoUtils.decode(status));
                    }
                    String requestData = cursor.getString(cursor.getColumnIndex("sd51394936323513324436"));
                    if (!TextUtils.isEmpty(requestData)) {
                        item.put(SdkConstants.KEY_REQUEST_DATA, CryptoUtils.decode(requestData));
                    }

                    int count = cursor.getInt(cursor.getColumnIndex("sd3446524551"));

                    item.put(SdkConstants.KEY_COUNT, count);
                    result.put(item);
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return result;
    }

    /**
     * A new row starts with count 1 and the caller's hashCode, which updateExceptionCount and
     * queryTypeCount use as the lookup key; the time is the current clock, encoded as text. This
     * method does not look for an existing row with the same hash. Returns the new row id, or 0
     * when the database is unavailable or the insert throws.
     */
    public static long insertExceptionRecord(final String requestData, final String detail, final int hashCode) {
        long result = 0L;
        try {
            final SQLiteDatabase database = openWritableIfReady();
            if (database == null) {
                return 0L;
            }
            ContentValues values = new ContentValues();
            values.put("sd51394936323513324436", CryptoUtils.encode(requestData));
            values.put("sd51404436", CryptoUtils.encode(String.valueOf(System.currentTimeMillis())));
            values.put("sd44365050323836", CryptoUtils.encode(detail));
            values.put("sd3446524551", 1);
            values.put("sd3932503934463536", hashCode);
            result = database.insertOrThrow("sd455343647514046451932334336", null, values);
        } catch (final Exception e) {
            Logger2.log("插入异常表异常：" + e.toString());
        }
        return result;
    }

    /**
     * Sets the count to the given value instead of adding to it, so callers pass the new total.
     * For example, a row whose queryTypeCount is 1 needs count 2 to record a second hit. Every row
     * with that hash is updated.
     */
    public static void updateExceptionCount(final int hashCode, final int count) {
        try {
            final SQLiteDatabase database = openWritableIfReady();
            if (database == null) {
                return;
            }
            Logger2.log("异常表更新：hashCode = " + hashCode + ", count = " + count);
            ContentValues values = new ContentValues();
            values.put("sd3446524551", count);
            database.update("sd455343647514046451932334336", values, "sd3932503934463536 = ?",
                    new String[] {
                            String.valueOf(hashCode)
                    });
        } catch (final Exception e) {
            Logger2.log("更新异常表异常:" + e.toString());
        }
    }

    /**
     * Deletes only rows of one type that have status 2 and were inserted before the given time.
     * Rows still at status 0, as insertCountRecord writes them, stay until updateEventStatus
     * changes their status.
     */
    public static void deleteReportedEvents(final int type, final long before) {
        final SQLiteDatabase database = openWritableIfReady();
        if (database == null) {
            return;
        }
        Logger2.log("准备删除类型为[" + type + "]，状态为[2]且在[" + before + "]时间前插入的埋点");
        deleteWithArgs(database, "sd4533645511949323442404538",
                "sd365336455119564736 = ? and sd505132515250 = ? and sd514044365051324447 < ?",
                String.valueOf(type), "2", String.valueOf(before));
    }

    /**
     * Sets the status of whichever event rows the caller's where clause selects, binding args in
     * order; a null whereClause updates every row. True means the update ran, even if it changed
     * no row. False means no database or an exception.
     */
    public static boolean updateEventStatus(final int status, final String whereClause, final String... args) {
        final SQLiteDatabase database = openWritableIfReady();
        if (database == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("sd505132515250", status);
        try {
            database.update("sd4533645511949323442404538", values, whereClause, args);
            return true;
        } catch (final Exception e) {
            Logger2.log("更新埋点数据时，发生异常:" + e.toString());
            return false;
        }
    }

    /**
     * Removes rows of version type from the table that queryValueByKey reads, keeping the backup
     * table.
     */
    public static void deleteTypeRecordsU(final int type) {

        Logger2.log(R.string.geek_sdk_log_741, SdkConstants.REGION_TAG, type);

        deleteWhereEqualsIfOpen("sd183542236434336232343936", "sd3440515683",
                type);
    }

    /**
     * Removes rows of version type from the backup of sd183542047232343936; the live table is
     * untouched.
     */
    public static void deleteBakRecords(final int type) {

        Logger2.log(R.string.geek_sdk_log_742, SdkConstants.ENTRY_TAG, type);

        deleteWhereEqualsIfOpen("sd183542047232343936bak", "sd3440515683", type);
    }

    /**
     * Shared by the deleteBy methods: it does nothing unless the database is open, then deletes
     * rows where the named column equals type. The parameter called hash carries the column name,
     * not a value.
     */
    private static void deleteWhereEqualsIfOpen(final String tableName, final String hash, final int type) {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return;
        }

        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null || !database.isOpen()) {
            return;
        }
        deleteWhereEquals(database, tableName, hash, type);
    }

    /**
     * Keeps only the given version: rows with any other value and rows whose column is NULL are
     * deleted. The IS NULL part is needed because in SQL a comparison such as NULL != 7 is not
     * true, so such rows would otherwise survive every cleanup.
     */
    private static void deleteOtherVersions(final String tableName, final String column, final int version) {
        if (CacheDatabaseHelper.getInstance() == null) {
            return;
        }
        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null || !database.isOpen()) {
            return;
        }
        database.delete(tableName, column + " != ? OR " + column + " IS NULL", new String[] {
                String.valueOf(version)
        });
    }

    /**
     * Both values are bound as text arguments, while the two column names are pasted into the
     * clause. Failures are logged and not thrown.
     */
    public static void deleteWhereTwoEquals(final String tableName, final String column1, final String column2,
            final int value1, final int value2) {
        if (CacheDatabaseHelper.getInstance() == null) {
            return;
        }
        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null || !database.isOpen()) {
            return;
        }
        deleteWithArgs(database, tableName, column1 + " = ? and " + column2 + " = ?",
                String.valueOf(value1), String.valueOf(value2));
    }

    // Checks for a point-type event recorded within 500 ms of the given time
    private static boolean hasRecentEvent(final long timeStamp) {
        final SQLiteDatabase database = openWritableIfReady();
        if (database == null) {
            return false;
        }

        Cursor cursor = null;
        try {
            // The window is inclusive at both ends. For a time of 10,000 it spans 9,500 to 10,500,
            // so an event at 10,500 is found and one at 10,501 is not. Only type 1 is checked,
            // which is the type saveIfAbsent inserts.
            final long upper = timeStamp + 500L;
            final long lower = timeStamp - 500L;
            final String where =
                    "sd365336455119564736 = ? and sd514044365051324447 >= ? and sd514044365051324447 <= ?";
            final String[] selectionArgs = {
                    "1", String.valueOf(lower), String.valueOf(upper)
            };
            cursor = database.query("sd4533645511949323442404538", null, where,
                    selectionArgs, null, null, null);
            if (cursor == null) {
                return false;
            }
            return cursor.moveToFirst();
        } catch (final Throwable e) {
            Logger2.log("查询埋点时，发生异常:" + e.toString());
        } finally {
            CommonUtils.closeQuietly(cursor);
        }

        return false;
    }

    /**
     * Checks for any row whose sd3440515683 equals sign in the named table. False covers no row,
     * no database and a failed query such as a missing table; executeSqlIfTableExists therefore
     * calls tableExists before this.
     */
    public static boolean existsInTable(final String tableName, final String sign) {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return false;
        }

        Cursor cursor = null;
        boolean hasValue = false;
        try {
            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return false;
            }
            final String selection = "sd3440515683 = ?";
            cursor = database.query(tableName, null, selection, new String[] {
                    sign
            }, null, null, null);

            if (cursor == null) {
                return false;
            }
            hasValue = cursor.moveToFirst();
            Logger2.log(R.string.geek_sdk_log_762, tableName, sign, hasValue);
            return hasValue;
        } catch (final Exception e) {
            Logger2.log(R.string.geek_sdk_log_761, tableName, sign,
                    Log.getStackTraceString(e));
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return hasValue;
    }

    /**
     * Like isRecordedW, this runs the restore only when the backup table has rows for hash.
     */
    public static boolean isRecordedV(final int hash) {
        return executeTypedSql(SdkConstants.SAMPLE_TAG, "sd18354214336232343936bak", hash,
                SqlFactoryV.restoreSql(hash));
    }

    public static boolean isRecordedS(final int hash) {
        return executeTypedSql(SdkConstants.BOUNDARY_TAG, "sd183542536453436232343936bak", hash,
                SqlFactoryS.restoreSql(hash));
    }

    public static boolean isRecordedT(final int hash) {
        return executeTypedSql(SdkConstants.ENTRY_TAG, "sd183542047232343936bak", hash,
                SqlFactoryT.restoreSql(hash));
    }

    // Copies the rows of the given version into the backup table
    public static boolean isRecordedWithValueW(final int value) {
        return deleteOrExecuteSql(SdkConstants.KEYED_SAMPLE_TAG, "sd18354213632344645232343936bak",
                String.valueOf(value), SqlFactoryW.createBackupSql(), SqlFactoryW.backupSql(value));
    }

    public static boolean isRecordedWithValueU(final int value) {
        return deleteOrExecuteSql(SdkConstants.REGION_TAG, "sd183542236434336232343936bak",
                String.valueOf(value), SqlFactoryU.createBackupSql(), SqlFactoryU.backupSql(value));
    }

    public static boolean isRecordedWithValueS(final int value) {
        return deleteOrExecuteSql(SdkConstants.BOUNDARY_TAG, "sd183542536453436232343936bak",
                String.valueOf(value), SqlFactoryS.createBackupSql(), SqlFactoryS.backupSql(value));
    }

    public static boolean isRecordedWithValueV(final int value) {
        return deleteOrExecuteSql(SdkConstants.SAMPLE_TAG, "sd18354214336232343936bak",
                String.valueOf(value), SqlFactoryV.createBackupSql(), SqlFactoryV.backupSql(value));
    }

    public static boolean isRecordedWithValueT(final int value) {
        return deleteOrExecuteSql(SdkConstants.ENTRY_TAG, "sd183542047232343936bak",
                String.valueOf(value), SqlFactoryT.createBackupSql(), SqlFactoryT.backupSql(value));
    }

    /**
     * Looks for a json record whose sd474640 equals the encrypted keyVal, which relies on
     * CryptoUtils.encrypt giving the same text that insertJsonRecord stored. False covers no
     * match, no database and errors.
     */
    public static boolean existsByKey(final String keyVal) {
        Cursor cursor = null;
        boolean hasValue = false;
        try {
            final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
            if (helper == null) {
                return false;
            }
            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return false;
            }
            final String where = "sd474640 = ?";
            cursor = database.query("sd5034364536232343936", null, where,
                    new String[] {
                            CryptoUtils.encrypt(keyVal)
                    }, null, null, null);
            if (cursor == null) {
                return false;
            }

            hasValue = cursor.moveToFirst();
            Logger2.log(R.string.geek_sdk_log_767, keyVal, hasValue);
            return hasValue;

        } catch (final Exception e) {
            Logger2.log(R.string.geek_sdk_log_739, SdkConstants.JSON_RECORD_TAG,
                    Log.getStackTraceString(e));
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return hasValue;
    }

    /**
     * The value is bound as a string argument; failures are logged by deleteWithArgs and not
     * thrown.
     */
    public static void deleteWhereEquals(final SQLiteDatabase database,
            final String tableName, final String hash, final int type) {
        deleteWithArgs(database, tableName, hash + " = ?",
                new String[] {
                        String.valueOf(type)
        });
    }

    /**
     * Logs the number of deleted rows and swallows exceptions, so callers cannot tell a failure
     * from a delete that matched nothing.
     */
    private static void deleteWithArgs(final SQLiteDatabase database,
            final String tableName, final String whereClause, final String... args) {
        try {
            int delete = database.delete(tableName, whereClause, args);
            Logger2.log("delete : " + delete);
        } catch (final Exception e) {
            Logger2.log("deleteData#删除[" + tableName + "]数据异常：" + e.toString());
        }
    }

    /**
     * A delete with a null where clause removes every row but keeps the table and its schema,
     * unlike dropTable.
     */
    public static void clearTable(final SQLiteDatabase database, final String tableName) {
        try {
            database.delete(tableName, null, null);
            Logger2.log(R.string.geek_sdk_log_755, tableName);
        } catch (Exception e) {
            Logger2.log(R.string.geek_sdk_log_738, tableName,
                    Log.getStackTraceString(e));
        }
    }

    /**
     * The query with limit "0" returns no rows, yet the cursor still carries the table's column
     * names, so getColumnIndex can answer without reading data. An exception, such as for a
     * missing table, yields false.
     */
    public static boolean columnExists(final SQLiteDatabase database, final String tableName,
            final String column) {
        Cursor cursor = null;
        boolean result = false;
        try {
            cursor = database.query(tableName, null, null, null, null, null, null, "0");
            result = cursor != null && cursor.getColumnIndex(column) != -1;
            Logger2.log(R.string.geek_sdk_log_758, tableName, column, result);
        } catch (final Exception e) {
            Logger2.log(R.string.geek_sdk_log_759, tableName, column, Log.getStackTraceString(e));
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return result;
    }

    /**
     * Looks in SdkConstants.MASTER_TABLE for an entry of type index whose name equals the
     * argument, so callers pass the index name.
     */
    public static boolean tableIndexExists(final SQLiteDatabase database, final String tableName) {
        boolean result = false;
        Cursor cursor = null;
        String selection = "type = 'index' and name = ?";
        String[] selectionArgs = new String[] {
                tableName
        };
        try {
            cursor = database.query(SdkConstants.MASTER_TABLE, null, selection, selectionArgs, null, null,
                    null);
            if (cursor != null) {
                result = cursor.moveToFirst();
                Logger2.log(R.string.geek_sdk_log_756, tableName, result);
            }

        } catch (Exception e) {
            Logger2.log(R.string.geek_sdk_log_757, tableName,
                    Log.getStackTraceString(e));
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return result;
    }

    /**
     * Returns the shared database only when the helper exists and the database is open; otherwise
     * it returns null.
     */
    private static SQLiteDatabase openWritableIfReady() {
        if (CacheDatabaseHelper.getInstance() == null) {
            return null;
        }

        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null || !database.isOpen()) {
            /*数据库不可用*/
            return null;
        }
        return database;
    }

    public static long countRecordsH() {
        return countRows("sd18354213632344645232343936", null);
    }

    /**
     * The where text is pasted into the query unbound. Its callers build it from int values only,
     * as countBoundaries and countWhereHashEquals do, or pass null to count all rows. The result
     * is 0 when there is no helper, no database or a query error.
     */
    private static long countRows(final String tableName, final String where) {
        long result = 0L;
        Cursor cursor = null;
        try {
            if (CacheDatabaseHelper.getInstance() == null) {
                return result;
            }

            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return result;
            }

            cursor = database.query(tableName, null, where, null, null, null, null);
            if (cursor != null) {
                result = cursor.getCount();
            }
        } catch (Exception e) {
            // the count stays as far as it got
        } finally {
            CommonUtils.closeQuietly(cursor);
        }

        return result;
    }

    /**
     * Deletes track rows whose numeric report time lies more than 14 × 86,400,000 ms before now,
     * and shows the deleted count in a toast, even when it is 0. The delete is not wrapped in a
     * try, so its errors reach the caller.
     */
    public static void deleteExpiredEvents() {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return;
        }

        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null || !database.isOpen()) {
            return;
        }
        // 14 days
        long thresholdTime = System.currentTimeMillis() - 1209600000L;
        int count = database.delete("sd1834364536114638",
                "sd49363446493519404436 < ?", new String[] {
                        String.valueOf(thresholdTime)
                });
        ToastUtil.show("删除场景识别过期数据:" + count);

    }

    /**
     * Same 14-day cutoff, applied to the event table's time column, with the count shown in a
     * toast. Errors from the delete reach the caller.
     */
    public static void deleteExpiredPoints() {
        if (CacheDatabaseHelper.getInstance() == null) {
            return;
        }
        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null || !database.isOpen()) {
            return;
        }
        // 14 days
        long thresholdTime = System.currentTimeMillis() - 1209600000L;
        int count = database.delete("sd4533645511949323442404538",
                "sd514044365051324447 < ?", new String[] {
                        String.valueOf(thresholdTime)
                });
        ToastUtil.show("删除过期数据:" + count);
    }

    /**
     * Empties only these seven tables. The event, log, track, exception and json tables are left
     * as they are, and so are the tables that clearWifiCityCache and clearBluetoothCityCache
     * prune.
     */
    public static void clearAllCaches() {
        if (CacheDatabaseHelper.getInstance() == null) {
            return;
        }
        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null) {
            return;
        }
        clearTable(database, "sd183542047232343936");
        clearTable(database, "sd183542047232343936bak");
        clearTable(database, "sd183542536453436232343936");
        clearTable(database, "sd183542536453436232343936bak");
        clearTable(database, "sd183542236434336232343936");
        clearTable(database, "sd183542236434336232343936bak");
        clearTable(database, "sd183542181883232343936");
    }

    /**
     * Skips closing while a bulk write has raised inTransaction, so a running transaction is not
     * cut off by closing the shared database. The flag is raised and lowered by the transactional
     * insert and delete methods.
     */
    public static synchronized void closeIfIdle() {
        if (inTransaction) {
            return;
        }
        CacheDatabaseHelper.closeDatabase();
    }

    /**
     * Matches the encrypted key against sd474640 and returns each row as a matched ApTag. Each
     * entry carries the plain sd50504035 value, the decrypted sub key, the score text and the
     * caller's key as its command. An empty list, not null, means no match, no database or an
     * error.
     */
    public static List<ApTag> queryEntriesByKey(final String key) {
        List<ApTag> entries = new ArrayList<>();

        if (CacheDatabaseHelper.getInstance() == null) {
            return entries;
        }

        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null) {
            return entries;
        }
        Cursor cursor = null;
        try {
            final String keyEncrypt = CryptoUtils.encrypt(key);
            final String selection = "sd474640 = ?";
            cursor = database.query("sd183542047232343936", new String[] {
                    "sd50504035", "sd3350504035", "sd4932514046"
            }, selection, new String[] {
                    keyEncrypt
            }, null, null, null);

            if (cursor == null) {
                return entries;
            }
            while (cursor.moveToNext()) {
                ApTag entry = new ApTag();
                entry.matched = true;
                entry.key = cursor.getString(
                        cursor.getColumnIndex("sd50504035"));
                final String curKeyEncrypt = cursor.getString(
                        cursor.getColumnIndex("sd3350504035"));
                entry.subKey = CryptoUtils.decrypt(curKeyEncrypt);
                entry.score = cursor.getString(cursor.getColumnIndex("sd4932514046"));
                entry.command = key;
                entries.add(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(cursor);
        }

        return entries;
    }

    /**
     * Matches value as given, without encryption, and returns both key columns exactly as stored,
     * without decrypting. The entries are not flagged as matched.
     */
    public static List<ApTag> queryEntriesByValue(final String value) {
        CacheDatabaseHelper.getInstance();
        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        List<ApTag> entries = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = database.query("sd18354205050405051047232343936", new String[] {
                    "sd50504035", "sd3350504035"
            }, "sd474640 = ?", new String[] {
                    value
            }, null, null, null);

            if (cursor == null) {
                return entries;
            }
            while (cursor.moveToNext()) {
                ApTag entry = new ApTag();
                entry.key = cursor.getString(
                        cursor.getColumnIndex("sd50504035"));
                entry.subKey = cursor.getString(cursor.getColumnIndex("sd3350504035"));
                entry.command = value;
                entries.add(entry);
            }
        } catch (Exception e) {
            // entries read so far are returned
        } finally {
            CommonUtils.closeQuietly(cursor);
        }

        return entries;
    }

    /**
     * Returns the sd474640 text as stored, not decrypted, from the first row whose two key columns
     * equal key and pairValue as given. Null means no match, no database or an error.
     */
    public static String queryValueByPair(final String key, final String pairValue) {
        String value = null;

        if (CacheDatabaseHelper.getInstance() == null) {
            return value;
        }

        Cursor cursor = null;
        try {
            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return null;
            }
            final String selection = "sd50504035 = ? AND sd3350504035 = ?";
            cursor = database.query("sd18354205050405051047232343936", new String[] {
                    "sd474640"
            },
                    selection, new String[] {
                            key, pairValue
                    }, null, null, null);
            if (cursor == null) {
                return value;
            }
            if (cursor.moveToFirst()) {
                Logger2.log(R.string.geek_sdk_log_740, SdkConstants.PAIR_TAG, pairValue, pairValue);
                value = cursor.getString(cursor.getColumnIndex("sd474640"));
            }

        } catch (final Exception e) {
            Logger2.log(R.string.geek_sdk_log_739, SdkConstants.PAIR_TAG,
                    Log.getStackTraceString(e));
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return value;
    }

    /**
     * Unlike queryValueByPair, this reads sd183542047232343936, encrypts subKey before matching,
     * and decrypts the command it returns. The entry carries the caller's plain key and subKey.
     */
    public static ApTag queryEntryByPair(final String key, final String subKey) {
        Cursor cursor = null;
        ApTag entry = null;
        try {
            if (CacheDatabaseHelper.getInstance() == null) {
                return null;
            }
            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return null;
            }
            final String subKeyEncrypt = CryptoUtils.encrypt(subKey);
            cursor = database.query("sd183542047232343936",
                    new String[] {
                            "sd474640", "sd4932514046"
                    },
                    "sd50504035 = ? AND sd3350504035 = ?", new String[] {
                            key, subKeyEncrypt
                    }, null,
                    null, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                Logger2.log(R.string.geek_sdk_log_740, SdkConstants.ENTRY_TAG, subKey, subKey);
                entry = new ApTag();
                entry.matched = true;
                entry.score = cursor.getString(cursor.getColumnIndex("sd4932514046"));
                entry.command = CryptoUtils.decrypt(cursor.getString(cursor.getColumnIndex("sd474640")));
                entry.key = key;
                entry.subKey = subKey;
            }
        } catch (final Exception e) {
            Logger2.log(R.string.geek_sdk_log_739, SdkConstants.ENTRY_TAG, Log.getStackTraceString(e));
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return entry;
    }

    /**
     * The default is an empty string, not null, on every failure path.
     */
    public static String queryValueByKey(final String key) {
        String value = "";
        if (CacheDatabaseHelper.getInstance() == null) {
            return value;
        }

        Cursor cursor = null;
        try {
            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return "";
            }
            final String encryptedKey = CryptoUtils.encrypt(key);
            final String selection = "sd34364343 = ?";
            cursor = database.query("sd183542236434336232343936", new String[] {
                            "sd34364343", "sd474640"
                    }, selection,
                    new String[] {
                            encryptedKey
                    }, null, null, null);
            if (cursor == null) {
                return value;
            }
            if (cursor.moveToFirst()) {
                // Index 1 is sd474640 because of the projection order above, so reordering that
                // projection changes the value returned.
                value = cursor.getString(1);
            }

        } catch (final Exception e) {
            Logger2.log(R.string.geek_sdk_log_739, SdkConstants.REGION_TAG,
                    Log.getStackTraceString(e));
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return value;
    }

    public static void deleteByTypeAndValue(final String tableName, final String primaryKey,
            int typeVal) {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return;
        }

        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null || !database.isOpen()) {
            return;
        }
        deleteWhereEquals(database, tableName, primaryKey, typeVal);
    }

    /**
     * Each ContentValues supplies sd50504035 and sd3350504035, and value fills sd3440515683. See
     * deleteMatchingRows.
     */
    public static boolean deleteWithKeys(final List<ContentValues> values, final int value) {
        return deleteMatchingRows(values, "sd183542047232343936", value,
                "sd50504035", "sd3350504035", "sd3440515683");
    }

    /**
     * Runs one delete per ContentValues inside a single transaction. If any delete throws,
     * setTransactionSuccessful is never reached, and endTransactionSafely rolls back every delete
     * of this call. The logged count is the number of delete statements run, not rows removed.
     */
    private static boolean deleteMatchingRows(final List<ContentValues> values, final String table,
            final int value, final String... fields) {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return false;
        }
        SQLiteDatabase database = null;
        try {
            database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return false;
            }
            inTransaction = true;
            database.beginTransaction();
            // For fields a, b, c the clause is "a = ? and b = ? and c = ?". It is the same for
            // every row, so it is built once before the loop.
            StringBuilder where = new StringBuilder();
            final int fieldsLength = fields.length;
            for (int i = 0; i < fieldsLength; i++) {
                where.append(fields[i]).append(" = ?");
                if (i != fieldsLength - 1) {
                    where.append(" and ");
                }
            }

            // Only the argument values change between rows; the where text built above is reused.
            int count = 0;
            for (ContentValues item : values) {
                String[] args = buildWhereArgs(item, value, fields);
                database.delete(table, where.toString(), args);
                count++;
            }
            Logger2.log(R.string.geek_sdk_log_795, table, count);
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        } finally {
            endTransactionSafely(database);
            inTransaction = false;
        }

        return false;
    }

    // The last field is matched against the given value, the others against the row values
    private static String[] buildWhereArgs(final ContentValues values, final int value,
            final String... fields) {
        // For fields sd50504035, sd3350504035, sd3440515683 and value 7, the args are the row's
        // two values followed by "7". A field missing from the ContentValues gives a null
        // argument, which SQLiteDatabase rejects with an exception that rolls back the caller's
        // transaction.
        final int fieldsLength = fields.length;
        final String[] result = new String[fieldsLength];

        for (int i = 0; i < fieldsLength - 1; i++) {
            result[i] = values.getAsString(fields[i]);
        }

        // The last slot is filled even when fields has a single entry, in which case the value is
        // the only argument.
        result[fieldsLength - 1] = String.valueOf(value);
        return result;
    }

    public static boolean deleteRowsByFields(final List<ContentValues> values,
            final int value) {
        return deleteMatchingRows(values, "sd18354205050405051047232343936", value,
                "sd50504035", "sd3350504035", "sd3440515683");
    }

    public static boolean deleteRowsWithKey(final List<ContentValues> values, final int value) {

        return deleteMatchingRows(values, "sd183542050504050512364343232343936", value,
                "sd474640",
                "sd34364343", "sd3440515683");
    }

    public static boolean deleteRowsByPolygon(final List<ContentValues> values,
            final int value) {
        return deleteMatchingRows(values, "sd183542536453436232343936", value,
                "sd474640", "sd3440515683");
    }

    /**
     * Matches on sd333632344645, the column querySampleByKey reads by, plus the version.
     */
    public static boolean deleteRowsByGroup(final List<ContentValues> values, final int value) {
        return deleteMatchingRows(values, "sd18354213632344645232343936", value,
                "sd333632344645", "sd3440515683");
    }

    /**
     * Here the last field is sd373645343623234393619564736, so value selects the type column that
     * countBoundaries filters on, not the sd3440515683 version.
     */
    public static boolean deleteRowsByHash(final List<ContentValues> values, final int value) {
        return deleteMatchingRows(values, "sd1835421332514046453243232343936", value,
                "sd474640", "sd373645343623234393619564736");
    }

    /**
     * Matches on sd3350504035, the column queryAltSampleByKey reads by, plus the version.
     */
    public static boolean deleteRowsByType(final List<ContentValues> values, final int value) {
        return deleteMatchingRows(values, "sd18354214336232343936", value,
                "sd3350504035", "sd3440515683");
    }

    /**
     * Deletes the region rows whose key equals each item's encrypted key, across all versions,
     * inside one transaction. A null or empty list returns true without opening the database. Any
     * error rolls back every delete of the call and returns false.
     */
    public static boolean insertItemsWithType(
            final List<CacheResponseParser.AssistCacheResult.RegionItem> items) {
        if (items == null || items.isEmpty()) {
            //跳过缓存数据
            return true;
        }

        SQLiteDatabase database = null;

        try {
            if (CacheDatabaseHelper.getInstance() == null) {
                return false;
            }
            database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return false;
            }
            inTransaction = true;
            database.beginTransaction();
            int count = 0;
            for (CacheResponseParser.AssistCacheResult.RegionItem item : items) {
                final String where = "sd34364343 = ? ";
                final String[] args = {
                        CryptoUtils.encrypt(item.key)
                };
                database.delete("sd183542236434336232343936", where, args);
                count++;
            }

            Logger2.log(R.string.geek_sdk_log_763, "sd183542236434336232343936", count);

            database.setTransactionSuccessful();
        } catch (final Exception e) {
            Logger2.log(R.string.geek_sdk_log_764, "sd183542236434336232343936",
                    Log.getStackTraceString(e));
            return false;
        } finally {
            endTransactionSafely(database);
            inTransaction = false;
        }
        return true;
    }

    /**
     * Inserts each item with its encrypted key, the given version and its value, through one
     * compiled statement. A negative insert id returns false straight from the loop.
     * setTransactionSuccessful was not called by then, so endTransactionSafely rolls back the rows
     * already written.
     */
    public static boolean insertRegionItems(
            final List<CacheResponseParser.AssistCacheResult.RegionItem> items, final int version) {
        if (items == null || items.size() == 0) {
            return true;
        }
        if (CacheDatabaseHelper.getInstance() == null) {
            return false;
        }
        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null) {
            return false;
        }
        inTransaction = true;
        final SQLiteStatement statement = database.compileStatement(SqlFactoryU.insertSql());
        try {
            database.beginTransaction();
            final int size = items.size();
            int count = 0;
            for (int i = 0; i < size; i++) {
                CacheResponseParser.AssistCacheResult.RegionItem item = items.get(i);
                // All three parameters are rebound for every item, so values from the previous row
                // never carry over.
                statement.bindString(1, CryptoUtils.encrypt(item.key));
                statement.bindLong(2, version);
                statement.bindString(3, item.value);
                long executeInsert = statement.executeInsert();
                count++;
                if (executeInsert < 0L) {
                    return false;
                }
            }
            database.setTransactionSuccessful();
            Logger2.log(R.string.geek_sdk_log_747, SdkConstants.REGION_TAG, "", count);
            return true;
        } catch (final Exception e) {
            Logger2.log(R.string.geek_sdk_log_746, SdkConstants.REGION_TAG, "", Log.getStackTraceString(e));
            return false;
        } finally {
            endTransactionSafely(database);
            inTransaction = false;
        }
    }

    /**
     * Pairs the two lists by index, solidTimes[i] with descriptions[i]. A track row is deleted
     * when its numeric report time equals that time and its sd474640 equals the description as
     * given or is NULL. If descriptions is shorter, get throws, the transaction rolls back and
     * false is returned; extra descriptions are ignored.
     */
    public static synchronized boolean deleteTimedEvents(final List<Long> solidTimes,
            final List<String> descriptions) {
        if (solidTimes == null || solidTimes.isEmpty() || descriptions == null || descriptions.isEmpty()
                || CacheDatabaseHelper.getInstance() == null) {
            return false;
        }

        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null || !database.isOpen()) {
            return false;
        }
        try {
            String where = "sd49363446493519404436 = ? and (sd474640 = ? or sd474640 is null)";
            database.beginTransaction();
            int size = solidTimes.size();
            for (int i = 0; i < size; i++) {
                // A null element in solidTimes fails on unboxing and, like any throwable here,
                // rolls back the whole call.
                long solidTime = solidTimes.get(i);
                String desc = descriptions.get(i);
                String[] args = {
                        String.valueOf(solidTime), desc
                };
                int count = database.delete("sd1834364536114638", where, args);
                // One toast per pair reports whether that pair removed rows.
                if (count != 0) {
                    ToastUtil.show(R.string.geek_sdk_log_743, solidTime, desc);
                } else {
                    ToastUtil.show(R.string.geek_sdk_log_744, solidTime, desc);
                }
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return false;
    }

    /**
     * Removes log events older than currentTime, whether reported or not.
     */
    public static synchronized void deleteOlderThan(final long currentTime) {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return;
        }

        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null || !database.isOpen()) {
            return;
        }
        try {
            final String selection = "sd514044365051324447 < ?";
            database.delete("sd1835421834364536453364551", selection, new String[] {
                    String.valueOf(currentTime)
            });
            Logger2.log(R.string.geek_sdk_log_765, SdkConstants.LOG_EVENT_TAG);
        } catch (final Throwable e) {
            Logger2.log(R.string.geek_sdk_log_766, SdkConstants.LOG_EVENT_TAG,
                    Log.getStackTraceString(e));
        }

    }

    /**
     * Uses the same cutoff as queryRecordsAfter, currentTime minus
     * SdkConfig.RECORD_VALID_DURATION, but with a strict less-than comparison.
     */
    public static synchronized void deleteExpiredJsonRecords(final long currentTime) {
        if (CacheDatabaseHelper.getInstance() == null) {
            return;
        }
        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null || !database.isOpen()) {
            return;
        }
        try {
            database.delete("sd5034364536232343936", "sd34434036455119404436 < ?", new String[] {
                    String.valueOf(currentTime - SdkConfig.RECORD_VALID_DURATION)
            });
            Logger2.log(R.string.geek_sdk_log_765, SdkConstants.JSON_RECORD_TAG);
        } catch (final Throwable e) {
            Logger2.log(R.string.geek_sdk_log_766, SdkConstants.JSON_RECORD_TAG,
                    Log.getStackTraceString(e));
        }
    }

    /**
     * Inserts one row per non-null object of boundaryArray: the boundary JSON text, the encrypted
     * poi id, the distance, and the categories text or NULL. Returns false on a negative insert or
     * any throwable, with every row of the call rolled back.
     */
    public static boolean insertBoundaries(final JSONArray boundaryArray, final int distance,
            final String key) {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return false;
        }

        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null) {
            return false;
        }

        inTransaction = true;
        // count tracks the rows inserted and is logged with the key after commit; skipped null
        // objects are not counted.
        final int length = boundaryArray.length();
        long count = 0;
        final SQLiteStatement statement = database.compileStatement(SqlFactoryS.insertSql());
        try {
            database.beginTransaction();
            for (int i = 0; i < length; i++) {

                JSONObject curObject = boundaryArray.optJSONObject(i);
                if (curObject == null) {
                    continue;
                }
                JSONArray boundary = curObject.optJSONArray("boundary");
                JSONArray categories = curObject.optJSONArray(SdkConstants.KEY_CATEGORIES);
                // toString gives compact JSON with no spaces, such as
                // [[116.39,39.91],[116.41,39.91]], the form whose commas buildPointWhere's
                // latitude patterns depend on.
                statement.bindString(1, boundary.toString());
                statement.bindString(2, CryptoUtils.encrypt(curObject.optString(
                        SdkConstants.KEY_POI_ID)));
                statement.bindLong(3, distance);
                if (categories != null) {
                    statement.bindString(4, categories.toString());
                } else {
                    statement.bindNull(4);
                }
                long executeInsert = statement.executeInsert();
                count++;
                if (executeInsert < 0L) {
                    return false;
                }
            }
            database.setTransactionSuccessful();
            Logger2.log(R.string.geek_sdk_log_747, SdkConstants.BOUNDARY_TAG, key, count);
            return true;
        }
        catch (Throwable e) {
            Logger2.log(R.string.geek_sdk_log_746, SdkConstants.BOUNDARY_TAG, key,
                    Log.getStackTraceString(e));
        }
        finally {
            endTransactionSafely(database);
            inTransaction = false;
        }
        return false;
    }

    /**
     * hashCode is the boundary type written into each row. Type 1 logs with the simple tag; type 2
     * logs with the scored tag and also binds score. For any other value the log tag stays null.
     * The poi id is stored as given, not encrypted.
     */
    public static boolean insertBoundaryEvents(final JSONArray boundaryArray, final int hashCode,
            final String key, final int score) {
        String hashType = null;
        CacheDatabaseHelper.getInstance();
        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null) {
            return false;
        }
        if (hashCode == 1) {
            hashType = SdkConstants.SIMPLE_BOUNDARY_TAG;
        } else if (hashCode == 2) {
            hashType = SdkConstants.SCORED_BOUNDARY_TAG;
        }
        inTransaction = true;
        final int length = boundaryArray.length();
        long count = 0;
        final SQLiteStatement statement = database.compileStatement(SqlFactoryC.insertSql());
        try {
            database.beginTransaction();
            for (int i = 0; i < length; i++) {

                JSONObject curObject = boundaryArray.optJSONObject(i);
                if (curObject == null) {
                    continue;
                }
                JSONArray boundary = curObject.optJSONArray("boundary");
                JSONArray categories = curObject.optJSONArray(SdkConstants.KEY_CATEGORIES);
                // Unlike insertBoundaries, objects without a boundary array are skipped here.
                if (boundary == null) {
                    continue;
                }
                statement.bindString(1, boundary.toString());
                statement.bindString(2, curObject.optString(SdkConstants.KEY_POI_ID));
                statement.bindLong(3, hashCode);

                // Parameter 4 is bound only for type 2. Since hashCode is fixed for the whole
                // call, for other types it is never bound and SQLite inserts NULL for it on every
                // row.
                if (hashCode == 2) {
                    statement.bindLong(4, score);
                }

                if (categories != null) {
                    statement.bindString(5, categories.toString());
                } else {
                    statement.bindNull(5);
                }
                long executeInsert = statement.executeInsert();
                count++;
                if (executeInsert < 0L) {
                    return false;
                }
            }
            database.setTransactionSuccessful();
            Logger2.log(R.string.geek_sdk_log_747, hashType, key, count);
            return true;
        }
        catch (Throwable e) {
            Logger2.log(R.string.geek_sdk_log_746, hashType, key,
                    e.toString());
        }
        finally {
            endTransactionSafely(database);
            inTransaction = false;
        }

        return false;
    }

    /**
     * Stores samples through SqlFactoryV's insert with colons stripped; insertRegionDataAlt keeps
     * them.
     */
    public static boolean insertRegionData(final JSONArray array, final int type,
            final String key) {
        return insertSamples(array, type, SqlFactoryV.insertSql(), SdkConstants.SAMPLE_TAG, false, key);
    }

    /**
     * Checks inTransaction first, so a path that failed before beginTransaction does not call
     * endTransaction with no open transaction, which throws IllegalStateException. Ending without
     * setTransactionSuccessful rolls the transaction back.
     */
    private static void endTransactionSafely(final SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        try {
            if (database.inTransaction()) {
                database.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens the objects of array: each object's score is written with every non-empty string of
     * its samples list. An object with score 0.6 and three samples yields three rows of encrypted
     * sample, version and 0.6. Objects without a samples array are skipped, and a missing score
     * becomes NaN from optDouble.
     */
    private static boolean insertSamples(final JSONArray array, final int version,
            final String sql, final String tableTag, final boolean keepColons, final String tag) {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return false;
        }

        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null) {
            return false;
        }

        inTransaction = true;
        final int length = array.length();
        int count = 0;
        final SQLiteStatement statement = database.compileStatement(sql);
        try {
            database.beginTransaction();
            for (int i = 0; i < length; i++) {

                JSONObject curObject = array.optJSONObject(i);
                // The score is read once per object and shared by all of its samples.
                double value = curObject.optDouble(SdkConstants.KEY_SCORE);
                JSONArray samples = curObject.optJSONArray(SdkConstants.KEY_SAMPLES);
                if (samples == null) {
                    continue;
                }
                int sampleCount = samples.length();
                for (int sampleIndex = 0; sampleIndex < sampleCount; sampleIndex++) {
                    String adjustKey = samples.optString(sampleIndex);
                    if (TextUtils.isEmpty(adjustKey)) {
                        continue;
                    }
                    // With keepColons false, "AA:BB:CC:01" becomes "aabbcc01"; with it true,
                    // "aa:bb:cc:01". Lowercasing happens in both cases, so a lookup must normalize
                    // its value the same way before encrypting.
                    if (!keepColons) {
                        adjustKey = adjustKey.replace(":", "");
                    }
                    adjustKey = adjustKey.toLowerCase();
                    statement.bindString(1, CryptoUtils.encrypt(adjustKey));
                    statement.bindLong(2, version);
                    statement.bindDouble(3, value);

                    long executeInsert = statement.executeInsert();
                    // count counts sample rows across all objects, not objects.
                    count++;
                    if (executeInsert < 0L) {
                        return false;
                    }
                }
            }
            database.setTransactionSuccessful();
            Logger2.log(R.string.geek_sdk_log_747, tableTag, tag, count);
            return true;
        }
        catch (Throwable e) {
            Logger2.log(R.string.geek_sdk_log_746, tableTag, tag,
                    Log.getStackTraceString(e));
        }
        finally {
            endTransactionSafely(database);
            inTransaction = false;
        }
        return false;
    }

    /**
     * Stores samples through SqlFactoryW's insert and keeps colons in them.
     */
    public static boolean insertRegionDataAlt(final JSONArray array, final int type,
            final String key) {
        return insertSamples(array, type, SqlFactoryW.insertSql(), SdkConstants.KEYED_SAMPLE_TAG, true, key);
    }

    public static long countExceptionRecords() {
        return countRows("sd455343647514046451932334336", null);
    }

    /**
     * Writes one row per cell of each category item: the category key, the cell key, the cell
     * value and hashCode, all as given. Null items, null cell lists and null cells are skipped.
     * Empty input returns true without touching the database, and any failure rolls back the whole
     * call.
     */
    public static boolean insertSampleEntries(List<CacheResponseParser.CategoryGroup.CategoryItem> items,
            int hashCode) {
        if (items == null || items.size() == 0) {
            return true;
        }

        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return false;
        }

        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null) {
            return false;
        }
        EventDatabase.inTransaction = true;
        final SQLiteStatement statement = database.compileStatement(SqlFactoryF.insertSql());
        try {
            database.beginTransaction();
            int itemCount = items.size();
            int count = 0;
            for (int i = 0; i < itemCount; i++) {

                CacheResponseParser.CategoryGroup.CategoryItem curItem = items.get(i);
                if (curItem == null) {
                    continue;
                }
                String category = curItem.key;
                List<ApCellRecord> itemRecords = curItem.cells;
                if (itemRecords == null) {
                    continue;
                }

                for (ApCellRecord itemRecord : itemRecords) {

                    if (itemRecord == null) {
                        continue;
                    }

                    statement.bindString(1, category);
                    statement.bindString(2, itemRecord.key);
                    statement.bindString(3, itemRecord.value);
                    statement.bindLong(4, hashCode);

                    long executeInsert = statement.executeInsert();
                    count++;
                    if (executeInsert < 0L) {
                        return false;
                    }
                }
            }
            database.setTransactionSuccessful();
            Logger2.log(R.string.geek_sdk_log_747, SdkConstants.PAIR_TAG,
                    "", count);
        }
        catch (Exception e) {
            Logger2.log(R.string.geek_sdk_log_746, SdkConstants.PAIR_TAG,
                    "", Log.getStackTraceString(e));
            return false;
        }
        finally {
            endTransactionSafely(database);
            EventDatabase.inTransaction = false;
        }
        return true;
    }

    public static long countPatternRecords() {
        return countRows("sd183542181883232343936", null);
    }

    /**
     * Unlike the list-based inserts, an empty array returns false. Each object's fields are read
     * by keys spelled like the column names. keyId is bound plain, val and fp encrypted, score as
     * text, and type as the version. After commit the log shows the rows inserted and the table's
     * new total.
     */
    public static boolean insertEntries(final JSONArray entries, final int type,
            final String key) {
        if (entries.length() == 0) {
            return false;
        }
        if (CacheDatabaseHelper.getInstance() == null) {
            return false;
        }

        SQLiteDatabase database = null;
        try {
            database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return false;
            }

            inTransaction = true;
            final int length = entries.length();
            int count = 0;
            final SQLiteStatement statement = database.compileStatement(SqlFactoryT.insertSql());

            database.beginTransaction();
            for (int i = 0; i < length; i++) {

                JSONObject item = entries.optJSONObject(i);
                // optString returns an empty string for an absent key, so a missing field is
                // stored as the encrypted or plain empty text rather than NULL.
                final String fp = item.optString("sd474640");
                final String keyId = item.optString("sd50504035");
                final String val = item.optString("sd3350504035");
                final String score = item.optString("sd4932514046");
                statement.bindString(1, keyId);
                statement.bindString(2, CryptoUtils.encrypt(val));
                statement.bindString(3, CryptoUtils.encrypt(fp));
                statement.bindString(4, score);
                statement.bindLong(5, type);
                long execResult = statement.executeInsert();
                count++;
                if (execResult < 0L) {
                    // Returning before setTransactionSuccessful makes the finally block roll back
                    // the rows inserted so far.
                    return false;
                }
            }
            database.setTransactionSuccessful();
            // The key appears only in this log line.
            Logger2.log(R.string.geek_sdk_log_732, key, count,
                    countRows("sd183542047232343936", null));
            return true;
        } catch (final Exception e) {
            ErrorReporter.getInstance().report(e);
            return false;
        } finally {
            endTransactionSafely(database);
            inTransaction = false;
        }
    }

    /**
     * Uses the same statement as insertEntries but reads nested data: every entry in an object's
     * entries array is written with that object's score. The score is stored as text, so 0.8
     * becomes "0.8" and a missing score becomes "NaN". Objects without an entries array add
     * nothing.
     */
    public static boolean insertCategoryData(final JSONArray array, final int type,
            final String key) {
        if (array.length() == 0) {
            return false;
        }

        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return false;
        }

        SQLiteDatabase database = null;

        try {
            database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return false;
            }

            inTransaction = true;

            final int length = array.length();
            int count = 0;

            final SQLiteStatement statement = database.compileStatement(SqlFactoryT.insertSql());

            database.beginTransaction();

            for (int i = 0; i < length; i++) {

                final JSONObject all = array.optJSONObject(i);
                if (all == null) {
                    continue;
                }
                // optDouble yields NaN for an absent score, and String.valueOf turns that into the
                // text "NaN".
                final double weight = all.optDouble(SdkConstants.KEY_SCORE);
                final JSONArray entries = all.optJSONArray(SdkConstants.KEY_ENTRIES);
                if (entries != null) {
                    final int entryStoreCount = entries.length();
                    for (int j = 0; j < entryStoreCount; j++) {
                        JSONObject item = entries.optJSONObject(j);
                        String fp = item.optString(CacheResponseParser.KEY_FP);
                        String command = item.optString(CacheResponseParser.KEY_COMMAND);
                        String trackType = item.optString(CacheResponseParser.KEY_TRACK_TYPE);
                        // Colons are removed from the track type before encryption, so "a:b" is
                        // stored as the encryption of "ab". The command is bound plain.
                        trackType = trackType.replace(":", "");
                        statement.bindString(1, command);
                        statement.bindString(2, CryptoUtils.encrypt(trackType));
                        statement.bindString(3, CryptoUtils.encrypt(fp));
                        statement.bindString(4, String.valueOf(weight));
                        statement.bindLong(5, type);
                        long execResult = statement.executeInsert();
                        count++;
                        if (execResult < 0L) {
                            return false;
                        }
                    }
                }
            }
            database.setTransactionSuccessful();
            Logger2.log(R.string.geek_sdk_log_732, key, count,
                    countRows("sd183542047232343936", null));

            return true;


        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        } finally {
            endTransactionSafely(database);
            inTransaction = false;
        }
        return false;
    }

    public static long countRecordsF() {
        return countRows("sd183542536453436232343936", null);
    }

    public static long countRecordsE() {
        return countRows("sd183542236434336232343936", null);
    }

    public static long countRecordsG() {
        return countRows("sd18354214336232343936", null);
    }

    public static long countRecordsD() {
        return countRows("sd183542047232343936", null);
    }

    /**
     * Counts boundary rows of type 1, or of type 2 optionally narrowed by score; any other type
     * returns 0 without querying.
     */
    public static long countBoundaries(final int type, final int score) {
        String where;
        // Type 1 ignores score. Type 1 gives "sd373645343623234393619564736 = 1", type 2 with
        // score 5 adds " and sd4749465340453436 = 5", and type 2 with score 0 counts all type 2
        // rows.
        if (type == 1) {
            where = "sd373645343623234393619564736 = " + type;
        } else {
            if (type != 2) {
                return 0L;
            }
            if (score != 0) {
                where = "sd373645343623234393619564736 = " + type + " and sd4749465340453436 = " + score;
            } else {
                where = "sd373645343623234393619564736 = " + type;
            }
        }
        return countRows("sd1835421332514046453243232343936", where);
    }

    /**
     * Writes one row per non-empty string in each item's types list: the item's key, that string
     * and the type number. Null items and lists are skipped, empty input returns true, and a
     * failed insert rolls back the call.
     */
    public static boolean insertCategoryRows(
            final List<CacheResponseParser.CategoryGroup.CategoryItem> items, final int type) {

        if (items == null || items.size() == 0) {
            return true;
        }

        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return false;
        }

        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null) {
            return false;
        }
        inTransaction = true;

        final SQLiteStatement statement = database.compileStatement(SqlFactoryG.insertSql());

        try {
            database.beginTransaction();
            int itemCount = items.size();
            int count = 0;
            for (int i = 0; i < itemCount; i++) {

                CacheResponseParser.CategoryGroup.CategoryItem curItem = items.get(i);
                if (curItem == null) {
                    continue;
                }

                String category = curItem.key;
                List<String> typeArray = curItem.types;
                if (typeArray == null) {
                    continue;
                }

                for (String shortType : typeArray) {
                    if (TextUtils.isEmpty(shortType)) {
                        continue;
                    }
                    statement.bindString(1, category);

                    statement.bindString(2, shortType);

                    statement.bindLong(3, type);

                    long statusCode = statement.executeInsert();

                    count++;
                    if (statusCode < 0L) {
                        return false;
                    }
                }
            }
            database.setTransactionSuccessful();
            Logger2.log(R.string.geek_sdk_log_747, SdkConstants.CATEGORY_KEY_TAG,
                    "", count);
        }
        catch (Exception e) {
            Logger2.log(R.string.geek_sdk_log_746, SdkConstants.CATEGORY_KEY_TAG, "",
                    Log.getStackTraceString(e));
            return false;
        }
        finally {
            endTransactionSafely(database);
            inTransaction = false;
        }
        return true;

    }

    /**
     * New event rows start at status 0, the state queryTypedTimestamps reads. packageName only
     * labels the log lines in insertRows.
     */
    public static void insertCountRecord(final String packageName, final int type,
            final long timestamp) {
        ContentValues values = new ContentValues();
        values.put("sd365336455119564736", type);
        values.put("sd514044365051324447", timestamp);
        values.put("sd505132515250", 0);
        insertRows(packageName, values);
    }

    /**
     * Returns true when no type 1 event lies within 500 ms of timestamp and an insert was
     * attempted. insertRows swallows insert errors, so true does not prove the row was written.
     */
    public static boolean saveIfAbsent(final String packageName, final long timestamp) {
        boolean hasRecord = hasRecentEvent(timestamp);
        if (!hasRecord) {
            EventDatabase.insertCountRecord(packageName,
                    1, timestamp);
            return true;
        } else {
            Logger2.log("存在该埋点：" + timestamp);
        }
        return false;
    }

    /**
     * Writes rather than deletes: for each object it inserts every non-empty string of its
     * patterns array, lowercased, together with the object's score as text and a wildcard flag.
     * Objects without patterns are skipped, null or empty input returns true, and a failed insert
     * rolls back the call.
     */
    public static boolean deleteByCategories(final String packageName,
            final JSONArray categoryInfo) {
        if (categoryInfo == null || categoryInfo.length() == 0) {
            return true;
        }
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return false;
        }

        SQLiteDatabase database = null;

        try {
            database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return false;
            }
            inTransaction = true;
            final int length = categoryInfo.length();
            int count = 0;
            String sql = SqlFactoryP.insertSql();
            final SQLiteStatement statement = database.compileStatement(sql);
            //open tran
            database.beginTransaction();
            for (int i = 0; i < length; i++) {

                JSONObject curObject = categoryInfo.optJSONObject(i);
                if (curObject == null) {
                    continue;
                }

                final JSONArray categories = curObject.optJSONArray(SdkConstants.KEY_PATTERNS);
                if (categories == null || categories.length() == 0) {
                    continue;
                }
                int categoryCount = categories.length();
                final double score = curObject.optDouble(SdkConstants.KEY_SCORE);
                for (int j = 0; j < categoryCount; j++) {
                    String shortType = categories.optString(j);
                    if (TextUtils.isEmpty(shortType)) {
                        continue;
                    }
                    // A "?" or "*" anywhere sets the flag to 1: "Ab?c" is stored as "ab?c" with
                    // flag 1, and "abc" with flag 0.
                    boolean hasRegex = shortType.contains("?") || shortType.contains("*");
                    statement.bindString(1, shortType.toLowerCase());
                    statement.bindString(2, String.valueOf(score));
                    statement.bindLong(3, hasRegex ? 1L : 0L);
                    long statusCode = statement.executeInsert();
                    count++;
                    if (statusCode < 0L) {
                        return false;
                    }
                }
            }
            database.setTransactionSuccessful();
            Logger2.log(R.string.geek_sdk_log_747, SdkConstants.PATTERN_TAG,
                    packageName, count);
            return true;
        }
        catch (Throwable e) {
            Logger2.log(R.string.geek_sdk_log_746, SdkConstants.PATTERN_TAG, packageName,
                    Log.getStackTraceString(e));
        }
        finally {
            endTransactionSafely(database);
            inTransaction = false;
        }
        return false;
    }

    /**
     * Returns every polygon stored under the encrypted key as a list of LatLng. An empty list
     * means no match, no helper, no database or an error.
     */
    public static List<List<LatLng>> queryPolygonsByKey(final String key) {
        List<List<LatLng>> boundaryList = new ArrayList<>();
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return boundaryList;
        }

        Cursor cursor = null;

        try {
            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return boundaryList;
            }
            final String keyEncrypt = CryptoUtils.encrypt(key);
            final String selection = "sd474640 = ?";
            cursor = database.query("sd183542536453436232343936", new String[] {
                    "sd474640455150", "sd474640"
            }, selection,
                    new String[] {
                            keyEncrypt
                    }, null, null, null);

            if (cursor == null) {
                return boundaryList;
            }
            while (cursor.moveToNext()) {
                JSONArray boundary = new JSONArray(cursor.getString(0));
                List<LatLng> latLngs = new ArrayList<>();
                int length = boundary.length();
                // Points are stored as [lon, lat], so [116.4, 39.9] becomes LatLng(39.9, 116.4).
                for (int j = 0; j < length; j++) {
                    JSONArray latLonObj = boundary.optJSONArray(j);
                    final double lon = latLonObj.optDouble(0);
                    final double lat = latLonObj.optDouble(1);
                    latLngs.add(new LatLng(lat, lon));
                }
                boundaryList.add(latLngs);
            }

        } catch (final Exception e) {
            Logger2.log(R.string.geek_sdk_log_739, SdkConstants.BOUNDARY_TAG,
                    Log.getStackTraceString(e));

        } finally {
            CommonUtils.closeQuietly(cursor);
        }

        return boundaryList;
    }

    /**
     * Turns the int version into the text key that existsInTable binds.
     */
    private static boolean executeTypedSql(final String tag, final String tableName,
            final int hash, final String sql) {
        return executeSqlIfTableExists(tag, tableName, String.valueOf(hash), sql);
    }

    /**
     * Runs sql only when tableName exists and has a row whose sd3440515683 equals primaryKey. A
     * failing statement is logged with its message and gives false. The statement runs outside any
     * transaction.
     */
    private static boolean executeSqlIfTableExists(final String tag, final String tableName,
            final String primaryKey, final String sql) {
        if (!tableExists(tableName)) {
            return false;
        }
        // The table check comes first because existsInTable also returns false, with an error log,
        // for a missing table.
        if (!existsInTable(tableName, primaryKey)) {
            Logger2.log(R.string.geek_sdk_log_737, tag, primaryKey);
            return false;
        }
        CacheDatabaseHelper.getInstance();
        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null) {
            return false;
        }

        try {
            database.execSQL(sql);
        } catch (final Throwable e) {
            Logger2.log(R.string.geek_sdk_log_736, tag, e.getMessage());
            return false;
        }
        Logger2.log(R.string.geek_sdk_log_735, tag);
        return true;
    }

    /**
     * Looks for a master-table entry of type table with exactly this name. False also covers no
     * helper, no database and query errors.
     */
    private static boolean tableExists(final String tableName) {
        Cursor cursor = null;
        try {
            final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
            if (helper == null) {
                return false;
            }

            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return false;
            }

            final String selection = "type = 'table' and name = ?";
            cursor = database.query(SdkConstants.MASTER_TABLE, null, selection,
                    new String[] {
                            tableName
                    }, null, null, null);

            return cursor != null && cursor.moveToFirst();
        } catch (final Exception e) {
            Logger2.log(R.string.geek_sdk_log_738, SdkConstants.MASTER_TABLE,
                    Log.getStackTraceString(e));
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return false;
    }

    // Clears this version from the backup table (creating the table if missing), then copies it in
    private static boolean deleteOrExecuteSql(final String tag, final String tableName,
            final String version, final String createSql,
            final String backupSql) {
        CacheDatabaseHelper.getInstance();
        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null) {
            return false;
        }

        try {
            // Deleting this version first keeps a repeated backup of the same version from
            // doubling its rows, while other versions in the backup table are kept.
            if (tableExists(tableName)) {
                database.delete(tableName, "sd3440515683 = ?", new String[] {
                        version
                });
            } else {
                database.execSQL(createSql);
            }

            database.execSQL(backupSql);
        } catch (final Throwable e) {
            Logger2.log(R.string.geek_sdk_log_734, tag, e.getMessage());
            return false;
        }
        Logger2.log(R.string.geek_sdk_log_733, tag);
        return true;
    }

    /**
     * Deletes every row of version hash from sd183542050504050512364343232343936.
     */
    public static void deleteByHashY(final int hash) {
        Logger2.log(R.string.geek_sdk_log_741, SdkConstants.CATEGORY_KEY_TAG, hash);
        deleteWhereEqualsIfOpen("sd183542050504050512364343232343936",
                "sd3440515683",
                hash);
    }

    public static long countByKeyX(final int hash) {
        return countWhereHashEquals("sd18354205050405051047232343936", hash);
    }

    /**
     * The hash is concatenated as a number, so 42 gives "sd3440515683 = 42" and no binding is
     * needed.
     */
    private static long countWhereHashEquals(final String tableName, final int hash) {
        return countRows(tableName, "sd3440515683 = " + hash);
    }

    public static long countByKeyY(final int hash) {
        return countWhereHashEquals("sd183542050504050512364343232343936", hash);
    }

    public static long countByKeyW(final int hash) {
        return countWhereHashEquals("sd18354213632344645232343936", hash);
    }

    public static long countByKeyU(final int hash) {
        return countWhereHashEquals("sd183542236434336232343936", hash);
    }

    public static long countByKeyT(final int hash) {
        return countWhereHashEquals("sd183542047232343936", hash);
    }

    public static long countByKeyS(final int hash) {
        return countWhereHashEquals("sd183542536453436232343936", hash);
    }

    public static long countByKeyV(final int hash) {
        return countWhereHashEquals("sd18354214336232343936", hash);
    }

    /**
     * Returns the stored count for the hash, which starts at 1 from insertExceptionRecord. Returns
     * -1 for no row, no database or an error, so -1 tells callers no record exists yet.
     */
    public static int queryTypeCount(final int hash) {
        String column = "sd3446524551";
        Cursor cursor = null;
        try {
            final SQLiteDatabase database = openWritableIfReady();
            if (database == null) {
                return -1;
            }
            cursor = database.query("sd455343647514046451932334336", new String[] {
                            column
                    }, "sd3932503934463536 = ?",
                    new String[] {
                            String.valueOf(hash)
                    }, null, null, null);
            if (cursor == null) {
                return -1;
            }
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(column));
            }

        } catch (final Exception e) {
            Logger2.log(R.string.geek_sdk_log_739,
                    "sd455343647514046451932334336", e.toString());
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return -1;
    }

    /**
     * A DISTINCT query over the versions in the backup table, so each backed-up version appears
     * once. The list is empty when there are none or on error.
     */
    public static List<Integer> queryDistinctTypes() {
        List<Integer> list = new ArrayList<>();
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return list;
        }
        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null) {
            return list;
        }

        Cursor cursor = null;

        try {
            cursor = database.query(true, "sd183542536453436232343936bak", new String[] {
                            "sd3440515683"
                    }, null,
                    null, null, null, null, null, null);

            if (cursor == null) {
                return list;
            }

            if (cursor.moveToFirst()) {
                do {
                    int logType = cursor.getInt(
                            cursor.getColumnIndex("sd3440515683"));
                    // A stored 0, and a NULL that getInt reads as 0, are left out of the list.
                    if (logType != 0) {
                        list.add(logType);
                    }
                } while (cursor.moveToNext());
            }
        } catch (final Exception e) {
            Logger2.log(R.string.geek_sdk_log_739,
                    "sd183542536453436232343936bak",
                    Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public static void deleteByHashX(final int hash) {
        Logger2.log(R.string.geek_sdk_log_741, SdkConstants.PAIR_TAG, hash);
        deleteWhereEqualsIfOpen("sd18354205050405051047232343936",
                "sd3440515683", hash);
    }

    public static void deleteByHashW(final int hash) {
        Logger2.log(R.string.geek_sdk_log_741, SdkConstants.KEYED_SAMPLE_TAG, hash);
        deleteWhereEqualsIfOpen("sd18354213632344645232343936", "sd3440515683",
                hash);
    }

    public static void deleteByHashV(final int hash) {
        Logger2.log(R.string.geek_sdk_log_741, SdkConstants.SAMPLE_TAG, hash);
        deleteWhereEqualsIfOpen("sd18354214336232343936", "sd3440515683",
                hash);
    }

    public static void deleteByHashU(final int hash) {
        Logger2.log(R.string.geek_sdk_log_742, SdkConstants.REGION_TAG, hash);
        deleteWhereEqualsIfOpen("sd183542236434336232343936bak", "sd3440515683",
                hash);
    }

    public static void deleteByHashT(final int hash) {
        Logger2.log(R.string.geek_sdk_log_741, SdkConstants.ENTRY_TAG, hash);
        deleteWhereEqualsIfOpen("sd183542047232343936", "sd3440515683",
                hash);
    }

    public static void deleteByHashS(final int hash) {
        Logger2.log(R.string.geek_sdk_log_741, SdkConstants.BOUNDARY_TAG, hash);
        deleteWhereEqualsIfOpen("sd183542536453436232343936", "sd3440515683",
                hash);
    }

    /**
     * Unlike the deleteByHash methods around it, this keeps rows of version hash and deletes every
     * other version, along with rows without a version.
     */
    public static void deleteByHashO(final int hash) {
        deleteOtherVersions("sd183542047232343936", "sd3440515683", hash);
    }

    public static void deleteOtherVersionsU(final int hash) {
        deleteOtherVersions("sd183542236434336232343936", "sd3440515683", hash);
    }

    public static void deleteOtherVersionsS(final int hash) {
        deleteOtherVersions("sd183542536453436232343936", "sd3440515683", hash);
    }

    public static void deleteOtherVersionsV(final int hash) {
        deleteOtherVersions("sd18354214336232343936", "sd3440515683", hash);
    }

    public static void deleteOtherVersionsW(final int hash) {
        deleteOtherVersions("sd18354213632344645232343936", "sd3440515683", hash);
    }

    public static void deleteByHashM(final int hash) {
        Logger2.log(R.string.geek_sdk_log_742, SdkConstants.KEYED_SAMPLE_TAG, hash);
        deleteWhereEqualsIfOpen("sd18354213632344645232343936bak", "sd3440515683",
                hash);
    }

    /**
     * Removes version hash from both pair tables, in two separate deletes.
     */
    public static void deleteByHashL(final int hash) {
        Logger2.log(R.string.geek_sdk_log_741, SdkConstants.PAIR_CATEGORY_TAG, hash);
        deleteWhereEqualsIfOpen("sd18354205050405051047232343936", "sd3440515683",
                hash);
        deleteWhereEqualsIfOpen("sd183542050504050512364343232343936", "sd3440515683",
                hash);
    }

    public static void deleteByHashJ(final int hash) {
        Logger2.log(R.string.geek_sdk_log_742, SdkConstants.SAMPLE_TAG, hash);
        deleteWhereEqualsIfOpen("sd18354214336232343936bak",
                "sd3440515683", hash);
    }

    public static void deleteByHashH(final int hash) {
        Logger2.log(R.string.geek_sdk_log_742,
                SdkConstants.BOUNDARY_TAG, hash);
        deleteWhereEqualsIfOpen("sd183542536453436232343936bak",
                "sd3440515683", hash);
    }

    /**
     * Removes json records whose sd474640 equals the encrypted value. An empty or null value does
     * nothing, and a toast appears only when rows were deleted.
     */
    public static void deleteByValue(final String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            CacheDatabaseHelper.getInstance();
            SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            String where = "sd474640 = ?";
            String[] selectionArgs = new String[] {
                    CryptoUtils.encrypt(value)
            };
            int deleteCount = database.delete("sd5034364536232343936",
                    where,
                    selectionArgs);
            if (deleteCount != 0) {
                ToastUtil.show(R.string.geek_sdk_log_760, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the signed distance to the nearest matching boundary (negative when inside)
    public static double findMinDistance(final LatLng latLng, final String scene) {
        Logger2.log(R.string.geek_sdk_log_752, latLng.longitude, latLng.latitude);
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        // NaN is the "no boundary" result. It is returned when nothing is available and stays when
        // no row passes the category, size and distance checks.
        double minDist = Double.NaN;

        if (helper == null) {
            Logger2.log(R.string.geek_sdk_log_753, minDist);
            return minDist;
        }
        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null) {
            Logger2.log(R.string.geek_sdk_log_753, minDist);
            return minDist;
        }

        Cursor cursor = null;
        try {
            cursor = database.query("sd183542536453436232343936", null, buildPointWhere(
                    latLng),
                    null, null, null, null);
            if (cursor == null) {
                Logger2.log(R.string.geek_sdk_log_377);
                return Double.NaN;
            }
            List<LatLng> boundary = null;
            while (cursor.moveToNext()) {
                // Rows are filtered by the scene through isCategoryMatch before their boundary
                // text is parsed.
                String categoryStr = cursor.getString(cursor.getColumnIndex("sd1234"));
                if (!isCategoryMatch(categoryStr, scene)) {
                    /*未匹配分类*/
                    continue;
                }
                String boundaryStr = cursor.getString(cursor.getColumnIndex("sd474640455150"));
                final JSONArray boundaryArr = new JSONArray(boundaryStr);
                // A boundary needs at least two points; shorter ones are skipped without being
                // measured.
                if (boundaryArr.length() < 2) {
                    continue;
                }

                // One list is reused and cleared for each row instead of being allocated per
                // polygon.
                if (boundary == null) {
                    boundary = new ArrayList<>();
                } else {
                    boundary.clear();
                }

                for (int i = 0; i < boundaryArr.length(); i++) {
                    final JSONArray singlePoint = boundaryArr.optJSONArray(i);
                    // Index 1 is latitude and index 0 longitude, the [lon, lat] order used in the
                    // stored text.
                    double curLat = singlePoint.getDouble(1);
                    double curLon = singlePoint.getDouble(0);
                    boundary.add(new LatLng(curLat, curLon));
                }

                float distance = DistanceCalculator.getInstance().distanceToPolygon(
                        latLng.latitude, latLng.longitude, boundary);
                // A result of -1 from distanceToPolygon counts as no answer, and the row is
                // skipped. Inside a polygon the distance is negated, so for rows 120 outside and
                // 30 inside the minimum is -30, and any inside result beats every outside one.
                if (distance != -1.0F) {
                    boolean isInPolygon = DistanceCalculator.getInstance().isInPolygon(latLng, boundary);
                    if (isInPolygon) {
                        distance = -distance;
                    }
                    if (Double.isNaN(minDist) || minDist > distance) {
                        minDist = distance;
                    }
                }
            }

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(cursor);
        }

        Logger2.log(R.string.geek_sdk_log_753, minDist);
        return minDist;
    }

    /**
     * Groups the keys of rows with sd5440433534324935 = 1 by their score text. Returns null when
     * nothing is available, and an empty list when no row matches.
     */
    public static List<PointGroup> queryGroupedPoints() {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();

        if (helper == null) {
            return null;
        }
        Cursor cursor = null;
        List<PointGroup> groupResult = null;
        try {
            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return null;
            }
            final String whereClause = "sd5440433534324935 = 1";
            cursor = database.query("sd183542181883232343936",
                    new String[] {
                            "sd50504035", "sd4932514046"
                    }, whereClause,
                    null, null, null, null);
            if (cursor == null) {
                return null;
            }
            groupResult = new ArrayList<>();
            Map<String, List<String>> list = new ArrayMap<>();
            while (cursor.moveToNext()) {
                String score = cursor.getString(cursor.getColumnIndex(
                        "sd4932514046"));
                String pattern = cursor.getString(cursor.getColumnIndex(
                        "sd50504035"));
                // Rows (a, "0.5"), (b, "0.8"), (c, "0.5") give groups 0.5 → [a, c] and 0.8 → [b].
                List<String> patterns = list.get(score);
                if (patterns == null) {
                    patterns = new ArrayList<>();
                    patterns.add(pattern);
                    list.put(score, patterns);
                }
                else {
                    patterns.add(pattern);
                }

            }

            // Scores are turned back into doubles only here. ArrayMap orders its keys by hash
            // code, so the groups come out in no score order.
            for (Map.Entry<String, List<String>> entry : list.entrySet()) {
                PointGroup group = new PointGroup();
                group.score = Double.parseDouble(entry.getKey());
                group.keys = entry.getValue();
                groupResult.add(group);
            }

            // The logged total is the number of keys across all groups, 3 in the example above.
            int count = 0;
            for (PointGroup curGroup : groupResult) {
                count += curGroup.keys.size();
            }

            Logger2.log(R.string.geek_sdk_log_729, count);

        } catch (final Throwable e) {
            Logger2.log(R.string.geek_sdk_log_739, "sd183542181883232343936",
                    Log.getStackTraceString(e));

        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return groupResult;
    }

    /**
     * An empty stored category list or an empty scene matches everything. Otherwise the stored
     * text is parsed as a JSON array of ints: stored [3,7] matches scene "7" but not scene "5". A
     * stored text that is not JSON is logged and does not match.
     */
    private static boolean isCategoryMatch(final String source1, final String source2) {
        if (TextUtils.isEmpty(source1)) {
            return true;
        }
        if (TextUtils.isEmpty(source2)) {
            return true;
        }
        // The scene is parsed outside the try, so a non-numeric scene throws into
        // findMinDistance's catch, which ends that scan.
        int target = Integer.parseInt(source2);
        try {
            JSONArray array = new JSONArray(source1);
            for (int i = 0; i < array.length(); i++) {
                int cur = array.optInt(i);
                if (target == cur) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.log("isCategoryIn", e);
        }

        return false;
    }

    /**
     * Returns what the mapper builds from the first matching row, or null for no row, no database,
     * a closed database or an error; the cursor is always closed.
     */
    private static <T> T queryFirst(final String tableName, final String where, final String[] args,
            final CursorMapper<T> mapper) {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return null;
        }
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return null;
            }
            if (!database.isOpen()) {
                return null;
            }
            final String selection = where;
            cursor = database.query(tableName, null, selection,
                    args, null, null, null, null);

            if (cursor == null) {
                return null;
            }
            if (!cursor.moveToFirst()) {
                return null;
            }

            // Only this first row reaches the mapper; later matching rows are ignored.
            return mapper.mapCursor(cursor);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Matches key as given on sd333632344645 and returns the score of the first matching row,
     * defaulting to 1.0 as readScoreSample does. Null means no row.
     */
    public static Sample querySampleByKey(final String key) {
        return queryFirst("sd18354213632344645232343936",
                "sd333632344645 = ?",
                new String[] {
                        key
                },
                new CursorMapper<Sample>() {
                    @Override
                    public Sample mapCursor(final Cursor cursor) {
                        return EventDatabase.readScoreSample(cursor);
                    }
                });
    }

    /**
     * Same as querySampleByKey but on sd18354214336232343936, matched by sd3350504035.
     */
    public static Sample queryAltSampleByKey(final String key) {
        return queryFirst("sd18354214336232343936",
                "sd3350504035 = ?",
                new String[] {
                        key
                },
                new CursorMapper<Sample>() {
                    @Override
                    public Sample mapCursor(final Cursor cursor) {
                        return EventDatabase.readScoreSample(cursor);
                    }
                });
    }

    /**
     * Returns the sd474640 values, as stored, of every row whose sd34364343 equals name as given.
     * An empty list means no match; null means no helper, no database or a null cursor.
     */
    public static List<String> queryKeysByName(final String name) {

        List<String> result = null;
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return null;
            }
            final String selection = "sd34364343 = ?";
            cursor = database.query("sd183542050504050512364343232343936", new String[] {
                            "sd474640"
                    }, selection,
                    new String[] {
                        name
                    }, null, null, null);

            if (cursor == null) {
                return null;
            }
            // The list exists once the query ran, so an error after this point returns the values
            // collected so far.
            result = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    String curKey = cursor.getString(
                            cursor.getColumnIndex("sd474640"));
                    result.add(curKey);
                } while (cursor.moveToNext());
            }

        } catch (final Exception e) {
            Logger2.log(R.string.geek_sdk_log_739,
                    SdkConstants.PAIR_TAG, Log.getStackTraceString(e));
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return result;
    }

    /**
     * Returns the categories of the first row under the encrypted key whose category text is
     * non-empty, parsed as JSON. Null means no such row, or a failure.
     */
    public static JSONArray queryBoundaryByName(final String boundaryKey) {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return null;
            }
            cursor = database.query("sd183542536453436232343936", null,
                    "sd474640 = ?",
                    new String[] {
                            CryptoUtils.encrypt(boundaryKey)
                    }, null, null,
                    null);
            if (cursor == null) {
                return null;
            }
            // Rows with empty categories are passed over, and the first non-empty one ends the
            // scan.
            while (cursor.moveToNext()) {
                String categories = cursor.getString(cursor.getColumnIndex("sd1234"));
                if (TextUtils.isEmpty(categories)) {
                    continue;
                }
                return new JSONArray(categories);
            }
        } catch (final Exception e) {
            Logger2.log(R.string.geek_sdk_log_739,
                    SdkConstants.BOUNDARY_TAG, Log.getStackTraceString(e));
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Deletes pattern rows by each string of every object's patterns array, matched exactly as
     * given, in one transaction. Null or empty input returns true, and any error rolls back all
     * the deletes and returns false.
     */
    public static boolean deleteByKeys(JSONArray categoryInfo) {
        if (categoryInfo == null || categoryInfo.length() == 0) {
            return true;
        }
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return false;
        }

        SQLiteDatabase database = null;
        try {
            database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return false;
            }
            inTransaction = true;
            database.beginTransaction();
            // One argument array is reused; each delete binds its current content before the next
            // string is written into it.
            String[] args = new String[1];
            int count = 0;
            int length = categoryInfo.length();
            for (int i = 0; i < length; i++) {
                JSONObject objs = categoryInfo.optJSONObject(i);
                if (objs == null) {
                    continue;
                }
                JSONArray array = objs.optJSONArray(SdkConstants.KEY_PATTERNS);
                if (array == null || array.length() == 0) {
                    continue;
                }
                int keyCount = array.length();
                for (int j = 0; j < keyCount; j++) {
                    args[0] = array.optString(j);
                    database.delete("sd183542181883232343936", "sd50504035 = ?", args);
                    count++;
                }
            }
            database.setTransactionSuccessful();
            Logger2.log(R.string.geek_sdk_log_763, "sd183542181883232343936", count);
            return true;

        } catch (final Throwable e) {
            Logger2.log(R.string.geek_sdk_log_764, "sd183542181883232343936",
                    Log.getStackTraceString(e));
        } finally {
            endTransactionSafely(database);
            inTransaction = false;
        }
        return false;
    }

    /**
     * Looks at rows with sd5440433534324935 = 0 only, and lowercases key first, so "ABC" and "abc"
     * find the same row. desc is only logged and copied into subKey. Null means no match or a
     * failure.
     */
    public static synchronized ApTag queryEntryByKey(final String key, final String desc) {
        Cursor cursor = null;
        ApTag entry = null;
        try {
            if (CacheDatabaseHelper.getInstance() == null) {
                return null;
            }
            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database == null) {
                return null;
            }

            // A null key throws on toLowerCase, and the catch then returns null.
            final String selection = "sd50504035 = ? AND sd5440433534324935 = 0";
            cursor = database.query("sd183542181883232343936", new String[] {
                    "sd50504035", "sd4932514046"
            }, selection, new String[] {
                    key.toLowerCase()
            }, null, null, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                Logger2.log(R.string.geek_sdk_log_731, key, desc);

                entry = new ApTag();
                entry.matched = true;
                entry.score = cursor.getString(cursor.getColumnIndex("sd4932514046"));
                entry.key = key;
                entry.subKey = desc;
            }
        } catch (final Throwable e) {
            Logger2.log(R.string.geek_sdk_log_739, SdkConstants.PATTERN_TAG,
                    Log.getStackTraceString(e));
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return entry;
    }

    /**
     * Returns the decrypted keys of every boundary row near the point whose category matches and
     * whose polygon contains the point. An empty list means no hit; null means no helper, no
     * database or no cursor.
     */
    public static List<String> matchCategoryKeys(final LatLng latLng, final JSONArray category) {
        Cursor cursor = null;
        List<String> categoryKeys = null;
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();

        if (helper == null) {
            return null;
        }
        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null) {
            return null;
        }

        List<LatLng> boundary = null;
        try {
            cursor = database.query("sd183542536453436232343936", null, buildPointWhere(
                    latLng),
                    null, null, null, null);
            if (cursor == null) {
                Logger2.log(R.string.geek_sdk_log_377);
                return null;
            }
            categoryKeys = new ArrayList<>();

            while (cursor.moveToNext()) {
                final String categoryStr = cursor.getString(cursor.getColumnIndex(
                        "sd1234"));
                if (!matchesCategory(categoryStr, category)) {
                    /*未匹配分类*/
                    continue;
                }
                final String boundaryStr = cursor.getString(cursor.getColumnIndex("sd474640455150"));
                final JSONArray boundaryArr = new JSONArray(boundaryStr);
                if (boundaryArr.length() < 2) {
                    continue;
                }

                if (boundary == null) {
                    boundary = new ArrayList<>();
                } else {
                    boundary.clear();
                }

                for (int i = 0; i < boundaryArr.length(); i++) {
                    final JSONArray singlePoint = boundaryArr.optJSONArray(i);
                    final double curLat = singlePoint.getDouble(1);
                    final double curLon = singlePoint.getDouble(0);
                    boundary.add(new LatLng(curLat, curLon));
                }

                // Only the geometric test counts here; unlike findMinDistance, no distance is
                // computed.
                final boolean isInPolygon = DistanceCalculator.getInstance().isInPolygon(latLng, boundary);
                if (isInPolygon) {
                    String key = cursor.getString(cursor.getColumnIndex("sd474640"));
                    key = CryptoUtils.decrypt(key);
                    categoryKeys.add(key);

                }
            }

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return categoryKeys;
    }

    /**
     * An empty or null request matches everything, and so does an empty stored list. Otherwise any
     * shared number matches: stored [3,7] against requested ["5","7"] is true, and against ["5"]
     * false.
     */
    private static boolean matchesCategory(final String source1, final JSONArray category) {
        if (category == null || category.length() == 0) {
            return true;
        }
        if (TextUtils.isEmpty(source1)) {
            return true;
        }
        try {
            JSONArray array = new JSONArray(source1);
            for (int i = 0; i < array.length(); i++) {
                int cur = array.optInt(i);
                for (int j = 0; j < category.length(); j++) {
                    // A requested value that is not an int throws here; the catch logs it and the
                    // row counts as not matching.
                    int target = Integer.parseInt(category.optString(j));
                    if (target == cur) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log("isCategoryIn", e);
        }

        return false;
    }

    /**
     * Returns a LatLng holding the poi id of the first row near the point whose polygon contains
     * it or that matchCallback accepts. Null means no match or a failure.
     */
    public static LatLng matchLocation(final String tableName, final LatLng latLng,
            final JSONArray scene, final MatchCallback<Boolean> matchCallback) {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        Cursor cursor = null;
        if (helper == null) {
            return null;
        }
        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null) {
            return null;
        }

        List<LatLng> boundary = null;
        String poiId = null;
        JSONArray categoryArray = null;
        try {
            cursor = database.query(tableName, null, buildPointWhere(latLng), null, null, null,
                    null);
            if (cursor == null) {
                Logger2.log(R.string.geek_sdk_log_377);
                return null;
            }
            while (cursor.moveToNext()) {
                // The category filter applies only to sd183542536453436232343936; rows of other
                // tables are not filtered by scene.
                if ("sd183542536453436232343936".equals(tableName)) {
                    String categoryStr = cursor.getString(
                            cursor.getColumnIndex("sd1234"));
                    if (!matchesCategory(categoryStr, scene)) {
                        /*未匹配分类*/
                        continue;
                    }
                }

                // Poi ids are decrypted for sd183542536453436232343936 and read plain for
                // sd1835421332514046453243232343936. For any other table poiId stays null.
                if ("sd183542536453436232343936".equals(tableName)) {
                    String temp = cursor.getString(cursor.getColumnIndex("sd474640"));
                    poiId = CryptoUtils.decrypt(temp);
                } else if ("sd1835421332514046453243232343936".equals(tableName)) {
                    poiId = cursor.getString(cursor.getColumnIndex("sd474640"));
                }

                String boundaryStr = cursor.getString(cursor.getColumnIndex("sd474640455150"));
                JSONArray boundaryArr = new JSONArray(boundaryStr);
                if (boundaryArr.length() < 2) {
                    continue;
                }

                if (boundary == null) {
                    boundary = new ArrayList<>();
                } else {
                    boundary.clear();
                }

                for (int i = 0; i < boundaryArr.length(); i++) {
                    JSONArray singlePoint = boundaryArr.optJSONArray(i);
                    final double curLat = singlePoint.getDouble(1);
                    final double curLon = singlePoint.getDouble(0);
                    boundary.add(new LatLng(curLat, curLon));
                }

                boolean isInPolygon = DistanceCalculator.getInstance().isInPolygon(latLng, boundary);
                // The callback runs only when the geometric test fails. It gets this row's
                // categories, or null when the column is empty.
                if (!isInPolygon) {
                    String categories = cursor.getString(
                            cursor.getColumnIndex("sd1234"));
                    categoryArray = TextUtils.isEmpty(categories) ? null : new JSONArray(categories);
                    isInPolygon = matchCallback.matches(latLng.latitude, latLng.longitude, boundary,
                            categoryArray, poiId);
                }

                if (isInPolygon) {
                    Logger2.log(R.string.geek_sdk_log_754, poiId);
                    // Only poiId is set on the returned object; its coordinates are left at their
                    // defaults.
                    LatLng result = new LatLng();
                    result.poiId = poiId;
                    return result;
                }
            }

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Returns track rows with a numeric report time before timeStamp, newest first, each decoded
     * into a JSON object. Null means no rows or no database.
     */
    public static synchronized JSONArray queryTrackRecords(final long timeStamp) {
        final CacheDatabaseHelper helper = CacheDatabaseHelper.getInstance();
        if (helper == null) {
            return null;
        }
        final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
        if (database == null || !database.isOpen()) {
            return null;
        }
        final String[] args = {
                String.valueOf(timeStamp)
        };
        Cursor cursor = null;
        JSONArray result = null;
        try {
            cursor = database.query("sd1834364536114638", null, "sd49363446493519404436 < ?", args, null, null,
                    "sd49363446493519404436 desc");
            if (cursor != null && cursor.moveToFirst()) {
                result = new JSONArray();
                int count = 0;
                do {
                    JSONObject item = new JSONObject();
                    // Each column is decoded only when non-empty. Numeric ones go through
                    // Integer.valueOf or Long.valueOf, so a value that decodes to non-numeric text
                    // throws, ends the scan in the catch, and leaves the array with the rows done
                    // so far.
                    String fields = cursor.getString(cursor.getColumnIndex("sd324711405051"));
                    if (!TextUtils.isEmpty(fields)) {
                        item.put(SdkConstants.KEY_FIELDS, CryptoUtils.decode(fields));
                    }
                    String landmarkName = cursor.getString(cursor.getColumnIndex("sd34405156835"));
                    if (!TextUtils.isEmpty(landmarkName)) {
                        item.put(SdkConstants.KEY_LANDMARK_NAME, Integer.valueOf(CryptoUtils.decode(landmarkName)));
                    }
                    String bssid = cursor.getString(cursor.getColumnIndex("sd364551364919404436"));
                    if (!TextUtils.isEmpty(bssid)) {
                        item.put(SdkConstants.KEY_BSSID, Long.valueOf(CryptoUtils.decode(bssid)));
                    }
                    String ip = cursor.getString(cursor.getColumnIndex("sd50513256185132495119404436"));
                    if (!TextUtils.isEmpty(ip)) {
                        item.put(SdkConstants.KEY_IP, Long.valueOf(CryptoUtils.decode(ip)));
                    }
                    String reportTime = cursor.getString(cursor.getColumnIndex("sd505132564453519404436"));
                    if (!TextUtils.isEmpty(reportTime)) {
                        item.put(SdkConstants.KEY_REPORT_TIME, Long.valueOf(CryptoUtils.decode(reportTime)));
                    }
                    String connectedTime = cursor.getString(cursor.getColumnIndex("sd4336325336185132495119404436"));
                    if (!TextUtils.isEmpty(connectedTime)) {
                        item.put(SdkConstants.KEY_CONNECTED_TIME, Long.valueOf(CryptoUtils.decode(connectedTime)));
                    }
                    String disconnectedTime = cursor.getString(cursor.getColumnIndex("sd433632533619404436"));
                    if (!TextUtils.isEmpty(disconnectedTime)) {
                        item.put(SdkConstants.KEY_DISCONNECTED_TIME,
                                Long.valueOf(CryptoUtils.decode(disconnectedTime)));
                    }
                    String rssiError = cursor.getString(cursor.getColumnIndex("sd344346503611463432514046458453746"));
                    if (!TextUtils.isEmpty(rssiError)) {
                        item.put(SdkConstants.KEY_RSSI_ERROR, Integer.valueOf(CryptoUtils.decode(rssiError)));
                    }
                    String connectionTime = cursor.getString(cursor.getColumnIndex("sd34463536"));
                    if (!TextUtils.isEmpty(connectionTime)) {
                        item.put(SdkConstants.KEY_CONNECTION_TIME,
                                Integer.valueOf(CryptoUtils.decode(connectionTime)));
                    }
                    String online = cursor.getString(cursor.getColumnIndex("sd3446454536345132334336"));
                    if (!TextUtils.isEmpty(online)) {
                        item.put(SdkConstants.KEY_ONLINE, Integer.valueOf(CryptoUtils.decode(online)));
                    }
                    String auth = cursor.getString(cursor.getColumnIndex("sd344645453634513635183436453622403740"));
                    if (!TextUtils.isEmpty(auth)) {
                        item.put(SdkConstants.KEY_AUTH, Integer.valueOf(CryptoUtils.decode(auth)));
                    }
                    String loc = cursor.getString(cursor.getColumnIndex("sd5034364536204943"));
                    if (!TextUtils.isEmpty(loc)) {
                        item.put(SdkConstants.KEY_LOCATION, CryptoUtils.decode(loc));
                    }
                    String indoor = cursor.getString(cursor.getColumnIndex("sd45365154464942246454536345119564736"));
                    if (!TextUtils.isEmpty(indoor)) {
                        item.put(SdkConstants.KEY_INDOOR, Integer.valueOf(CryptoUtils.decode(indoor)));
                    }
                    String cache = cursor.getString(cursor.getColumnIndex("sd344645453634513635224037408453746"));
                    if (!TextUtils.isEmpty(cache)) {
                        item.put(SdkConstants.KEY_CACHE, CryptoUtils.decode(cache));
                    }
                    String linked = cursor.getString(cursor.getColumnIndex("sd49524512463536"));
                    if (!TextUtils.isEmpty(linked)) {
                        item.put(SdkConstants.KEY_LINKED, Integer.valueOf(CryptoUtils.decode(linked)));
                    }
                    String white = cursor.getString(cursor.getColumnIndex("sd36455136491839464719564736"));
                    if (!TextUtils.isEmpty(white)) {
                        item.put(SdkConstants.KEY_WHITE, Integer.valueOf(CryptoUtils.decode(white)));
                    }
                    String ssid = cursor.getString(cursor.getColumnIndex("sd49364852365051835"));
                    if (!TextUtils.isEmpty(ssid)) {
                        item.put(SdkConstants.KEY_SSID, CryptoUtils.decode(ssid));
                    }
                    String portalUrl = cursor.getString(cursor.getColumnIndex("sd44365050323836"));
                    if (!TextUtils.isEmpty(portalUrl)) {
                        item.put(SdkConstants.KEY_PORTAL_URL, CryptoUtils.decode(portalUrl));
                    }
                    String oriCode = cursor.getString(cursor.getColumnIndex("sd524943"));
                    if (!TextUtils.isEmpty(oriCode)) {
                        item.put(SdkConstants.KEY_ORI_CODE, CryptoUtils.decode(oriCode));
                    }
                    String trackType = cursor.getString(cursor.getColumnIndex("sd5051325152502463536"));
                    if (!TextUtils.isEmpty(trackType)) {
                        item.put(SdkConstants.KEY_TRACK_TYPE, Integer.valueOf(CryptoUtils.decode(trackType)));
                    }
                    String action = cursor.getString(cursor.getColumnIndex("sd45324436"));
                    if (!TextUtils.isEmpty(action)) {
                        item.put(SdkConstants.KEY_ACTION, CryptoUtils.decode(action));
                    }
                    String extraData = cursor.getString(cursor.getColumnIndex("sd4936504746455036835"));
                    if (!TextUtils.isEmpty(extraData)) {
                        item.put(SdkConstants.KEY_EXTRA_DATA, CryptoUtils.decode(extraData));
                    }
                    String saveKey = cursor.getString(cursor.getColumnIndex("sd47324936455113324436"));
                    if (!TextUtils.isEmpty(saveKey)) {
                        item.put(SdkConstants.KEY_SAVE_KEY, CryptoUtils.decode(saveKey));
                    }
                    String saveValue = cursor.getString(cursor.getColumnIndex("sd473249364551835"));
                    if (!TextUtils.isEmpty(saveValue)) {
                        item.put(SdkConstants.KEY_SAVE_VALUE, Long.valueOf(CryptoUtils.decode(saveValue)));
                    }
                    String saveKeyExt = cursor.getString(cursor.getColumnIndex("sd343251363846495613324436"));
                    if (!TextUtils.isEmpty(saveKeyExt)) {
                        item.put(SdkConstants.KEY_SAVE_KEY_EXT, CryptoUtils.decode(saveKeyExt));
                    }
                    String saveValueExt = cursor.getString(cursor.getColumnIndex("sd3432513638464956835"));
                    if (!TextUtils.isEmpty(saveValueExt)) {
                        item.put(SdkConstants.KEY_SAVE_VALUE_EXT, Long.valueOf(CryptoUtils.decode(saveValueExt)));
                    }
                    String cachedLocation = cursor.getString(cursor.getColumnIndex("sd4346343251404645"));
                    if (!TextUtils.isEmpty(cachedLocation)) {
                        item.put(SdkConstants.KEY_CACHED_LOCATION, CryptoUtils.decode(cachedLocation));
                    }
                    String command = cursor.getString(cursor.getColumnIndex("sd474640"));
                    if (!TextUtils.isEmpty(command)) {
                        item.put(SdkConstants.KEY_COMMAND, CryptoUtils.decode(command));
                        // KEY_RAW_COMMAND keeps the stored encoded text, the form the update
                        // methods match on after findRawKey.
                        item.put(SdkConstants.KEY_RAW_COMMAND, command);
                    }
                    String landmarkDistance = cursor.getString(cursor.getColumnIndex("sd34434036455119404436"));
                    if (!TextUtils.isEmpty(landmarkDistance)) {
                        item.put(SdkConstants.KEY_LANDMARK_DISTANCE,
                                Long.valueOf(CryptoUtils.decode(landmarkDistance)));
                    }
                    // The numeric report time written by insertTrackRecord is copied as is; 0 is
                    // left out.
                    Long reportTimestamp = cursor.getLong(cursor.getColumnIndex("sd49363446493519404436"));
                    if (reportTimestamp != 0L) {
                        item.put(SdkConstants.KEY_REPORT_TIMESTAMP, reportTimestamp);
                    }
                    String eventType = cursor.getString(cursor.getColumnIndex("sd365336455119564736"));
                    if (!TextUtils.isEmpty(eventType)) {
                        item.put(SdkConstants.KEY_EVENT_TYPE, CryptoUtils.decode(eventType));
                    }
                    String eventValue = cursor.getString(cursor.getColumnIndex("sd3653364551835"));
                    if (!TextUtils.isEmpty(eventValue)) {
                        item.put(SdkConstants.KEY_EVENT_VALUE, CryptoUtils.decode(eventValue));
                    }
                    result.put(item);
                    count++;
                } while (cursor.moveToNext() && count < 100);
            }
        } catch (final Throwable e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(cursor);
        }
        return result;
    }

    /**
     * Inserts only values[0] into the event table; the loop runs exactly once, and tableName
     * appears only in the log lines. Insert errors are logged, not thrown.
     */
    private static void insertRows(final String tableName, ContentValues... values) {
        final SQLiteDatabase database = openWritableIfReady();
        if (database == null) {
            return;
        }
        int count = 0;

        try {
            for (int i = 0; i <= 0; i++) {
                database.insertOrThrow("sd4533645511949323442404538", null, values[0]);
                count++;
            }
            Logger2.log("插入 1 个[" + tableName + "]数据");
        } catch (final Throwable e) {
            Logger2.log("插入第 " + count + " 个[" + tableName + "]时，发生异常:" + e.toString());
        }
    }

    /**
     * Stores the encrypted key, the encrypted trimmed JSON text of data, and the time as decimal
     * text. Returns the row id, or 0 when data is null, the database is unavailable or the insert
     * throws.
     */
    public static synchronized long insertJsonRecord(final String key, final JSONArray data, final long time) {
        long result = 0L;
        boolean trackResult = false;
        if (data != null && CacheDatabaseHelper.getInstance() != null) {
            final SQLiteDatabase database = CacheDatabaseHelper.getDatabase();
            if (database != null && database.isOpen()) {
                try {
                    ContentValues values = new ContentValues();

                    values.put("sd474640", CryptoUtils.encrypt(key));

                    // The stored JSON text is what queryRecordsAfter decrypts and parses back into
                    // an array.
                    final String field = data.toString().trim();
                    values.put("sd50343645363325132", CryptoUtils.encrypt(field));
                    values.put("sd34434036455119404436", String.valueOf(time));
                    result = database.insertOrThrow("sd5034364536232343936", null, values);
                    trackResult = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    trackResult = false;
                }
            }
        }

        Logger2.log(R.string.geek_sdk_log_768, key, trackResult);

        return result;
    }

    // Entry points the SDK code calls that this class did not declare; each works through the
    // helpers above.

    private static final String NATIONAL_RECORD_TABLE = ByteStringDecoder.decode(new byte[] {});

    /**
     * IF EXISTS makes a missing table a no-op rather than an error; other failures are logged.
     */
    public static void dropTable(final SQLiteDatabase database, final String tableName) {
        try {
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
        } catch (Exception e) {
            Logger2.log(R.string.geek_sdk_log_738, tableName, Log.getStackTraceString(e));
        }
    }

    /**
     * Deletes rows where column equals type, only when the database is open.
     */
    public static void deleteByType(final String tableName, final String column, final int type) {
        deleteWhereEqualsIfOpen(tableName, column, type);
    }

    /** Stores region records of the given type; the region is recorded through the key. */
    public static boolean insertRecords(final JSONArray array, final int type, final String key,
            final int regionCode) {
        // The key reaches insertEntries, which uses it only in its log line. Key "abc" with
        // regionCode 12 gives "abc_12", and regionCode 0 leaves the key unchanged.
        return insertEntries(array, type, regionCode != 0 ? key + "_" + regionCode : key);
    }

    /**
     * Stores the value rows of a record type. Their table, like the column names the caller puts
     * in the rows, is one of the SDK's hidden strings (empty here), so the insert reports failure.
     */
    public static boolean insertValues(final List<ContentValues> values, final int type) {
        // Null or empty input returns true without touching the database.
        if (values == null || values.isEmpty()) {
            return true;
        }
        final SQLiteDatabase database = openWritableIfReady();
        if (database == null) {
            return false;
        }
        try {
            // No transaction wraps this loop, so rows inserted before a failing one stay, and the
            // method returns false at the first negative result.
            for (ContentValues cv : values) {
                if (database.insert(NATIONAL_RECORD_TABLE, null, cv) < 0) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            Logger2.log(R.string.geek_sdk_log_746, SdkConstants.ENTRY_TAG, String.valueOf(type),
                    Log.getStackTraceString(e));
            return false;
        }
    }

    /** Drops the Wi-Fi samples of other versions once the city's data is stored. */
    public static void clearWifiCityCache(final int cityId) {
        deleteOtherVersionsW(cityId);
    }

    /**
     * Keeps only cityId's rows in sd18354214336232343936, deleting other versions and rows without
     * one.
     */
    public static void clearBluetoothCityCache(final int cityId) {
        deleteOtherVersionsV(cityId);
    }

    /** Clears the city's Wi-Fi samples before a full reload. */
    public static void deleteWifiCityData(final int cityId) {
        deleteByHashW(cityId);
    }

    /**
     * Deletes every row of version cityId from sd18354214336232343936.
     */
    public static void deleteBluetoothCityData(final int cityId) {
        deleteByHashV(cityId);
    }
}
