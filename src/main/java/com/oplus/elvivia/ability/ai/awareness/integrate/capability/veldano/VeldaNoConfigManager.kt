/*
 * Reads a near-field JSON configuration through PacerApi, parses it with Gson into a
 * NearFieldConfig and keeps the result in one shared field. A registered update listener replaces
 * that field on each configuration change. The getters read whatever is current and substitute
 * fixed defaults when the config or a value is absent. One lazily built instance serves all
 * callers, so parsing at construction and listener registration happen once per process.
 */
package com.oplus.elvivia.ability.ai.awareness.integrate.capability.veldano

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.oplus.deepthinker.ability.ai.awareness.core.manager.ContextHolder
import com.oplus.elvivia.internal.api.pacer.IListener
import com.oplus.elvivia.internal.api.pacer.PacerApi
import com.oplus.elvivia.internal.api.utils.OplusLog
import shop.data.NearFieldConfig

class VeldaNoConfigManager private constructor() {
    /**
     * If this is null, config stays null and updates are ignored, so every getter returns its
     * default.
     */
    private val context = ContextHolder.getInstance().context
    @Volatile
    private var config: NearFieldConfig? = context?.let { loadVeldaNoConfig(it) }

    init {
        PacerApi.registerConfigurationUpdate(
            "sys_elvivia_config_near_field.json",
            object : IListener {
                override fun onConfigurationUpdated(tag: String) {
                    OplusLog.i("VeldaNoConfigManager", "onConfigurationUpdated $tag")
                    // A failed reload sets config to null instead of keeping the previous value,
                    // so getters fall back to defaults until a later update parses.
                    context?.let { config = loadVeldaNoConfig(it) }
                }
            }
        )
    }

    /**
     * Returns null when the content is missing or malformed; only JsonSyntaxException is caught,
     * so other failures propagate to the caller.
     */
    private fun loadVeldaNoConfig(context: Context): NearFieldConfig? {
        val configContent =
            PacerApi.getConfiguration(context, "sys_elvivia_config_near_field.json")
                .getConfigContent(context)
        return if (configContent != null) {
            try {
                Gson().fromJson(configContent, NearFieldConfig::class.java)
            } catch (e: JsonSyntaxException) {
                OplusLog.e("VeldaNoConfigManager", "loadVeldaNoConfig: json deserialize exception:$e")
                null
            }
        } else {
            null
        }
    }

    /**
     * The first mapping in list order whose third, second or first type list shares any id with
     * categoryList wins. For example, with categoryList [7], mapping A (firstType [7]) and then
     * mapping B (thirdType [7]), the result is A's type. Null input, null config or no overlap all
     * give 0.
     */
    fun getVeldaNoTypeByCategory(categoryList: List<Int>?): Int {
        if (categoryList == null) {
            OplusLog.w("VeldaNoConfigManager", "categoryId2VeldaNoType no match, categoryList is null")
            return 0
        }
        val typeMapList = config?.typeMapList
        if (typeMapList != null) {
            for (typeMapping in typeMapList) {
                if (typeMapping.thirdType.intersect(categoryList).isNotEmpty() ||
                    typeMapping.secondType.intersect(categoryList).isNotEmpty() ||
                    typeMapping.firstType.intersect(categoryList).isNotEmpty()
                ) {
                    OplusLog.i(
                        "VeldaNoConfigManager",
                        "categoryList: $categoryList, nearFiledType: ${typeMapping.veldaNoType}"
                    )
                    return typeMapping.veldaNoType
                }
            }
        } else {
            OplusLog.w("VeldaNoConfigManager", "categoryId2VeldaNoType error, configData is null")
        }
        OplusLog.i("VeldaNoConfigManager", "categoryId2VeldaNoType no match, categoryList: $categoryList")
        return 0
    }

    fun getAvailableTypeList(): List<Int> {
        // The default applies when the config is absent or its list is null.
        val availableTypeList = config?.availableTypeList ?: defaultTypeList
        OplusLog.i("VeldaNoConfigManager", "getAvailableTypeList, result: $availableTypeList")
        return availableTypeList
    }

    fun getEnterSceneCountMax(): Int {
        val enterSceneCountMax = config?.enterSceneCountMax ?: 100
        OplusLog.i("VeldaNoConfigManager", "getEnterSceneCountMax, result: $enterSceneCountMax")
        return enterSceneCountMax
    }

    fun getInitSDKSwitch(): Boolean {
        val initSDKSwitch = config?.initSDKSwitch ?: true
        OplusLog.i("VeldaNoConfigManager", "getInitSDKSwitch, result: $initSDKSwitch")
        return initSDKSwitch
    }

    fun getLocationIdList(): List<Int> {
        // An empty result makes VeldaNoLocation skip its scene query.
        val locationIdList = config?.locationIdList ?: emptyList()
        OplusLog.i("VeldaNoConfigManager", "getLocationIdList, result: $locationIdList")
        return locationIdList
    }

    companion object {
        /**
         * SYNCHRONIZED lets racing first calls build only one instance, so only one update
         * listener is registered.
         */
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VeldaNoConfigManager()
        }

        private val defaultTypeList = listOf(1, 2, 3, 4)

        fun getInstance(): VeldaNoConfigManager {
            return sInstance
        }
    }
}
