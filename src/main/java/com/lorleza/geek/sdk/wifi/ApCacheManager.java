/*
 * Keeps a versioned cache of AP tags for each time slot in step with the server, and answers
 * per-account BSSID lookups against it. The singleton restores the stored version, cached slot and
 * any stored entry list from preferences. updateCache checks a server entry's slot, version and
 * MD5. It either records the new version directly or starts an asynchronous download, which
 * onResult parses before applyCacheResult persists the version and MD5. Static lookups check the
 * in-memory ApCacheStore before EventDatabase.
 */
package com.lorleza.geek.sdk.wifi;

import android.text.TextUtils;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.config.SdkConfig;
import com.lorleza.geek.sdk.config.SdkConstants;
import com.lorleza.geek.sdk.database.EventDatabase;
import com.lorleza.geek.sdk.database.ResultCallback;
import com.lorleza.geek.sdk.model.ApCacheEntry;
import com.lorleza.geek.sdk.model.ApTag;
import com.lorleza.geek.sdk.model.WifiScanResult;
import com.lorleza.geek.sdk.request.CacheResponseParser;
import com.lorleza.geek.sdk.request.CacheUtil;
import com.lorleza.geek.sdk.util.ApCacheUtils;
import com.lorleza.geek.sdk.util.CommonUtils;
import com.lorleza.geek.sdk.util.Logger2;
import com.lorleza.geek.sdk.util.PrefsStore;
import com.lorleza.geek.sdk.util.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApCacheManager implements ResultCallback {

    /**
     * Restored from preferences in the constructor and set to null by updateCache; isVersionMatch
     * reads only its first element.
     */
    List<ApCacheEntry> entries;
    long lastUpdateTime;
    /**
     * Element 3 of the temperature config array; stays 0 unless loadConfig finds at least five
     * elements.
     */
    int delayedDownloadTemperature;
    int wifiDownloadTemperature;
    /** Current device temperature, as reported by BaseGeekSdk.setTemperature. */
    public volatile int temperature;
    /*** 单例静态变量 */
    private static volatile ApCacheManager instance = null;
    /**
     * Compared as text with String.valueOf(entry.version), so "7" matches version 7; defaults to
     * "0" when nothing is stored.
     */
    private String currentVersion;
    /**
     * Holds a time slot rather than a version: applyCacheResult writes result.entry.timeSlot here
     * and to the same preference key.
     */
    private int cachedVersion;
    public int cacheStatus;
    /**
     * Entry being downloaded; onResult attaches it to the parsed result and clears it in finally.
     */
    public ApCacheEntry pendingEntry;

    volatile boolean downloading = false;

    /**
     * The version key depends on the slot current at construction, so after a slot change
     * updateCurrentVersion must re-read it.
     */
    private ApCacheManager() {
        currentVersion = PrefsStore.getString(SdkController.getInstance().appContext, getVersionKey(CommonUtils.getCurrentTimeSlot()), "0");
        cachedVersion = PrefsStore.getInt(SdkController.getInstance().appContext, "sd345249493645510472323439362405156835",0);
        String temporaryApCacheData = PrefsStore.getString(SdkController.getInstance().appContext, "sd5136444746493249560472323439363325132","");
        Logger2.log("temporaryApCacheData : "+temporaryApCacheData);
        entries = null;
        if (!TextUtils.isEmpty(temporaryApCacheData)) {
            entries = CacheUtil.parseCacheItem(temporaryApCacheData);
        }
        loadConfig();
    }

    /**
     * Double-checked locking on the volatile field builds one instance lazily; release sets it
     * back to null under the same class lock.
     */
    public static ApCacheManager getInstance() {
        if (instance == null) {
            synchronized (ApCacheManager.class) {
                if (instance == null) {
                    instance = new ApCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Strips colons and joins with an underscore, e.g. "a1" and "AA:BB:CC" give "a1_AABBCC". Empty
     * input, no tag in store or database, or a disabled tag all return "".
     */
    public static String getCachedValue(String accountId, String bssid) {
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(bssid)) {
            return "";
        }

        bssid = bssid.replace(":", "");

        String cacheKey = String.format("%s_%s", accountId, bssid);
        ApCacheStore store = ApCacheStore.Holder.INSTANCE;

        ApTag apTag = store.getEntry(cacheKey);
        if(apTag == null) {
            // The database result is not put back into the store, so every store miss queries
            // again.
            apTag = EventDatabase.queryEntryByPair(accountId, bssid);
        }
        if (apTag == null) {
            return "";
        }

        String value = "";
        if (apTag.enabled) {
            value = apTag.value;
        }
        return value;
    }

    /**
     * Does no parsing: the string is passed as a key to EventDatabase.queryEntriesByKey, and null
     * is returned for empty input.
     */
    public static List<ApTag> parseCacheItems(String temporaryApCacheData) {
        if (TextUtils.isEmpty(temporaryApCacheData)) {
            return null;
        }

        List<ApTag> ll = EventDatabase.queryEntriesByKey(temporaryApCacheData);
        if (ll == null) return null;

        return ll;

    }

    /**
     * Blanks both the full and the diff MD5 for the slot, so updateCache's MD5 shortcut no longer
     * matches a non-empty entry MD5 there.
     */
    public static void clearCache(int currentTimeSlot) {
        PrefsStore.putString(SdkController.getInstance().appContext, getSavedDataKey(currentTimeSlot), "");
        PrefsStore.putString(SdkController.getInstance().appContext,getDiffKey(currentTimeSlot), "");
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.currentVersion = null;
            instance.downloading = false;
            instance = null;
        }
    }

    /**
     * "0" equals the constructor default, so after updateCurrentVersion any entry whose version is
     * not 0 passes the version check.
     */
    public static void resetVersionKey(int currentTimeSlot) {
        String versionKey = getVersionKey(currentTimeSlot);
        // set version to 0
        PrefsStore.putString(SdkController.getInstance().appContext, versionKey, "0");
    }

    /**
     * The full and diff keys differ only by the diff_ segment, so each mode keeps its own MD5 per
     * slot.
     */
    private static String getSavedDataKey(int currentTimeSlot) {
        return "sd3247332513224645513645511235" + "-12_" + currentTimeSlot;
    }

    private static String getDiffKey(int currentTimeSlot) {
        return "sd3247332513224645513645511235" + "-12_diff_" + currentTimeSlot;
    }

    public static String getVersionKey(int currentTimeSlot) {
        return "sd3247232343936213649504046453053" + "-16_" + currentTimeSlot;
    }

    /**
     * With unparsable text or fewer than five elements, both thresholds keep their earlier values;
     * optInt gives 0 for a non-numeric element.
     */
    public final void loadConfig() {
        try {
            if (!TextUtils.isEmpty(SdkConfig.temperatureConfig)) {
                JSONArray config = new JSONArray(SdkConfig.temperatureConfig);
                if (config.length() >= 5) {
                    delayedDownloadTemperature = config.optInt(3);
                    wifiDownloadTemperature = config.optInt(4);
                    Logger2.log("delayedDownloadApCacheTemperature : " + delayedDownloadTemperature + " , " + "wifiCallbackDownloadApCacheTemperature : " + wifiDownloadTemperature);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The stored and in-memory entry list is dropped before any check, so it is gone even on an
     * early return. Only the first element is used.
     */
    final void updateCache(List<ApCacheEntry> apCacheEntries, boolean isFull) {

        PrefsStore.putString(SdkController.getInstance().appContext,"sd5136444746493249560472323439363325132","");
        entries = null;
        lastUpdateTime = 0;
        if (apCacheEntries == null) {

            ToastUtil.show(R.string.geek_sdk_log_271);
            return;
        }

        ApCacheEntry entry = apCacheEntries.get(0);
        int currentTimeSlot = CommonUtils.getCurrentTimeSlot();
        // A slot of 0 is stamped with today's slot; any other slot must equal today's, e.g. entry
        // slot 19 on slot 20 returns unchanged.
        if (entry.timeSlot == 0) {
            Logger2.log(R.string.geek_sdk_log_288, currentTimeSlot);
            entry.timeSlot = currentTimeSlot;
        } else if (entry.timeSlot != currentTimeSlot) {
            ToastUtil.show(R.string.geek_sdk_log_255, entry.timeSlot, currentTimeSlot);
            return;
        }

        // On a matching version only the cached-slot key is moved to today; nothing is downloaded.
        if (TextUtils.equals(currentVersion, String.valueOf(entry.version))) {
            ToastUtil.show(R.string.geek_sdk_log_258);
            // current version is the same,  timestamp using the latest
            PrefsStore.putInt(SdkController.getInstance().appContext,"sd345249493645510472323439362405156835",currentTimeSlot);
            return;

        } else {

            // isFull picks the full or the diff MD5 key, so a full MD5 never satisfies a diff
            // update.
            String savedMD5 = PrefsStore.getString(SdkController.getInstance().appContext, isFull ? getSavedDataKey(currentTimeSlot)
                    : getDiffKey(currentTimeSlot), "");

            // Equal MD5 skips the download: a result holding only the entry is passed to
            // applyCacheResult so the new version is stored.
            if (TextUtils.equals(savedMD5, entry.md5)) {
                // data of pure text is the same,  but version inconsistent
                ToastUtil.show(R.string.geek_sdk_log_243);
                CacheResponseParser.CacheResult result = new CacheResponseParser.CacheResult();
                result.entry = entry;
                applyCacheResult(result, isFull);

            } else {

                // download cache data
                downloading = true;
                pendingEntry = entry;
                CacheUtil.loadCacheData(5010, entry, this, isFull, currentTimeSlot);
            }
        }
    }

    /**
     * data is the success flag and s the body. A full reply records today's slot before it is
     * parsed. The finally block clears downloading and pendingEntry even after a return or
     * exception.
     */
    @Override
    public final void onResult(boolean data, String s, boolean isFull, int currentTimeSlot, int resultCode) {

        try {

            if (data) {

                CacheResponseParser.CacheResult result;

                if (isFull) {
                    // save cached time point for comparing
                    PrefsStore.putInt(SdkController.getInstance().appContext,"sd345249493645510472323439362405156835", currentTimeSlot);
                    result = CacheResponseParser.parseCacheResult(s, currentTimeSlot);
                } else {
                    result = CacheResponseParser.parseDiffResult(s, currentTimeSlot);
                }

                // A null parse result returns without the event report below.
                if (result == null) return;

                if (result.success) {

                    // The entry saved at request time replaces the parsed one, so applyCacheResult
                    // stores its version and MD5.
                    result.entry = pendingEntry;

                    //  refresh backup db.
                    Logger2.log(R.string.geek_sdk_log_676);
                    EventDatabase.deleteBakRecords(currentTimeSlot);

                    String savedFileName = ApCacheUtils.getSavedFileName(currentTimeSlot);
                    ApCacheUtils.putFileContent(savedFileName, "");
                    Logger2.log(R.string.geek_sdk_log_291, savedFileName);

                    // update content
                    Logger2.log(R.string.geek_sdk_log_290);
                    if (result.success) {
                        applyCacheResult(result, isFull);
                    }

                    ToastUtil.show(result.success ? R.string.geek_sdk_log_268 : R.string.geek_sdk_log_269);

                    //release the cache tags
                    ApCacheStore.Holder.INSTANCE.resetAll();
                    return;
                } else {
                    Logger2.log(R.string.geek_sdk_log_289);
                }
            } else {
                Logger2.log(R.string.geek_sdk_log_289);
            }
            // Reached when the download or parse failed; the report is sent only for full updates.
            reportOplusEvent(isFull);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        } finally {
            downloading = false;
            pendingEntry = null;
        }
    }

    /**
     * Stores the entry's slot as the cached slot, its version under that slot's key and its MD5
     * under the full or diff key. The keys use the entry's slot, which updateCache has already set
     * equal to today's.
     */
    private void applyCacheResult(CacheResponseParser.CacheResult result, boolean isFull) {
        if (result != null && result.entry != null) {
            cachedVersion = result.entry.timeSlot;
            PrefsStore.putInt(SdkController.getInstance().appContext, "sd345249493645510472323439362405156835", this.cachedVersion);
            currentVersion = String.valueOf(result.entry.version);
            PrefsStore.putString(SdkController.getInstance().appContext, getVersionKey(result.entry.timeSlot), currentVersion);
            PrefsStore.putString(SdkController.getInstance().appContext, isFull ? getSavedDataKey(result.entry.timeSlot) : getDiffKey(result.entry.timeSlot), !TextUtils.isEmpty(result.entry.md5) ? result.entry.md5 : "");
            ApCacheUtils.refresh();
        }
    }

    /**
     * Sends event type 3013 through notifyCallback(102, ...) only for full updates on one platform
     * value; a JSONException is only printed.
     */
    private static void reportOplusEvent(boolean isFull) {

        if (!isFull) return;
        if (!"oplus".equals(SdkConstants.PLATFORM)) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put(SdkConstants.EVENT_TYPE_KEY,3013);
            SdkController.getInstance().notifyCallback(102,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Divides result.count by the tag's ratio and floors it, returning true when scaled, e.g.
     * count 90 with ratio "2.5" becomes 36. configCache marks keys that had no tag, so repeat
     * misses return false without a query.
     */
    public static boolean applyScanResult(String accountId, WifiScanResult result) {

        String bssidOld = result.bssid;

        if (TextUtils.isEmpty(accountId)|| TextUtils.isEmpty(bssidOld)) return false;

        String bssid = bssidOld.replace(":", "");

        ApCacheStore store = ApCacheStore.Holder.INSTANCE;

        String cacheEntryKey = String.format("%s_%s", accountId, bssid);

        boolean containsKey = store.configCache.get(cacheEntryKey) != null;
        if (containsKey) return false;

        // A tag already in the store is used without checking enabled; a database tag needs
        // enabled and a ratio, and is then cached in entryCache.
        ApTag apTag = store.getEntry(cacheEntryKey);
        if (apTag == null) {
            apTag = EventDatabase.queryEntryByPair(accountId, bssid);
        }else {

            if (!TextUtils.isEmpty(apTag.ratio)) {
                result.count = (int) Math.floor(result.count / Double.parseDouble(apTag.ratio));
                Logger2.log(R.string.geek_sdk_log_672, accountId, apTag.ratio, accountId, result.count);
                return true;
            } else {
                Logger2.log(R.string.geek_sdk_log_673);
            }
        }

        if (apTag == null) {
            // remember that this key has no entry
            store.configCache.put(cacheEntryKey, new ApTag());
            return false;
        }

        if (apTag.enabled && !TextUtils.isEmpty(apTag.ratio)) {
            result.count = (int) Math.floor(result.count / Double.parseDouble(apTag.ratio));
            Logger2.log(R.string.geek_sdk_log_674, apTag.ratio, accountId, result.count);
            store.entryCache.put(cacheEntryKey, apTag);
            return true;
        }
        return false;
    }

    public final void updateCurrentVersion(int currentTimeSlot) {
        Logger2.log(R.string.geek_sdk_log_781, SdkConstants.SDK_NAME);
        currentVersion = PrefsStore.getString(SdkController.getInstance().appContext, getVersionKey(currentTimeSlot), "0");
    }

    /**
     * True only when cacheSlot parses to a non-zero int equal to the first entry's slot, e.g. "20"
     * against slot 20. An empty list, a null entry or non-numeric text gives false.
     */
    public final boolean isVersionMatch(String cacheSlot){
        boolean matched = false;

        try {
            if (entries != null && entries.size() > 0) {
                ApCacheEntry apCacheEntry = entries.get(0);
                if (apCacheEntry != null) {
                    int timeSlot = apCacheEntry.timeSlot;
                    int cacheValue = Integer.valueOf(cacheSlot);
                    if (cacheValue != 0 && cacheValue == timeSlot) {
                        matched = true;
                    }
                }
            }
        }catch (Exception e){
        }

        return matched;
    }
    public final int  loadCachedVersion(){
         cachedVersion = PrefsStore.getInt(SdkController.getInstance().appContext, "sd345249493645510472323439362405156835", 0);
         return cachedVersion;
    }

}
