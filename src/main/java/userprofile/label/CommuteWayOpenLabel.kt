/*
 * Picks the main commute way for each direction from an optional CommuteWayLabel. A way counts
 * only if its share reaches a threshold from extras, and "unknown" is reported otherwise.
 */
package userprofile.label

import android.os.Bundle
import com.oplus.deepthinker.sdk.app.userprofile.labels.CommuteWayLabel
import label.LabelBundleProvider

data class CommuteWayOpenLabel(
    private val commuteWayLabel: CommuteWayLabel? = null
) : LabelBundleProvider {

    /**
     * commute way with the biggest share (ignoring the counter entries), if it reaches the threshold
     */
    private fun getCommuteWay(commuteWayList: Map<String, Double>?, h2cMinThreshold: Double): String {
        // The two counter keys score 0.0 so real shares win. For example, {"bus":0.3, "car":0.6,
        // "valid_days":20.0} gives "car" with a threshold of 0.1 and "unknown" with 0.7. A null or
        // empty map also gives "unknown".
        val commuteWay  = commuteWayList?.maxByOrNull {
            if (it.key == "valid_days" || it.key == "total_recognize_number") 0.0
            else it.value
        }?.takeIf { it.value >= h2cMinThreshold}?.key ?: "unknown"
        return commuteWay
    }

    override fun getLabelBundleResult(extras: Bundle?): Bundle? {
        // With no label, there is no Bundle. Each threshold defaults to 0.1 when extras lack it.
        val label = commuteWayLabel ?: return null
        val h2cMinThreshold = extras?.getDouble("h2c_min_threshold", 0.1) ?: 0.1
        val c2hMinThreshold = extras?.getDouble("c2h_min_threshold", 0.1) ?: 0.1
        val h2cCommuteWay = getCommuteWay(label.home2Company, h2cMinThreshold)
        val c2hCommuteWay = getCommuteWay(label.company2Home, c2hMinThreshold)
        return Bundle().apply {
            putString("h2c_commute_way", h2cCommuteWay)
            putString("c2h_commute_way", c2hCommuteWay)
        }
    }
}
