/*
 * Scores how important one package is to keep, as a number placed between two bounds that depend
 * on the app's current state. A caller sets the public state fields and then calls evaluate.
 * evaluate resets the bounds, lets updateBounds pick lowBound and upperBound from the first
 * matching case, and lets updateImportance add usage, notification, background and idle scores to
 * lowBound, capped at upperBound. Every weight and threshold is read from the shared
 * AppImportanceRusHelper singleton on each call, so a config re-parse changes later results
 * without rebuilding this object.
 */
package com.oplus.elvivia.ability.appimportance.impl

import android.content.Context
import com.oplus.elvivia.ability.appimportance.rus.AppImportanceRusHelper
import com.oplus.elvivia.internal.api.app.ProcessManager
import com.oplus.elvivia.internal.api.utils.OplusLog

class AppImportanceMaster(private val packageName: String?) {
    /**
     * Holds the singleton itself rather than copies of its values, so each evaluation reads the
     * most recently parsed config.
     */
    private val rusHelper = AppImportanceRusHelper.instance

    private var importance: Int
    /**
     * Working bounds that only mean something during evaluate, which resets both to
     * thresholdInvalid before updateBounds fills them in.
     */
    private var lowBound: Int
    private var upperBound: Int

    var lastBackgroundTime: Long
    /**
     * The init value of -1, or any other negative value, skips the next-app case in updateBounds;
     * a value of 0 or more lowers lowBound by that many points.
     */
    var nextAppRank: Int
    var isForeground: Boolean
    var isSurvive: Boolean
    var isLauncherApp: Boolean
    var isPeriodApp: Boolean
    var isAppTypePreference: Boolean
    var isLocationRelated: Boolean
    var appUsageFactor: Float
    var isNotificationCare: Boolean
    var backgroundVector: Float
    /**
     * Minutes; a value of zero or below turns off the extra idle weighting in calcIdleScore.
     */
    var appUnusedCountDownTime: Int
    var lastCalcTime: Long = 0
        private set

    var rank: Int
    fun getImportance(): Int {
        return importance
    }

    /**
     * Returns zero for a foreground app. Otherwise it returns a penalty that grows with time since
     * lastBackgroundTime, at appIdleMax points per hour. With the default appIdleMax of -10 and no
     * countdown, 30 minutes in the background gives 1,800,000 / 3,600,000 * -10 = -5, while two
     * hours gives -20, which the clamp below raises to -10.
     */
    private fun calcIdleScore(): Int {
        if (isForeground) {
            return 0
        }
        var idle: Int
        if (lastBackgroundTime > 0) {
            var time = System.currentTimeMillis() - lastBackgroundTime
            var score = 0L
            // Time beyond the unused countdown is weighted by the idle time factor
            if (appUnusedCountDownTime > 0 && time > appUnusedCountDownTime * 60000L) {
                // Only the part beyond the countdown is multiplied. With a 30-minute countdown, 90
                // minutes idle and idleTimeFactor 3, score is 60 min * 3 + 30 min = 210 minutes,
                // or 3.5 hours, giving -35 before the clamp.
                score += (time - appUnusedCountDownTime * 60000L) * rusHelper.idleTimeFactor
                // Cuts time down to exactly the countdown length, so the excess is not counted a
                // second time by the addition below.
                time -= time - appUnusedCountDownTime * 60000L
            }
            score += time
            idle = (score / (3600f * 1000) * rusHelper.appIdleMax).toInt()
        } else {
            // Without a background timestamp there is no idle time to measure, so a fixed penalty
            // is used instead.
            idle = rusHelper.idleIllegalPunish
        }
        // With a negative appIdleMax, this caps the idle penalty at appIdleMax points.
        if (idle < rusHelper.appIdleMax) {
            idle = rusHelper.appIdleMax
        }
        return idle
    }

    /**
     * Truncates toward zero; a factor of 0.5 with appUsageMax 8 gives 4.
     */
    private fun calcUsageScore(): Int {
        return (appUsageFactor * rusHelper.appUsageMax).toInt()
    }

    /**
     * Only upperBound is enforced, so a negative idle score can push the result below lowBound.
     * For example, lowBound 60 with usage 4, notification 4, background 3 and idle -10 gives 61,
     * and lowBound 60 with only idle -10 gives 50.
     */
    private fun updateImportance() {
        // Bounds are invalid when no case in updateBounds matched, or when they are inverted or
        // fall outside thresholdMin..thresholdMax. In that state the score itself becomes
        // thresholdInvalid.
        if (isBoundsInvalid()) {
            importance = rusHelper.thresholdInvalid
            return
        }

        val usage = calcUsageScore()
        val notification = calcNotificationScore()
        val bgVector = calcBackgroundScore()
        val idle = calcIdleScore()
        val logicImpt = usage + notification + bgVector + idle
        var updatedImpt = lowBound + logicImpt
        if (updatedImpt > upperBound) {
            updatedImpt = upperBound
        }
        val last = importance
        importance = updatedImpt
        // The log message is built only when debug logging is on.
        if (OplusLog.isDebugging()) {
            // BEGIN create debug string
            val builder = StringBuilder()
            builder.append(packageName).append(", ")
                .append("lowBound").append(" - ").append(lowBound).append(", ")
                .append("upperBound").append(" - ").append(upperBound).append(", ")
                .append("before").append(" = ").append(last).append(", ")
                .append("after").append(" = ").append(updatedImpt).append("\n")
                .append("usage ").append(usage).append(", ")
                .append("notification ").append(notification).append(", ")
                .append("bgvector ").append(bgVector).append(", ")
                .append("idle ").append(idle).append("\n")
            describeState(builder)
            // END create debug string
            OplusLog.d(TAG, builder.toString())
        }
    }

    /**
     * All or nothing: the score is notificationMax when the flag is set, else zero.
     */
    private fun calcNotificationScore(): Int {
        return if (isNotificationCare) {
            rusHelper.notificationMax
        } else 0
    }

    private fun calcBackgroundScore(): Int {
        return (backgroundVector * rusHelper.bgVectorMax).toInt()
    }

    /**
     * Checks cases in a fixed priority: foreground, a known next-app rank, backgrounded less than
     * an hour ago, then period, location-related, preferred-type and launcher apps. Only the first
     * match sets the bounds; if none matches, the bounds stay at thresholdInvalid. In each case
     * isSurvive picks the higher band.
     */
    private fun updateBounds(context: Context) {
        if (isForeground) {
            lowBound = rusHelper.thresholdForegroundImportant
            upperBound = rusHelper.thresholdMax
        } else if (nextAppRank >= 0) {
            lowBound = if (isSurvive) rusHelper.thresholdForegroundImportant else rusHelper.thresholdForegroundPerceptible
            // With defaults, a non-survive app with nextAppRank 2 gets lowBound 85 - 2 = 83 and
            // upperBound 90.
            lowBound -= nextAppRank
            upperBound = if (isSurvive) rusHelper.thresholdMax else rusHelper.thresholdForegroundImportant
        } else if (lastBackgroundTime > 0 && System.currentTimeMillis() - lastBackgroundTime < 3600 * 1000) {
            lowBound = if (isSurvive) rusHelper.thresholdBackgroundVeryImportant else rusHelper.thresholdBackgroundPerceptible
            upperBound = if (isSurvive) rusHelper.thresholdForegroundImportant else rusHelper.thresholdForegroundPerceptible
        } else if (isPeriodApp) {
            lowBound = if (isSurvive) rusHelper.thresholdForeground else rusHelper.thresholdBackgroundVeryImportant
            upperBound = if (isSurvive) rusHelper.thresholdForegroundImportant else rusHelper.thresholdForeground
        } else if (isLocationRelated) {
            lowBound = if (isSurvive) rusHelper.thresholdBackgroundVeryImportant else rusHelper.thresholdBackgroundPerceptible
            upperBound = if (isSurvive) rusHelper.thresholdForeground else rusHelper.thresholdBackgroundVeryImportant
        } else if (isAppTypePreference) {
            lowBound = if (isSurvive) rusHelper.thresholdBackgroundPerceptible else rusHelper.thresholdBackgroundImportant
            upperBound = if (isSurvive) rusHelper.thresholdForeground else rusHelper.thresholdBackgroundVeryImportant
        } else if (isLauncherApp) {
            lowBound = if (isSurvive) rusHelper.thresholdBackgroundImportant else rusHelper.thresholdBackgroundDefault
            upperBound = if (isSurvive) rusHelper.thresholdForeground else rusHelper.thresholdBackgroundVeryImportant
        }
        // Skipped when no case matched, so a surviving app with invalid bounds still scores
        // thresholdInvalid.
        if (isSurvive && !isBoundsInvalid()) {
            val info = ProcessManager.getInstance(context).getProcessInfoByPkg(packageName)
            // When the lookup returns null, 1000 is used; that is above 230, so the bounds are not
            // raised.
            val importance = info?.importance ?: 1000
            if (info?.pkg == null) {
                OplusLog.w(TAG, "$packageName process info is null")
            }
            // Process importance at or below 230 raises lowBound to at least thresholdForeground
            // and upperBound to at least thresholdForegroundPerceptible; bounds that are already
            // higher are kept.
            if (importance <= 230) {
                if (lowBound < rusHelper.thresholdForeground) {
                    lowBound = rusHelper.thresholdForeground
                }
                if (upperBound < rusHelper.thresholdForegroundPerceptible) {
                    upperBound = rusHelper.thresholdForegroundPerceptible
                }
            }
        }
    }

    private fun describeState(builder: StringBuilder) {
        builder.append("isForeground: ").append(isForeground).append(", ")
            .append("isSurvive: ").append(isSurvive).append(", ")
            .append("lastBackgroundTime: ").append(lastBackgroundTime).append(", ")
            .append("isLauncherApp: ").append(isLauncherApp).append(", ")
            .append("nextAppRank: ").append(nextAppRank).append(", ")
            .append("isPeriodApp: ").append(isPeriodApp).append(", ")
            .append("isAppTypePreference: ").append(isAppTypePreference).append(", ")
            .append("isLocationRelated: ").append(isLocationRelated).append(", ")
            .append("appUsageFactor: ").append(appUsageFactor).append(", ")
            .append("isNotificationCare: ").append(isNotificationCare).append(", ")
            .append("backgroundVector: ").append(backgroundVector).append(", ")
            .append("appUnusedCountDownTime: ").append(appUnusedCountDownTime).append("\n")
    }

    /**
     * Also true for the reset state: with defaults, lowBound -1 is below thresholdMin 0, and equal
     * bounds fail the strict lowBound < upperBound test.
     */
    private fun isBoundsInvalid(): Boolean {
        return lowBound < rusHelper.thresholdMin || upperBound > rusHelper.thresholdMax || lowBound >= upperBound
    }

    /**
     * Resetting both bounds before updateBounds stops a call whose state matches no case from
     * reusing the bounds of the previous call.
     */
    fun evaluate(context: Context): Int {
        lowBound = rusHelper.thresholdInvalid
        upperBound = rusHelper.thresholdInvalid
        updateBounds(context)
        updateImportance()
        lastCalcTime = System.currentTimeMillis()
        return importance
    }

    /**
     * These defaults match no bound case (not foreground, no rank, no background time, no flags),
     * so evaluate returns thresholdInvalid until the caller sets some state.
     */
    init {
        isForeground = false
        isSurvive = false
        lastBackgroundTime = 0
        isLauncherApp = false
        nextAppRank = -1
        isPeriodApp = false
        isAppTypePreference = false
        isLocationRelated = false
        appUsageFactor = 0.0f
        isNotificationCare = false
        backgroundVector = 0.0f
        appUnusedCountDownTime = -1
        rank = -1
        importance = rusHelper.thresholdInvalid
        lastCalcTime = 0
        lowBound = rusHelper.thresholdInvalid
        upperBound = rusHelper.thresholdInvalid
    }

    companion object {
        private const val TAG = "AppImpt|AppImportanceMaster"
    }
}
