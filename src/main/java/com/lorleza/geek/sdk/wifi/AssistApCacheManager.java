/*
 * Keeps a second cache of AP and cell data for each time slot, using its own preference keys and
 * request code. updateCache accepts only an entry for today's slot. It skips the entry when the
 * version is unchanged, records just the version when the saved MD5 matches, and otherwise starts
 * a download. onResult parses full replies directly. It applies diff replies to EventDatabase by
 * deleting the listed cells and BSSIDs of each region and inserting sample rows, and only then
 * does applyCacheResult store the version and MD5.
 */
package com.lorleza.geek.sdk.wifi;

import android.content.ContentValues;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.config.SdkConfig;
import com.lorleza.geek.sdk.database.EventDatabase;
import com.lorleza.geek.sdk.database.ResultCallback;
import com.lorleza.geek.sdk.model.ApCacheEntry;
import com.lorleza.geek.sdk.model.ApCellRecord;
import com.lorleza.geek.sdk.model.ApTag;
import com.lorleza.geek.sdk.request.CacheResponseParser;
import com.lorleza.geek.sdk.request.CacheUtil;
import com.lorleza.geek.sdk.util.ApCacheUtils;
import com.lorleza.geek.sdk.util.CommonUtils;
import com.lorleza.geek.sdk.util.Logger2;
import com.lorleza.geek.sdk.util.PrefsStore;
import com.lorleza.geek.sdk.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AssistApCacheManager implements ResultCallback {
    private final Object lock = new Object();
    /**
     * Set before each request; onResult copies it into the parsed result and clears it in finally.
     */
    private ApCacheEntry pendingEntry;
    volatile boolean downloading = false;
    /*** 单例静态变量 */
    private static volatile AssistApCacheManager instance = null;
    /**
     * Read for the slot current at construction; only compared as text with
     * String.valueOf(entry.version), so "3" matches version 3.
     */
    private String currentVersion;

    private AssistApCacheManager() {
        currentVersion = PrefsStore.getString(SdkController.getInstance().appContext, getVersionKey(CommonUtils.getCurrentTimeSlot()), "0");
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls share one instance.
     */
    public static AssistApCacheManager getInstance() {
        if (instance == null) {
            synchronized (AssistApCacheManager.class) {
                if (instance == null) {
                    instance = new AssistApCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does no parsing: it queries EventDatabase by value and returns null for empty input or a
     * null query result.
     */
    public static List<ApTag> parseCacheItems(String val) {
        if (TextUtils.isEmpty(val)) {
            return null;
        }

        List<ApTag> ll = EventDatabase.queryEntriesByValue(val);
        if (ll == null) return null;

        return ll;
    }

    /**
     * Blanks both MD5 keys for the slot, so updateCache's MD5 shortcut no longer matches a
     * non-empty MD5 there.
     */
    public static void clearCache(int currentTimeSlot) {
        PrefsStore.putString(SdkController.getInstance().appContext, getSavedDataKey(currentTimeSlot), "");
        PrefsStore.putString(SdkController.getInstance().appContext, getDiffKey(currentTimeSlot), "");
    }

    /**
     * Unlike ApCacheManager it stores no cached slot, only the version and the full or diff MD5
     * under the entry's slot; a null result or entry changes nothing.
     */
    private void applyCacheResult(CacheResponseParser.AssistCacheResult data, boolean isFull) {
        if (data == null || data.entry == null) return;
        currentVersion = String.valueOf(data.entry.version);
        // save current version
        PrefsStore.putString(SdkController.getInstance().appContext, getVersionKey(data.entry.timeSlot), currentVersion);
        // save MD5
        PrefsStore.putString(SdkController.getInstance().appContext, isFull ? getSavedDataKey(data.entry.timeSlot) : getDiffKey(data.entry.timeSlot), TextUtils.isEmpty(data.entry.md5) ? "" : data.entry.md5);
        ApCacheUtils.refresh();
    }

    static int getCurrentTimeSlot() {
        return CommonUtils.getCurrentTimeSlot();
    }

    public static String getVersionKey(int currentTimeSlot) {
        return "sd325050405051047236434323234393621364950404645" + "_" + currentTimeSlot;
    }

    /**
     * Element 2 of SdkConfig.assistConfig when the array has at least three elements, otherwise 2.
     * A parse error keeps 2, but a non-numeric element gives 0 through optInt.
     */
    public static int getDefaultLimit() {
        int defaultLimit = 2;
        if (!TextUtils.isEmpty(SdkConfig.assistConfig)) {
            try {
                JSONArray config = new JSONArray(SdkConfig.assistConfig);
                if (config.length() >= 3) {
                    defaultLimit = config.optInt(2);
                }
            } catch (Exception e) {
                e.toString();
            }
        }
        return defaultLimit;
    }

    /**
     * Only the stored value changes; currentVersion in memory keeps its value until
     * updateCurrentVersion re-reads it.
     */
    public static void resetVersion(int currentTimeSlot) {
        String versionKey = getVersionKey(currentTimeSlot);
        // set version to 0
        PrefsStore.putString(SdkController.getInstance().appContext, versionKey, "0");
    }

    /**
     * The full and diff keys have different prefixes plus the slot suffix, so each mode and slot
     * keeps its own MD5.
     */
    private static String getSavedDataKey(int today) {
        return "sd32505040505104723643432323439361235-12" + "_" + today;
    }

    private static String getDiffKey(int today) {
        return "sd325050405051047236434334037372323439361235-12" + "_" + today;
    }

    /**
     * Only the first element is read. A slot of 0 is set to today's, and any other slot must equal
     * today's. Unlike ApCacheManager, an unchanged version records nothing at all.
     */
    final void updateCache(List<ApCacheEntry> valueEntries, boolean isFull) {
        ApCacheEntry entry = valueEntries.get(0);
        int currentTimeSlot = CommonUtils.getCurrentTimeSlot();
        if (entry.timeSlot == 0) {
            ToastUtil.show(R.string.geek_sdk_log_328, currentTimeSlot);
            entry.timeSlot = currentTimeSlot;
        } else if (entry.timeSlot != currentTimeSlot) {
            ToastUtil.show(R.string.geek_sdk_log_256, entry.timeSlot, currentTimeSlot);
            return;
        }

        if (TextUtils.equals(currentVersion, String.valueOf(entry.version))) {

            ToastUtil.show("[assistApCell缓存]版本号没有变化，不更新缓存");
            // current version is the same, using cache
            return;

        } else {

            String savedMD5 = PrefsStore.getString(SdkController.getInstance().appContext, isFull ? getSavedDataKey(currentTimeSlot)
                    : getDiffKey(currentTimeSlot), "");
            // A matching MD5 means no request: a result holding only the entry goes to
            // applyCacheResult, which saves the new version.
            if (TextUtils.equals(savedMD5, entry.md5)) {
                // data of pure text is the same,  but version inconsistent
                ToastUtil.show("明文数据一致，不更新assistApCell缓存");
                CacheResponseParser.AssistCacheResult result = new CacheResponseParser.AssistCacheResult();
                result.entry = entry;
                applyCacheResult(result, isFull);

            } else {
                // download cache data
                pendingEntry = entry;
                downloading = true;
                CacheUtil.loadCacheData(5016, entry, this, isFull, currentTimeSlot);
            }
        }
    }

    /**
     * data is the success flag and s the body. A full reply takes its valid flag from the parser;
     * a diff reply is written to the database here and is valid only if both deletion and
     * insertion succeed.
     */
    @Override
    public final void onResult(boolean data, String s, boolean isFull, int currentTimeSlot, int resultCode) {
        String resultStr;
        try {
            if (data) {
                CacheResponseParser.AssistCacheResult result;

                if (isFull) {
                    result = CacheResponseParser.parseAssistCacheResult(s, currentTimeSlot);
                } else {
                    result = CacheResponseParser.parseAssistDiffResult(s);

                    if (result == null) {
                        ToastUtil.show("解析assistApCell diff出错");
                    } else {

                        // Each cell becomes a row of region, key and value, and each non-empty
                        // BSSID a row of region and BSSID; null regions and cells are skipped.
                        // E.g. two cells and one BSSID add two cell rows and one BSSID row.
                        List<CacheResponseParser.AssistCacheResult.RegionItem> regions = result.regions;
                        boolean deleted = false;
                        if (regions != null && regions.size() != 0) {
                            List<ContentValues> cellsToDelete = new ArrayList<>();
                            List<ContentValues> bssidsToDelete = new ArrayList<>();
                            for (CacheResponseParser.AssistCacheResult.RegionItem regionItem : regions) {
                                if (regionItem == null) continue;
                                String region = regionItem.region;
                                List<ApCellRecord> cellsToAdd = regionItem.cells;
                                if (cellsToAdd != null) {
                                    int asz = cellsToAdd.size();

                                    for (int i = 0; i < asz; i++) {
                                        ApCellRecord apCell = cellsToAdd.get(i);
                                        if (apCell == null) continue;
                                        ContentValues cv = new ContentValues();
                                        cv.put("sd474640", region);
                                        cv.put("sd50504035", apCell.key);
                                        cv.put("sd3350504035", apCell.value);
                                        cellsToDelete.add(cv);
                                    }
                                }

                                List<String> bssidsToAdd = regionItem.bssids;
                                if (bssidsToAdd != null) {
                                    int bsz = bssidsToAdd.size();
                                    for (int i = 0; i < bsz; i++) {
                                        String bssid = bssidsToAdd.get(i);

                                        if(TextUtils.isEmpty(bssid)) continue;
                                        ContentValues cv = new ContentValues();
                                        cv.put("sd474640", region);
                                        cv.put("sd34364343", bssid);
                                        bssidsToDelete.add(cv);
                                    }
                                }

                            }
                            // With &&, a failed cell deletion means the BSSID deletion is never
                            // attempted.
                            deleted = EventDatabase.deleteRowsWithKey(cellsToDelete, currentTimeSlot) &&
                                    EventDatabase.deleteRowsByFields(bssidsToDelete, currentTimeSlot);
                        } else {
                            // No regions means nothing to delete, which counts as success.
                            deleted = true;
                        }

                        if (deleted) {
                            ToastUtil.show(R.string.geek_sdk_log_666);
                        }

                        // Both inserts take result.samples; the second runs only if the first
                        // succeeds.
                        boolean inserted = EventDatabase.insertSampleEntries(result.samples, currentTimeSlot) && EventDatabase.insertCategoryRows(result.samples, currentTimeSlot);

                        if (inserted) {
                            ToastUtil.show(R.string.geek_sdk_log_667);
                        }
                        result.valid = deleted && inserted;

                    }
                }

                // A null or invalid result returns before the version and MD5 are stored, so they
                // stay as before; finally still clears the download state.
                if (result == null || !result.valid) {
                    return;
                }

                // parse complete
                result.entry = pendingEntry;
                // The per-slot file is emptied before the new version is recorded.
                String assistTBName = "sd32505040505104723643432323439365404336_" + currentTimeSlot;
                ApCacheUtils.putFileContent(assistTBName, "");

                ToastUtil.show("[assistApCell缓存] 保存成功");

                applyCacheResult(result, isFull);

                resultStr = "保存assistApCell缓存成功，更新MD5";
            } else {
                resultStr = "[assistApCell缓存] 下载失败";
            }

            ToastUtil.show(resultStr);

        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        } finally {
            downloading = false;
            pendingEntry = null;
        }
    }

    /**
     * Needed after a slot change, since the constructor read only the version of its own slot; "0"
     * when none is stored.
     */
    public final void updateCurrentVersion(int currentTimeSlot) {
        Logger2.log(R.string.geek_sdk_log_668);
        // 直接从SP中取值
        currentVersion = PrefsStore.getString(SdkController.getInstance().appContext, getVersionKey(currentTimeSlot), "0");
    }
}
