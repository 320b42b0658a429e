/*
 * Models charge and discharge labels per time slot. SlotInfo records are filled through the update
 * methods, merged with plus when slot indexes match, and validated with checkOk before being
 * listed in a short-term label. Long-term labels keep string-keyed SlotLabel maps for day and week
 * modes, either of which may be null.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class ChargeDischargeLabelResult {
    /**
     * @param chargeProbability: 充电概率
     * @param startChargeLevelList: 开始充电时电量的列表
     * @param aveBatteryConsumption：平均每次耗电电量
     */
    data class SlotLabel(
        @SerializedName("cP")
        var chargeProbability: Int = 0,
        @SerializedName("sSLL")
        var startChargeLevelList: List<Int> = mutableListOf(),
        @SerializedName("aBC")
        var aveBatteryConsumption: Float = 0f,
    )

    /**
     * @param slotLabels: 每个时间片下的充电行为标签
     */
    data class ResultWrapper(
        var slotLabels: Map<String,SlotLabel> = mapOf()
    )

    /**
     * @param dayModeResult: day 模式下的充电行为结果
     * @param weekModeResult: week 模式下的充电行为结果
     */
    data class ChargeDischargeLongTermLabel(
        var dayModeResult: ResultWrapper?,
        var weekModeResult: ResultWrapper?,
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.JsonConvertibleHelper.toJson3(this)
        }
    }

    /**
     * @param slotInfoList: 每个时间片的SlotInfo
     * @param day: 标识当天是周几
     */
    data class ChargeDischargeShortTermLabel(
        var slotInfoList: List<SlotInfo> = listOf(),
        var day: Int = -1,
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.JsonConvertibleHelper.toJson3(this)
        }
    }

    /**
     * @param slotIndex: 标识当前行为属于哪个时间片
     * @param startChargeLevelList: 充电的起始电量集合(如果充了两次，就集合里就会有两个值)
     * @param chargeNum: 充电次数
     * @param batteryConsumption: 耗电电量
     */
    class SlotInfo(
        @SerializedName("sI")
        var slotIndex: Int = -1,
        @SerializedName("sCLL")
        var startChargeLevelList: MutableList<Int> = mutableListOf(),
        @SerializedName("cN")
        var chargeNum: Int = 0,
        @SerializedName("bC")
        var batteryConsumption: Float = 0f, // 耗电量
    ) {

        fun checkOk(): Boolean {
            // Requires a set slot plus some data; e.g. slot 3 with an empty list, chargeNum 0 and
            // 0f consumption fails.
            return slotIndex != -1 && (startChargeLevelList.isNotEmpty() || chargeNum > 0 || batteryConsumption > 0f)
        }

        fun plus(info: SlotInfo?) {
            // Skips null input, an unset slot (-1) or a different slot; the trailing null check
            // lets info be used as non-null below.
            if (info?.slotIndex != slotIndex || slotIndex == -1 || info == null) {
                return
            }

            // Appends rather than replaces, so merging [20] into [40] gives [40, 20], and the
            // counts and consumption are summed.
            startChargeLevelList.addAll(info.startChargeLevelList)
            chargeNum += info.chargeNum
            batteryConsumption += info.batteryConsumption
        }

        /**
         * 更新起始充电电量列表
         */
        fun updateStartChargeLevelList(chargeLevel: Int) {
            // Only levels 0 to 100 inclusive are kept; e.g. -1 or 101 is dropped silently.
            if (chargeLevel < 0 || chargeLevel > MAX_BATTERY_LEVEL) {
                return
            }
            this.startChargeLevelList.add(chargeLevel)
        }

        /**
         * 更新当前的充电次数
         */
        fun updateChargeNum() {
            // Sets the count to 1 instead of incrementing, so higher counts arise only from
            // summing records in plus.
            this.chargeNum = 1
        }

        /**
         * 记录耗电的电量
         */
        fun updateBatteryConsumption(batteryConsumption: Float) {
            // Zero and negative amounts are ignored; e.g. adding 2.5f then -1f raises the total by
            // 2.5f.
            if (batteryConsumption > 0f) {
                this.batteryConsumption += batteryConsumption
            }
        }

        companion object {
            private const val MAX_BATTERY_LEVEL = 100
        }
    }

}
