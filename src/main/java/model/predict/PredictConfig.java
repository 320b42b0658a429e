/*
 * Keeps, for each key (a package name), the smallest candidate timestamp a prediction model
 * accepted, along with the model name, threshold, reference timestamp and enabled flag.
 * collectMatches fills the map from probability tables and removeKeys prunes it. countByTimeWindow
 * scores the stored timestamps against usage records in a time slot. saveModel replaces the stored
 * rows for this model with one row per key.
 */
package model.predict;

import android.content.Context;
import android.text.TextUtils;

import app.predict.config.AppUsageRecord;
import app.predict.data.PredictDBHelper;
import app.predict4.PredictAlgorithm;

import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PredictConfig extends AbstractModel<AppUsageRecord> {
    private boolean enabled;
    private long timestamp;
    private String modelName;
    private double threshold;
    /**
     * Holds one timestamp per key, always the smallest accepted so far.
     */
    private HashMap<String, Long> timestampsByKey = new HashMap<String, Long>();

    /**
     * Example: if the key holds 500, putting 300 replaces it, and then putting 700 leaves 300.
     */
    public void putMinTimestamp(String key, long tms) {
        Long curTms = timestampsByKey.get(key);
        if (curTms == null || curTms > tms) {
            timestampsByKey.put(key, tms);
        }
    }

    /**
     * Each candidate is tested against every table using this config's reference timestamp, and
     * the earliest passing candidate per key is kept. The threshold is 0.0 until setThreshold is
     * called.
     */
    public void collectMatches(Map<String, PredictAlgorithm.ProbabilityTable> infer, Long[] timestamps) {
        for (Map.Entry<String, PredictAlgorithm.ProbabilityTable> entry : infer.entrySet()) {
            for (long tms : timestamps) {
                if (entry.getValue().probability(timestamp, tms) >= threshold) {
                    putMinTimestamp(entry.getKey(), tms);
                }
            }
        }
    }

    public void removeKeys(Set<String> useless) {
        for (String key : useless) {
            timestampsByKey.remove(key);
        }
    }

    /**
     * Records must be sorted by ascending timestamp, because the loop stops at the first record
     * after currentSlotStop. The result holds predict, mispredict and plus counts in that order.
     * Only records whose package has a stored timestamp count toward any of them.
     */
    public int[] countByTimeWindow(List<AppUsageRecord> allValidRecords,
            long currentSlotStart, long currentSlotStop, long usageTms) {
        int predict = 0, mispredict = 0, plus = 0;
        for (int i = 0; i < allValidRecords.size(); i++) {
            AppUsageRecord r = allValidRecords.get(i);
            if (r.getTimestamp() < currentSlotStart) {
                continue;
            }
            if (r.getTimestamp() > currentSlotStop) {
                break;
            }
            Long tms = timestampsByKey.get(r.getPackageName());
            if (tms == null) {
                continue;
            }
            if (r.labelOf(timestamp, tms) == 1) {
                predict++;
            } else {
                mispredict++;
            }
            if (r.labelOf(timestamp, usageTms) == 1) {
                plus++;
            }
        }
        return new int[] {predict, mispredict, plus};
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getModelName() {
        return modelName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isEmpty() {
        // True when no key is stored or the model name is null or empty.
        return timestampsByKey.isEmpty() || TextUtils.isEmpty(modelName);
    }

    public void setEnabled(boolean st) {
        enabled = st;
    }

    public void setTimestamp(long tms) {
        timestamp = tms;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setThreshold(double thr) {
        threshold = thr;
    }

    /**
     * Returns the stored Long as an Object, or null when the record's package has no entry.
     */
    public Object getTimestampFor(AppUsageRecord appUsageRecord) {
        return timestampsByKey.get(appUsageRecord.getPackageName());
    }

    @Override
    public void saveModel(Context context) {
        // Model names containing "_auto_args" delete only rows for this reference timestamp; all
        // others delete every row of the type. A null model name throws here.
        if (modelName.contains("_auto_args")) {
            PredictDBHelper.deleteByTypeAndTime(context, modelName, timestamp);
        } else {
            PredictDBHelper.deleteByType(context, modelName);
        }
        for (Map.Entry<String, Long> entry : timestampsByKey.entrySet()) {
            long uniqueId = PredictDBHelper.insertResult(context, entry.getKey(),
                    Long.toString(entry.getValue()), modelName, timestamp);
            // A failed insert is only logged; the loop continues, and earlier deletes stay in
            // effect.
            if (uniqueId == -1) {
                OplusLog.w("PredictModel", "save result failed.");
            }
        }
    }
}
