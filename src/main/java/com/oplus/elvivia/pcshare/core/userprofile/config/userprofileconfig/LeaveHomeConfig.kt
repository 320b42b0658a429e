/*
 * Holds leave-home learning settings: a cold-start period in days (default 14), a leave-home
 * duration in hours (default 1) and a training flag (default off). CONFIG_NAME is a public string
 * key, and the private constants supply the defaults.
 */
package com.oplus.elvivia.pcshare.core.userprofile.config.userprofileconfig

import androidx.annotation.Keep

@Keep
data class LeaveHomeConfig(
    var coldStartTimeByDay: Int = DEFAULT_MIN_COLD_START_DAYS,
    var leaveHomeDurationByHour: Int = DEFAULT_LEAVE_HOME_DURATION_BY_HOUR,
    var isEnableToTrain: Boolean = DEFAULT_TRAIN_STATUS
) {
    override fun toString(): String {
        return "LeaveHomeConfig{" +
            "coldStartTimeByDay=" + coldStartTimeByDay +
            ", leaveHomeDurationByHour=" + leaveHomeDurationByHour +
            ", isEnableToTrain=" + isEnableToTrain +
            '}'
    }

    companion object {
        const val CONFIG_NAME = "sys_elvivia_leavehome_config"
        private const val DEFAULT_MIN_COLD_START_DAYS: Int = 14
        private const val DEFAULT_LEAVE_HOME_DURATION_BY_HOUR: Int = 1
        private const val DEFAULT_TRAIN_STATUS: Boolean = false
    }
}
