/*
 * Reads the latest user-profile labels from the remote source in ServiceRegistry. Each getter
 * passes a fixed label id and the caller's version to queryLabel. queryLabel fetches the label's
 * JSON string, parses it into a list of the requested JsonConvertible type and returns the first
 * element. Every getter returns null when there is no remote source, no label or nothing parsed.
 */
package userprofile.support

import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppActiveLabelResult
import com.oplus.elvivia.pcshare.core.userprofile.label.result.network.WifiConnectLabelResult
import com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour.PhoneCallLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.sleep.SleepLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommutingTimeLabelResult
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.ResidenceLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.SettingLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.UserLabelUtils
import app.log.ServiceRegistry
import kotlin.jvm.JvmStatic

object UserProfileLabels {

    @JvmStatic
    fun getAppActiveLongTermLabel(version: Int): AppActiveLabelResult.AppActiveLongTermLabel? {
        // The first parsed entry is returned as the long-term app-active label.
        return queryLabel(
            302,
            version,
            AppActiveLabelResult.AppActiveLongTermLabel::class.java
        )
    }

    @JvmStatic
    fun getCommutingTimeLongTermLabel(version: Int): CommutingTimeLabelResult.CommutingTimeLongTermLabel? {
        return queryLabel(
            331,
            version,
            CommutingTimeLabelResult.CommutingTimeLongTermLabel::class.java
        )
    }

    /**
     * labelName is the numeric label id, and resultType selects the class that the JSON is parsed
     * into.
     */
    @JvmStatic
    fun <T : JsonConvertible> queryLabel(
        labelName: Int,
        version: Int,
        resultType: Class<T>
    ): T? {
        // Each safe call turns a missing remote source or a missing label record into null without
        // parsing.
        return ServiceRegistry.getRemoteSource()?.queryLatestLabel(labelName, version)?.let {
            val labelResult: String = it.mLabelResult
            val parseResult = UserLabelUtils.parseJsonToObjectList(labelResult, resultType)
            // Entries after the first are discarded, and an empty parse gives null.
            if (parseResult.isNotEmpty()) parseResult.first() else null
        }
    }

    @JvmStatic
    fun getPhoneCallLabel(version: Int): PhoneCallLabelResult.PhoneCallLabel? {
        return queryLabel(
            323,
            version,
            PhoneCallLabelResult.PhoneCallLabel::class.java
        )
    }

    @JvmStatic
    fun getResidenceLongTermLabel(version: Int): ResidenceLabelResult.ResidenceLongTermLabel? {
        return queryLabel(
            322,
            version,
            ResidenceLabelResult.ResidenceLongTermLabel::class.java
        )
    }

    @JvmStatic
    fun getSettingLongTermLabel(version: Int): SettingLabelResult.SettingLongTermLabel? {
        return queryLabel(
            325,
            version,
            SettingLabelResult.SettingLongTermLabel::class.java
        )
    }

    @JvmStatic
    fun getSleepLongTermLabel(version: Int): SleepLabelResult.SleepLongTermLabel? {
        return queryLabel(
            304,
            version,
            SleepLabelResult.SleepLongTermLabel::class.java
        )
    }

    /**
     * The result is the first entry parsed from the latest record for this id, or null.
     */
    @JvmStatic
    fun getWifiConnectLabel(version: Int): WifiConnectLabelResult.WifiConnectLabel? {
        return queryLabel(
            330,
            version,
            WifiConnectLabelResult.WifiConnectLabel::class.java
        )
    }

}
