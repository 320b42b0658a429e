/*
 * Builds a top-ten app label from the app-active long-term label instead of from daily actions, so
 * no daily label is made and no action ids are requested. aggregateLongTermLabel fetches the
 * active label for the given number of days, orders its entries by ascending rank and keeps the
 * first ten. toLabelRecords sorts those entries by rank again and publishes their package names as
 * one open label record serialized with Gson.
 */
package app.label.generator

import app.label2.OpenLabel
import userprofile.support.UserProfileLabels
import app.log.Log2
import app.log.ServiceRegistry
import com.google.gson.Gson
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.open.app.AppTopNOpenLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppActiveLabelResult.AppActiveInfo
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.TopAppLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import java.util.Comparator
import kotlin.math.min

/**
 * top应用标签，根据应用活跃长期标签的rank得到top应用的长期标签
 */
class TopAppLabelGenerator : BaseLabelGenerator() {
    private val TAG = "UserProfileTagPrefix_TopAppLabelGenerator"

    private val longTermResultClass: Class<*> = TopAppLabelResult.AppTopLongTermLabel::class.java

    /**
     * 该标签不生成每日标签
     */
    override fun generateDailyLabel(todayStartTime: Long, actions: List<BaseAction>): JsonConvertible? {
        // 该标签可以不生成每日标签，所以留空处理
        return null
    }

    /**
     * 根据appActive的长期标签，得到新的长期app标签
     *
     *  @param days                    天数
     *  @param todayStartTime          起始时间
     */
    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        days: Int,
        todayStartTime: Long
    ): JsonConvertible? {
        // Null is returned when there is no config or no app-active long-term label for the given
        // days.
        if (ServiceRegistry.getConfig() != null) {
            val appLongTermLabel = UserProfileLabels.getAppActiveLongTermLabel(days)
            if (null != appLongTermLabel) {
                // 按照rank排序，并保留前n个
                val sortedApp: List<AppActiveInfo> = appLongTermLabel.activeDetails.sortedWith(ActiveRankComparator())
                // Keeps at most ten entries with the lowest rank values; with four entries, all
                // four are kept.
                val tqAppRankList: List<AppActiveInfo> = sortedApp.subList(0, min(10, sortedApp.size))
                if (Log2.isDebugging) Log2.debug(TAG, "onGenerateLongTermLabel: " + "app usage num:" +
                    sortedApp.size.toString() + ",top num:" + tqAppRankList.size.toString() + ",detail:" + tqAppRankList)
                return TopAppLabelResult.AppTopLongTermLabel(tqAppRankList)
            }
        }
        return null
    }

    override val shortTermResultClass: Class<*>? get() {
        return null
    }

    override val actionIds: List<Int> get() {
        return emptyList()
    }

    override val requiredLabels: List<Int> get() {
        return listOf(302)
    }

    override val labelId: Int get() {
        return 316
    }

    override val labelName: String get() {
        return TAG
    }

    /**
     * 将内部标签结果转为开放标签形式
     */
    override fun toLabelRecords(timeStamp: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        val longTermLabel = labelResult as? TopAppLabelResult.AppTopLongTermLabel
        if (longTermLabel != null) {
            val appTopNOpenLabel = AppTopNOpenLabel(run {
                // Sorts by rank again so the published package order is ascending by rank however
                // the stored list happens to be ordered.
                longTermLabel.usageDetails.sortedWith(UsageRankComparator()).map {
                    it.usageInfo.pkg
                }
            })
            // Exactly one record is emitted, carrying the given timestamp and the package list as
            // JSON.
            return listOf(OpenLabel(37L, 37,
                timeStamp, Gson().toJson(appTopNOpenLabel)))
        }
        // Results of any other type produce no records.
        return null
    }

    /** 统计结果的排序方式 —— 按照rank升序排序 */
    class UsageRankComparator : Comparator<AppActiveInfo> {
        override fun compare(o1: AppActiveInfo, o2: AppActiveInfo): Int {
            // Ascending rank order; ties keep their input order because sortedWith is stable.
            return compareValues(o1.rank, o2.rank)
        }
    }

    // 按照app活动的rank升序排序
    class ActiveRankComparator : Comparator<AppActiveInfo> {
        override fun compare(o1: AppActiveInfo, o2:AppActiveInfo): Int {
            return compareValues(o1.rank, o2.rank)
        }
    }
}
