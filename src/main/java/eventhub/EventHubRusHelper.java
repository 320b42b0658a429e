/*
 * Keeps the event-analysis white list in step with a remotely updated config and parses it into a
 * map from "video" and "download" to sets of string entries. A single lazily created instance
 * registers a RUS update listener. When a success broadcast names the white-list file, a worker
 * thread queries the RUS content provider for that file's version and XML, stores both in shared
 * preferences, and then notifies the registered AppSceneEventManager. loadWhiteList prefers the
 * stored XML and falls back to the bundled asset of the same name. Both sources go through one
 * pull-parser routine, which also updates the static main switch as a side effect.
 */
package eventhub;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.oplus.deepthinker.ability.ai.appscene.AppSceneEventManager;
import com.oplus.deepthinker.ability.ai.appscene.SceneDetector;
import com.oplus.elvivia.internal.api.rus.CommonRusRegistry;
import com.oplus.elvivia.internal.api.rus.OnRusUpdateListener;
import com.oplus.elvivia.internal.api.rus.RusConstants;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.utils.SharedPrefManager;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;
import com.oplus.elvivia.internal.api.work.NamedRunnable;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The class is used to read the configuration for analyzing events, such as the white list
 * or the main switch.
 */
public class EventHubRusHelper {
    /**
     * Shared-preferences file that holds the last RUS version and XML; a new SharedPrefManager is
     * created for it on every read and write.
     */
    private static final String FILE_NAME = "event_hub_rus_file";

    private static final String SP_RUS_XML = "sp_rus_xml";

    private static final String SP_VERSION = "sp_version";

    private static final String TAG = "EventHubRusHelper";

    /**
     * Used both as the RUS entry name this class reacts to and queries, and as the name of the
     * bundled asset used as a fallback.
     */
    private static final String WHITE_LIST_FILE = "sys_event_hub_white_list.xml";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile EventHubRusHelper sInstance;

    /**
     * Starts true and is overwritten by each parse that meets an attr element whose first
     * attribute is main_switch. Because it is static, the value from the last such parse persists
     * across calls, even if that parse fails later.
     */
    private static boolean sMainSwitch = true;

    private static final Uri sRusUri = RusConstants.RUS_CONTENT_URI;

    private Context mContext;

    private SceneDetector mEventManager;

    private boolean mRegistered = false;

    /**
     * Does only cheap filtering itself and hands the provider query and the prefs write to the
     * multi-thread worker.
     */
    private OnRusUpdateListener mRusUpdateListener = new OnRusUpdateListener() {
        @Override // com.oplus.elvivia.internal.api.rus.OnRusUpdateListener
        public void onUpdate(Context context, Intent intent) {
            if (intent != null && "oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS".equals(intent.getAction())) {
                ArrayList<String> files = intent.getStringArrayListExtra("ROM_UPDATE_CONFIG_LIST");
                // Updates that name other files are ignored, and a null file list is treated the
                // same way.
                if (files != null && files.contains(EventHubRusHelper.WHITE_LIST_FILE)) {
                    ExecutorsHelper.getInstance().getMultiThreadWorker().execute(new NamedRunnable("SaveRusContent") {

                        @Override // com.oplus.elvivia.internal.api.work.NamedRunnable
                        public void execute() {
                            OplusLog.d(EventHubRusHelper.TAG, "receive rus broadcast.");
                            EventHubRusHelper.this.saveRusContent();
                        }
                    });
                }
            }
        }
    };

    /**
     * Keeps the context passed by the first getInstance call; later calls never replace it.
     */
    private EventHubRusHelper(Context context) {
        this.mContext = context;
    }

    private int getSavedVersion() {
        // Returns 0 when nothing has been saved yet; saveRusContent uses it only for a log line.
        return new SharedPrefManager(this.mContext, FILE_NAME).readInt(SP_VERSION, 0);
    }

    private String getSavedXml() {
        // Returns null until saveRusContent has stored content, which makes loadWhiteList fall
        // back to the asset.
        return new SharedPrefManager(this.mContext, FILE_NAME).readString(SP_RUS_XML, null);
    }

    /**
     * The unsynchronized check keeps the common path lock-free, and the second check inside the
     * class lock stops two threads from each creating an instance. The context argument matters
     * only on the first call.
     */
    public static EventHubRusHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (EventHubRusHelper.class) {
                if (sInstance == null) {
                    sInstance = new EventHubRusHelper(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the parsed map or null. Saved XML that is present but fails to parse yields null
     * without trying the asset; only absent or empty saved XML triggers the asset fallback.
     */
    public static HashMap<String, HashSet<String>> loadWhiteList(Context context) {
        String xmlWhiteListContent = getInstance(context).getSavedXml();
        if (!TextUtils.isEmpty(xmlWhiteListContent)) {
            return loadWhiteListFromXml(xmlWhiteListContent);
        }
        OplusLog.d(TAG, "loadWhiteListFromRusXML is null.");
        return loadWhiteListFromAssets(context, WHITE_LIST_FILE);
    }

    /**
     * Returns null before any I/O when the context is null or the name is empty. Parsing is
     * serialized on the class lock, the same lock getInstance uses. The stream is closed on every
     * exit: success, parse failure, checked exceptions and any other Throwable, which is rethrown
     * after closing.
     */
    public static HashMap<String, HashSet<String>> loadWhiteListFromAssets(Context context, String fileName) {
        InputStream stream;
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        synchronized (EventHubRusHelper.class) {
            stream = null;
            try {
                HashMap<String, HashSet<String>> whiteList = new HashMap<>();
                stream = context.getAssets().open(fileName);
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(stream, "UTF-8");
                // parseWhiteList catches its own parse and read errors and returns false, so the
                // handler below mainly sees failures from opening the asset or creating the
                // parser.
                if (parseWhiteList(parser, whiteList)) {
                    OplusLog.d(TAG, "loadWhiteListFromLocalXML success.");
                    try {
                        stream.close();
                    } catch (IOException e) {
                        OplusLog.i(TAG, "in stream close fail.");
                    }
                    return whiteList;
                }
                OplusLog.d(TAG, "loadWhiteListFromLocalXML fail.");
                // The stream is non-null here because open succeeded; the check matches the
                // exception paths, where open may have thrown first.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        OplusLog.i(TAG, "in stream close fail.");
                    }
                }
                return null;
            } catch (XmlPullParserException | IOException e) {
                OplusLog.e(TAG, "parse local xml error." + e.getMessage());
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeException) {
                        OplusLog.i(TAG, "in stream close fail.");
                    }
                }
                return null;
            } catch (Throwable th) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        OplusLog.i(TAG, "in stream close fail.");
                    }
                }
                throw th;
            }
        }
    }

    private static String videoLogMessage(String value) {
        return "parse whiteList: " + value;
    }

    private static String downloadLogMessage(String value) {
        return "parse whitelist: " + value;
    }

    /**
     * Runs the same parse as the asset path but from an in-memory string, so there is no stream to
     * close. Returns null for empty input or a failed parse.
     */
    public static HashMap<String, HashSet<String>> loadWhiteListFromXml(String xmlContent) {
        if (xmlContent == null || TextUtils.isEmpty(xmlContent)) {
            return null;
        }
        try {
            HashMap<String, HashSet<String>> whiteList = new HashMap<>();
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xmlContent));
            if (parseWhiteList(parser, whiteList)) {
                OplusLog.d(TAG, "loadWhiteListFromRusXML success.");
                return whiteList;
            }
            OplusLog.d(TAG, "loadWhiteListFromRusXML fail.");
            return null;
        } catch (XmlPullParserException e) {
            OplusLog.e(TAG, "loadWhiteListFromRusXML error." + e.getMessage());
            return null;
        }
    }

    /**
     * Puts entries into whiteList only on success. For example,
     * <list><video>a</video><video>a</video><attr
     * name="main_switch">false</attr><download>b</download></list> gives video {a} and download
     * {b}, and sets sMainSwitch to false; the duplicate a collapses in the set.
     */
    private static boolean parseWhiteList(XmlPullParser parser, HashMap<String, HashSet<String>> whiteList) {
        if (parser == null || whiteList == null) {
            return false;
        }
        try {
            HashSet<String> video = new HashSet<>();
            HashSet<String> download = new HashSet<>();
            // Skips any prolog and whitespace so the loop starts at the root element's START_TAG.
            parser.nextTag();
            // The event codes are XmlPullParser constants: 1 is END_DOCUMENT, which ends the loop,
            // and 2 is START_TAG. End tags and text events are passed over.
            for (int event = parser.getEventType(); event != 1; event = parser.next()) {
                if (event == 2) {
                    String tagName = parser.getName();
                    if (tagName == null) {
                        OplusLog.d(TAG, "parseWhiteList tagName is null");
                        return false;
                    }
                    // 65535 is a sentinel meaning no recognised tag. Each hash branch is confirmed
                    // with equals, so another name that shares a hash code still falls through to
                    // no action.
                    char c = 65535;
                    int hashCode = tagName.hashCode();
                    if (hashCode != 3004913) {
                        if (hashCode != 112202875) {
                            if (hashCode == 1427818632 && tagName.equals("download")) {
                                c = 2;
                            }
                        } else if (tagName.equals("video")) {
                            c = 1;
                        }
                    } else if (tagName.equals("attr")) {
                        c = 0;
                    }
                    if (c == 0) {
                        // Only the first attribute is compared, whatever its name. The element
                        // text goes through Boolean.parseBoolean, so any text other than "true"
                        // (in any letter case) sets the switch to false.
                        if (parser.getAttributeValue(0).equals("main_switch")) {
                            sMainSwitch = Boolean.parseBoolean(parser.nextText());
                        }
                    } else if (c == 1) {
                        // nextText returns the element's text and leaves the parser on its
                        // END_TAG, so the loop's next() continues after the element. An empty
                        // element adds the empty string.
                        String temp = parser.nextText();
                        video.add(temp);
                        // Passed as a lambda so the message is built only when dLog invokes it.
                        OplusLog.dLog(TAG, () -> videoLogMessage(temp));
                    } else if (c == 2) {
                        String temp = parser.nextText();
                        download.add(temp);
                        OplusLog.dLog(TAG, () -> downloadLogMessage(temp));
                    }
                }
            }
            // After a successful parse both keys are always present, and either set may be empty.
            whiteList.put("video", video);
            whiteList.put("download", download);
            return true;
        } catch (XmlPullParserException | IOException e) {
            // Any parse or read error discards the collected sets, but sMainSwitch keeps any value
            // set before the error.
            OplusLog.e(TAG, "parseWhiteList error." + e.fillInStackTrace().toString());
            return false;
        }
    }

    /**
     * Runs on a worker thread after a matching broadcast. It queries the RUS provider for the
     * version and xml columns of the white-list entry, stores the first row, then notifies the
     * scene detector. With a null context it throws IllegalArgumentException on that worker
     * thread.
     */
    private void saveRusContent() {
        OplusLog.d(TAG, "saveRusContent start.");
        Context context = this.mContext;
        if (context != null) {
            String[] rusColumn = {"version", "xml"};
            StringBuilder sb = new StringBuilder();
            // Builds the selection filtername="sys_event_hub_white_list.xml". The file name is a
            // constant, so no selection args are passed.
            sb.append("filtername=");
            sb.append("\"");
            sb.append(WHITE_LIST_FILE);
            sb.append("\"");
            // try-with-resources closes the cursor on every exit; a null cursor is allowed and is
            // simply not closed.
            try (Cursor cursor = context.getContentResolver().query(sRusUri, rusColumn, sb.toString(), null, null)) {
                if (cursor != null && cursor.getCount() > 0) {
                    int versionIndex = cursor.getColumnIndex("version");
                    int xmlIndex = cursor.getColumnIndex("xml");
                    // Only the first row is read; any further rows matching the same filter are
                    // ignored.
                    cursor.moveToNext();
                    // The saved version is read only for the log line. The provider's content is
                    // stored whether its version is newer, older or equal.
                    int savedVersion = getSavedVersion();
                    int configVersion = cursor.getInt(versionIndex);
                    OplusLog.d(TAG, "currentVersion:" + savedVersion + "configVersion" + configVersion);
                    saveXmlContent(cursor.getString(xmlIndex), configVersion);
                }
                // The notification happens even when the query returned no rows. Only an
                // AppSceneEventManager is told; a null detector or any other SceneDetector type is
                // skipped.
                SceneDetector sceneDetector = this.mEventManager;
                if (sceneDetector != null && (sceneDetector instanceof AppSceneEventManager)) {
                    ((AppSceneEventManager) sceneDetector).configChanged();
                }
            }
        } else {
            throw new IllegalArgumentException("context is null");
        }
    }

    /**
     * Both the version and the XML are written through one manager before its single commit call.
     */
    private void saveXmlContent(String xmlContent, int version) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(this.mContext, FILE_NAME);
        sharedPrefManager.writePref(SP_VERSION, version);
        sharedPrefManager.writePref(SP_RUS_XML, xmlContent);
        sharedPrefManager.commit();
        OplusLog.d(TAG, "saveXMLContent success");
    }

    /**
     * Synchronized with unregisterListener so that mRegistered and the registry registration
     * change together. Only the first call's eventManager is kept; later calls are ignored until
     * unregisterListener runs. The detector is stored before registering, so a broadcast arriving
     * right after registration has a target to notify.
     */
    public synchronized void registerListener(SceneDetector eventManager) {
        OplusLog.d(TAG, " register start..");
        if (!this.mRegistered) {
            this.mEventManager = eventManager;
            CommonRusRegistry.getInstance(this.mContext).registerRusListener(this.mRusUpdateListener);
            this.mRegistered = true;
        }
    }

    /**
     * Does nothing when the listener was never registered or the context is null. mEventManager is
     * left set and is replaced on the next registerListener.
     */
    public synchronized void unregisterListener() {
        if (this.mContext != null && this.mRegistered) {
            this.mRegistered = false;
            CommonRusRegistry.getInstance(this.mContext).unregisterRusListener(this.mRusUpdateListener);
        }
    }
}
