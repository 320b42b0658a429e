/*
 * Sends deep-sleep statistics through OplusStatistic under the "deepSleep" category. A lazily
 * created singleton keeps the application context in a static field. reportPredictions turns the
 * model's sleep and wake clusters into comma-separated strings with two-decimal numbers and sends
 * them together as one "sleep_reminder" event.
 */
package sleep;

import android.content.Context;

import com.oplus.elvivia.internal.api.oplus.OplusStatistic;

import java.util.HashMap;
import java.util.Locale;

import app.deepsleep.model.DeepSleepCluster2;
import app.deepsleep.model.DeepSleepModel;

public class SleepReporter {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SleepReporter instance;
    private static Context appContext;

    private SleepReporter(Context context) {
        // Keeps the application context rather than the caller's, because it lives in a static
        // field as long as the singleton does.
        appContext = context.getApplicationContext();
    }

    private void reportEvent(HashMap<String, String> map, String event) {
        // A null map is dropped silently and no event is sent.
        if (map != null) {
            OplusStatistic.getInstance(appContext).onCommon("deepSleep", event, map);
        }
    }
    private String formatTwoDecimals(double value) {
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, so 7.456
        // becomes "7.46".
        return String.format(Locale.ENGLISH, "%.2f", value);
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static SleepReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (SleepReporter.class) {
                if (instance == null) {
                    instance = new SleepReporter(context);
                }
            }
        }
        return instance;
    }

    public void report(HashMap<String, String> map, String event) {
        reportEvent(map, event);
    }

    public synchronized void reportSleepPredict(HashMap<String, String> map) {
        reportEvent(map, "sleep_predict");
    }

    /**
     * Each key is added only for a non-null cluster, so with both clusters null an empty map is
     * still reported.
     */
    public synchronized void reportPredictions(DeepSleepModel model) {
        HashMap<String, String> map = new HashMap<>();
        // 睡眠
        DeepSleepCluster2 sleepClus = model.getSleepCluster();
        // 唤醒
        DeepSleepCluster2 wakeClus = model.getWakeCluster();

        if (sleepClus != null) {
            // The value repeats the key name, then center, raw cluster count, max distance, min
            // and max, e.g. "sleep_predict_result,22.50,3,1.25,21.00,23.75".
            map.put("sleep_predict_result", "sleep_predict_result," + formatTwoDecimals(sleepClus.getSleepCenter()) + ","
                    + sleepClus.getClusterNum() + ","
                    + formatTwoDecimals(sleepClus.getMaxDistance()) + ","
                    + formatTwoDecimals(sleepClus.getSleepMin()) + ","
                    + formatTwoDecimals(sleepClus.getSleepMax()));

            // The sleep config is checked only when a sleep cluster exists, and the wake config
            // likewise only with a wake cluster.
            if (model.getSleepConfig() != null)
                map.put("sleep_predict_config", model.getSleepConfig().toString());
        }

        if (wakeClus != null) {
            map.put("wake_predict_result", "wake_predict_result," + formatTwoDecimals(wakeClus.getWakeCenter()) + ","
                    + wakeClus.getClusterNum() + ","
                    + formatTwoDecimals(wakeClus.getMaxDistance()) + ","
                    + formatTwoDecimals(wakeClus.getWakeMin()) + ","
                    + formatTwoDecimals(wakeClus.getWakeMax()));

            if (model.getWakeConfig() != null)
                map.put("wake_predict_config", model.getWakeConfig().toString());
        }

        reportEvent(map, "sleep_reminder");
    }
}
