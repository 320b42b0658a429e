/*
 * Keeps deepSleepTable bounded: callers can test whether it holds more than 200 rows and delete
 * its older half.
 */
package sleep2;

import android.content.Context;
import android.database.SQLException;

import com.oplus.elvivia.internal.api.proton.database.DBCipherManager;
import com.oplus.elvivia.internal.api.proton.database.ProviderUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;

/**
 * db helper for deep sleep module.
 *
 */
public class SleepDbHelper {
    private static final String TAG = "SleepDbHelper";

    public static void clearOldestData(Context context) {
        try {
            // Deletes the lowest-_id half, count/2 rounded down, so 201 rows lose 100. An
            // SQLException is logged, not thrown.
            DBCipherManager.getInstance(context)
                    .execSQL("DELETE FROM deepSleepTable WHERE _id IN (SELECT _id FROM deepSleepTable ORDER BY _id ASC LIMIT (SELECT count(_id) FROM deepSleepTable)/2)");
        } catch (SQLException e) {
            OplusLog.e(TAG, "clearOldestData SQLException: " + e.getMessage());
        }
    }

    public static boolean isOverRecordLimit(Context context) {
        return ProviderUtils.getRecordCount("deepSleepTable", context) > 200;
    }
}
