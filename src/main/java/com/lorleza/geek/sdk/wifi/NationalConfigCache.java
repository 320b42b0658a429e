/*
 * Downloads and stores two national access-point data sets, chosen by cacheType 5018 (the first
 * set, database type 1) and 5019 (the second set, type 2). handleNationalList compares the newest
 * entry's version and checksum with persisted values. On a match it only saves them again;
 * otherwise it keeps the entry as pending, sets inProgress and asks CacheUtil.loadCacheData to
 * fetch data, passing this object as the callback. onResult parses the body and writes records
 * through EventDatabase, then persists the pending entry's version and checksum. Static getters
 * read limits from SdkConfig.nationalCacheConfig.
 */
package com.lorleza.geek.sdk.wifi;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.config.SdkConfig;
import com.lorleza.geek.sdk.config.SdkConstants;
import com.lorleza.geek.sdk.database.EventDatabase;
import com.lorleza.geek.sdk.database.ResultCallback;
import com.lorleza.geek.sdk.request.CacheUtil;
import com.lorleza.geek.sdk.model.ApCacheEntry;
import com.lorleza.geek.sdk.util.ApCacheUtils;
import com.lorleza.geek.sdk.util.ByteCodec;
import com.lorleza.geek.sdk.util.Logger2;
import com.lorleza.geek.sdk.util.PrefsStore;
import com.lorleza.geek.sdk.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NationalConfigCache implements ResultCallback {
    /**
     * Names of the three arrays that checkConfig reads from a configuration object.
     */
    public static final String KEY_FIRST = ByteCodec.decode(new byte[]{});
    public static final String KEY_SECOND = ByteCodec.decode(new byte[]{});
    public static final String KEY_THIRD = ByteCodec.decode(new byte[]{});
    public static final String EMPTY = "";
    private static volatile NationalConfigCache instance = null;
    private final Object lock;
    /**
     * True from the moment a download is requested until onResult finishes, whatever the outcome.
     */
    private volatile boolean inProgress;
    private int retryCount;
    /**
     * Entry whose data is being fetched; onResult reads its region code and saves it, so it must
     * be set before loadCacheData is called.
     */
    private ApCacheEntry pending;
    /**
     * Last saved versions of the first and second sets, kept as strings; they are loaded from
     * preferences with "0" when absent and compared against entry versions to skip downloads.
     */
    private String cachedFirstId;
    private String cachedSecondId;

    private NationalConfigCache() {
        this.lock = new Object();
        this.retryCount = 0;
        this.cachedFirstId = PrefsStore.getString(SdkController.getInstance().appContext, "", "0");
        this.cachedSecondId = PrefsStore.getString(SdkController.getInstance().appContext, "", "0");
    }

    public static NationalConfigCache getInstance() {
        if (instance == null) {
            synchronized (NationalConfigCache.class) {
                if (instance == null) {
                    instance = new NationalConfigCache();
                }
            }
        }

        return instance;
    }

    /**
     * Marks a set as current by storing the entry's version in both the field and preferences. The
     * checksum, with null or empty turned into "", is stored under a key chosen by isCache, and
     * ApCacheUtils is then notified. A null entry does nothing.
     */
    private void saveNationalCache(ApCacheEntry entry, boolean isCache, int cacheType) {
        if (entry != null) {
            Context context = SdkController.getInstance().appContext;
            String checksum = entry.checksum;
            if (TextUtils.isEmpty(checksum)) {
                checksum = "";
            }

            String key = null;
            if (cacheType == 5018) {
                PrefsStore.putString(context, "", String.valueOf(this.cachedFirstId = String.valueOf(entry.version)));
                if (isCache) {
                    key = "";
                } else {
                    key = "";
                }
            } else if (cacheType == 5019) {
                PrefsStore.putString(context, "", String.valueOf(this.cachedSecondId = String.valueOf(entry.version)));
                if (isCache) {
                    key = "";
                } else {
                    key = "";
                }
            }

            Logger2.log("[national cache] nationalCache保存成功");
            PrefsStore.putString(context, key, checksum);
            Logger2.log(R.string.geek_sdk_log_268);
            ApCacheUtils.notifyChanged();
        }
    }

    /**
     * Parses a JSON object holding up to three arrays; a missing or empty array counts as success.
     * It returns true only if every present array was stored, and false on an empty body or any
     * parse or storage error.
     */
    private static boolean checkConfig(String body, int type) {
        if (TextUtils.isEmpty(body)) {
            return false;
        } else {
            boolean result = false;

            try {
                boolean thirdSaved = true;
                boolean secondSaved = true;
                boolean firstSaved = true;
                JSONObject config = new JSONObject(body);
                JSONArray array = config.optJSONArray(KEY_FIRST);
                if (array != null && array.length() != 0) {
                    firstSaved = saveRecords(array, type);
                } else {
                    firstSaved = true;
                }

                array = config.optJSONArray(KEY_SECOND);
                if (array != null && array.length() != 0) {
                    secondSaved = EventDatabase.insertRecords(array, type, "", 0);
                } else {
                    secondSaved = true;
                }

                array = config.optJSONArray(KEY_THIRD);
                if (array != null && array.length() != 0) {
                    JSONArray ids = new JSONArray();

                    // Collects each object's record id as a long; a non-numeric id or a non-object
                    // element throws, and the whole check then returns false.
                    for (int index = 0; index < array.length(); ++index) {
                        JSONObject id = array.optJSONObject(index);
                        String value = id.optString(SdkConstants.KEY_RECORD_ID);
                        ids.put(Long.parseLong(value));
                    }

                    firstSaved = saveRecords(ids, type);
                    thirdSaved = EventDatabase.insertRecords(array, type, "", 0);
                } else {
                    thirdSaved = true;
                }

                if (firstSaved && secondSaved && thirdSaved) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Throwable e) {
                result = false;
            }

            return result;
        }
    }

    /**
     * Accepts only a non-empty JSON array; an empty array or an unparsable body returns false
     * without touching the database. Before inserting, type 1 deletes all rows of that type, while
     * type 2 deletes only rows that match the type and region code.
     */
    private static boolean checkResponse(String body, int type, String key, int regionCode) {
        if (TextUtils.isEmpty(body)) {
            return false;
        } else {
            boolean result = false;

            try {
                JSONArray array = new JSONArray(body);
                if (array.length() > 0) {
                    if (type == 1) {
                        EventDatabase.deleteByType("", "", type);
                    } else if (type == 2) {
                        EventDatabase.deleteWhereTwoEquals("", "", "", type, regionCode);
                    }

                    result = EventDatabase.insertRecords(array, type, key, regionCode);
                }
            } catch (Exception e) {
                result = false;
            }

            return result;
        }
    }

    /**
     * Stores each element's string form as one row tagged with the type. A null or empty array
     * stores nothing and counts as success.
     */
    private static boolean saveRecords(JSONArray array, int type) {
        if (array != null && array.length() != 0) {
            List<ContentValues> valuesList = new ArrayList<>();

            for (int index = 0; index < array.length(); ++index) {
                ContentValues cv = new ContentValues();
                cv.put("", String.valueOf(array.opt(index)));
                cv.put("", type);
                valuesList.add(cv);
            }

            return EventDatabase.insertValues(valuesList, type);
        } else {
            return true;
        }
    }

    /**
     * The config is read as a JSON array [minCount, expiryMillis, retryCount]; for example [5,
     * 86400000, 2] yields 5, 86400000 and 2. A missing config, a parse error or fewer than three
     * elements gives 3 here.
     */
    public static int getRetryCount() {
        if (!TextUtils.isEmpty(SdkConfig.nationalCacheConfig)) {
            try {
                JSONArray array = new JSONArray(SdkConfig.nationalCacheConfig);
                if (array.length() >= 3) {
                    return array.optInt(2);
                }
            } catch (Exception e) {
            }
        }

        return 3;
    }

    public static long getExpiryMillis() {
        if (!TextUtils.isEmpty(SdkConfig.nationalCacheConfig)) {
            try {
                JSONArray array = new JSONArray(SdkConfig.nationalCacheConfig);
                if (array.length() >= 2) {
                    return array.optLong(1);
                }
            } catch (Exception e) {
            }
        }

        // Default of 30 days in milliseconds: 30 × 24 × 3600 × 1000 = 2592000000.
        return 2592000000L;
    }

    public static int getMinCount() {
        if (!TextUtils.isEmpty(SdkConfig.nationalCacheConfig)) {
            try {
                JSONArray array = new JSONArray(SdkConfig.nationalCacheConfig);
                if (array.length() > 0) {
                    return array.optInt(0);
                }
            } catch (Exception e) {
            }
        }

        return 0;
    }

    /**
     * Looks only at the first entry of the list. A null or empty list shows a toast, and a null
     * first entry returns silently.
     */
    final void handleNationalList(List<ApCacheEntry> list, int cacheType) {
        if (list != null && list.size() > 0) {
            ApCacheEntry pending = list.get(0);
            if (pending == null) {
                return;
            }

            boolean request = false;
            String ce;
            if (cacheType == 5018) {
                ce = PrefsStore.getString(SdkController.getInstance().appContext, "", "");
                // Either a matching version or a matching stored checksum counts as already
                // current, so no download starts.
                if (TextUtils.equals(this.cachedFirstId, String.valueOf(pending.version)) || TextUtils.equals(ce, pending.checksum)) {
                    request = true;
                }
            } else if (cacheType == 5019) {
                ce = PrefsStore.getString(SdkController.getInstance().appContext, "", "");
                if (TextUtils.equals(this.cachedSecondId, String.valueOf(pending.version)) || TextUtils.equals(ce, pending.checksum)) {
                    request = true;
                }
            }

            if (!request) {
                this.pending = pending;
                this.inProgress = true;
                CacheUtil.loadCacheData(cacheType, pending, this, true, pending.regionCode);
            } else {
                // Already current: the version and checksum are saved again, as for a cached
                // result, without fetching anything.
                this.saveNationalCache(pending, true, cacheType);
                ToastUtil.show(R.string.geek_sdk_log_242);
            }
            return;
        }

        ToastUtil.show(R.string.geek_sdk_log_240);
    }

    /**
     * Callback for loadCacheData. A failed fetch only shows a toast. Otherwise isCache picks the
     * parser: a plain JSON array goes to checkResponse, and a three-array object goes to
     * checkConfig. State is saved only if parsing and storing succeed.
     */
    @Override
    public final void onResult(boolean value, String body, boolean isCache, int code, int cacheType) {
        int messageId;
        try {
            if (!value) {
                messageId = R.string.geek_sdk_log_670;
                ToastUtil.show(messageId);
                return;
            }

            String id = null;
            int type = 0;
            // Maps the cache type to a database type; any other cacheType leaves type 0 and id
            // null.
            if (cacheType == 5018) {
                id = "";
                type = 1;
            } else if (cacheType == 5019) {
                id = "";
                type = 2;
            }

            if (!(isCache ? checkResponse(body, type, "", this.pending.regionCode) : checkConfig(body, type))) {
                Logger2.log(R.string.geek_sdk_log_697);
                return;
            }

            Logger2.log(R.string.geek_sdk_log_694);
            ApCacheUtils.updateEntry(id, "");
            Logger2.log(R.string.geek_sdk_log_695, new Object[]{id});
            messageId = R.string.geek_sdk_log_696;
            Logger2.log(messageId);
            ToastUtil.show(messageId);
            // Uses the entry stored by handleNationalList, so the saved version matches the data
            // just written.
            this.saveNationalCache(this.pending, isCache, cacheType);
            messageId = R.string.geek_sdk_log_268;
            ToastUtil.show(messageId);
        } catch (Exception e) {
        } finally {
            // Runs on every path, including the early returns and swallowed exceptions, so
            // inProgress never stays set.
            this.inProgress = false;
        }

    }

    /**
     * Forgets the first set: the field becomes "", while the persisted id becomes "0", which is
     * what the constructor reads on the next start.
     */
    public final void clearFirstCache() {
        Logger2.log(R.string.geek_sdk_log_775, new Object[]{6});
        this.cachedFirstId = "";
        Context context = SdkController.getInstance().appContext;
        PrefsStore.putString(context, "", "0");
        PrefsStore.putString(context, "", "");
        PrefsStore.putString(context, "", "");
        ApCacheUtils.updateEntry("");
    }

    public final void clearSecondCache() {
        Logger2.log(R.string.geek_sdk_log_775, new Object[]{7});
        this.cachedSecondId = "";
        Context context = SdkController.getInstance().appContext;
        PrefsStore.putString(context, "", "0");
        PrefsStore.putString(context, "", "");
        PrefsStore.putString(context, "", "");
        ApCacheUtils.updateEntry("");
    }
}
