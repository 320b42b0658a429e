/*
 * Reads stored user-profile label results and hands them back as Bundles, JSON strings or typed
 * objects. Several lookups fetch the newest stored record for a label id through OpenLabelDaoOpe
 * and parse its JSON with Gson. The long-term app-activity query first sums usage per package,
 * then builds its Bundle from that sum. Each call creates its own DAO and Gson instance, so no
 * state is shared between calls. mergeIntervals is also used by StatisticDiscoverer to join time
 * ranges.
 */
package app.usage.label

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.apptype2.AppPortraitOpenLabel
import app.elvivia.feature.ElviViaAbilityProvider
import label.LabelBundleProvider
import app.log.Log2
import app.log.ServiceRegistry
import app.period.AppActivePeriodEntry
import util.math.NumberComparator
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao.OpenLabelDaoOpe
import com.oplus.elvivia.pcshare.core.userprofile.label.open.user.AppActivePeriodOpenLabel
import com.oplus.deepthinker.pcshare.core.userprofile.label.openlabel.users.ServicePreference
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppActiveLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.sleep.SleepLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair
import userprofile.support.UserProfileLabels
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.max

internal object LabelQuery {
    private const val TAG = "UserProfileTagPrefix_AppActionPeriodQuery"

    @JvmStatic
    fun getAbilityEventAssociationBundle(context: Context, args: Bundle): Bundle? {
        // Forwards args unchanged under the method name "ability_event_association" with an empty
        // string argument, and returns the provider's Bundle or null as is.
        return ElviViaAbilityProvider.getInstance(context).call("ability_event_association", "", args)
    }

    @JvmStatic
    fun getAppActiveLongTermBundle(args: Bundle): Bundle? {
        // Returns null when the label query yields nothing; otherwise usage is first merged per
        // package and then turned into a Bundle using args.
        return UserProfileLabels.queryLabel(
            302,
            2,
            AppActiveLabelResult.AppActiveLongTermLabel::class.java,
        )?.aggregateAppUsage()?.getLabelBundleResult(args)
    }

    /**
     * Sums count and duration per package, e.g. two details for one package with (count 2,
     * duration 100) and (count 3, duration 50) become (5, 150).
     */
    private fun AppActiveLabelResult.AppActiveLongTermLabel.aggregateAppUsage(): LabelBundleProvider {
        /**按照包名（key）合并*/
        val appUsageInfo = HashMap<String, Pair<Int, Long>>()
        activeDetails.forEach {
            val pkg = it.usageInfo.pkg
            var duration = it.usageInfo.duration
            var count = it.usageInfo.count
            // The first detail for a package is stored as is; later ones add the running totals to
            // their own values before overwriting the entry.
            if (appUsageInfo.containsKey(pkg)) {
                count += appUsageInfo[pkg]?.first ?: 0
                duration += appUsageInfo[pkg]?.second ?: 0
            }
            appUsageInfo[pkg] = Pair(count, duration)
        }

        // The full map is logged only when debug is enabled, while its size is always logged at
        // info level.
        if (Log2.isDebugEnabled()) {
            Log2.d(TAG, "getAppPortraitInfo: appUsageInfo:$appUsageInfo")
        }
        Log2.i(TAG, "getAppPortraitInfo: appUsageInfo size is ${appUsageInfo.size}")
        /**把同一包名下的打开次数、时长累加统计*/
        return AppPortraitOpenLabel(appUsageInfo)
    }

    @JvmStatic
    fun getLabelJson(context: Context, labelId: Int): String? {
        // Null when there is no record for the id or the record has no result.
        return OpenLabelDaoOpe(context).queryLatestByOpenId(labelId)?.labelResult
    }

    /**
     * Class-based overload for plain types; malformed JSON gives null instead of an exception, as
     * does a missing record.
     */
    @JvmStatic
    fun <T> getLabelResult(context: Context, labelId: Int, labelType: Class<T>): T? =
        OpenLabelDaoOpe(context).queryLatestByOpenId(labelId)?.labelResult?.let { json ->
            try {
                Gson().fromJson(json, labelType)
            } catch (e: JsonSyntaxException) {
                null
            }
        }

    @JvmStatic
    fun <T> getLabelResult(context: Context, labelId: Int, resultType: Type): T? {
        return OpenLabelDaoOpe(context).queryLatestByOpenId(labelId)?.labelResult?.let { json ->
            try {
                Gson().fromJson<T>(json, resultType)
            } catch (e: JsonSyntaxException) {
                null
            }
        }
    }

    @JvmStatic
    fun getAppActivePeriodJson(context: Context, pkgName: String?): String? {
        // Label 12 is read as a list of per-package active periods; null when no JSON is stored.
        return getLabelJson(context, 12)?.let {

            val parseType = object : TypeToken<List<AppActivePeriodOpenLabel?>?>() {}.type
            var labelResultList: List<AppActivePeriodOpenLabel>? = null
            try {
                    // On a parse error labelResultList stays null, and the warning is the only
                    // trace.
                    labelResultList = Gson().fromJson(it, parseType)
            } catch (e: JsonSyntaxException) {
                Log2.w(TAG, "getAppActiveTimeLabelResult: json parse error:$e")
            }
            // With no package, every entry is joined with ";"; a failed parse or empty list gives
            // an empty string here, while the per-package branch gives null.
            if (pkgName == null) {
                StringBuilder().run {
                    labelResultList?.forEach {
                        this.append(AppActivePeriodEntry(it.packageName, it.activePeriodMap).toString())
                            .append(";")
                    }

                    // Removes the trailing separator, e.g. "A;B;" becomes "A;B"; the check keeps
                    // an empty builder from being trimmed.
                    if (isNotEmpty()) {
                        deleteCharAt(this.lastIndex)
                    }
                    this.toString()
                }
            } else {
                // Only the first entry with a matching package name is used; no match gives null.
                labelResultList?.firstOrNull { it.packageName == pkgName }?.let {
                    AppActivePeriodEntry(it.packageName, it.activePeriodMap)
                }?.toString()
            }
        }
    }

    @JvmStatic
    fun getServicePreferenceBundle(context: Context, labelId: Int, args: Bundle): Bundle? {
        val json = LabelQuery.getLabelJson(context, labelId)
        // A null or empty JSON string skips parsing and returns null.
        if (!TextUtils.isEmpty(json)) {
            Log2.i(TAG, "getServicePreference: success")
            val servicePreference = Gson().fromJson(
                json,
                ServicePreference::class.java,
            )
            val bundle = Bundle()
            bundle.putLong("generated_time", servicePreference.generateTime)
            bundle.putInt("num_day", servicePreference.numOfData)
            bundle.putInt("total_day", servicePreference.totalDay)
            val serviceStats =
                servicePreference.getRenewedServiceStatInfo(args.getInt("serviceTimeSlice", 1))
            bundle.putString("resultJson", Gson().toJson(serviceStats))
            // top1ByDesc and top1ByAsc are picked from the same stats that were serialized into
            // resultJson.
            putMaxMinItems(serviceStats, bundle)
            return bundle
        } else {
            Log2.w(TAG, "getServicePreference: label result is empty")
        }
        return null
    }

    @JvmStatic
    fun getSleepHabitResult(): SleepLabelResult.SleepLongTermLabel? {
        // Without a config the label is not queried and null is returned.
        val habitResult = if (ServiceRegistry.getConfig() != null) {
            UserProfileLabels.getSleepLongTermLabel(30)
        } else null
        if (Log2.isDebugEnabled()) {
            Log2.d(TAG, "getSleepHabitResult:$habitResult")
        }
        return habitResult
    }

    /**
     * Strict comparisons keep the first key reached on ties, e.g. {a:3, b:5, c:3} gives top1ByDesc
     * b and top1ByAsc a; an empty map writes neither key, and a single entry writes the same key
     * to both.
     */
    private fun putMaxMinItems(items: Map<String?, Int?>, bundle: Bundle) {
        var maxItem: String? = null
        var minItem: String? = null
        var maxValue = Int.MIN_VALUE
        var minValue = Int.MAX_VALUE
        for ((key, value) in items) {
            if (value!! > maxValue) {
                maxValue = value
                maxItem = key
            }
            if (value < minValue) {
                minValue = value
                minItem = key
            }
        }
        Log2.d(TAG, "setMaxMinItem: maxItem: $maxItem minItem : $minItem")
        if (maxItem != null) {
            bundle.putString("top1ByDesc", maxItem)
        }
        if (minItem != null) {
            bundle.putString("top1ByAsc", minItem)
        }
    }

    @JvmStatic
    fun mergeIntervals(times: List<SimplePair<Double, Double>>, delta: Double = 0.16666666666666666): List<SimplePair<Double, Double>> {
        // An empty input returns a new empty list.
        if (times.isEmpty()) return listOf()
        //1,按照第一个元素按照从小到大的顺序排列
        val timeList = times.sortedWith<SimplePair<Double, Double>> { o1, o2 -> NumberComparator.compare(o1.first, o2.first) }
        // Result holds fresh pairs, so extending an end below never changes the caller's pairs.
        val result = ArrayList<SimplePair<Double, Double>>()
        // 2,遍历并合并重叠的区间
        for (i in timeList) {
            val tempStartTime = i.first
            val tempEndTime = i.second
            // E.g. (1.0, 2.0) then (2.1, 3.0): 2.0 + delta ≈ 2.167 is not below 2.1, so they merge
            // into (1.0, 3.0).
            if (result.isEmpty() || result.last().second + delta < tempStartTime) {
                // 如果当前区间与前一个区间不重叠，直接添加到reslut列表
                result.add(SimplePair(tempStartTime, tempEndTime))
            } else {
                // 如果当前区间与前一个区间重叠，更新前一个区间的结束时间
                result.last().second = max(result.last().second, tempEndTime)
            }
        }
        return result
    }
}
