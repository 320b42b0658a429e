/*
 * Turns two optional commute-time labels into a Bundle of typical arrival times at company and at
 * home. For each label, it takes the time cluster with the largest clusterPercent and keeps it
 * only if that share reaches the caller's cluster_percent threshold. It then reads the time stored
 * under the requested percentile. It returns null when both labels are null or neither gives a
 * time, and otherwise puts in only the times it found.
 */
package userprofile.label

import android.os.Bundle
import app.log.Log2
import com.oplus.deepthinker.sdk.app.userprofile.labels.CommuteTimeLabel
import label.LabelBundleProvider

class ArriveHomeAndCompanyTimeLabel(
    private var companyTimeLabel: CommuteTimeLabel?,
    private var homeTimeLabel: CommuteTimeLabel?

) : LabelBundleProvider {

    companion object {
        const val TAG = "ArriveHomeAndCompanyTimeOpenLabel"
    }

    /**
     * uses the time cluster whose clusterPercent is the biggest
     */
    override fun getLabelBundleResult(extras: Bundle?): Bundle? {
        //No open label(both commuteTimeLabels are null ) ,return
        if (companyTimeLabel == null && homeTimeLabel == null) {
            Log2.info(TAG, "getLabelBundleResult:label is null")
            return null
        }
        // If extras are missing, both percentiles default to 5 and the threshold defaults to 0.
        val arriveHomeTimePercentile = extras?.getInt("arrive_home_time_percentile", 5) ?: 5
        val arriveCompanyTimePercentile = extras?.getInt("arrive_company_time_percentile", 5) ?: 5
        val clusterPercent = extras?.getInt("cluster_percent", 0) ?: 0

        // maxByOrNull gives null for an empty cluster list. For example, with clusters at 40 and
        // 60 and a threshold of 50, the 60 cluster is used; with a threshold of 70, there is no
        // company time.
        val commuteTimeClusterCompany =
            companyTimeLabel?.timeClusters?.maxByOrNull { it.clusterPercent }
                ?.takeIf { it.clusterPercent >= clusterPercent }

        val arriveCompanyTime: Double? =
            commuteTimeClusterCompany?.timePercentiles?.get(arriveCompanyTimePercentile)

        val commuteTimeClusterHome =
            homeTimeLabel?.timeClusters?.maxByOrNull { it.clusterPercent }
                ?.takeIf { it.clusterPercent >= clusterPercent }
        val arriveHomeTime =
            commuteTimeClusterHome?.timePercentiles?.get(arriveHomeTimePercentile)


        // no matched company and home time
        if (arriveCompanyTime == null && arriveHomeTime == null) {
            Log2.warn(TAG, "getLabelBundleResult,no matched commute time!")
            return null
        }
        // A key is left out rather than set to a placeholder when its time is null.
        return Bundle().apply {
            arriveCompanyTime?.let {
                putDouble("arrive_company_time", it)
            }
            arriveHomeTime?.let {
                putDouble("arrive_home_time", it)
            }
        }
    }
}
