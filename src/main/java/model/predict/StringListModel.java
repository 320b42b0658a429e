/*
 * Gathers string values into one list per key. Saving replaces all rows of the fixed type
 * "com.oplus.aab" with one row per value, each stamped with the configured timestamp.
 */
package model.predict;

import android.content.Context;

import app.predict.config.AppUsageRecord;
import app.predict.data.PredictDBHelper;

import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringListModel extends AbstractModel<AppUsageRecord> {
  private long timestamp;
  private HashMap<String, List<String>> valuesByKey = new HashMap<>();

  public void setTimestamp(long tms) {
    timestamp = tms;
  }

  /**
   * The list is created on the first value for a key; duplicate values are kept.
   */
  public void addValue(String key, String value) {
    List<String> values = valuesByKey.get(key);
    if (values == null) {
      values = new ArrayList<>();
      valuesByKey.put(key, values);
    }
    values.add(value);
  }

  @Override
  public void saveModel(Context context) {
    // Old rows are deleted before any insert, and insert results are not checked.
    PredictDBHelper.deleteByType(context, "com.oplus.aab");
    for(Map.Entry<String, List<String>> entry: valuesByKey.entrySet()) {
      for(String value:entry.getValue()) {
        PredictDBHelper.insertResult(context, entry.getKey(), value, "com.oplus.aab", timestamp);
      }
    }
  }

  @Override
  public boolean isEmpty() {
    return valuesByKey.isEmpty();
  }
}
