/*
 * Reads and writes app-action prediction results in the appactionpredict_result table through
 * DBCipherManager, one key/value row per entry tagged with a result type and predict time. Loaders
 * regroup rows: the AAB type into four package-list buckets, other types into one map or one map
 * per predict time. It also fires content-change notifications for configured apps.
 */
package app.predict.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.oplus.elvivia.internal.api.proton.database.DBCipherManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictAABResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.usage.stats.AppStandbyUtils;
import app.predict.config.AppUsageRequest;
import app.predict.config.TrainConfigHelper;
import provider.FeatureProvider;

public class PredictDBHelper {

    private static final String TAG = "PredictDBHelper";

    // 预测结果表的列名，结果以KV形式存储
    public static final String DATA_COLUMN_KEY = "key";
    public static final String DATA_COLUMN_VALUE = "value";
    public static final String DATA_COLUMN_PREDICT_TYPE = "result_type";
    public static final String DATA_COLUMN_PREDICT_TIME = "predict_time";

    /**
     * Column order fixes the cursor indexes used by every loader: 0 key, 1 value, 2 predict time.
     */
    private static final String[] QUERY_COLUMNS = {DATA_COLUMN_KEY, DATA_COLUMN_VALUE, DATA_COLUMN_PREDICT_TIME};

    public static void deleteByType(Context context, String type) {
        // Removes every row of the given type, whatever its predict time.
        DBCipherManager.getInstance(context).delete("appactionpredict_result",
                DATA_COLUMN_PREDICT_TYPE + " = ?", new String[]{type});
    }

    public static void deleteByTypeAndTime(Context context, String type, long time) {
        // Narrows deletion to one predict time, passed as text for the bound argument.
        DBCipherManager.getInstance(context).delete("appactionpredict_result",
                DATA_COLUMN_PREDICT_TYPE + " = ? and " + DATA_COLUMN_PREDICT_TIME + " = ?",
                new String[]{type, Long.toString(time)});
    }

    /**
     * Returns null when no rows have the AAB type; otherwise each row's value is filed under the
     * bucket named by its key.
     */
    public static PredictAABResult loadAabResult(Context context) {
        try (Cursor cursor = DBCipherManager.getInstance(context).query("appactionpredict_result",
                QUERY_COLUMNS, DATA_COLUMN_PREDICT_TYPE + " = ?",
                new String[]{"com.oplus.aab"}, null)) {
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }
            // Placing the cursor before the first row lets the moveToNext loop visit row 0 too.
            cursor.moveToPosition(-1);

            ArrayList<String> activeList = new ArrayList<>();
            ArrayList<String> workingSetList = new ArrayList<>();
            ArrayList<String> frequentList = new ArrayList<>();
            ArrayList<String> rareList = new ArrayList<>();
            while (cursor.moveToNext()) {
                String key = cursor.getString(0);
                String value = cursor.getString(1);

                int colVal = -1;
                // Keys are first mapped to a bucket index, -1 for unknown keys.
                switch (key) {
                    case "active":
                        colVal = 0;
                        break;
                    case "working_set":
                        colVal = 1;
                        break;
                    case "frequent":
                        colVal = 2;
                        break;
                    case "rare":
                        colVal = 3;
                        break;
                    default:
                        break;
                }

                switch (colVal) {
                    case 0:
                        activeList.add(value);
                        break;
                    case 1:
                        workingSetList.add(value);
                        break;
                    case 2:
                        frequentList.add(value);
                        break;
                    case 3:
                        rareList.add(value);
                        break;
                    // Rows with any other key are logged and dropped, not failed.
                    default:
                        OplusLog.w(TAG, "AAB database type col val error when read result.");
                        break;
                }
            }
            return new PredictAABResult(activeList, workingSetList, frequentList, rareList);
        }
    }

    @SuppressLint("UseSparseArrays")
    public static List<PredictResult> loadResultList(Context context, String type) {
        if (type == null) {
            return null;
        }

        String newType = type;
        // The query always uses a type containing _auto_args; appending it only when absent means
        // "x" and "x_auto_args" read the same rows.
        if (!type.contains("_auto_args")) {
            newType = type + "_auto_args";
        }
        try (Cursor cursor = DBCipherManager.getInstance(context).query(
                "appactionpredict_result", QUERY_COLUMNS, DATA_COLUMN_PREDICT_TYPE + " = ?",
                new String[]{newType}, DATA_COLUMN_PREDICT_TYPE + ", " + DATA_COLUMN_PREDICT_TIME)) {
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }

            cursor.moveToPosition(-1);
            // Groups rows by predict time; within a time a repeated key keeps the last value read.
            // HashMap iteration means the returned list does not follow the SQL order.
            Map<Long, Map<String, String>> resultMap = new HashMap<>();
            while (cursor.moveToNext()) {
                String key = cursor.getString(0);
                String value = cursor.getString(1);
                Long predictTime = cursor.getLong(2);

                Map<String, String> kvMap = resultMap.get(predictTime);
                if (kvMap == null) {
                    kvMap = new HashMap<>();
                    resultMap.put(predictTime, kvMap);
                }
                kvMap.put(key, value);
            }

            List<PredictResult> result = new ArrayList<>();
            for (Map.Entry<Long, Map<String, String>> entry : resultMap.entrySet()) {
                // The long predict time is narrowed to int, so values beyond int range lose their
                // high bits.
                result.add(new PredictResult(entry.getKey().intValue(), entry.getValue()));
            }
            return result;
        }
    }

    /**
     * Merges every row of the type into one map, later duplicates of a key overwriting earlier
     * ones, and returns null for a null type or no rows.
     */
    public static PredictResult loadResult(Context context, String type) {
        if (type == null) {
            return null;
        }

        try (Cursor cursor = DBCipherManager.getInstance(context).query(
                "appactionpredict_result", QUERY_COLUMNS, DATA_COLUMN_PREDICT_TYPE + " = ?",
                new String[]{type}, null)) {
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }

            cursor.moveToPosition(-1);
            Map<String, String> kvMap = new HashMap<>();
            while (cursor.moveToNext()) {
                String key = cursor.getString(0);
                String value = cursor.getString(1);
                kvMap.put(key, value);
            }

            // The predict time comes from whichever row the cursor returns last, since no sort
            // order is requested; getInt narrows the stored value.
            cursor.moveToLast();
            int predictTime = cursor.getInt(2);
            return new PredictResult(predictTime, kvMap);
        }
    }

    /**
     * Writes one key/value row; a result spread over several keys needs one call per key with the
     * same type and predict time. Returns the insert result narrowed to int.
     */
    public static int insertResult(Context context, String key, String value, String type, long predictTime) {
        ContentValues values = new ContentValues();
        values.put(DATA_COLUMN_KEY, key);
        values.put(DATA_COLUMN_VALUE, value);
        values.put(DATA_COLUMN_PREDICT_TYPE, type);
        values.put(DATA_COLUMN_PREDICT_TIME, predictTime);
        return (int) DBCipherManager.getInstance(context).insert("appactionpredict_result", values);
    }

    public static void notifyUnusedApps(Context context) {
        // Set when at least one configured app is in a standby bucket, so the shared notification
        // below fires once, not once per app.
        boolean isNotify = false;
        TrainConfigHelper.PredictConfigLoader configLoader = new TrainConfigHelper.PredictConfigLoader(context);
        List<AppUsageRequest> appList = configLoader.getConfig().getTrainConfigs();
        for (AppUsageRequest app : appList) {
            // Apps outside the standby buckets each get their own change notice.
            if (!AppStandbyUtils.isStandbyBucketPackage(app.getPackageName())) {
                notifyAppChange(context, app.getPackageName());
            } else {
                isNotify = true;
            }
        }

        if (isNotify) {
            notifyAppChange(context, "com.oplus.aab");
        }
    }

    private static void notifyAppChange(Context context, String packageName) {
        // The URI is CONTENT_URI plus appunuse/<package>; appendEncodedPath adds the package name
        // without escaping it.
        Uri uri = FeatureProvider.CONTENT_URI.buildUpon()
                .appendEncodedPath("appunuse/" + packageName).build();
        context.getContentResolver().notifyChange(uri, null);
        OplusLog.i(TAG, "notify change for " + packageName);
    }
}
