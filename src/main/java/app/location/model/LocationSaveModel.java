package app.location.model;

import android.content.Context;

import app.toppers.TopResultDao;
import app.training.AppUsageRecord;
import app.usage.TrainResult;

import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;

import java.util.Iterator;
import java.util.List;

/**
 * Writes each TrainResult's two ranked name lists through TopResultDao.
 */
public class LocationSaveModel extends AbstractModel<AppUsageRecord> {
    private List<TrainResult> entries;

    public LocationSaveModel(List<TrainResult> entries) {
        this.entries = entries;
    }

    private void saveEntryNames(Context context, double d, double d2, int i, int i2, List<String> list) {
        for (String str : list) {
            // Rank is the 1-based list position, so ["a","b"] gives ranks 1 and 2. indexOf finds
            // the first match, so a repeated name gets the earlier rank each time.
            TopResultDao.saveResult(context, d, d2, str, list.indexOf(str) + 1, i2, i);
        }
    }

    private void saveEntry(Context context, TrainResult trainResult) {
        if (trainResult == null) {
            return;
        }
        double d = trainResult.getNumbers();
        double d2 = trainResult.getTime();
        int i = trainResult.getDays();
        List<String> list = trainResult.getTopNumbers();
        List<String> list2 = trainResult.getTopTime();
        // If either list is null or empty, the whole entry is skipped and nothing is cleared.
        if (list == null || list.isEmpty() || list2 == null || list2.isEmpty()) {
            return;
        }
        // Clearing runs before both writes and is reached only when both lists passed the check
        // above.
        TopResultDao.clearOlderResults(context, d, d2, i);
        // Flag 0 marks the getTopNumbers list and 1 marks the getTopTime list.
        saveEntryNames(context, d, d2, i, 0, list);
        saveEntryNames(context, d, d2, i, 1, list2);
    }

    @Override
    public void saveModel(Context context) {
        List<TrainResult> list = this.entries;
        if (list == null || list.isEmpty()) {
            return;
        }
        Iterator<TrainResult> it = this.entries.iterator();
        while (it.hasNext()) {
            // A null element is skipped inside saveEntry and does not stop the loop.
            saveEntry(context, it.next());
        }
    }
}
