package habitlabel

import android.os.Bundle
import com.google.gson.Gson
import com.oplus.deepthinker.sdk.app.userprofile.labels.SleepHabitLabel
import label.LabelBundleProvider

/**
 * Open label 29: the user's sleep habit clusters, as JSON under "learn_result".
 */
data class SleepHabitOpenLabel(
    val sleepHabitLabel: SleepHabitLabel?
) : LabelBundleProvider {

    override fun getLabelBundleResult(extras: Bundle?): Bundle? {
        if (sleepHabitLabel?.sleepHabitClusters.isNullOrEmpty()) {
            return null
        }
        return Bundle().apply {
            putString("learn_result", Gson().toJson(sleepHabitLabel))
        }
    }
}
