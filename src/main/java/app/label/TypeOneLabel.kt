/*
 * Decides whether to assign the type 1 label. The usage entries are sorted by descending duration,
 * and the label succeeds if type 1 ranks in the top three. Otherwise the first type 1 entry must
 * reach an hour threshold, which defaults to 5 and can be overridden under KEY_MIN_USAGE_TIME. The
 * result is a new Bundle with 0 or 1 under KEY_LEARN_RESULT.
 */
package app.label

import android.os.Bundle

import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppPreferenceLabelResult
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppPreferenceLabelResult.AppTypeUsageInfo

import kotlin.math.min

import label.LabelBundleProvider
import util.math.NumberComparator

/**
 * 应用偏好标签，选取时长排名前三的应用类型中是否含有1 @see Constant AppType
 * 如果包含，则给用户打上"1"标签
 */
class TypeOneLabel(
        private val label: AppPreferenceLabelResult.AppPreferenceLongTermLabel
) : LabelBundleProvider {
    companion object {
        const val KEY_LEARN_RESULT = "learn_result"  // 0 或者 1,标识是否学习成功
        /**
         * Milliseconds in one hour: 60 × 60 × 1000 = 3,600,000.
         */
        const val HOUR_MILLIS: Long = 60 * 60 * 1000
        const val KEY_MIN_USAGE_TIME = "min_usage_time"
    }

    override fun getLabelBundleResult(queryParam: Bundle?): Bundle? {
        // Hours as a Float; a missing key, a null queryParam or a key stored under a non-Float
        // type leaves this default.
        var minUsageTime = 5f
        // 用户阈值，根据用户具体使用情况调整
        if (queryParam != null) {
            minUsageTime = queryParam.getFloat(KEY_MIN_USAGE_TIME, minUsageTime)
        }
        // 按照使用时常排序
        val sortedList = label.usageDetail.sortedWith(UsageDurationComparator())
        // min guards subList against lists shorter than three; an empty usageDetail gives an empty
        // top3 and ends in 0.
        val count = min(3, sortedList.size)
        val top3 = sortedList.subList(0, count).map { it.type }
        var learnResult = 0  // 学习结果，0：失败，1：成功
        // 看前3名中是否有1
        if (top3.contains(1)) {
            learnResult = 1
        } else {
            // 前3名中没有1，再次确认1的使用时长
            learnResult = label.usageDetail.firstOrNull {
                it.type == 1
            }?.let {
                // 使用时长大于5个小时，则打标签成功
                if (it.duration >= minUsageTime * HOUR_MILLIS) 1 else null
            } ?: 0
        }
        // A fresh Bundle is returned on every call, never null.
        return Bundle().apply {
            putInt(KEY_LEARN_RESULT, learnResult)
        }
    }

    /**
     * 应用使用时长比较器，按照使用时常降序排列
     */
    class UsageDurationComparator : Comparator<AppTypeUsageInfo> {
        override fun compare(o1: AppTypeUsageInfo, o2: AppTypeUsageInfo): Int {
            // Swapping the arguments inverts NumberComparator's result, giving a descending order.
            return NumberComparator.compare(o2.duration, o1.duration)
        }
    }
}
