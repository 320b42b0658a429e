/*
 * Holds, under CONFIG_NAME, a map from each string key to a list of strings used for activity
 * parsing, and starts with an empty map.
 */
package com.oplus.elvivia.pcshare.core.dtchat.data.config

import androidx.annotation.Keep

@Keep
data class ActivityParserConfig(
    //用于解析activity推理的配置
    var activityConfigMap: Map<String, List<String>> = mutableMapOf()
) {
    companion object {
        const val CONFIG_NAME = "sys_elvivia_activity_parser_config"
    }
}
