/*
 * Reads and writes the "periodTopApps" table through DBCipherManager, where each row holds one
 * package at one rank for a time range and two flags. queryAllPeriodTopApps reads rows sorted by
 * start time and groups neighbouring rows that share a start time into one PeriodTopAppsResult,
 * keyed by rank. queryCertainPeriodTopApps merges every row whose range covers a given time into a
 * single result. saveResult inserts one row, and clearOlderResults deletes the rows of one exact
 * range. Both queries return null when no rows match or when any exception occurs.
 */
package app.toppers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.ArrayMap;

import com.oplus.elvivia.internal.api.proton.database.DBCipherManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.deepthinker.sdk.app.aidl.proton.periodtopapps.PeriodTopAppsResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopResultDao {
    /**
     * The cursor is read by position, so this order must stay fixed: 0 is the start time, 1 the
     * end time, 2 the package and 3 the rank.
     */
    private static final String[] columns =
            {
                    "time_start",
                    "time_end",
                    "top_package",
                    "rank",
                    "frequency_duration_flag",
                    "weekday_weekend_flag"
            };

    public static List<PeriodTopAppsResult> queryAllPeriodTopApps(
            Context context, int weekdayWeekendFlag, int frequencyDurationFlag) {
        try (Cursor cursor =
                DBCipherManager.getInstance(context)
                        .query(
                                "periodTopApps",
                                columns,
                                "frequency_duration_flag = ? and weekday_weekend_flag = ?",
                                new String[] {
                                    Integer.toString(frequencyDurationFlag),
                                    Integer.toString(weekdayWeekendFlag)
                                },
                                "time_start ASC")) {
            if (null != cursor && 0 < cursor.getCount()) {
                List<PeriodTopAppsResult> appsResultList = new ArrayList<>();
                // The -1 sentinel differs from a real start time, so the first row opens a group
                // without closing one, because tmpMap is still empty.
                float startTime = -1f;
                Map<Integer, String> tmpMap = new ArrayMap<>();
                while (cursor.moveToNext()) {
                    float currentStartTime = cursor.getFloat(0);
                    // A change in start time closes the group built so far. For rows starting at
                    // 8.0 (ranks 1 and 2) and then 9.0 (rank 1), reaching the 9.0 row emits {1, 2}
                    // for 8.0.
                    if (Math.abs(currentStartTime - startTime) > 0f) {
                        if (!tmpMap.isEmpty()) {
                            // A copy is needed because tmpMap is cleared and reused for the next
                            // group.
                            Map<Integer, String> copyMap = new ArrayMap<>(tmpMap.size());
                            copyMap.putAll(tmpMap);
                            // Steps back to the group's last row to read its end time, then moves
                            // forward again so the current row is added to the new group.
                            cursor.moveToPrevious();
                            float endTime = cursor.getFloat(1);
                            appsResultList.add(new PeriodTopAppsResult(startTime, endTime, copyMap));
                            tmpMap.clear();
                            cursor.moveToNext();
                        }
                        startTime = currentStartTime;
                    }
                    // The rank is the key, so a second row with the same rank in one group
                    // replaces the earlier package.
                    tmpMap.put(cursor.getInt(3), cursor.getString(2));
                }
                // The final group is never closed inside the loop. It takes its start and end from
                // the last row and keeps tmpMap itself, since the map is not reused.
                cursor.moveToLast();
                float lastStartTime = cursor.getFloat(0);
                float endTime = cursor.getFloat(1);
                appsResultList.add(new PeriodTopAppsResult(lastStartTime, endTime, tmpMap));
                return appsResultList;
            } else {
                OplusLog.w(
                        "TopResultDao", "Null data in result database when get AllPeriodTopApps!");
            }
        } catch (Exception e) {
            OplusLog.e("TopResultDao", "getAllPeriodTopApps Exception " + e.getMessage());
        }
        // The caller gets null, not an empty list, both for no rows and for an error.
        return null;
    }

    public static PeriodTopAppsResult queryCertainPeriodTopApps(
            Context context, float startTime, int weekdayWeekendFlag, int frequencyDurationFlag) {
        // The strict less-than means a range starting exactly at the given time does not match.
        // For 9.0, a row with range 8.0–9.0 matches, but a row with range 9.0–10.0 does not.
        try (Cursor cursor =
                DBCipherManager.getInstance(context)
                        .query(
                                "periodTopApps",
                                columns,
                                "time_start < ? and time_end >= ? and frequency_duration_flag = ? "
                                        + "and weekday_weekend_flag = ?",
                                new String[] {
                                    Float.toString(startTime),
                                    Float.toString(startTime),
                                    Integer.toString(frequencyDurationFlag),
                                    Integer.toString(weekdayWeekendFlag)
                                },
                                null)) {
            if (null != cursor && 0 < cursor.getCount()) {
                // Rewinds to before the first row, so the loop visits every row.
                cursor.moveToPosition(-1);
                Map<Integer, String> appsMap = new ArrayMap<>();
                while (cursor.moveToNext()) {
                    appsMap.put(cursor.getInt(3), cursor.getString(2));
                }
                // The query sets no order, so when several ranges match, the start and end come
                // from whichever row is last, while the map holds packages from all of them.
                cursor.moveToLast();
                float start = cursor.getFloat(0);
                float end = cursor.getFloat(1);
                return new PeriodTopAppsResult(start, end, appsMap);
            } else {
                OplusLog.w(
                        "TopResultDao", "Null data in result database when getCertainPeriodTopApps");
            }
        } catch (Exception e) {
            OplusLog.e("TopResultDao", "getCertainPeriodTopApps Exception " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns the row id from the insert, cast to int. Call once per package and rank, because
     * each call writes a single row.
     */
    public static int saveResult(
            Context context,
            double timeStart,
            double timeEnd,
            String topPackage,
            int rank,
            int frequencyDurationFlag,
            int weekdayWeekendFlag) {
        ContentValues rowData = new ContentValues();
        rowData.put("time_start", timeStart);
        rowData.put("time_end", timeEnd);
        rowData.put("top_package", topPackage);
        rowData.put("rank", rank);
        rowData.put("frequency_duration_flag", frequencyDurationFlag);
        rowData.put("weekday_weekend_flag", weekdayWeekendFlag);
        OplusLog.v("TopResultDao", "saveResult," + rowData.toString());
        return (int)
                DBCipherManager.getInstance(context).insert("periodTopApps", rowData);
    }

    /**
     * Start and end must match exactly as text from Double.toString. The selection leaves out the
     * frequency/duration flag, so rows with any value of that flag are deleted.
     */
    public static void clearOlderResults(Context context, double timeStart, double timeEnd, int weekdayWeekendFlag) {
        DBCipherManager.getInstance(context).delete("periodTopApps",
                "time_start = ? and time_end = ? and weekday_weekend_flag = ?",
                new String[]{Double.toString(timeStart), Double.toString(timeEnd), Integer.toString(weekdayWeekendFlag)});
        OplusLog.i("TopResultDao", "clearOlderResult,selection is time_start = ? and " +
                "time_end = ? and weekday_weekend_flag = ?," + timeStart + "," + timeEnd + "," + weekdayWeekendFlag);

    }
}
