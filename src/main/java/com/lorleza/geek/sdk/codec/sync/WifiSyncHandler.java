/*
 * Keeps one city's Wi-Fi access-point table in step with a server version, using the same flow as
 * the Bluetooth handler but with its own preference keys, request code and database calls. sync
 * checks the stored version and extra markers and either saves them directly or starts a CacheUtil
 * load with this instance as the callback. onResult parses the response as a full replacement or
 * as delete and insert lists, and only on success clears caches and saves the markers of the
 * pending entry. pending is reset after every callback.
 */
package com.lorleza.geek.sdk.codec.sync;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.cache2.RecordCache;
import com.lorleza.geek.sdk.config.SdkConstants;
import com.lorleza.geek.sdk.database.EventDatabase;
import com.lorleza.geek.sdk.database.ResultCallback;
import com.lorleza.geek.sdk.model.ApCacheEntry;
import com.lorleza.geek.sdk.request.CacheResponseParser;
import com.lorleza.geek.sdk.request.CacheUtil;
import com.lorleza.geek.sdk.util.ApCacheUtils;
import com.lorleza.geek.sdk.util.CommonUtils;
import com.lorleza.geek.sdk.util.CryptoUtils;
import com.lorleza.geek.sdk.util.Logger2;
import com.lorleza.geek.sdk.util.PrefsStore;
import com.lorleza.geek.sdk.util.ToastUtil;
import com.lorleza.geek.sdk.wifi.ErrorReporter;
import com.lorleza.geek.sdk.wifi.SdkController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WifiSyncHandler implements ResultCallback {

    public static final class Holder {
        /**
         * Single shared instance created lazily when Holder is loaded; its lastValue and pending
         * are shared by all callers.
         */
        private static final WifiSyncHandler INSTANCE = new WifiSyncHandler();

        public static WifiSyncHandler getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Key for a city's last applied Wi-Fi version, for example "_8" appended to the prefix for
     * cityId 8.
     */
    public static String buildKey(int cityId) {
        return "sd4033363234464523234393621364950404645_" + cityId;
    }

    /**
     * Last version string seen in preferences, with "0" as the default.
     */
    public String lastValue;

    /**
     * Entry saved by sync for onResult; it holds the city, the version and the extra to record.
     */
    public ApCacheEntry pending;

    private WifiSyncHandler() {
        super();
    }

    public void sync(List<ApCacheEntry> entries, boolean intelligentSync) {
        // Reads only element 0; an empty list throws.
        ApCacheEntry wifiApCacheEntry = entries.get(0);

        int currentCity = CommonUtils.getCityId();

        // An entry without a city is assigned the current one, and an entry for another city is
        // skipped.
        if (wifiApCacheEntry.cityId == 0) {
            ToastUtil.show(R.string.geek_sdk_log_799, SdkConstants.WIFI_TAG);
            wifiApCacheEntry.cityId = currentCity;
        } else if (wifiApCacheEntry.cityId != currentCity) {
            ToastUtil.show(R.string.geek_sdk_log_798, SdkConstants.WIFI_TAG);
            return;
        }

        Context context = SdkController.getInstance().appContext;

        String key = WifiSyncHandler.buildKey(currentCity);
        this.lastValue = PrefsStore.get(context, key, "0");

        // Nothing is done when the version matches; for example, stored "3" and version 3.
        if (!TextUtils.equals(String.valueOf(wifiApCacheEntry.version), this.lastValue)) {
            String lastExtra = PrefsStore.get(context,
                    (intelligentSync ? updateKey(currentCity) : diffKey(currentCity)), "");
            // The same extra string means the data is already present, so the markers are updated
            // with no download.
            if (TextUtils.equals(lastExtra, wifiApCacheEntry.extra)) {
                ToastUtil.show(R.string.geek_sdk_log_802, SdkConstants.WIFI_TAG);
                saveEntry(wifiApCacheEntry, intelligentSync);
            } else {
                // Set before loading so that the callback can save this entry's markers.
                this.pending = wifiApCacheEntry;

                ToastUtil.show(R.string.geek_sdk_log_801, SdkConstants.WIFI_TAG);

                // Starts the load with request code 5015. The mode and the city are handed back to
                // onResult.
                CacheUtil.loadCacheData(5015,
                        wifiApCacheEntry, this, intelligentSync, currentCity);
            }
        } else {
            ToastUtil.show(R.string.geek_sdk_log_797, SdkConstants.WIFI_TAG);
        }

    }

    /**
     * Failure paths skip saveEntry, so the old version stays stored and the next sync retries.
     */
    @Override
    public void onResult(boolean success, String result, boolean intelligentSync, int cityId,
                         int type) {
        try {
            if (success) {
                boolean isOk = false;
                if (intelligentSync) {
                    isOk = checkFullList(result, cityId);
                } else {
                    isOk = parseResponse(result, cityId);
                }

                if (isOk) {
                    // The Wi-Fi city cache and the ApCacheUtils value are cleared only after a
                    // successful database update.
                    EventDatabase.clearWifiCityCache(cityId);

                    ApCacheUtils.save("sd3336323446452323439365404336_" + cityId, "");

                    // save city id and version and value
                    saveEntry(pending, intelligentSync);

                    // reset record cache
                    RecordCache.Holder.getInstance().clear();
                }
            }
        } catch (Exception e) {
            Logger2.log(R.string.geek_sdk_log_796, SdkConstants.WIFI_TAG, Log.getStackTraceString(e));
        } finally {
            // Always cleared, so a later stray callback finds null, which saveEntry ignores.
            pending = null;
        }
    }

    /**
     * Writes the version under buildKey and the extra under the key for the mode, with null turned
     * into "". Nothing is written for a null entry.
     */
    private void saveEntry(ApCacheEntry entry, boolean intelligentSync) {
        if (entry == null) {
            return;
        }

        int currentCity = entry.cityId;

        Context context = SdkController.getInstance().appContext;

        this.lastValue = String.valueOf(entry.version);
        String key = WifiSyncHandler.buildKey(currentCity);
        PrefsStore.put(context, key, this.lastValue);

        String value = entry.extra;
        if (intelligentSync) {
            if (TextUtils.isEmpty(value)) {
                value = "";
            }

            PrefsStore.put(context, updateKey(currentCity), value);
        } else {
            if (TextUtils.isEmpty(value)) {
                value = "";
            }

            PrefsStore.put(context, diffKey(currentCity), value);
        }
    }

    /**
     * Up to three arrays are applied: full-list hashes are deleted, increment rows are inserted
     * with insertRegionDataAlt, and update rows are deleted and then inserted again. Absent or
     * empty arrays count as success, and any Throwable is reported and returns false.
     */
    private static boolean parseResponse(String result, int cityId) {
        boolean isOk = false;

        try {
            JSONObject jsonObject = new JSONObject(result);

            boolean ret1 = true;
            JSONArray hashJsonA = jsonObject.optJSONArray(CacheResponseParser.FULL_LIST_KEY);
            if (hashJsonA != null && hashJsonA.length() != 0) {
                ret1 = checkItems(hashJsonA, cityId);
            }

            boolean ret2 = true;
            JSONArray hashJsonB = jsonObject.optJSONArray(CacheResponseParser.INCREMENT_LIST_KEY);
            if (hashJsonB != null && hashJsonB.length() != 0) {
                ret2 = EventDatabase.insertRegionDataAlt(hashJsonB, cityId,
                        "\u589e\u91cf");
            }

            boolean ret3 = true;
            JSONArray hashJsonC = jsonObject
                    .optJSONArray(CacheResponseParser.UPDATE_LIST_KEY);
            if (hashJsonC != null && hashJsonC.length() != 0) {
                // The delete for the update hashes overwrites the earlier ret1 before the update
                // rows are inserted.
                ret1 = checkItems(hashJsonC, cityId);
                ret3 = EventDatabase.insertRegionDataAlt(hashJsonC, cityId,
                        "\u66f4\u65b0");
            }

            isOk = ret1 && ret2 && ret3;
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(t);
        }
        return isOk;
    }

    /**
     * Builds one ContentValues per hash from each object's "list" array. Unlike the Bluetooth
     * handler, hashes are only lowercased and keep any colons before CryptoUtils.hash. Elements
     * without an object or a list are skipped.
     */
    private static boolean checkItems(JSONArray hashJson, int cityId) {
        List<ContentValues> contentValues = new ArrayList<ContentValues>();

        for (int i = 0, size = hashJson.length(); i < size; i++) {
            JSONObject eachCity = hashJson.optJSONObject(i);
            if (eachCity == null) {
                continue;
            }

            JSONArray eachCityHashList = eachCity.optJSONArray("list");
            if (eachCityHashList == null) {
                continue;
            }

            for (int j = 0, jlen = eachCityHashList.length(); j < jlen; j++) {
                String hash = eachCityHashList.optString(j).toLowerCase();

                ContentValues contentValue = new ContentValues();
                contentValue.put("sd333632344645", CryptoUtils.hash(hash));

                contentValues.add(contentValue);
            }
        }

        return EventDatabase.deleteRowsByPolygon(contentValues, cityId);
    }

    /**
     * A cityId of 0 becomes the current city at call time.
     */
    private static String updateKey(int cityId) {
        return "sd40333632344645332513224645513645511235-12_" + (cityId == 0 ? CommonUtils.getCityId() : cityId);
    }

    private static String diffKey(int cityId) {
        return "sd40333632344645332513224645513645511235-12-diff_" + (cityId == 0 ? CommonUtils.getCityId() : cityId);
    }

    /**
     * A response that is not a JSON array, or an empty one, returns false with no rows removed.
     * Otherwise the city's Wi-Fi rows are deleted first and the insert result is returned.
     */
    private static boolean checkFullList(String response, int currentCityId) {
        JSONArray rootJsonArray = null;
        try {
            rootJsonArray = new JSONArray(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean ret = false;
        if (rootJsonArray != null && rootJsonArray.length() > 0) {
            // 如果接口返回了最新的数据，则先清表，再插数据
            // clear all data
            EventDatabase.deleteWifiCityData(currentCityId);

            ret = EventDatabase.insertRegionDataAlt(rootJsonArray,
                    currentCityId, "\u5168\u91cf");
        }
        return ret;
    }

    /**
     * Resetting to "0" forces the next sync to download, unless the incoming version is 0 or its
     * extra matches the stored one.
     */
    public static void resetKey(int cityId) {
        String key = WifiSyncHandler.buildKey(cityId);

        Context context = SdkController.getInstance().appContext;
        PrefsStore.put(context, key, "0");
    }

    /**
     * Emptying both extras makes the next version change trigger a download, unless the incoming
     * extra is empty.
     */
    public static void clearKeys(int cityId) {
        Context context = SdkController.getInstance().appContext;

        PrefsStore.put(context, updateKey(cityId), "");
        PrefsStore.put(context, diffKey(cityId), "");
    }
}
