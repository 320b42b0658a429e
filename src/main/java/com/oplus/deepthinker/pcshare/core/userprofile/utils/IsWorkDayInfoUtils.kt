package com.oplus.deepthinker.pcshare.core.userprofile.utils

import app.log.ServiceRegistry
import com.google.gson.Gson
import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.IsWorkingDayLabelResult
import java.util.Calendar

/**
 * Whether a day is a working day for the user, from the long-term label 338 (workday habit).
 */
object IsWorkDayInfoUtils {
    private const val LABEL_ID_IS_WORKING_DAY = 338
    private const val DATA_CYCLE = 60

    /**
     * The label's record for the day of week of dayStart ("commute days/observed days"), or an
     * empty string when the user does not usually commute on that day of week.
     */
    @JvmStatic
    fun getWorkdayInfo(dayStart: Long): String {
        val json = ServiceRegistry.getRemoteSource()?.queryLatestLabel(LABEL_ID_IS_WORKING_DAY, DATA_CYCLE)?.mLabelResult
            ?: return ""
        val label = try {
            Gson().fromJson(json, IsWorkingDayLabelResult.IsWorkingDayLongTermLabel::class.java)
        } catch (e: RuntimeException) {
            null
        } ?: return ""
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = dayStart
        val day = calendar.get(Calendar.DAY_OF_WEEK) - 1
        val commute = label.numOfCommuteInfo.getOrNull(day) ?: return ""
        val total = label.totalDayByWeekday.getOrNull(day) ?: return ""
        return if (total > 0 && commute * 2 >= total) "$commute/$total" else ""
    }
}
