/*
 * Keeps per-module configuration XML in private SharedPreferences, taken from a bundled asset and
 * from a content provider row filtered on sys_elvivia_config_list. loadConfigList fetches the
 * provider row when its version is newer than the stored one, then parses the asset and then that
 * row. For each source, parseVersionMap reads module versions from a Version element, and
 * compareVersionAndUpdateSp stores a module's XML fragment when its version beats the stored one.
 * A matching update broadcast reloads on a worker thread and then calls the registered listeners.
 */
package com.oplus.elvivia.internal.api.rus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.oplus.elvivia.internal.api.oplus.OplusStatistic;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;
import com.oplus.elvivia.internal.api.work.NamedRunnable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ElviViaRusHelper {
    private static final String TAG = "ElviViaRusHelper";
    private static final Uri contentUri = RusConstants.RUS_CONTENT_URI;

    /**
     * Called on the worker thread after each broadcast-triggered reload, not after the initial
     * load in getInstance.
     */
    private final List<OnRusUpdateListener> listeners = new ArrayList<>();
    private final SharedPreferences prefs;
    private final Context context;
    private static volatile ElviViaRusHelper instance = null;
    /**
     * The only modules that are versioned and stored; each name is the preferences key for its XML
     * fragment and, with a _version suffix, the key for its version.
     */
    private static final List<String> argNames =
        Arrays.asList(
            "AtomArgs",
            "ProtonArgs",
            "LogArgs",
            "AppPredictArgs",
            "DeepSleepArgs",
            "AppSortArgs",
            "UserProfileArgs",
            "TopAppsArgs",
            "DataCloudArgs",
            "IdleScreenArgs",
            "FenreNexArgs",
            "AppImportanceArgs",
            "ProcessPolicyArgs",
            "IndoorOutdoorArgs",
            "FeatureProviderArgs",
            "ElviViaApplicationArgs");
    /**
     * Reacts only to updates that list sys_elvivia_config_list, and reloads off the broadcast
     * thread.
     */
    private final OnRusUpdateListener updateListener = new OnRusUpdateListener() {
        @Override
        public void onUpdate(Context context, Intent intent) {
            if (intent == null || !"oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS".equals(intent.getAction())) {
                return;
            }

            ArrayList<String> changeTableNameList = intent.getStringArrayListExtra("ROM_UPDATE_CONFIG_LIST");
            OplusLog.i(TAG, "onUpdate changeTableNameList:" + changeTableNameList);
            // A null extra, or a list without this table, means the update concerns other configs,
            // so nothing reloads and no listener is called.
            if (changeTableNameList == null || !changeTableNameList.contains("sys_elvivia_config_list")) {
                return;
            }

            // The provider query and XML parsing run on a worker instead of the broadcast
            // callback; the captured intent is forwarded unchanged to each listener once
            // loadConfigList returns.
            ExecutorsHelper.getInstance().getMultiThreadWorker().execute(new NamedRunnable("RusOnUpdate") {
                @Override
                public void execute() {
                    OplusLog.d(TAG, "observeChange - onUpdate : run update.");
                    loadConfigList();
                    for (OnRusUpdateListener listener : listeners) {
                        if (listener != null) {
                            listener.onUpdate(context, intent);
                        }
                    }
                }
            });
        }
    };

    private ElviViaRusHelper(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("elvivia_rus_content", Context.MODE_PRIVATE);
    }

    /**
     * Compare version, update sp if needed
     *
     * @param moduleName module name to be refreshed e.g. "AtomArgs"
     * @param xmlVersionMap newest version represented by a map of module
     * @param xmlStr whole xml string got from rus
     */
    @SuppressLint("ApplySharedPref")
    private void compareVersionAndUpdateSp(String moduleName, HashMap<String, Integer> xmlVersionMap, String xmlStr) {
        // A module absent from the version map, or an empty source, leaves that module's stored
        // fragment and version untouched.
        if (xmlVersionMap.get(moduleName) == null || TextUtils.isEmpty(xmlStr)) {
            OplusLog.w(TAG, "compareVersionAndUpdateSp: XML version map doesn't contain " + moduleName);
            return;
        }

        final String moduleVersionName = moduleName + "_version";
        int xmlVersion = xmlVersionMap.get(moduleName);
        // -1 when the module was never stored, so any parsed version of 0 or more wins the first
        // time.
        int spVersion = prefs.getInt(moduleVersionName, -1);
        OplusLog.d(TAG, "compareVersionAndUpdateSp: " + moduleName + " xml version: " + xmlVersion + " spVersion: " + spVersion);

        // Example: a parsed AtomArgs version of 3 against a stored 2 goes ahead, while 2 against 2
        // does not, so an equal version never overwrites. The version is put on the editor first
        // but is committed only with the fragment.
        if (xmlVersion > spVersion && argNames.contains(moduleName)) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt(moduleVersionName, xmlVersion);
            String startTag = "<" + moduleName + ">";
            String endTag = "</" + moduleName + ">";
            final int endTagLength = endTag.length();
            int startIndex = xmlStr.indexOf(startTag);
            int endIndex = xmlStr.indexOf(endTag);
            // Rejects a missing start or end tag, and a start tag that lies past the end of the
            // closing tag; only the first occurrence of each tag is used.
            if (startIndex < 0 || endIndex < 0 || startIndex >= endIndex + endTagLength) {
                OplusLog.w(TAG, "compareVersionAndUpdateSp: XML indexOf moduleName is error" + moduleName);
                return;
            }
            // Keeps both tags: with <AtomArgs> at index 10 and </AtomArgs>, which is 11
            // characters, at index 50, the substring spans 10 to 61.
            edit.putString(moduleName, xmlStr.substring(startIndex, endIndex + endTagLength));
            edit.commit();
            OplusLog.d(TAG, "Module: " + moduleName + " Saved successfully!!");
        }
    }

    private int getRusVersion() {
        // Defaults to 0, so a provider row whose version is 0 or less is never read.
        return prefs.getInt("rus_version", 0);
    }

    private String describeXml(String xmlStr) {
        return xmlStr == null ? "0" : "length: " + xmlStr.length();
    }

    /**
     * Synchronized, so the initial load and a reload on the worker thread cannot interleave their
     * version checks and preference writes.
     */
    private synchronized void loadConfigList() {
        String xmlStr = null;
        final String filterName = "sys_elvivia_config_list";
        // Builds filtername="sys_elvivia_config_list".
        String listSelection = "filtername" + "=" + "\"" + filterName + "\"";
        String version = "version";
        String xml = "xml";
        String[] columns = new String[] {version, xml};
        OplusLog.d(TAG, "initialize");

        // Try-with-resources closes the cursor; a null cursor or zero rows skips straight to the
        // asset, and only the first row is read.
        try (Cursor cursor = context.getContentResolver().query(contentUri, columns, listSelection, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                int versionIndex = cursor.getColumnIndex(version);
                int xmlIndex = cursor.getColumnIndex(xml);
                cursor.moveToNext();
                int newDatabaseVersion = cursor.getInt(versionIndex);
                int oldSpVersion = getRusVersion();
                // Example: with a stored rus_version of 4 and a row version of 5, the row's XML is
                // taken and 5 is recorded; with both at 5, xmlStr stays null and this run parses
                // only the asset.
                if (oldSpVersion < newDatabaseVersion) {
                    xmlStr = cursor.getString(xmlIndex);
                    OplusLog.d(TAG, "List updated, version = " + newDatabaseVersion);
                    saveAndReport(newDatabaseVersion, xmlStr);
                }
            }
        }

        // The asset is parsed before the provider XML, so when a module has the same version in
        // both, the asset's fragment is stored first and the provider's equal version does not
        // replace it; a higher provider version does.
        try {
            OplusLog.i(TAG, "load local list file");
            AssetManager assets = context.getAssets();
            InputStream is = null;
            try {
                is = assets.open("sys_elvivia_config_list.xml");
                parseConfigXml(null, is);
            } catch (IOException e) {
                OplusLog.e(TAG, "initialize IOException1: " + e.getMessage());
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        OplusLog.w(TAG, "ignore :" + e);
                    }
                }
            }
            if (!TextUtils.isEmpty(xmlStr)) {
                OplusLog.i(TAG, "load rus content");
                parseConfigXml(xmlStr, null);
            }
        } catch (XmlPullParserException | IOException e) {
            // An XmlPullParserException from the asset parse lands here and skips the provider
            // parse, after saveAndReport has already committed the row's version.
            OplusLog.e(TAG, "initialize XmlPullParserException | IOException: " + e.getMessage());
        }
    }

    private void parseConfigXml(String xmlStr, InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();

        // Read a given stream fully into a string for the version parsing
        if (!TextUtils.isEmpty(xmlStr)) {
            parser.setInput(new StringReader(xmlStr));
        } else if (in != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] tempBuffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = in.read(tempBuffer)) != -1) {
                byteArrayOutputStream.write(tempBuffer, 0, bytesRead);
            }
            xmlStr = byteArrayOutputStream.toString(StandardCharsets.UTF_8.name());
            parser.setInput(in, "UTF-8");
        } else {
            OplusLog.w(TAG, "Get list failed! All contents are empty!");
            xmlStr = null;
        }

        // Store version information
        HashMap<String, Integer> xmlVersionMap;
        try {
            // Any parse failure, including a missing version attribute passed to Integer.parseInt,
            // yields an empty map, so this source updates no module.
            xmlVersionMap = parseVersionMap(xmlStr);
            OplusLog.d(TAG, "parserXmlStringVersionMap: " + xmlVersionMap);
        } catch (XmlPullParserException | NumberFormatException | IOException e) {
            OplusLog.e(TAG, "parserXmlStringVersionMap error: " + e.getMessage());
            xmlVersionMap = new HashMap<>();
        }

        // Check versions and update the corresponding SP file
        for (String modelName : argNames) {
            compareVersionAndUpdateSp(modelName, xmlVersionMap, xmlStr);
        }
    }

    /**
     * The first call loads the config synchronously on the caller's thread and then subscribes to
     * update broadcasts; later calls return the existing instance without reloading.
     */
    public static ElviViaRusHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ElviViaRusHelper.class) {
                if (instance == null) {
                    instance = new ElviViaRusHelper(context);
                    instance.loadConfigList();
                    instance.registerWithRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Asks a separate content provider for a module's XML through its call method; it returns null
     * when there is no bundle or no result string, and it does not read this class's preferences.
     */
    public static String getXmlStringFromSp(Context context, String moduleName) {
        BaseBundle extras = context.getContentResolver().call(Uri.parse("content://com.oplus.atom.db_default"),
                "proton_get_rus_xml", moduleName, null);
        String xmlStr = null;
        if (extras != null) {
            xmlStr = extras.getString("rus_xml_request_result", null);
        }
        return xmlStr;
    }

    /**
     * Example: <Config><Version><AtomArgs version="4"/><Foo version="1"/></Version></Config> gives
     * {AtomArgs=4}, because Foo is not in argNames. Elements before Version are skipped, and
     * parsing stops at the first closing Version tag.
     */
    private HashMap<String, Integer> parseVersionMap(String xmlStr) throws IOException, XmlPullParserException {
        HashMap<String, Integer> map = new HashMap<>();
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();

        if (!TextUtils.isEmpty(xmlStr)) {
            parser.setInput(new StringReader(xmlStr));
        } else {
            OplusLog.w(TAG, "Get list failed! All contents are empty!");
        }

        // Move to the first start tag
        parser.nextTag();

        int eventType = parser.getEventType();
        String tag = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if ("Version".equals(name)) {
                        tag = name;
                    } else if ("Version".equals(tag) && argNames.contains(name)) {
                        map.put(name, Integer.parseInt(parser.getAttributeValue(null, "version")));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("Version".equals(parser.getName())) {
                        return map;
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
        return map;
    }

    private void registerWithRegistry() {
        CommonRusRegistry.getInstance(context).registerRusListener(updateListener);
    }

    @SuppressLint("ApplySharedPref")
    private void saveAndReport(int version, String xmlStr) {
        // Stores the full provider XML and its version in one commit, so the next load compares
        // against this version.
        SharedPreferences.Editor prefEdit = prefs.edit();
        prefEdit.putString("rus_xml", xmlStr);
        prefEdit.putInt("rus_version", version);
        prefEdit.commit();

        HashMap<String, String> reportMap = new HashMap<>();
        reportMap.put("rusVersion", String.valueOf(version));
        reportMap.put("rusXml", describeXml(xmlStr));
        OplusLog.d(TAG, "onCommon :" + reportMap);
        // Reports the version and the XML length, not the XML itself, under the atomReport event.
        OplusStatistic.getInstance(context).onCommon("atomReport", "rus_update_info", reportMap);
    }

    public void registerListener(OnRusUpdateListener listener) {
        this.listeners.add(listener);
    }
}
