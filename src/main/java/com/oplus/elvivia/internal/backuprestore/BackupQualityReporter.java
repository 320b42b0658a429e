/*
 * Builds quality statistics for the backup flow as string maps and sends them through
 * QualityReporter. Callers fill a map, optionally using putJsonStat to pack a count and an
 * exception text into one JSON-valued entry. They then call reportQualityIndex, which adds OS and
 * app version entries before sending the map.
 */
package com.oplus.elvivia.internal.backuprestore;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.oplus.elvivia.internal.api.data.quality.QualityReporter;
import com.oplus.deepthinker.internal.api.oplus.OSUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.HashMap;
import java.util.Map;

public class BackupQualityReporter {

    /**
     * Stores under statName a JSON object text that holds count, as a string, under key, plus an
     * "exception" entry only when exception is non-empty. For example, key "n" with count 5 and no
     * exception gives {"n":"5"}. An existing statName entry is replaced.
     */
    public static void putJsonStat(String key, Map<String, String> stats, String statName,
                                   long count, String exception) {
        Map<String, String> statMap = new HashMap<>();
        statMap.put(key, String.valueOf(count));
        if (!TextUtils.isEmpty(exception)) {
            statMap.put("exception", exception);
        }
        stats.put(statName, new Gson().toJson(statMap));
    }

    /**
     * Joins the app's versionName with the integer metadata values versionCommit and versionDate,
     * adding an underscore before each one that is present; for example, "2.0" with commit 17 and
     * no date gives "2.0_17". Values that are not Integer are skipped. Any exception is logged,
     * and whatever was appended up to that point is returned, possibly an empty string.
     */
    private static String getDtVersion(Context context) {
        StringBuffer version = new StringBuffer();
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();

            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;
            if (!TextUtils.isEmpty(versionName)) {
                version.append(versionName);
            }

            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            Object versionCommit = metaData.get("versionCommit");
            if (versionCommit instanceof Integer) {
                version.append("_" + versionCommit);
            }

            Object versionDate = metaData.get("versionDate");
            if (versionDate instanceof Integer) {
                version.append("_" + versionDate);
            }
        } catch (Exception e) {
            OplusLog.e("ElviViaBackupReport", "getDTVersion error: ", e);
        }
        return version.toString();
    }

    /**
     * Mutates the caller's map, overwriting any existing osVersion or dtVersion entries before the
     * whole map is sent.
     */
    public static void reportQualityIndex(Context context, String eventId, Map<String, String> stats) {
        stats.put("osVersion", OSUtils.getVersionName());
        stats.put("dtVersion", getDtVersion(context));
        QualityReporter.onCommonNow(context, eventId, stats, "quality_index",
                "index_stats");
    }
}
