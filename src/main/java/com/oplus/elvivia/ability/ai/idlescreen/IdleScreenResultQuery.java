/*
 * Answers whether the stored idle-screen table marks the current minute as idle for one of three
 * window lengths. Each public getter passes a fixed result-type key to queryResultForNow. That
 * method picks the weekday or weekend column through resolveColumnName and reads it from the
 * idleScreenTable row whose _id equals the minute of the day. The table is only read here, and -1
 * comes back when the column cannot be resolved or no row is found.
 */
package com.oplus.elvivia.ability.ai.idlescreen;

import android.content.Context;
import android.database.Cursor;

import com.oplus.elvivia.internal.api.proton.database.DBCipherManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import app.timeutil.TimeCalculateUtils;

/**
 * Idle screen result query.
 *
 */
public class IdleScreenResultQuery {

    /**
     * Works in two steps: the first switch turns the key and day type into an index from 0 to 5
     * (weekday even, weekend odd), and the second turns that index into a column name. An unknown
     * key, or any day type other than 0 or 1, leaves the 65535 sentinel, which matches no case and
     * yields the empty string. For example, middleTimeResult with day type 1 gives index 3, which
     * is middle_time_weekend_result.
     */
    private static String resolveColumnName(String resultType, int dayType) {
        char columnIndex = 65535;
        switch (resultType) {
            case "longTimeResult":
                if (dayType == 0) {
                    columnIndex = 0;
                    break;
                } else if (dayType == 1) {
                    columnIndex = 1;
                    break;
                }
                break;
            case "middleTimeResult":
                if (dayType == 0) {
                    columnIndex = 2;
                    break;
                } else if (dayType == 1) {
                    columnIndex = 3;
                    break;
                }
                break;
            case "shortTimeResult":
                if (dayType == 0) {
                    columnIndex = 4;
                    break;
                } else if (dayType == 1) {
                    columnIndex = 5;
                    break;
                }
                break;
        }
        switch (columnIndex) {
            case 0:
                return "long_time_weekday_result";
            case 1:
                return "long_time_weekend_result";
            case 2:
                return "middle_time_weekday_result";
            case 3:
                return "middle_time_weekend_result";
            case 4:
                return "short_time_weekday_result";
            case 5:
                return "short_time_weekend_result";
        }
        return "";
    }

    /**
     * Reads the clock once, so the weekend check and the minute of the day come from the same
     * instant.
     */
    private static int queryResultForNow(String resultType, Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        return queryResultColumn(resolveColumnName(resultType, TimeCalculateUtils.isWeekend(currentTimeMillis)),
                TimeCalculateUtils.minuteOfDay(currentTimeMillis), context);
    }

    /**
     * Get idle screen long time result
     *
     * @return 0 or 1，-1 is error
     */
    public static int getLongTimeResult(Context context) {
        return queryResultForNow("longTimeResult", context);
    }

    /**
     * Get idle screen middle time result
     *
     * @return 0 or 1，-1 is error
     */
    public static int getMiddleTimeResult(Context context) {
        return queryResultForNow("middleTimeResult", context);
    }

    /**
     * Get idle screen short time result
     *
     * @return 0 or 1，-1 is error
     */
    public static int getShortTimeResult(Context context) {
        return queryResultForNow("shortTimeResult", context);
    }

    /**
     * An empty column name returns -1 without opening the database. Otherwise the single column is
     * read from the row whose _id is the minute id. A null cursor or an empty result logs a
     * warning and gives -1, and try-with-resources closes the cursor on every path.
     */
    private static int queryResultColumn(String columnName, int minuteId, Context context) {
        if (columnName.isEmpty()) {
            return -1;
        }
        try (Cursor cursor = DBCipherManager.getInstance(context).query("idleScreenTable",
                new String[]{columnName}, "_id = ?", new String[]{String.valueOf(minuteId)}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            OplusLog.w("IdleScreenResultManager", "query failed:idleScreenTable");
            return -1;
        }
    }
}
