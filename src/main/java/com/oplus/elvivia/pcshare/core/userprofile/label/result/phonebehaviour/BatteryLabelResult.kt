/*
 * Holds battery label results in two mutable holders: a short-term label with charge actions as
 * pairs of longs and a total level, and a long-term label with two type codes that default to -1.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.phonebehaviour

import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair

class BatteryLabelResult {
    /**
     * @param chargeActions: 得到的充电行为列表
     */
    data class BatteryShortTermLabel(
        var chargeActions: List<SimplePair<Long, Long>> = listOf(),
        var batteryTotalActionLevel: Long = 0L,
    ) : JsonConvertible {
        override fun toJsonString(): String {
            // Passes the whole instance to the shared toJson3 helper; the long-term label
            // serializes itself the same way.
            return JsonConvertible.JsonConvertibleHelper.toJson3(this)
        }
    }

    /**
     * @param batteryUsageType: 耗电程度
     */
    data class BatteryLongTermLabel(
        var powerAccessibilityType: Int = -1,
        var batteryUsageType: Int = -1,
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.JsonConvertibleHelper.toJson3(this)
        }
    }

}
