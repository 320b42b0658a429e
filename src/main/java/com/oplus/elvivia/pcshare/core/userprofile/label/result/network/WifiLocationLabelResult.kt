/*
 * Holds the data carried by the WiFi and location user label, with a long-term label made of
 * location clusters and a short-term label made of timed WiFi changes. Both labels turn themselves
 * into JSON through the shared helper, and the nested records carry Gson SerializedName keys that
 * shorten the field names in that output.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.network

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair

/*****************************
 * 用户标签：WiFi 与所处地点类
 **************************/
class WifiLocationLabelResult {

    /**
     * 长期聚类结果
     */
    data class WifiLocationLongTermLabel(
        var clusterResult: List<WifiLocationClusterResult> = emptyList()
    ) : JsonConvertible {
        /**
         * Passes this whole label, including every nested cluster, to the shared helper in one
         * call.
         */
        override fun toJsonString(): String =
            JsonConvertible.JsonConvertibleHelper.toJson3(this)
    }

    /**
     * 短期数据结果
     */
    data class WifiLocationShortTermLabel(
        var wifiActions: List<WifiAction> = emptyList()
    ) : JsonConvertible {
        /**
         * With the empty default list, a label without recorded actions can still be converted.
         */
        override fun toJsonString(): String =
            JsonConvertible.JsonConvertibleHelper.toJson3(this)
    }

    // wifi 发生变化
    data class WifiAction(
        // 发生变化的起始时间
        @SerializedName("sT")
        var startTimestamp: Long,
        // 当前位置经纬度信息
        @SerializedName("lI")
        var locationInfo: SimplePair<Double, Double>,
        // 当前 wifi 连接信息
        @SerializedName("wCI")
        var wifiConnectInfo: Map<String, Long> = emptyMap()
    )

    /**
     * The SSID list uses the key sT, which WifiAction also uses, but the two are separate classes,
     * so the keys never meet in one object.
     */
    data class WifiLocationClusterResult(
        @SerializedName("lg")
        var centerLongitude: Double,
        @SerializedName("lt")
        var centerLatitude: Double,
        @SerializedName("r")
        var radius: Int,
        @SerializedName("pN")
        var pointNum: Int,
        @SerializedName("a")
        var accuracy: Double,
        @SerializedName("sT")
        var ssidSet: List<String>
    )
}
