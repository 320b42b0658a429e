/*
 * Turns the XML stored under the "FenreNexArgs" RUS key into a FenreNexConfig. loadConfig fetches
 * the string through ElviViaRusHelper and hands it to parseConfigXml. parseConfigXml walks start
 * tags with a pull parser and copies each recognised element's attribute into the matching setter.
 * Switches come from a "boolean" attribute and numbers from a "string" attribute.
 */
package fenrenex;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.elvivia.internal.api.rus.ElviViaRusHelper;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The class is used to read the configuration for smart gps scene, such as switches
 * or thresholds.
 */
public class FenreNexRusHelper {
    private static final String TAG = "FenreNexRusHelper";

    /**
     * Settings are applied only after the FenreNexTrainConfig tag has been seen; matching tags
     * before it are ignored. group is never cleared, so matching tags after that element also
     * apply.
     */
    private static FenreNexConfig parseConfigXml(String xmlString) throws XmlPullParserException, IOException {
        OplusLog.d(TAG, "parseConfigXml");
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xmlString));
        parser.nextTag();
        String group = null;
        FenreNexConfig config = new FenreNexConfig();
        // The loop acts only on START_TAG events. Element text and end tags are ignored, and
        // nesting depth does not matter.
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (XmlPullParser.START_TAG == type) {
                String tagName = parser.getName();
                // A switch on a null tag name throws NullPointerException, which loadConfig
                // catches.
                switch (tagName) {
                    case "smart_gps_switch":
                        if (group != null) {
                            // Boolean.parseBoolean returns false for a missing attribute, so a
                            // bare <smart_gps_switch/> turns the switch off.
                            config.setFenreNexSwitch(Boolean.parseBoolean(parser.getAttributeValue(null, "boolean")));
                            break;
                        }
                        break;
                    case "min_records_num":
                        if (group != null) {
                            // A missing "string" attribute passes null to Integer.parseInt, which
                            // throws NumberFormatException and aborts the whole parse. For
                            // example, <FenreNexTrainConfig/><min_records_num string="5"/> sets
                            // minRecordsNum to 5, because group stays set.
                            config.setMinRecordsNum(Integer.parseInt(parser.getAttributeValue(null, "string")));
                            break;
                        }
                        break;
                    case "count_days":
                        if (group != null) {
                            config.setCountDays(Integer.parseInt(parser.getAttributeValue(null, "string")));
                            break;
                        }
                        break;
                    case "indoor_ratio_threshold":
                        if (group != null) {
                            // Float.parseFloat(null) throws NullPointerException rather than
                            // NumberFormatException; loadConfig catches both.
                            config.setIndoorRatioThreshold(Float.parseFloat(parser.getAttributeValue(null, "string")));
                            break;
                        }
                        break;
                    case "indoor_times_threshold":
                        if (group != null) {
                            config.setIndoorTimesThreshold(Integer.parseInt(parser.getAttributeValue(null, "string")));
                            break;
                        }
                        break;
                    case "interval_threshold":
                        if (group != null) {
                            config.setIntervalThreshold(Long.parseLong(parser.getAttributeValue(null, "string")));
                            break;
                        }
                        break;
                    case "train_upload_switch":
                        if (group != null) {
                            config.setTrainUploadSwitch(Boolean.parseBoolean(parser.getAttributeValue(null, "boolean")));
                            break;
                        }
                        break;
                    case "train_interval":
                        if (group != null) {
                            config.setTrainInterval(Long.parseLong(parser.getAttributeValue(null, "string")));
                            break;
                        }
                        break;
                    case "FenreNexTrainConfig":
                        // Marks the group as seen; the stored value is only ever tested for null.
                        group = tagName;
                        break;
                }
            }
        }
        return config;
    }

    /**
     * Reads the XML stored under "FenreNexArgs". Empty content, an XML or read failure, or a
     * missing or malformed number yields a default config rather than null.
     */
    public static FenreNexConfig loadConfig(Context context) {
        String xmlString = ElviViaRusHelper.getXmlStringFromSp(context, "FenreNexArgs");
        if (!TextUtils.isEmpty(xmlString)) {
            try {
                return parseConfigXml(xmlString);
            } catch (XmlPullParserException | IOException | NumberFormatException | NullPointerException e) {
                OplusLog.e(TAG, "error when parseXMLContent:", e);
            }
        }
        return new FenreNexConfig();
    }
}
