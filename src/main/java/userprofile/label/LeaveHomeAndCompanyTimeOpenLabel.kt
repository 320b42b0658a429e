/*
 * Turns historic leave-home and leave-company time labels into a result Bundle holding one chosen
 * time for each. The caller's Bundle may pick which percentile index to read and set a minimum
 * cluster share. For each label, the largest cluster is kept only if its share meets that minimum,
 * and its value at the chosen index is returned. Null is returned when neither label exists or
 * neither label yields a time.
 */
package userprofile.label

import android.os.Bundle
import app.log.Log2
import com.oplus.deepthinker.sdk.app.userprofile.labels.CommuteTimeLabel
import label.LabelBundleProvider

/**
 * 依据UserProfile中历史统计出的离家时间和离公司时间标签，计算出适合用户的离家时间和离公司时间 。
 * @param leaveHomeTimeLabel 离家时间标签
 * @param leaveCompanyTimeLabel 离公司时间标签
 */
data class LeaveHomeAndCompanyTimeOpenLabel(
    val leaveHomeTimeLabel: CommuteTimeLabel? = null,
    val leaveCompanyTimeLabel: CommuteTimeLabel? = null
) : LabelBundleProvider {
    companion object {
        private const val TAG = "LeaveHomeAndCompanyTimeOpenLabel"

        //默认的支持离家时间、离公司时间的百分位数
        private const val DEF_LEAVE_TIME_PERCENTILE = 5

        //请求和结果Bundle中离家时间、离公司时间相关的key值
        const val KEY_LEAVE_HOME_TIME_PERCENTILE = "leave_home_time_percentile"
        const val KEY_LEAVE_COMPANY_TIME_PERCENTILE = "leave_company_time_percentile"
        const val KEY_CLUSTER_PERCENT = "cluster_percent"
        const val KEY_LEAVE_HOME_TIME = "leave_home_time"
        const val KEY_LEAVE_COMPANY_TIME = "leave_company_time"
    }

    override fun getLabelBundleResult(callerBundle: Bundle?): Bundle? {

        if (leaveHomeTimeLabel == null && leaveCompanyTimeLabel == null) {
            Log2.info(TAG, "getLabelBundleResult:label is null")
            return null
        }

        // A missing caller Bundle falls back to index 5, the same value as
        // DEF_LEAVE_TIME_PERCENTILE.
        val leaveHomeTimePercentile =
            callerBundle?.getInt(KEY_LEAVE_HOME_TIME_PERCENTILE, DEF_LEAVE_TIME_PERCENTILE)
                ?: 5
        val leaveCompanyTimePercentile =
            callerBundle?.getInt(KEY_LEAVE_COMPANY_TIME_PERCENTILE, DEF_LEAVE_TIME_PERCENTILE) ?: 5
        // With the default threshold of 0, the largest cluster passes whenever its share is not
        // negative.
        val mClusterPercent = callerBundle?.getInt(KEY_CLUSTER_PERCENT, 0) ?: 0


        /*
         * 遍历离家时间标签聚类结果,仅选择聚类百分比最大的聚类的离家时间
         */
        val leaveHomeTime = leaveHomeTimeLabel?.timeClusters
            ?.maxByOrNull { it.clusterPercent }
            ?.takeIf { it.clusterPercent >= mClusterPercent }
            ?.timePercentiles
            ?.get(leaveHomeTimePercentile)

        /*
         * 遍历离公司时间标签聚类结果,仅选择聚类百分比最大的聚类的离公司时间
         */
        val leaveCompanyTime = leaveCompanyTimeLabel?.timeClusters
            ?.maxByOrNull { it.clusterPercent }
            ?.takeIf { it.clusterPercent >= mClusterPercent }
            ?.timePercentiles
            ?.get(leaveCompanyTimePercentile)

        // Example: home clusters with shares 30 and 60 and a threshold of 70 drop the home time,
        // and if the company side also fails, there is nothing to report.
        if (leaveHomeTime == null && leaveCompanyTime == null) {
            Log2.warn(TAG, "getLabelBundleResult,no matched commute time!")
            return null
        }
        val result = Bundle()
        // Only the keys with a found time are written, so callers must check each key for presence
        // rather than assume both exist.
        leaveHomeTime?.let { result.putDouble(KEY_LEAVE_HOME_TIME, it) }
        leaveCompanyTime?.let { result.putDouble(KEY_LEAVE_COMPANY_TIME, it) }

        return result
    }
}
