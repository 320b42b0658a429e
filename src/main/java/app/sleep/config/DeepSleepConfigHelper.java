/*
 * Loads deep-sleep tuning values from an XML string stored in shared preferences under
 * DeepSleepArgs and publishes them in the static sleepConfig. loadSleepConfig parses the string
 * with parseSleepConfig when one is stored. It then overlays two reset-center rates from the
 * deep_sleep_config preferences file. The value returned is the shared static instance itself, not
 * a copy.
 */
package app.sleep.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.oplus.elvivia.internal.api.rus.ElviViaRusHelper;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.IOException;
import java.io.StringReader;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.deepsleep.model.DeepSleepConfig;

public class DeepSleepConfigHelper {
    /**
     * Serializes the read-and-assign of the two rate fields in applySharedPreferenceRates across
     * threads.
     */
    private static Lock lock = new ReentrantLock();
    /**
     * Starts as a default DeepSleepConfig and keeps its last value whenever the stored XML is
     * empty.
     */
    public static DeepSleepConfig sleepConfig = new DeepSleepConfig();

    /**
     * Matches elements by name at any depth and trims each text before converting it. For example,
     * <power_off_time> 3600 </power_off_time> sets powerOffTime to 3600. Unknown elements are
     * ignored, and a repeated element overwrites the earlier value.
     */
    private static DeepSleepConfig parseSleepConfig(String xmlData) {
        if (TextUtils.isEmpty(xmlData)) {
            return null;
        }
        DeepSleepConfig config = new DeepSleepConfig();
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xmlData));
            // Positions the parser on the root start tag. The loop calls next before checking, so
            // the root element itself is never matched against the names below.
            parser.nextTag();
            int eventType;
            do {
                eventType = parser.next();
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("min_screen_records".equals(tag)) {
                        config.minScreenRecords = Integer.parseInt(parser.nextText().trim());
                    } else if ("power_off_time".equals(tag)) {
                        config.powerOffTime = Long.parseLong(parser.nextText().trim());
                    } else if ("max_power_off_time".equals(tag)) {
                        config.maxPowerOffTime = Long.parseLong(parser.nextText().trim());
                    } else if ("deep_sleep_min_time".equals(tag)) {
                        config.deepSleepMinTime = Long.parseLong(parser.nextText().trim());
                    } else if ("deep_sleep_max_time".equals(tag)) {
                        config.deepSleepMaxTime = Long.parseLong(parser.nextText().trim());
                    } else if ("screen_on_short_time".equals(tag)) {
                        config.screenOnShortTime = Long.parseLong(parser.nextText().trim());
                    } else if ("min_deep_sleep_records".equals(tag)) {
                        config.minDeepSleepRecord = Integer.parseInt(parser.nextText().trim());
                    } else if ("cluster_max_distance".equals(tag)) {
                        config.clusterMaxDistance = Double.parseDouble(parser.nextText().trim());
                    } else if ("cluster_factor".equals(tag)) {
                        config.clusterFactor = Double.parseDouble(parser.nextText().trim());
                    } else if ("max_distance_nearby".equals(tag)) {
                        config.maxDistanceNearbyZero = Long.parseLong(parser.nextText().trim());
                    } else if ("max_cluster_try_times".equals(tag)) {
                        config.maxClusterTryTimes = Integer.parseInt(parser.nextText().trim());
                    } else if ("max_time_distance_from_last_predict".equals(tag)) {
                        config.maxTimeDistanceFromLastPredict = Long.parseLong(parser.nextText().trim());
                    } else if ("default_days_for_predict".equals(tag)) {
                        config.defaultDaysForPredict = Integer.parseInt(parser.nextText().trim());
                    } else if ("days_for_predict_for_test".equals(tag)) {
                        config.daysForPredictForTest = Integer.parseInt(parser.nextText().trim());
                    } else if ("default_dbsacn_cluster_eps".equals(tag)) {
                        config.defaultDbscanClusterEps = Double.parseDouble(parser.nextText().trim());
                    } else if ("default_dbscan_cluster_min_points".equals(tag)) {
                        config.defaultDbsanClusterMinPoints = Integer.parseInt(parser.nextText().trim());
                    } else if ("local_version".equals(tag)) {
                        config.localVersion = Integer.parseInt(parser.nextText().trim());
                    } else if ("sleep_switch_off".equals(tag)) {
                        config.switchOff = Boolean.parseBoolean(parser.nextText().trim());
                    } else if ("sleep_alarm_switch_off".equals(tag)) {
                        config.sleepAlarmSwitchOff = Boolean.parseBoolean(parser.nextText().trim());
                    } else if ("screen_off_min_time".equals(tag)) {
                        config.screenOffMinTime = Long.parseLong(parser.nextText().trim());
                    } else if ("eps_list".equals(tag)) {
                        // These three list settings are kept as raw trimmed strings; nothing in
                        // this method splits them.
                        config.epsList = parser.nextText().trim();
                    } else if ("min_point_list".equals(tag)) {
                        config.minPointList = parser.nextText().trim();
                    } else if ("day_for_predict_list".equals(tag)) {
                        config.dayForPredictList = parser.nextText().trim();
                    } else if ("screen_on_man_made".equals(tag)) {
                        config.screenOnManMade = Long.parseLong(parser.nextText().trim());
                    } else if ("min_point_num_for_sleep_reminder".equals(tag)) {
                        config.minPointNumberForSleepReminder = Integer.parseInt(parser.nextText().trim());
                    } else if ("max_distance_for_sleep_reminder".equals(tag)) {
                        config.maxDistanceForSleepReminder = Double.parseDouble(parser.nextText().trim());
                    } else if ("rate_for_reset_center_in_sleep_time".equals(tag)) {
                        config.rateForResetCenterInSleepTime = Double.parseDouble(parser.nextText().trim());
                    } else if ("rate_for_reset_center_in_wake_time".equals(tag)) {
                        config.rateForResetCenterInWakeTime = Double.parseDouble(parser.nextText().trim());
                    } else if ("rate_for_reset_center_default".equals(tag)) {
                        config.rateForResetCenterDefault = Double.parseDouble(parser.nextText().trim());
                    }
                }
            } while (eventType != XmlPullParser.END_DOCUMENT);
        } catch (NumberFormatException | XmlPullParserException | IOException e) {
            OplusLog.e("DeepSleepRusHelper", "failed parsing " + e);
        }
        return config;
    }

    public static DeepSleepConfig loadSleepConfig(Context context) {
        String sleepXml = ElviViaRusHelper.getXmlStringFromSp(context, "DeepSleepArgs");
        // With no stored XML the current sleepConfig is kept, but the preference overlay below
        // still runs.
        if (!TextUtils.isEmpty(sleepXml)) {
            DeepSleepConfig config = parseSleepConfig(sleepXml);
            if (config != null) {
                // A non-null result, including one only partly filled after a caught parse error,
                // replaces the shared config.
                sleepConfig = config;
                OplusLog.d("DeepSleepRusHelper", "readNewParameterListFromRUS: " + sleepConfig.toString());
            } else {
                OplusLog.d("DeepSleepRusHelper", "readNewParameterListFromRUS: use default config.");
            }
        }
        // Runs after parsing, so stored preference values take precedence over the same two rates
        // from the XML.
        applySharedPreferenceRates(context);
        return sleepConfig;
    }

    private static void applySharedPreferenceRates(Context context) {
        lock.lock();
        try {
            // Mode 0 is Context.MODE_PRIVATE. A missing key falls back to the current value, which
            // leaves the rate unchanged apart from the float round trip.
            SharedPreferences sp = context.getSharedPreferences("deep_sleep_config", 0);
            // The double is narrowed to float for the default and then widened back, so a rate of
            // 0.3 becomes 0.30000001192092896 even when no preference is stored.
            sleepConfig.rateForResetCenterInSleepTime = sp.getFloat("rate_for_reset_center_in_sleep_time", (float) sleepConfig.rateForResetCenterInSleepTime);
            sleepConfig.rateForResetCenterInWakeTime = sp.getFloat("rate_for_reset_center_in_wake_time", (float) sleepConfig.rateForResetCenterInWakeTime);
        } finally {
            lock.unlock();
        }
    }
}
