/*
 * Holds a versioned list of attribute configs read from JSON by Gson and hands out the ones that
 * match a schedule type. getAllConfig decides by configVersion whether labelList is used at all.
 * getConfigListByScheduleType then keeps only the entries whose schedule equals the requested
 * type.
 */
package com.oplus.elvivia.pcshare.core.userprofile.config.attributeconfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.log.Log2
import attribute.AttributeConfig

@Keep
data class TotalGeneralConfig(
    @SerializedName("config_version")
    var configVersion: Int,

    @SerializedName("label_list")
    var labelList: List<AttributeGeneratorConfig>? = emptyList()
) {

    /**
     * Only CONFIG_VERSION_1 exposes labelList, which may be null. Any other version yields an
     * empty list, so an unknown version produces no configs.
     */
    private fun getAllConfig(): List<AttributeConfig>? {
        return when(configVersion) {
            CONFIG_VERSION_1 -> {
                return labelList
            }
            else -> emptyList()
        }
    }

    /**
     * @param scheduleType SCHEDULE_TYPE_PERIODIC OR SCHEDULE_TYPE_INSTANT
     */
    fun getConfigListByScheduleType(scheduleType: Int): List<AttributeConfig> {
        // A null list is treated as empty. The loop below keeps matching configs in their original
        // order.
        val configList = getAllConfig() ?: emptyList()
        Log2.debug(TAG, "getConfigListByScheduleType: config size is ${configList.size} before filtered")
        // The id lists are built only while debugging, so normal runs skip the mapping work.
        if (Log2.isDebugging()) {
            Log2.debug(TAG, "getConfigListByScheduleType: ${configList.map{ it.id }} before filtered")
        }
        val resultList = mutableListOf<AttributeConfig>()
        for (config in configList) {
            // Matching is plain equality with the schedule value, so configs with any other
            // schedule value are dropped.
            if (config.schedule != scheduleType) {
                continue
            }
            resultList.add(config)
        }
        Log2.debug(TAG, "getConfigListByScheduleType: config size is ${resultList.size} after filtered")
        if (Log2.isDebugging()) {
            Log2.debug(TAG, "getConfigListByScheduleType: ${resultList.map{ it.id }} after filtered")
        }
        return resultList
    }

    companion object {
        private val TAG = "TotalGeneralConfig"
        const val CONFIG_VERSION_1 = 1

        const val SCHEDULE_TYPE_PERIODIC = 1

        const val SCHEDULE_TYPE_INSTANT = 2
    }
}
