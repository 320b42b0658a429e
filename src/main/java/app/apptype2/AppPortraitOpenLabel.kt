/*
 * Decides, for each requested target item, whether the apps in the constructor's
 * package-to-(count, duration) map meet that item's usage minimums across a set of app types.
 * getLabelBundleResult first rolls package usage up per app type through AppTypeManager in
 * buildUsageByAppType, then sums the listed types for each item and checks both totals against its
 * minimums. The per-item id/isQualified bundles go to the quality reporter only while a
 * per-business daily quota kept in ServiceRegistry's store allows it, and are returned under
 * learn_result either way.
 */
package app.apptype2

import android.os.Bundle
import label.LabelBundleProvider
import app.log.Log2
import app.log.ServiceRegistry
import com.oplus.elvivia.ability.ai.apptype.AppTypeManager
import com.oplus.deepthinker.internal.api.calendar.CalendarUtils

/**
 * App画像开放标签
 */
class AppPortraitOpenLabel(
    private var appUsageMap: Map<String, Pair<Int/*appTypeCount*/, Long/*appTypeDuration*/>>
) : LabelBundleProvider {
    /**
     * 构建“应用类型 -> 频次/时长”映射。
     *
     * @return 应用类型到累计使用数据的映射
     */
    private fun buildUsageByAppType(): Map<Int, AppTypeUsage> {
        val appTypeMap = AppTypeManager.getAppTypeMap(
            ServiceRegistry.getAppContext(),
            appUsageMap.keys.toList()
        )
        Log2.info(TAG, "generateAppUsage: appTypeMap.size: ${appTypeMap.size}")
        if (Log2.isDebugging) {
            Log2.debug(TAG, "generateAppUsage: appTypeMap detail is: $appTypeMap")
            Log2.debug(TAG, "generateAppUsage: appUsageMap detail is: $appUsageMap")
        }

        // Packages AppTypeManager gives no type for are dropped, and packages sharing a type are
        // summed, e.g. com.a (3, 1000) and com.b (2, 500) both of type 5 give AppTypeUsage(5, 5,
        // 1500).
        val appTypeUsageMap = mutableMapOf<Int, AppTypeUsage>()
        appUsageMap.forEach { (packageName, usage) ->
            val appType = appTypeMap[packageName] ?: NOT_FOUND
            if (appType != NOT_FOUND) {
                val (appTypeCount, appTypeDuration) = usage
                appTypeUsageMap.getOrPut(appType) { AppTypeUsage(appType) }
                    .addUsage(appTypeCount, appTypeDuration)
            }
        }

        return appTypeUsageMap
    }

    /**
     * 尝试为指定业务消费日配额。
     *
     * @param businessName 业务名
     * @return true 表示允许继续查询
     */
    private fun tryConsumeDailyQuota(businessName: String): Boolean {
        // With no store every read falls back to its default and no write happens, so the quota
        // never refuses.
        val configReader = ServiceRegistry.getStore()
        val timestamp = configReader?.getLong(
            "${STORE_TIMESTAMP_KEY}_$businessName",
            STORE_DEFAULT_VALUE
        ) ?: STORE_DEFAULT_VALUE
        val currentTimestamp = System.currentTimeMillis()
        // A gap below ONE_DAY_MILLIS between the two values from getZeroHourTimeStampOfDay keeps
        // the stored count; any larger gap, including the first call with the default 0 timestamp,
        // restarts the count at INIT_COUNT.
        val intervalTime = CalendarUtils.getZeroHourTimeStampOfDay(currentTimestamp) -
            CalendarUtils.getZeroHourTimeStampOfDay(timestamp)
        var appInfoCount = INIT_COUNT

        if (intervalTime < ONE_DAY_MILLIS) {
            appInfoCount = configReader?.getInt(
                "${STORE_APP_NAME_KEY}_$businessName",
                appInfoCount
            ) ?: appInfoCount
            // A new period starts at 1 and stores 2, and each allowed call stores one more, so 100
            // calls pass per period; the call that reads 101 returns false without writing,
            // leaving timestamp and count unchanged.
            if (appInfoCount > MAX_REQUEST_AMOUNT) return false
        }

        configReader?.putLong("${STORE_TIMESTAMP_KEY}_$businessName", currentTimestamp)
        configReader?.putInt("${STORE_APP_NAME_KEY}_$businessName", appInfoCount + 1)
        configReader?.commit()
        return true
    }

    /**
     * 上报标签 ID 与是否命中的结果列表。
     *
     * @param resultList id 与 isQualified 的列表
     */
    private fun uploadRequestResult(resultList: List<Bundle>, params: Bundle) {
        val businessName = params.getString(TEMP_KEY_BUSINESS, "unknown")!!
        // Running out of quota only skips the report; getLabelBundleResult still returns its full
        // result.
        if (!tryConsumeDailyQuota(businessName)) {
            Log2.warn(TAG, "getAppPortrait: request up to max amount. return null. businessName: $businessName")
            return
        }

        Log2.info(TAG, "uploadRequestResult: businessName: $businessName, " +
            "resultList: ${resultList.associate { pair ->
                pair.getInt(OPEN_LABEL_ID_KEY, -1) to pair.getBoolean(OPEN_LABEL_RESULT_KEY, false)
            }}"
        )

        // Ids and flags are read with the same "id" and "isQualified" keys the result bundles are
        // written with; a repeated id keeps its last flag, and the map is reported as its toString
        // text.
        val result = resultList.associate { pair ->
            pair.getInt(OPEN_LABEL_ID_KEY, -1) to pair.getBoolean(OPEN_LABEL_RESULT_KEY, false)
        }
        ServiceRegistry.getQualityReporter()?.report(
            QUALITY_INDEX_ID,
            mapOf(
                QUALITY_DATA_BUSINESS_NAME to businessName,
                QUALITY_DATA_IS_QUALIFIED to result.toString()
            )
        )
    }

    /**
     * 根据标签参数判断是否命中应用画像条件。
     *
     * @param params 标签参数 Bundle
     * @return 命中结果 Bundle，参数为空返回 null
     */
    override fun getLabelBundleResult(params: Bundle?): Bundle? {
        // Null params or a missing item list return null before any usage lookup or quota use.
        if (params == null) {
            Log2.warn(TAG, "getLabelBundleResult: params is null, return null.")
            return null
        }
        val itemList = params.getParcelableArrayList(BUNDLE_KEY_APP_ITEM_INFO, Bundle::class.java)
        if (itemList == null) {
            Log2.warn(TAG, "getLabelBundleResult: targetAppTypeList is null, return null.")
            return null
        }

        // Usage is rebuilt on every call, so AppTypeManager is queried each time.
        val appTypeUsageMap = buildUsageByAppType()
        val resultList = ArrayList<Bundle>()

        itemList.forEach { item ->
            val appTypeIdList = item.getIntArray(BUNDLE_KEY_APP_TYPE)
            // Missing minimums default to 0, so an item with a type list but no minimums qualifies
            // even when none of its types has usage.
            val appMinAmount = item.getInt(BUNDLE_KEY_APP_MIN_AMOUNT, 0)
            val appMinDuration = item.getLong(BUNDLE_KEY_APP_MIN_DURATION, 0)
            val id = item.getInt(BUNDLE_KEY_ID, NOT_FOUND)

            // An item without a type list is still answered, as not qualified, so the output keeps
            // one bundle per input item in input order.
            if (appTypeIdList == null) {
                resultList.add(Bundle().apply {
                    putInt(BUNDLE_KEY_ID, id)
                    putBoolean(BUNDLE_KEY_QUALIFIED, false)
                })
                return@forEach
            }

            var totalCount = 0
            var totalDuration = 0L
            // Types with no usage add nothing, e.g. types [5, 7] with 5 = (5, 1500) and 7 absent,
            // minimums 4 and 2000: 5 >= 4 but 1500 < 2000, so flag is false.
            appTypeIdList.forEach { appType ->
                val usage = appTypeUsageMap[appType]
                if (usage != null) {
                    totalCount += usage.totalCount
                    totalDuration += usage.totalDuration
                }
            }

            val flag = totalCount >= appMinAmount && totalDuration >= appMinDuration

            if (Log2.isDebugging) {
                Log2.debug(
                    TAG, "appTypeIdList: ${appTypeIdList.asList()}, flag: $flag, appTypeUsageMap: " +
                        "totalCount: $totalCount, appMinAmount: $appMinAmount, " +
                        "totalDuration: $totalDuration, appMinDuration: $appMinDuration."
                )
            }

            resultList.add(Bundle().apply {
                putInt(BUNDLE_KEY_ID, id)
                putBoolean(BUNDLE_KEY_QUALIFIED, flag)
            })
        }

        // This runs on every call that got past the null checks, even with an empty item list, so
        // each such call takes a quota slot.
        uploadRequestResult(resultList, params)

        return Bundle().apply {
            putParcelableArrayList(BUNDLE_KEY_LEARN_RESULT, resultList)
        }
    }

    companion object {
        private const val TAG = "AppPortraitOpenLabel"
        private const val NOT_FOUND = -1

        private const val STORE_TIMESTAMP_KEY = "timestampForAppPortrait"
        private const val STORE_APP_NAME_KEY = "appForAppPortrait"
        private const val STORE_DEFAULT_VALUE = 0L
        private const val INIT_COUNT = 1
        private const val MAX_REQUEST_AMOUNT = 100
        private const val ONE_DAY_MILLIS = 86400000L

        private const val TEMP_KEY_BUSINESS = "businessName"
        /**
         * These values equal those of BUNDLE_KEY_ID and BUNDLE_KEY_QUALIFIED, which is how
         * uploadRequestResult reads the per-item result bundles.
         */
        private const val OPEN_LABEL_ID_KEY = "id"
        private const val OPEN_LABEL_RESULT_KEY = "isQualified"

        private const val QUALITY_INDEX_ID = "38"
        private const val QUALITY_DATA_BUSINESS_NAME = "businessName"
        private const val QUALITY_DATA_IS_QUALIFIED = "result"

        private const val BUNDLE_KEY_APP_ITEM_INFO = "targetAppTypeList"
        private const val BUNDLE_KEY_APP_TYPE = "appTypeList"
        private const val BUNDLE_KEY_APP_MIN_AMOUNT = "appMinAmount"
        private const val BUNDLE_KEY_APP_MIN_DURATION = "appMinDuration"
        private const val BUNDLE_KEY_ID = "id"
        private const val BUNDLE_KEY_QUALIFIED = "isQualified"
        private const val BUNDLE_KEY_LEARN_RESULT = "learn_result"
    }
}
