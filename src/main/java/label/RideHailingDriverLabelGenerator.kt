/*
 * Marks the user as a likely ride-hailing driver from app usage and outgoing call counts read
 * through the ServiceRegistry config. aggregateLongTermLabel first looks for known driver packages
 * among the ten apps with the longest duration. If none is found, it falls back to driver apps
 * used at least MIN_USAGE_CNT times, and only then reads the phone call label. The user matches
 * when either app check found something and make calls reach MIN_MAKECALL_CNT; toLabelRecords
 * always returns null.
 */
package label

import app.log.ServiceRegistry
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.app.AppActiveLabelResult
import com.oplus.elvivia.pcshare.core.userprofile.label.result.person.PersonLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import app.label2.OpenLabel
import kotlin.math.min

class RideHailingDriverLabelGenerator: BaseLabelGenerator() {

    override val labelId: Int = 328

    override val actionIds: List<Int> = emptyList()

    override val shortTermResultClass: Class<*>? = null

    override val resultClass: Class<*> =
            PersonLabelResult.RideHailingDriverPersonLabel::class.java

    override val requiredLabels: List<Int> = listOf(302, 323)

    override val labelName: String = "UserProfileTagPrefix_RideHailingDriverPersonLabelGenerator"

    private val DRIVER_APP_PKG = listOf("com.sdu.didi.gsui","com.meituan.qcs.r.android","com.ichinait.gbdriver","cn.caocaokeji.dcdriver","com.jryg.driver","com.didapinche.taxidriver","com.shenzhentaxi.driver","com.huaxiaozhu.driver","com.wsecar.wsjcsj")
    private val MIN_USAGE_CNT = 300
    private val MIN_MAKECALL_CNT = 90

    companion object {}

    override fun aggregateLongTermLabel(shortTermLabelResults: List<JsonConvertible>, days: Int, currentTime: Long): JsonConvertible {
        var allFrequentApps = mutableListOf<String>()
        val hotApps = mutableListOf<AppActiveLabelResult.AppUsageInfo>()
        var makeCallCnt = 0
        var likelyDriver = false
        ServiceRegistry.getConfig()?.let { config ->
            config.getAppActiveLongTermLabel(days)?.run {
                val appUsageInfo = this.activeDetails.map { it.usageInfo }.sortedWith(DurationDescendingComparator())
                // min keeps short lists in range: with 4 apps the sublist spans 0 to 4, and with
                // 12 apps it stops at 10.
                val frequentApps = appUsageInfo.subList(0, min(10, appUsageInfo.size)).map { it.pkg }.filter { it in DRIVER_APP_PKG }
                allFrequentApps.addAll(frequentApps)
                // The count-based fallback runs only when no driver app is in the top ten, so
                // driverAppCountReached is empty whenever driverInTopApps is not.
                if(allFrequentApps.isEmpty()) {
                    val topHotApps= appUsageInfo.filter { app-> app.pkg in DRIVER_APP_PKG && app.count >= MIN_USAGE_CNT}
                    hotApps.addAll(topHotApps)
                }
            }
        }
        val hasAppFeat = (allFrequentApps.isNotEmpty()) || (hotApps.isNotEmpty())
        // Calls are fetched only when an app signal exists; otherwise makeCallNum stays 0.
        if(hasAppFeat) {
            ServiceRegistry.getConfig()?.let { config ->
                config.getPhoneCallLabel(days)?.run {
                    makeCallCnt = this.makeCalls
                }
            }
        }
        if(hasAppFeat && makeCallCnt>=MIN_MAKECALL_CNT) {
            likelyDriver =true
        }
        return PersonLabelResult.RideHailingDriverPersonLabel(match = likelyDriver, makeCallNum = makeCallCnt, driverInTopApps = allFrequentApps, driverAppCountReached = hotApps)
    }

    /**
     * Compares second against first so longer durations sort first; for example, durations 5 and 9
     * come out as 9, 5.
     */
    class DurationDescendingComparator : Comparator<AppActiveLabelResult.AppUsageInfo> {
        override fun compare(first: AppActiveLabelResult.AppUsageInfo, second: AppActiveLabelResult.AppUsageInfo): Int {
            return compareValues(second.duration,first.duration)
        }
    }

    override fun toLabelRecords(generateDate: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        return null
    }
}
