/*
 * Reads app rankings stored in AppSortTable and returns package names in ascending order of the
 * chosen rank column, so rank 0 comes first. Each of the three public getters picks one column.
 * Rows are kept only for packages the local launcher-app cache reports as launcher apps, or for
 * every package when MockController's train flag is set, and a repeated name is kept once.
 */
package com.oplus.elvivia.ability.ai.appusagesort;

import android.content.Context;
import android.database.Cursor;

import com.oplus.elvivia.internal.api.MockController;
import com.oplus.elvivia.internal.api.proton.database.DBCipherManager;
import com.oplus.elvivia.internal.api.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class AppSortQuery {

    public static List<String> getSortComplexPackages(Context context) {
        return queryLauncherPackages("sortByComplex", context);
    }

    public static List<String> getSortCountPackages(Context context) {
        return queryLauncherPackages("sortByCount", context);
    }


    public static List<String> getSortTimePackages(Context context) {
        return queryLauncherPackages("sortByTime", context);
    }

    /**
     * Returns null only for an empty column name. Otherwise it returns a list, which is empty when
     * the table has no rows or no row passes the launcher filter.
     */
    private static List<String> queryLauncherPackages(String column, Context context) {
        if (column.isEmpty()) {
            return null;
        }
        List<String> result = new ArrayList<>();
        try (Cursor cursor = DBCipherManager.getInstance(context).query("AppSortTable",
                new String[] {
                        "packageName"
                },
                null, null, column + "  ASC")) {
            if (cursor != null && cursor.moveToFirst()) {
                // The mock flag is read once per query, before the loop, and applies to every row.
                boolean isMock = MockController.INSTANCE.getTrainKeyFromProvider(context);
                do {
                    String packageName = cursor.getString(cursor.getColumnIndex("packageName"));
                    if (PackageUtils.LauncherAppsCache.isLauncherAppViaLocalCache(context, packageName) || isMock) {
                        // 添加排序后的应用包名
                        if (!result.contains(packageName)) {
                            result.add(packageName);
                        }
                    }
                } while (cursor.moveToNext());
            }
            return result;
        }
    }

}
