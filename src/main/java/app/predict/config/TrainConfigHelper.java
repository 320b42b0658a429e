/*
 * Builds the app-usage prediction settings from an XML string stored in shared preferences under
 * the AppPredictArgs key. PredictConfigLoader calls loadConfig, which fetches the string and
 * passes it to parseXmlString. parseXmlString creates a pull parser, and parseConfig walks its
 * events. Each TrainConfig element becomes one AppUsageRequest filled from its attr children,
 * while main children set the global limits held directly on PredictConfig. On any caught failure
 * the partly filled result is discarded and a fresh PredictConfig is returned instead.
 */
package app.predict.config;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.elvivia.internal.api.rus.ElviViaRusHelper;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TrainConfigHelper {
    /**
     * These names are not compared with XML attribute names; each is compared with the value of
     * the first attribute on an attr or main element, whatever that attribute is called.
     */
    private static final String ATTR_ACCURACY = "accuracy";
    private static final String ATTR_APP_FILTER_LIST = "app_filter_list";
    private static final String ATTR_AUTO_ARGS_ACCURACY = "auto_args_accuracy";
    private static final String ATTR_AUTO_ARGS_BACKGROUND_TIME_LIST = "auto_args_background_time_list";
    private static final String ATTR_AUTO_ARGS_BACKGROUND_TIME_START_INDEX = "auto_args_background_time_start_index";
    private static final String ATTR_AUTO_ARGS_INCREASE_PERCENT = "auto_args_increase_percent";
    private static final String ATTR_AUTO_ARGS_PREDICT_TIME_LIST = "auto_args_predict_time_list";
    private static final String ATTR_AUTO_ARGS_RECENT_DAYS = "auto_args_recent_days";
    private static final String ATTR_AUTO_ARGS_WEIGHT_IN_F_VALUE = "auto_args_weight_in_f_value";
    private static final String ATTR_OPEN_SWITCH = "open_switch";
    private static final String ATTR_PACKAGE = "package";
    private static final String ATTR_PACKAGE_USED_MIN_TIME = "package_used_min_time";
    private static final String ATTR_PREDICT_TIME = "predict_time";
    private static final String ATTR_PREDICT_TRAIN_INTERVAL = "predict_train_interval";
    private static final String ATTR_TIME_INTERVAL = "time_interval";
    private static final String ATTR_TIME_PERIOD_LIST = "time_period_list";
    private static final String ATTR_TRAIN_LIMIT_DATA_COUNT = "train_limit_data_count";
    private static final String ATTR_TRAIN_LIMIT_DATA_DURATION = "train_limit_data_duration";
    /**
     * Shared-preference key under which loadConfig reads the whole prediction XML document.
     */
    private static final String KEY_PREDICT_ARG = "AppPredictArgs";
    private static final String LABEL_MAIN_CONFIG = "MainConfig";
    private static final String LABEL_TRAIN_CONFIG = "TrainConfig";
    /**
     * Element names for per-request settings (attr, applied to the current TrainConfig request)
     * and global settings (main); the TrainConfig and MainConfig labels open the sections that
     * enable them.
     */
    private static final String TAG_ATTR = "attr";
    private static final String TAG_MAIN = "main";

    /**
     * Result of one parse: a list of per-app training requests plus four global limits. Its
     * setters are private, so only the parser in the enclosing class fills it. Numeric limits stay
     * 0 when the XML has no matching main entry.
     */
    public static class PredictConfig {
        /**
         * Requests are appended in document order, one at each closing TrainConfig tag.
         */
        private List<AppUsageRequest> trainConfigs = new ArrayList();
        private long packageUsedMinTime;
        private long predictTrainInterval;
        private int trainLimitDataCount;
        private long trainLimitDataDuration;

        private void addTrainConfig(AppUsageRequest trainConfig) {
            this.trainConfigs.add(trainConfig);
        }

        private void setPackageUsedMinTime(long time) {
            this.packageUsedMinTime = time;
        }

        private void setPredictTrainInterval(long time) {
            this.predictTrainInterval = time;
        }

        private void setTrainLimitDataCount(int count) {
            this.trainLimitDataCount = count;
        }

        private void setTrainLimitDataDuration(long duration) {
            this.trainLimitDataDuration = duration;
        }

        public long getPackageUsedMinTime() {
            return this.packageUsedMinTime;
        }

        public long getPredictTrainInterval() {
            return this.predictTrainInterval;
        }

        /**
         * Returns the backing list itself, so changes a caller makes to it are visible through
         * this PredictConfig.
         */
        public List<AppUsageRequest> getTrainConfigs() {
            return this.trainConfigs;
        }

        public int getTrainLimitDataCount() {
            return this.trainLimitDataCount;
        }

        public long getTrainLimitDataDuration() {
            return this.trainLimitDataDuration;
        }
    }

    /**
     * Holds the most recently loaded PredictConfig; the constructor loads once, and load can be
     * called again to replace it with a fresh parse.
     */
    public static class PredictConfigLoader {
        private PredictConfig config;

        public PredictConfigLoader(Context context) {
            load(context);
        }

        public PredictConfig getConfig() {
            return this.config;
        }

        /**
         * Uses the application context of the given context. The previous config object is
         * replaced as a whole, not merged with the new one.
         */
        public void load(Context context) {
            this.config = TrainConfigHelper.loadConfig(context.getApplicationContext());
        }
    }

    /**
     * Missing or empty XML, an IO or XML syntax error, or a malformed number yields an empty
     * PredictConfig rather than null. Callers can always read from the result.
     */
    private static PredictConfig loadConfig(Context context) {
        // The stored string may be absent or empty; the check below turns that into an empty
        // config without creating a parser.
        String xmlData = ElviViaRusHelper.getXmlStringFromSp(context, KEY_PREDICT_ARG);
        try {
            if (!TextUtils.isEmpty(xmlData)) {
                return parseXmlString(xmlData);
            }
            return new PredictConfig();
        } catch (IOException | XmlPullParserException | NumberFormatException e) {
            OplusLog.e("TrainConfigHelper", "xml parse error!", e);
            return new PredictConfig();
        }
    }

    /**
     * Walks the parse events once, tracking the current section label and the request being
     * filled; the only return is at END_DOCUMENT, and parser or number errors propagate to
     * loadConfig.
     */
    private static PredictConfig parseConfig(XmlPullParser parser) throws XmlPullParserException, IOException {
        PredictConfig predictConfig = new PredictConfig();
        // Moves past the prolog and whitespace to the root start tag. The loop then handles that
        // root tag as well, so the root itself may be a MainConfig or TrainConfig element.
        parser.nextTag();
        int event = parser.getEventType();
        // Set by the first TrainConfig or MainConfig start tag and never cleared; attr and main
        // entries seen before that point are ignored.
        String lebelName = null;
        AppUsageRequest appUsageRequest = null;
        while (true) {
            if (XmlPullParser.END_DOCUMENT == event) {
                return predictConfig;
            }
            if (XmlPullParser.START_TAG == event) {
                String name = parser.getName();
                switch (name) {
                    // Each TrainConfig start swaps in a fresh request, so attr values of a later
                    // section are written to a new object rather than to one already added to the
                    // list.
                    case LABEL_TRAIN_CONFIG:
                        appUsageRequest = new AppUsageRequest();
                        lebelName = name;
                        break;
                    case TAG_ATTR:
                        // Requires a section label and at least one attribute. The first
                        // attribute's value selects the setting, and the element's text is its
                        // value.
                        if (lebelName != null && parser.getAttributeCount() > 0) {
                            String attrName = parser.getAttributeValue(0);
                            // An attr seen after only a MainConfig label has no request to fill
                            // and is skipped without reading its text.
                            if (appUsageRequest == null) {
                                break;
                            }
                            switch (attrName) {
                                case ATTR_ACCURACY: {
                                    // nextText reads the element text and leaves the parser on the
                                    // attr end tag, so the parser.next call at the bottom of the
                                    // loop moves on to whatever follows.
                                    String value = parser.nextText();
                                    appUsageRequest.setAccuracy(Float.parseFloat(value));
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_ACCURACY set :" + value);
                                    break;
                                }
                                case ATTR_AUTO_ARGS_BACKGROUND_TIME_START_INDEX: {
                                    String value = parser.nextText();
                                    appUsageRequest.setAutoArgsBackgroundTimeStartIndex(Integer.parseInt(value));
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_AUTO_ARGS_BACKGROUND_TIME_START_INDEX set:" + value);
                                    break;
                                }
                                case ATTR_AUTO_ARGS_PREDICT_TIME_LIST: {
                                    String value = parser.nextText();
                                    // For example, 10,20,30 yields {10, 20, 30}. Each piece is
                                    // read with Integer.parseInt and widened to long, so a piece
                                    // outside the int range throws NumberFormatException and
                                    // loadConfig returns an empty config.
                                    String[] valArr = value.split(",");
                                    // A value made only of commas splits into zero pieces and
                                    // leaves the request untouched. An empty text splits into one
                                    // empty piece, which fails to parse.
                                    if (valArr.length > 0) {
                                        long[] autoArgsPredictTimeList = new long[valArr.length];
                                        int len$ = valArr.length;
                                        for (int i = 0; i < len$; i++) {
                                            autoArgsPredictTimeList[i] = Integer.parseInt(valArr[i]);
                                        }
                                        appUsageRequest.setAutoArgsPredictTimeList(autoArgsPredictTimeList);
                                    }
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_AUTO_ARGS_PREDICT_TIME_LIST set:" + value);
                                    break;
                                }
                                case ATTR_PACKAGE: {
                                    String value = parser.nextText();
                                    appUsageRequest.setPackage(value);
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_PACKAGE set :" + value);
                                    break;
                                }
                                case ATTR_PREDICT_TIME: {
                                    String value = parser.nextText();
                                    appUsageRequest.setPredictTime(Long.parseLong(value));
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_PREDICT_TIME set :" + value);
                                    break;
                                }
                                case ATTR_APP_FILTER_LIST: {
                                    String value = parser.nextText();
                                    String[] valArr = value.split(",");
                                    // Duplicates collapse and pieces are not trimmed: a,b,a gives
                                    // the set {a, b}, while "a, b" keeps the leading space in "
                                    // b".
                                    HashSet<String> stringVal = new HashSet<>();
                                    Collections.addAll(stringVal, valArr);
                                    appUsageRequest.setAppFilterList(stringVal);
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_APP_FILTER_LIST set:" + value);
                                    break;
                                }
                                case ATTR_AUTO_ARGS_RECENT_DAYS: {
                                    String value = parser.nextText();
                                    appUsageRequest.setAutoArgsRecentDays(Integer.parseInt(value));
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_AUTO_ARGS_RECENT_DAYS set:" + value);
                                    break;
                                }
                                case ATTR_TIME_PERIOD_LIST: {
                                    String value = parser.nextText();
                                    String[] valArr = value.split(",");
                                    // There is no length guard here, unlike the array lists; a
                                    // value of only commas still calls the setter, with an empty
                                    // list.
                                    ArrayList<Long> longValArr = new ArrayList<>();
                                    int len$ = valArr.length;
                                    for (int i = 0; i < len$; i++) {
                                        longValArr.add(Long.valueOf(Long.parseLong(valArr[i])));
                                    }
                                    appUsageRequest.setTimePeriodList(longValArr);
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_TIME_PERIOD_LIST set:" + value);
                                    break;
                                }
                                case ATTR_OPEN_SWITCH: {
                                    String value = parser.nextText();
                                    // Boolean.parseBoolean returns true only for the text true in
                                    // any letter case; every other text, including an empty one,
                                    // gives false.
                                    appUsageRequest.setOpenSwitch(Boolean.parseBoolean(value));
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_OPEN_SWITCH set:" + value);
                                    break;
                                }
                                case ATTR_AUTO_ARGS_INCREASE_PERCENT: {
                                    String value = parser.nextText();
                                    String[] valArr = value.split(",");
                                    if (valArr.length > 0) {
                                        double[] increasePercent = new double[valArr.length];
                                        int len$ = valArr.length;
                                        for (int i = 0; i < len$; i++) {
                                            // Pieces are parsed as float and then widened to
                                            // double, so 0.1 is stored as 0.10000000149011612
                                            // rather than as the double nearest to 0.1.
                                            increasePercent[i] = Float.parseFloat(valArr[i]);
                                        }
                                        appUsageRequest.setAutoArgsIncreasePercent(increasePercent);
                                    }
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_AUTO_ARGS_INCREASE_PERCENT set:" + value);
                                    break;
                                }
                                case ATTR_TIME_INTERVAL: {
                                    String value = parser.nextText();
                                    appUsageRequest.setTimeInterval(Long.parseLong(value));
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_TIME_INTERVAL set:" + value);
                                    break;
                                }
                                case ATTR_AUTO_ARGS_BACKGROUND_TIME_LIST: {
                                    String value = parser.nextText();
                                    String[] valArr = value.split(",");
                                    if (valArr.length > 0) {
                                        // Kept as boxed Long values, unlike the primitive arrays
                                        // used for the other lists.
                                        Long[] backgroundTimeList = new Long[valArr.length];
                                        int len$ = valArr.length;
                                        for (int i = 0; i < len$; i++) {
                                            backgroundTimeList[i] = Long.parseLong(valArr[i]);
                                        }
                                        appUsageRequest.setAutoArgsBackgroundTimeList(backgroundTimeList);
                                    }
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_AUTO_ARGS_BACKGROUND_TIME_LIST set:" + value);
                                    break;
                                }
                                case ATTR_AUTO_ARGS_ACCURACY: {
                                    String value = parser.nextText();
                                    String[] valArr = value.split(",");
                                    if (valArr.length > 0) {
                                        double[] accuracy = new double[valArr.length];
                                        int len$ = valArr.length;
                                        for (int i = 0; i < len$; i++) {
                                            accuracy[i] = Float.parseFloat(valArr[i]);
                                        }
                                        appUsageRequest.setAutoArgsAccuracy(accuracy);
                                    }
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_AUTO_ARGS_ACCURACY set:" + value);
                                    break;
                                }
                                case ATTR_AUTO_ARGS_WEIGHT_IN_F_VALUE: {
                                    String value = parser.nextText();
                                    appUsageRequest.setAutoArgsWeightInFValue(Float.parseFloat(value));
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_AUTO_ARGS_WEIGHT_IN_F_VALUE set:" + value);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        break;
                    case TAG_MAIN:
                        // Global settings are accepted once either section label has been seen, so
                        // a main element that appears inside a TrainConfig also sets the
                        // PredictConfig values.
                        if (lebelName != null && parser.getAttributeCount() > 0) {
                            String attrName = parser.getAttributeValue(0);
                            switch (attrName) {
                                case ATTR_PACKAGE_USED_MIN_TIME:
                                    // Long.parseLong and Integer.parseInt reject surrounding
                                    // whitespace, so a padded value such as " 600 " throws and
                                    // empties the whole loaded config.
                                    predictConfig.setPackageUsedMinTime(Long.parseLong(parser.nextText()));
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_PACKAGE_USED_MIN_TIME set :" + predictConfig.getPackageUsedMinTime());
                                    break;
                                case ATTR_TRAIN_LIMIT_DATA_COUNT:
                                    predictConfig.setTrainLimitDataCount(Integer.parseInt(parser.nextText()));
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_TRAIN_LIMIT_DATA_COUNT set :" + predictConfig.getTrainLimitDataCount());
                                    break;
                                case ATTR_PREDICT_TRAIN_INTERVAL:
                                    predictConfig.setPredictTrainInterval(Long.parseLong(parser.nextText()));
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_PREDICT_TRAIN_INTERVAL set :" + predictConfig.getPredictTrainInterval());
                                    break;
                                case ATTR_TRAIN_LIMIT_DATA_DURATION:
                                    predictConfig.setTrainLimitDataDuration(Long.parseLong(parser.nextText()));
                                    OplusLog.v("TrainConfigHelper", "parserXml ATTR_TRAIN_LIMIT_DATA_DURATION set :" + predictConfig.getTrainLimitDataDuration());
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case LABEL_MAIN_CONFIG:
                        lebelName = name;
                        break;
                    default:
                        break;
                }
            } else {
                // The request is added at the closing tag rather than the opening one, after all
                // its attr children have been applied.
                if (XmlPullParser.END_TAG == event && "TrainConfig".equals(parser.getName())) {
                    if (appUsageRequest != null) {
                        predictConfig.addTrainConfig(appUsageRequest);
                        OplusLog.d("TrainConfigHelper", "parserXml add trainConfig:" + appUsageRequest.getPackage());
                    } else {
                        OplusLog.w("TrainConfigHelper", "parserXml trainConfig == null");
                    }
                }
            }
            // Advances to the next event after every branch; the END_DOCUMENT check at the top of
            // the loop is the only normal exit.
            event = parser.next();
        }
    }

    /**
     * Each call gets a new factory and a new parser, and sets no features on either one before
     * reading the string.
     */
    private static PredictConfig parseXmlString(String xmlData) throws XmlPullParserException, IOException {
        XmlPullParser pullParser = XmlPullParserFactory.newInstance().newPullParser();
        pullParser.setInput(new StringReader(xmlData));
        return parseConfig(pullParser);
    }
}
