/*
 * Watches one provider URI and maps its changes to event 1000003, whose data is always true. It
 * also turns the calendar holiday JSON into a set of day numbers. queryValue returns that set for
 * event type 1000002 when the calendar package is installed. getHolidays reads entries from
 * "sign_array" and expands each matching start-end pair into every day in between.
 */
package com.oplus.deepthinker.ability.ai.appscene.detector.observer;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.oplus.deepthinker.ability.ai.appscene.SceneDetector;
import com.oplus.deepthinker.internal.api.calendar.HolidayManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.PackageUtils;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataContentObserver extends BaseContentObserver {

    private static final Uri appTypeUri = Uri.parse("content://com.oplus.proton.algorithm/AppType");

    private static final HashMap<Uri, Integer> uriEventMap = new HashMap<Uri, Integer>() {
        {
            // The single map entry, so this observer attaches to this one URI only.
            put(appTypeUri, 1000003);
        }
    };

    public DataContentObserver(Context context, SceneDetector eventDetector) {
        super(context, eventDetector);
    }

    private static void addHolidayRange(int start, int end, HashSet<Integer> intHoliday) {
        if (intHoliday == null) {
            OplusLog.w("DataContentObserver", "getAllHoliday holiday number set is null.");
            return;
        }
        // Rejects start ≤ 0 or start ≥ end; for example, start 5 and end 5 adds nothing.
        if (start <= 0 || start >= end) {
            OplusLog.w("DataContentObserver", "getHolidayNumber no valid data.");
        } else {
            // The range is inclusive: start 5 and end 8 adds 5, 6, 7 and 8.
            for (int i = 0; i <= end - start; i++) {
                intHoliday.add(start + i);
            }
        }
    }

    public static HashSet<Integer> getHolidays(Context context) {
        HashSet<Integer> intHoliday = new HashSet<>();
        String holiday = HolidayManager.INSTANCE.getHolidayData(context);
        // Missing data gives null rather than an empty set, and queryValue passes the null on, so
        // no event is sent.
        if (holiday == null) {
            OplusLog.w("DataContentObserver", "holidayData is null");
            return null;
        }
        try {
            // "sign_array" is read as a string and then parsed as a JSON array.
            String signString = new JSONObject(holiday).getString("sign_array");
            JSONArray holidayArr = new JSONArray(signString);
            for (int j = 0; j < holidayArr.length(); j++) {
                JSONObject obj = holidayArr.getJSONObject(j);
                // Only entries whose title equals this string count; a missing title or bound
                // throws JSONException, which ends the loop.
                if (obj != null && "休".equals(obj.getString("title"))) {
                    int startDay = Integer.parseInt(obj.getString("start"));
                    int endDay = Integer.parseInt(obj.getString("end"));
                    addHolidayRange(startDay, endDay, intHoliday);
                }
            }
        } catch (JSONException json) {
            // After a JSON error, the days collected so far are still returned.
            OplusLog.w("DataContentObserver", "holiday json fail" + json.getMessage());
        }
        return intHoliday;
    }

    @Override
    protected Object queryValue(int eventType, Context context) {
        Object value = null;
        switch (eventType) {
            case 1000003:
                // The provider is not queried; every change of the app-type URI emits true.
                value = true;
                break;
            case 1000002:
                // Without the calendar package the value stays null and no event is produced.
                if (PackageUtils.checkApkExist(context, "com.oplus.calendar")) {
                    value = getHolidays(context);
                }
                break;
            default:
                break;
        }

        return value;
    }

    @NonNull
    @Override
    protected HashMap<Uri, Integer> getUriEventMap() {
        return uriEventMap;
    }
}
