/*
 * Holds sleep-habit settings: an on/off switch, a cold-start period (default 7), allowed sleep
 * periods as pairs of floats, and minimum and maximum sleep durations in milliseconds.
 */
package com.oplus.elvivia.pcshare.core.userprofile.config.userprofileconfig

import androidx.annotation.Keep

@Keep
data class SleepHabitConfig(
    var isSwitchOn: Boolean = true,
    var coldStartTime: Int = DEFAULT_MIN_COLD_START_DAYS,
    var sleepPeriod: List<Pair<Float, Float>> = DEFAULT_SLEEP_PERIOD,
    var sleepMinDuration: Long = DEFAULT_SLEEP_MIN_DURATION,
    var sleepMaxDuration: Long = DEFAULT_SLEEP_MAX_DURATION
) {

    override fun toString(): String {
        return "SleepHabitConfig(isSwitchOn=$isSwitchOn, " +
            "coldStartTime=$coldStartTime, " +
            "sleepPeriod=$sleepPeriod, " +
            "sleepMinDuration=$sleepMinDuration, " +
            "sleepMaxDuration=$sleepMaxDuration)"
    }

    companion object {
        const val CONFIG_NAME = "sys_elvivia_sleephabit_config"
        private const val DEFAULT_MIN_COLD_START_DAYS = 7
        /**
         * The default is a single pair from 0 to 24, and every instance built with the default
         * shares this one list.
         */
        private val DEFAULT_SLEEP_PERIOD = listOf(0F to 24F)
        /**
         * 4 * 3600 * 1000L = 14,400,000 ms, which is four hours. The maximum below is 54,000,000
         * ms, which is fifteen hours.
         */
        private const val DEFAULT_SLEEP_MIN_DURATION = 4 * 3600 * 1000L
        private const val DEFAULT_SLEEP_MAX_DURATION = 15 * 3600 * 1000L
    }
}
