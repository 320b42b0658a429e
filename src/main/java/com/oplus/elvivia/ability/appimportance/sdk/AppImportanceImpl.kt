/*
 * Exposes app-importance lookups through the FeatureProvider call(method, extras) interface. call
 * reads a package map from the extras and routes by method name to one of two lookups. Both
 * lookups delegate to the manager held in ManagerHolder and return null when no manager has been
 * set.
 */
package com.oplus.elvivia.ability.appimportance.sdk

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.oplus.deepthinker.ability.appimportance.impl.AppImportanceManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.FeatureProvider

/**
 * 应用重要性的实现类
 */
@Keep
class AppImportanceImpl(context: Context) : FeatureProvider {

    companion object {
        const val TAG = "AppImpt|AppImportanceImpl"
    }

    /**
     * Returns null for null input or while ManagerHolder.instance.manager is still null; otherwise
     * returns the manager's getResult map.
     */
    fun getAppImportanceMap(packageNames: Map<String, Int>?): HashMap<String, Int>? {
        OplusLog.d(TAG, "getAppImportanceMap")
        if (packageNames == null) {
            return null
        }
        return ManagerHolder.instance.manager?.getResult(packageNames)
    }

    fun getAppImportanceMapLocked(packageNames: Map<String, Int>?): HashMap<String, Int>? {
        OplusLog.d(TAG, "getAppImportanceMapLocked")
        if (packageNames == null) {
            return null
        }
        return ManagerHolder.instance.manager?.getResultSynced(packageNames)
    }

    override fun getTag(): String {
        return "ability_app_importance"
    }

    override fun call(method: String?, extras: Bundle?): Bundle? {
        val bundle = Bundle()
        // The same key carries the request map in and the result map back out.
        val map = extras?.getSerializable("ability_app_importance_param_0")
                as HashMap<String, Int>?

        val result = when (method) {
            "ability_app_importance_1" -> {
                getAppImportanceMap(map)
            }
            "ability_app_importance_2" -> {
                getAppImportanceMapLocked(map)
            }
            else -> null
        }
        // A null result, including any unknown method, leaves the Bundle empty, so call never
        // returns null itself.
        result?.let {
            bundle.putSerializable(
                "ability_app_importance_param_0",
                it
            )
        }
        return bundle
    }
}
