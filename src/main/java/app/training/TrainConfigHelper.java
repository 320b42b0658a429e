/*
 * Turns the XML stored under "TopAppsArgs" into a TopAppsTrainConfig. loadConfig fetches the
 * string and hands it to parseConfigXml, which creates a pull parser for parseConfig. parseConfig
 * starts from a default config and overrides one field for each recognised attr element. Any parse
 * or number error discards the partly filled config, and loadConfig returns fresh defaults.
 */
package app.training;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.elvivia.internal.api.rus.ElviViaRusHelper;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TrainConfigHelper {

    /**
     * Empty or null text returns null, which the setters store and which replaces the default
     * array; "0,6.5,12" gives {0.0, 6.5, 12.0}, a trailing comma is dropped by split, and a
     * leading comma yields an empty piece that throws NumberFormatException.
     */
    private static double[] parseDoubleArray(String value){
        if(TextUtils.isEmpty(value)){
            return null;
        }
        String[] strs = value.split(",");
        double[] times = new double[strs.length];
        for (int i = 0;i < strs.length;i++){
            times[i] = Double.parseDouble(strs[i]);
        }
        return times;
    }

    /**
     * Reads the XML stored under "TopAppsArgs". Missing data, an IOException or an
     * XmlPullParserException falls back to defaults. A NumberFormatException from a malformed
     * value also falls back to defaults.
     */
    public static TopAppsTrainConfig loadConfig(Context context) {
        String data = ElviViaRusHelper.getXmlStringFromSp(context, "TopAppsArgs");
        try {
            // TextUtils.isEmpty covers both null and "", and either leads to defaults.
            if (!TextUtils.isEmpty(data)) {
                return parseConfigXml(data);
            }
        } catch (IOException | XmlPullParserException | NumberFormatException e) {
            OplusLog.e("TrainConfigHelper","xml parse error!",e);
        }
        // Reached for missing data or any caught exception; values already applied during a failed
        // parse are lost because parseConfigXml never returned.
        return new TopAppsTrainConfig();
    }

    /**
     * tag acts as a flag that is set when the TrainConfig start tag appears and is never reset, so
     * attr elements before the root is seen are ignored.
     */
    private static TopAppsTrainConfig parseConfig(XmlPullParser parser) throws IOException,XmlPullParserException {
        TopAppsTrainConfig config = new TopAppsTrainConfig();

        String tag = null;
        // nextTag skips leading whitespace to the first tag and throws XmlPullParserException if
        // the first significant event is not a tag; getEventType then rereads that root start tag
        // so the loop handles it.
        parser.nextTag();
        int type = parser.getEventType();
        while(type != XmlPullParser.END_DOCUMENT){
            switch (type){
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    switch(name){
                        case"TrainConfig":
                            tag = name;
                            break;
                        case"attr":
                            // attr entries only count once the TrainConfig root was seen
                            if(tag != null
                                && parser.getAttributeCount() > 0){
                                // The key is the value of the element's first attribute, whatever
                                // that attribute is named, so <attr name="days_for_data">30</attr>
                                // yields key "days_for_data" and text "30".
                                String key = parser.getAttributeValue(0);
                                switch (key){
                                    case "open_switch":
                                        // nextText reads the element's text and leaves the parser
                                        // on its end tag, so the parser.next() at the loop's end
                                        // steps past it; name is reused to hold that text.
                                        name = parser.nextText();
                                        // parseBoolean never throws: only "true", in any letter
                                        // case, gives true, and any other text turns the switch
                                        // off.
                                        config.setOpenSwitch(Boolean.parseBoolean(name));
                                        OplusLog.d("TrainConfigHelper","parserXml ATTR_OPEN_SWITCH set:"+name);
                                        break;
                                    case "train_interval":
                                        name = parser.nextText();
                                        // Non-numeric text throws NumberFormatException, which is
                                        // caught by loadConfig.
                                        config.setTrainInterval(Integer.parseInt(name));
                                        OplusLog.d("TrainConfigHelper","parserXml ATTR_TRAIN_TINTERVAL set :"+name);
                                        break;
                                    case "days_for_data":
                                        name = parser.nextText();
                                        config.setDaysForData(Integer.parseInt(name));
                                        OplusLog.d("TrainConfigHelper","parserXml ATTR_DAYS_FOR_DATA set :"+name);
                                        break;
                                    case "min_record_num":
                                        name = parser.nextText();
                                        config.setMinRecordNum(Integer.parseInt(name));
                                        OplusLog.d("TrainConfigHelper","parserXml ATTR_MIN_RECORD_NUM set :"+name);
                                        break;
                                    // Filter entries are added to the defaults, while
                                    // app_white_list below replaces the whole white list; pieces
                                    // are not trimmed, so "a, b" stores " b", and empty text
                                    // stores one "" entry.
                                    case "app_filter_list":
                                        name = parser.nextText();
                                        String[] apps = name.split(",");
                                        Set<String> set = new HashSet<>();
                                        Collections.addAll(set,apps);
                                        config.addFilterApps(set);
                                        OplusLog.d("TrainConfigHelper","parserXml ATTR_APP_FILTER_LIST set:"+name);
                                        break;
                                    case "app_white_list":
                                        name = parser.nextText();
                                        apps = name.split(",");
                                        set = new HashSet<>();
                                        Collections.addAll(set,apps);
                                        config.setAppWhiteList(set);
                                        OplusLog.d("TrainConfigHelper","parserXml ATTR_APP_WHITE_LIST set:"+name);
                                        break;
                                    case "top_numbers_max":
                                        name = parser.nextText();
                                        config.setTopNumbersMax(Integer.parseInt(name));
                                        OplusLog.d("TrainConfigHelper","parserXml ATTR_TOP_NUMBERS_MAX set:"+name);
                                        break;
                                    case "max_used_time_once":
                                        name = parser.nextText();
                                        config.setMaxUsedTime(Float.parseFloat(name));
                                        OplusLog.d("TrainConfigHelper","parserXml ATTR_MAX_USED_TIME_ONCE set :"+name);
                                        break;
                                    case "used_days_limit":
                                        name = parser.nextText();
                                        config.setUsedDaysLimit(Integer.parseInt(name));
                                        OplusLog.d("TrainConfigHelper","parserXml ATTR_USED_DAYS_LIMIT set:"+name);
                                        break;
                                    // Empty text here sets the interval array to null through
                                    // parseDoubleArray.
                                    case "time_interval_list":
                                        name = parser.nextText();
                                        config.setTimeIntervalList(parseDoubleArray(name));
                                        OplusLog.d("TrainConfigHelper","parseXml ATTR_TIME_INTERVAL_LIST:"+name);
                                        break;
                                    case "weekend_time_interval_list":
                                        name = parser.nextText();
                                        config.setWeekendTimeIntervalList(parseDoubleArray(name));
                                        OplusLog.d("TrainConfigHelper","parseXml ATTR_WEEKEND_TIME_INTERVAL_LIST:"+name);
                                        break;
                                    // Unknown keys are skipped, and their text is later visited as
                                    // ordinary events that the loop ignores.
                                    default:
                                        break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            type = parser.next();
        }
        return config;
    }

    /**
     * A new factory and parser are created for each call, so no parser state carries over between
     * loads.
     */
    private static TopAppsTrainConfig parseConfigXml(String confiXml) throws IOException,XmlPullParserException{
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(confiXml));
        return parseConfig(parser);
    }
}
