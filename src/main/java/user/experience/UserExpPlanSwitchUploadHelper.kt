/*
 * Reports the state of the user experience plan switch to the quality reporter at most once per
 * calendar day. The last report day is kept in shared preferences as a yyyyMMdd string.
 * shouldReport reads it, and each report is followed by saving today's date.
 */
package user.experience

import android.content.Context
import com.google.gson.GsonBuilder
import com.oplus.elvivia.internal.api.data.quality.QualityReporter
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.deepthinker.internal.inner.privatedata.manager.UserExperiencePlanSwitchManager
import java.time.DateTimeException
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.util.Locale

class UserExpPlanSwitchUploadHelper(private val context: Context) {

    private fun formatDate(date: LocalDate): String {
        // On a formatting failure the empty string is returned. Once saved, it makes shouldReport
        // treat the next check as a first run and report again.
        return try {
            date.format(dateFormatter)
        } catch (e: DateTimeException) {
            OplusLog.w("UserExpPlanSwitchUploadHelper", "convertDateString exception, ${e.message}")
            ""
        }
    }

    // Parse date string to LocalDate
    private fun parseDate(dateStr: String): LocalDate? {
        return try {
            LocalDate.parse(dateStr, dateFormatter)
        } catch (e: DateTimeParseException) {
            OplusLog.e("UserExpPlanSwitchUploadHelper", "convertLocalDate exception, ${e.message}")
            null
        }
    }

    // Get the last upload date
    private fun getLastUploadDate(): String {
        return SharedPrefManager(context, "data_cloud_config_main")
            .readString("lastUserExpPlanUploadDate") ?: ""
    }

    // Check if report is needed
    private fun shouldReport(): Boolean {
        val lastUploadDate = getLastUploadDate()

        if (lastUploadDate.isEmpty()) {
            return true
        }

        // A stored date that cannot be parsed yields false, so nothing is reported. Days are
        // counted from the stored date to today: a date stored yesterday gives 1 and reports,
        // today gives 0, and a future date gives a negative count and does not report.
        val lastDate = parseDate(lastUploadDate) ?: return false
        val currentDate = LocalDate.now()
        val daysBetween = lastDate.until(currentDate, ChronoUnit.DAYS)

        val needReport = daysBetween >= 1
        OplusLog.i("UserExpPlanSwitchUploadHelper", "isNeedReport $needReport, daysBetween $daysBetween")
        return needReport
    }

    // Save the current upload date to preferences
    private fun saveUploadDate() {
        val sharedPrefManager = SharedPrefManager(context, "data_cloud_config_main")
        val currentDate = LocalDate.now()
        val dateString = formatDate(currentDate)

        sharedPrefManager.writePref("lastUserExpPlanUploadDate", dateString)
        sharedPrefManager.commit()
    }

    // Report user switch state
    private fun reportUserSwitch() {
        // getInstance may return null, in which case the switch is reported as off.
        val userExperiencePlanSwitchManager = UserExperiencePlanSwitchManager.getInstance(context)
        val userExperiencePlanSwitch =
            if (userExperiencePlanSwitchManager != null)
                userExperiencePlanSwitchManager.isSwitchOn
            else false

        val kvMap = mutableMapOf<String, String>()
        kvMap["user_switch"] = userExperiencePlanSwitch.toString()

        // The payload is a one-key JSON object such as {"user_switch":"true"}, with the boolean
        // sent as a string.
        val kvStr = GsonBuilder().create().toJson(kvMap)
        QualityReporter.onCommonNow(
            context,
            "user_switch",
            kvStr,
            "data_cloud",
            "data_collect_property"
        )
    }

    // Check if report is needed and report if necessary
    fun reportUserExpPlanSwitchIfNeeded() {
        OplusLog.i("UserExpPlanSwitchUploadHelper", "reportUserExpPlanSwitchIfNeed")
        if (shouldReport()) {
            reportUserSwitch()
            // The date is saved only after the report call returns. An exception while reporting
            // leaves the old date in place, so the next call tries again.
            saveUploadDate()
        }
    }

    companion object {
        // Date formatter for consistent date handling
        private val dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.ENGLISH)
    }
}
