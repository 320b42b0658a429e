/*
 * Holds, under CONFIG_NAME, a map from a name to its knowledge text, and turns that map into a
 * list of ContentValues rows.
 */
package com.oplus.elvivia.pcshare.core.dtchat.data.config

import androidx.annotation.Keep

@Keep
class AppOrLocKnowledgeConfig(
    var appOrLocKnowledgeMap: MutableMap<String, String> = mutableMapOf()
) {
    companion object {
        const val CONFIG_NAME = "sys_elvivia_app_or_location_knowledge_config"
    }

    /**
     * Each map entry becomes one row with the columns name and knowledge, in the map's iteration
     * order, so two entries give two rows and an empty map gives an empty list.
     */
    fun toContentValues(): List<android.content.ContentValues> {
        val contentValuesList = mutableListOf<android.content.ContentValues>()
        for ((key, value) in appOrLocKnowledgeMap) {
            val contentValues = android.content.ContentValues()
            contentValues.put("name", key)
            contentValues.put("knowledge", value)
            contentValuesList.add(contentValues)
        }
        return contentValuesList
    }
}
