/*
 * Loads app-sort settings by fetching an XML string stored under the "AppSortArgs" key and walking
 * it with an XmlPullParser into a fresh AppSortConfig. Only start tags matter: each recognised
 * element name selects one setter, and its value comes from the element's "string" attribute, or
 * its "boolean" attribute for the switch. Elements are ignored until an AppSortTrainConfig start
 * tag has been seen. Any parse failure discards everything read so far, and the caller gets a
 * default config instead.
 */
package app.sort.rus;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.elvivia.internal.api.rus.ElviViaRusHelper;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

// Parses the application sorting configuration XML stored in shared preferences
public class AppSortRusHelper {
    /**
     * Each KEY_ constant except SP_PARAM_NAME and TAG is an element name matched in the parser's
     * switch. The element name is the key, and the value is carried in an attribute.
     */
    private static final String KEY_ALGORITHM_NAME = "algorithm_name";
    private static final String KEY_TRAIN_CONFIG = "AppSortTrainConfig";
    private static final String KEY_SWITCH = "app_sort_switch";
    private static final String KEY_TRAIN_INTERVAL = "app_sort_train_interval";
    private static final String KEY_WEIGHT_COEFFICIENT = "app_sort_weight_coefficient";
    /**
     * Holds the element name for the normalized base, despite the constant's own name.
     */
    private static final String KEY_REACH_MAX_NUM = "app_sort_normalized_base";
    private static final String KEY_RECENT_DAYS = "app_sort_recent_days";
    private static final String KEY_RECENT_DAYS_THRESHOLD = "app_sort_new_install_threshold";
    private static final String KEY_COUNT_DAYS = "app_sort_count_days";
    private static final String KEY_INCREASE_WEIGHT = "app_sort_increase_weight";
    private static final String KEY_POSITION = "app_sort_first_install_position";
    /**
     * Key passed to ElviViaRusHelper.getXmlStringFromSp to fetch the raw XML text.
     */
    private static final String SP_PARAM_NAME = "AppSortArgs";
    private static final String TAG = "AppSortRusHelper";

    /**
     * Repeated elements overwrite earlier values, because the setter runs on every match. A
     * missing "string" attribute gives null, and parsing null throws: Integer.parseInt and
     * Long.parseLong raise NumberFormatException, and Float.parseFloat raises
     * NullPointerException. The caller catches both.
     */
    private static AppSortConfig parseConfigXml(String str) throws IOException, XmlPullParserException {
        XmlPullParser oXmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
        oXmlPullParser.setInput(new StringReader(str));
        // Moves past any leading whitespace to the first start tag, and throws
        // XmlPullParserException if text comes first. The loop therefore starts on the root
        // element's START_TAG event.
        oXmlPullParser.nextTag();
        AppSortConfig appSortConfig = new AppSortConfig();
        // Values are only applied once the train config tag has been seen
        String trainConfigTag = null;
        // The loop runs until the input is exhausted.
        for (int eventType = oXmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = oXmlPullParser.next()) {
            // End tags and text events are ignored.
            if (XmlPullParser.START_TAG == eventType) {
                String name = oXmlPullParser.getName();
                switch (name) {
                    case KEY_RECENT_DAYS_THRESHOLD:
                        if (trainConfigTag == null) {
                            break;
                        } else {
                            // For example, <app_sort_new_install_threshold string="7"/> sets the
                            // threshold to 7, while string="7.5" throws NumberFormatException.
                            int recentDaysThreshold = Integer.parseInt(oXmlPullParser.getAttributeValue(null, "string"));
                            appSortConfig.setRecentDaysThreshold(recentDaysThreshold);
                            OplusLog.v(TAG, "parseConfigXml appSortRecentDaysThreshold:" + recentDaysThreshold);
                            break;
                        }
                    case KEY_POSITION:
                        if (trainConfigTag == null) {
                            break;
                        } else {
                            int firstInstallPosition = Integer.parseInt(oXmlPullParser.getAttributeValue(null, "string"));
                            appSortConfig.setFirstInstallPosition(firstInstallPosition);
                            OplusLog.v(TAG, "parseConfigXml appSortCountDays:" + firstInstallPosition);
                            break;
                        }
                    case KEY_ALGORITHM_NAME:
                        if (trainConfigTag == null) {
                            break;
                        } else {
                            // Stored as raw text without any parsing, so a missing attribute
                            // simply stores null rather than failing the load.
                            appSortConfig.setAlgorithmName(oXmlPullParser.getAttributeValue(null, "string"));
                            break;
                        }
                    case KEY_REACH_MAX_NUM:
                        if (trainConfigTag == null) {
                            break;
                        } else {
                            // Parsed as int even though the field is long, so a value such as
                            // "3000000000" throws NumberFormatException and the whole load falls
                            // back to defaults.
                            int normalizedBase = Integer.parseInt(oXmlPullParser.getAttributeValue(null, "string"));
                            appSortConfig.setNormalizedBase(normalizedBase);
                            OplusLog.v(TAG, "parseConfigXml appSortNormalizedBase:" + normalizedBase);
                            break;
                        }
                    case KEY_COUNT_DAYS:
                        if (trainConfigTag == null) {
                            break;
                        } else {
                            int countDays = Integer.parseInt(oXmlPullParser.getAttributeValue(null, "string"));
                            appSortConfig.setCountDays(countDays);
                            OplusLog.v(TAG, "parseConfigXml appSortCountDays:" + countDays);
                            break;
                        }
                    case KEY_RECENT_DAYS:
                        if (trainConfigTag == null) {
                            break;
                        } else {
                            int recentDays = Integer.parseInt(oXmlPullParser.getAttributeValue(null, "string"));
                            appSortConfig.setRecentDays(recentDays);
                            OplusLog.v(TAG, "parseConfigXml appSortGaussArg:" + recentDays);
                            break;
                        }
                    case KEY_WEIGHT_COEFFICIENT:
                        if (trainConfigTag == null) {
                            break;
                        } else {
                            float weightCoefficient = Float.parseFloat(oXmlPullParser.getAttributeValue(null, "string"));
                            appSortConfig.setWeightCoefficient(weightCoefficient);
                            OplusLog.v(TAG, "parseConfigXml appSortWeightCoefficient:" + weightCoefficient);
                            break;
                        }
                    case KEY_TRAIN_INTERVAL:
                        if (trainConfigTag == null) {
                            break;
                        } else {
                            // Uses Long.parseLong, so the full long range is accepted here.
                            long trainInterval = Long.parseLong(oXmlPullParser.getAttributeValue(null, "string"));
                            appSortConfig.setTrainInterval(trainInterval);
                            OplusLog.v(TAG, "parseConfigXml appSortTrainInterval:" + trainInterval);
                            break;
                        }
                    case KEY_TRAIN_CONFIG:
                        // The root element can itself be AppSortTrainConfig, because nextTag
                        // leaves the parser on that start tag before the loop's first check.
                        trainConfigTag = name;
                        break;
                    case KEY_SWITCH:
                        if (trainConfigTag == null) {
                            break;
                        } else {
                            // Boolean.parseBoolean returns true only for "true" in any letter
                            // case. A missing attribute or any other text gives false, with no
                            // exception.
                            boolean switchEnabled = Boolean.parseBoolean(oXmlPullParser.getAttributeValue(null, "boolean"));
                            appSortConfig.setSwitchEnabled(switchEnabled);
                            OplusLog.v(TAG, "parseConfigXml appSortSwitch:" + switchEnabled);
                            break;
                        }
                    case KEY_INCREASE_WEIGHT:
                        if (trainConfigTag == null) {
                            break;
                        } else {
                            float increaseWeight = Float.parseFloat(oXmlPullParser.getAttributeValue(null, "string"));
                            appSortConfig.setIncreaseWeight(increaseWeight);
                            OplusLog.v(TAG, "parseConfigXml appSortIncreaseWeight:" + increaseWeight);
                            break;
                        }
                    default:
                        break;
                }
            }
        }
        // Any setting whose element was absent keeps the AppSortConfig default: zero, null, or
        // true for the switch.
        return appSortConfig;
    }

    /**
     * Never returns null. Every path either returns the parsed config or a new default one.
     */
    public static AppSortConfig loadAppSortConfig(Context context) {
        String xmlStringFromSp = ElviViaRusHelper.getXmlStringFromSp(context, SP_PARAM_NAME);
        // A null or empty stored string skips parsing entirely.
        if (!TextUtils.isEmpty(xmlStringFromSp)) {
            try {
                return parseConfigXml(xmlStringFromSp);
            } catch (XmlPullParserException | IOException | NumberFormatException | NullPointerException e) {
                OplusLog.e(TAG, "error when parseXMLContent:", e);
            }
        }
        // Reached on an empty input or on any caught failure.
        return new AppSortConfig();
    }
}
