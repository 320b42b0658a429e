/*
 * Holds taxi-habit settings: a study period in days (default 30), a minimum order count (default
 * 2) and a set of activity strings that is empty by default.
 */
package com.oplus.elvivia.pcshare.core.userprofile.config.userprofileconfig

import androidx.annotation.Keep

@Keep
data class TaxiHabitConfig(
    var studyDays: Int = DEFAULT_CAR_ORDER_LEARN_PERIOD,
    var minOrderCount: Int = MIN_NUM,
    var studyActivitySet: Set<String> = mutableSetOf()
) {
    override fun toString(): String {
        return "TaxiHabitConfig(studyDays=$studyDays," +
            " minOrderCount=$minOrderCount, studyActivitySet=$studyActivitySet)"
    }

    companion object {
        const val CONFIG_NAME = "sys_elvivia_taxihabit_config"
        private const val DEFAULT_CAR_ORDER_LEARN_PERIOD: Int = 30
        private const val MIN_NUM = 2
    }
}
