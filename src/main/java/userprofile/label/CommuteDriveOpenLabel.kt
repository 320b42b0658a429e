/*
 * Turns a commute-drive long-term label into a Bundle with the home-to-company and company-to-home
 * cluster lists serialized as JSON strings. The same constants serve as the clusterMap lookup keys
 * and the Bundle keys, and a Bundle is always returned.
 */
package userprofile.label

import android.os.Bundle
import com.google.gson.Gson
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommuteDriveLabelResult
import label.LabelBundleProvider

class CommuteDriveOpenLabel(
    private val commuteDriveLabel: CommuteDriveLabelResult.CommuteDriveLongTermLabel
) : LabelBundleProvider {

    companion object {
        const val TAG = "CommuteDriveOpenLabel"
        private const val HOME_TO_COMPANY = "home_to_company"
        private const val COMPANY_TO_HOME = "company_to_home"
    }

    override fun getLabelBundleResult(extras: Bundle?): Bundle {
        // A missing key gives null, which Gson writes as the string "null". A value that is not a
        // List fails the cast with a ClassCastException.
        val h2cCommuteDrive = commuteDriveLabel.clusterMap[HOME_TO_COMPANY] as List<*>?
        val c2hCommuteDrive = commuteDriveLabel.clusterMap[COMPANY_TO_HOME] as List<*>?
        val gson = Gson()
        OplusLog.i(
            TAG,
            "getLabelBundleResult : h2cCommuteDrive $h2cCommuteDrive, c2hCommuteDrive $c2hCommuteDrive"
        )
        return Bundle().apply {
            putString(HOME_TO_COMPANY, gson.toJson(h2cCommuteDrive))
            putString(COMPANY_TO_HOME, gson.toJson(c2hCommuteDrive))
        }
    }
}
