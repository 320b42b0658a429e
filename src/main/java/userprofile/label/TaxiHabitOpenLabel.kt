/*
 * Reports the taxi app a user most favours, from a map of weighted keys. The key with the largest
 * weight is split on a comma, and its second part is looked up in a fixed table of package names.
 * The resulting name goes into a Bundle under learn_result.
 */
package userprofile.label

import android.os.Bundle
import label.LabelBundleProvider

data class TaxiHabitOpenLabel(
    val taxiWeightStat: Map<String, Double>?
) : LabelBundleProvider {

    override fun getLabelBundleResult(callerBundle: Bundle?): Bundle? {
        if (taxiWeightStat.isNullOrEmpty()) {
            return null
        }

        // Example: with weights "a,11161003" at 0.7 and "b,x" at 0.2, the first key wins and its
        // second part maps to com.baidu.BaiduMap.
        val type =
            taxiWeightStat.entries.maxByOrNull { it.value }?.key?.let { resolveAppPackage(it) }

        // When the map is non-empty, type is never null, so an unmatched key still returns a
        // Bundle holding "unknown".
        return type?.let {
            Bundle().apply {
                putString("learn_result", it)
            }
        }

    }

    private fun resolveAppPackage(type: String): String {
        // Keys that do not split into exactly two parts map to unknown, and whitespace around the
        // second part is trimmed before lookup.
        val appInfo = type.split(",").takeIf { it.size == 2 }

        return if (appInfo == null) {
            "unknown"
        } else {
            taxiAppPackageMap[appInfo[1].trim()] ?: "unknown"
        }
    }

    companion object {
        private val taxiAppPackageMap = mapOf(
            "11161003" to "com.baidu.BaiduMap",
            "16111004" to "com.autonavi.minimap",
            "com.meituan.qcs.c.android" to "com.meituan.qcs.c.android",
            "com.ichinait.gbpassenger" to "com.ichinait.gbpassenger",
            "cn.caocaokeji.user" to "cn.caocaokeji.user",
            "com.t3go.passenger" to "com.t3go.passenger",
            "com.ruqi.travel" to "com.ruqi.travel",
            "com.sdu.didi.psnger" to "com.sdu.didi.psnger",
            "com.sankuai.meituan" to "com.sankuai.meituan",
            "com.jingyao.easybike" to "com.jingyao.easybike"
        )
    }
}
