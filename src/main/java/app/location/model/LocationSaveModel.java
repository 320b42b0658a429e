/*
 * Stores a list of training results through TopResultDao. saveModel walks the constructor's list,
 * and for each non-null result with two non-empty ranked lists it clears older rows for that
 * result's numbers, time and days values. It then writes every package of the numbers list with
 * flag 0 and of the time list with flag 1, each with a 1-based rank.
 */
package app.location.model;

import android.content.Context;

import app.toppers.TopResultDao;
import app.training.AppUsageRecord;
import app.usage.TrainResult;

import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;

import java.util.Iterator;
import java.util.List;

public class LocationSaveModel extends AbstractModel<AppUsageRecord> {
    private List<TrainResult> entries;

    public LocationSaveModel(List<TrainResult> entries) {
        this.entries = entries;
    }

    private void saveEntryNames(Context context, double timeStart, double timeEnd, int weekdayWeekendFlag,
            int frequencyDurationFlag, List<String> topPackages) {
        for (String topPackage : topPackages) {
            // The rank comes from indexOf, which finds the first occurrence, so a repeated name
            // reuses its first rank: ["a","b","a"] saves ranks 1, 2, 1.
            TopResultDao.saveResult(context, timeStart, timeEnd, topPackage, topPackages.indexOf(topPackage) + 1,
                    frequencyDurationFlag, weekdayWeekendFlag);
        }
    }

    private void saveEntry(Context context, TrainResult trainResult) {
        if (trainResult == null) {
            return;
        }
        double numbers = trainResult.getNumbers();
        double time = trainResult.getTime();
        int days = trainResult.getDays();
        List<String> topNumbers = trainResult.getTopNumbers();
        List<String> topTime = trainResult.getTopTime();
        if (topNumbers == null || topNumbers.isEmpty() || topTime == null || topTime.isEmpty()) {
            return;
        }
        // Clearing runs before both writes so rows from an earlier save are replaced, not
        // appended; skipped results clear nothing.
        TopResultDao.clearOlderResults(context, numbers, time, days);
        saveEntryNames(context, numbers, time, days, 0, topNumbers);
        saveEntryNames(context, numbers, time, days, 1, topTime);
    }

    @Override
    public void saveModel(Context context) {
        List<TrainResult> list = this.entries;
        // A null or empty list saves nothing.
        if (list == null || list.isEmpty()) {
            return;
        }
        Iterator<TrainResult> it = this.entries.iterator();
        while (it.hasNext()) {
            saveEntry(context, it.next());
        }
    }
}
