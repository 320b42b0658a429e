/*
 * Counts, per launcher app, how many of its starts were cold starts and turns the totals over
 * several days into a cold-start percentage per package. generateDailyLabel picks the
 * package-usage actions, optionally restricts them to launcher apps depending on ProfileMode, and
 * hands them to buildAppStartStats for one day's counts. aggregateLongTermLabel merges those daily
 * counts by package and computes the ratio, and toLabelRecords serializes the whole long-term
 * result into one open label.
 */
package app.label.generator

import com.google.gson.Gson
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.PackageUsageAction
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppBgVectorLabelResult.AppBgVectorLongTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppBgVectorLabelResult.AppBgVectorShortTermLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppBgVectorLabelResult.AppStartSta
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import app.log.Log2
import app.log.ProfileMode
import app.log.ServiceRegistry
import app.label2.OpenLabel

class AppBgVectorLabelGenerator : BaseLabelGenerator() {

    /**
     * Reused as actionIds, so only actions of type id 12 reach this generator.
     */
    private val supportedLabelIds = listOf(12)

    override val labelId = 319

    override val labelName = LABEL_NAME

    override val actionIds = supportedLabelIds

    override val shortTermResultClass = AppBgVectorShortTermLabel::class.java

    override fun generateDailyLabel(dayBeginTs: Long, actions: List<BaseAction>): JsonConvertible? {

        // filter package usage actions
        val filterActions = actions.filterIsInstance<PackageUsageAction>()
        if (filterActions.isEmpty()) {
            Log2.warn(labelName, "onGenerateShortTermLabel: actions is empty")
            return null
        }

        // filter app from launcher
        return if (ProfileMode.isEnabled()) {

            val launcherApps = ServiceRegistry.getInitializer()?.launcherApps
            // Without a non-empty launcher app list, the day yields no label rather than counting
            // every package.
            if (launcherApps == null || launcherApps.isEmpty()) {
                Log2.warn(labelName, "onGenerateShortTermLabel: get null launcher apps")
                return null
            }

            val useActions = filterActions.filter { launcherApps.contains(it.packageName) }

            buildAppStartStats(useActions)

        } else if (ProfileMode.isDisabled()) {
            buildAppStartStats(filterActions)
        } else null
    }

    @Suppress("UNCHECKED_CAST")
    override fun aggregateLongTermLabel(
        shortTermLabelResults: List<JsonConvertible>,
        startTs: Int,
        dayEndTs: Long
    ): JsonConvertible? {
        val labels = shortTermLabelResults.filterIsInstance<AppBgVectorShortTermLabel>()
        if (labels.isEmpty()) {
            Log2.warn(labelName, "onGenerateLongTermLabel: list is empty")
            return null
        }

        // build long term stat
        val appStartStats = mutableMapOf<String, AppStartSta>()
        // The first stat seen for a package is stored directly, and each later stat for the same
        // package is passed to plus on the stored one.
        labels.forEach { shortTermLabel ->
            shortTermLabel.appStartStaList.forEach {
                val pkgName = it.pkgName
                appStartStats[pkgName]?.plus(it) ?: run {
                    appStartStats[pkgName] = it
                }
            }
        }

        // build long term label
        val appBgVectors = mutableMapOf<String, Int>()
        appStartStats.forEach { (key, value) ->
            if (value.startNum > 0) {
                // Integer division truncates, so 3 cold starts out of 7 starts gives 300 / 7 = 42.
                val bgRatio = (value.coldStartNum * 100) / value.startNum
                appBgVectors[key] = bgRatio
            }
        }

        // When no package has any starts, the long-term label is null.
        return if (appBgVectors.isNotEmpty()) AppBgVectorLongTermLabel(appBgVectors) else null
    }

    override fun toLabelRecords(
        generateDate: Long,
        labelResult: JsonConvertible
    ): List<OpenLabel>? {
        val labelInfo = labelResult as? AppBgVectorLongTermLabel
        return if (labelInfo != null) {
            // The whole long-term label is serialized with Gson into one OpenLabel whose id and
            // code are both 8.
            val openLabel = OpenLabel(OPEN_LABEL_ID,OPEN_LABEL_CODE,generateDate, Gson().toJson(labelInfo))
            listOf(openLabel)
        } else
            null
    }

    private fun buildAppStartStats(list: List<PackageUsageAction>): AppBgVectorShortTermLabel? {
        val appStartStats = mutableMapOf<String, AppStartSta>()

        // Actions whose version is neither 3 nor 4 are ignored and create no entry for their
        // package.
        list.forEach {
            // 3: cold start, 4: hot start
            if(3 == it.version || 4 == it.version) {
                val appStartSta = appStartStats.getOrPut(it.packageName) {
                    // Each package's counters begin at zero the first time one of its starts is
                    // seen.
                    AppStartSta(it.packageName, 0, 0)
                }

                when (it.version) {
                    3 -> {
                        // A cold start goes through updateAll, while a hot start goes only through
                        // updateStartNum, so startNum covers both kinds of start.
                        appStartSta.updateAll()
                    }

                    4 -> {
                        appStartSta.updateStartNum()
                    }
                }
            }
        }

        // A day with no cold or hot starts gives a null short-term label.
        return if(appStartStats.isNotEmpty()) {
            AppBgVectorShortTermLabel(appStartStats.values.toList())
        } else
            null
    }

    companion object {
        private const val LABEL_NAME = "UserProfileTagPrefix_AppBgVectorLabelGenerator"
        private const val OPEN_LABEL_CODE = 8
        private const val OPEN_LABEL_ID = OPEN_LABEL_CODE.toLong()
    }
}
