/*
 * Builds lookup maps from rows read through IntentResourceRepository: intent to services, service
 * to activities, app types, mini programs or packages, and ubiquitous to custom intent ids. Each
 * method runs its own query, or the service methods use a caller-supplied list so one query can
 * feed several maps. Rows with a null key or value are skipped, and repeated values collapse into
 * a set. A single instance is created lazily and shared.
 */
package com.oplus.elvivia.ability.ai.eventassociation.dao.intentdao

import android.util.ArrayMap
import com.oplus.elvivia.internal.api.utils.OplusLog

class IntentResourceManager private constructor() {
    private val dataSource = IntentResourceRepository()

    fun getIntentToServiceMapping(): Map<String, Set<String>> {
        // ArrayMap keeps memory low for small maps; values are built as mutable sets but returned
        // through read-only Map and Set types.
        val map = ArrayMap<String, MutableSet<String>>()
        for (item in dataSource.queryIntentToService()) {
            // Rows (i1,s1), (i1,s1), (i1,s2) give i1 -> {s1, s2}; a row missing either id adds
            // nothing.
            item.intentId
                ?.let { intentId ->
                    val servicesId = item.serviceId
                    if (servicesId != null) {
                        map.getOrPut(intentId) { mutableSetOf<String>() }.add(servicesId)
                    }
                }
        }
        OplusLog.d("IntentResourceManager", "getIntentToServiceMapping: intent to service size = ${map.size}")
        return map
    }

    fun getServiceToActivityMapping(serviceToActivityItems: List<ServiceToActivityItem>? = null): Map<String, Set<String>> {
        val map = ArrayMap<String, MutableSet<String>>()
        // A null argument falls back to a repository query; an empty list gives an empty map
        // without querying.
        for (item in serviceToActivityItems ?: dataSource.queryServiceToActivity()) {
            val serviceId = item.serviceId
            val activityNames = item.activityNames
            if (serviceId != null && activityNames != null) {
                // addAll merges each row's activity names, so a service listed in several rows
                // gets the union of them.
                map.getOrPut(serviceId) { mutableSetOf<String>() }.addAll(activityNames)
            }
        }
        OplusLog.d("IntentResourceManager", "getServiceToActivityMapping: service to activity size = ${map.size}")
        return map
    }

    fun getServiceToAppTypeMapping(serviceToActivityItems: List<ServiceToActivityItem>?): Map<String, Set<Int>> {
        val map = ArrayMap<String, MutableSet<Int>>()
        for (item in serviceToActivityItems ?: dataSource.queryServiceToActivity()) {
            val serviceId = item.serviceId
            // Only positive app types are kept; zero or negative values are dropped.
            val appType = item.appType?.toInt()
            if (serviceId != null && appType != null && appType > 0) {
                map.getOrPut(serviceId) { mutableSetOf<Int>() }.add(appType)
            }
        }
        OplusLog.d("IntentResourceManager", "getServiceToAppTypeMapping: service to app type size = ${map.size}")
        return map
    }

    fun getServiceToMiniProgramMapping(serviceToActivityItems: List<ServiceToActivityItem>?): Map<String, Set<String>> {
        val map = ArrayMap<String, MutableSet<String>>()
        for (item in serviceToActivityItems ?: dataSource.queryServiceToActivity()) {
            val serviceId = item.serviceId
            val miniProgramName = item.miniProgramName
            if (serviceId != null && miniProgramName != null) {
                map.getOrPut(serviceId) { mutableSetOf<String>() }.add(miniProgramName)
            }
        }
        OplusLog.d("IntentResourceManager", "getServiceToMiniProgramMapping: service to mini program size = ${map.size}")
        return map
    }

    fun getServiceToPackageMapping(serviceToActivityItems: List<ServiceToActivityItem>?): Map<String, Set<String>> {
        val map = ArrayMap<String, MutableSet<String>>()
        for (item in serviceToActivityItems ?: dataSource.queryServiceToActivity()) {
            val serviceId = item.serviceId
            // Package names are recorded only for rows with no activity names, so rows that list
            // activities never add a package here.
            if (serviceId != null && item.activityNames.isNullOrEmpty()) {
                val packageName = item.packageName
                if (packageName != null) {
                    map.getOrPut(serviceId) { mutableSetOf<String>() }.add(packageName)
                }
            }
        }
        OplusLog.d("IntentResourceManager", "getServiceToPackageMapping: service to package size = ${map.size}")
        return map
    }

    fun getUbiquitousToCustomIntentMapping(): Map<String, String> {
        val map = ArrayMap<String, String>()
        for (item in dataSource.queryMappingIntent()) {
            val ubiquitousIntentId = item.ubiquitousIntentId
            val customIntentId = item.customIntentId
            if (ubiquitousIntentId != null && customIntentId != null) {
                // Plain assignment: if a ubiquitous id repeats, the later row's custom id
                // overwrites the earlier one.
                map[ubiquitousIntentId] = customIntentId
            }
        }
        OplusLog.d("IntentResourceManager", "getUbiquitousToCustomIntentMapping: mapping intent size = ${map.size}")
        return map
    }

    companion object {
        @Volatile private var instance: IntentResourceManager? = null
        /**
         * Double-checked locking on the volatile field yields one instance even when first calls
         * race.
         */
        fun getInstance(): IntentResourceManager = instance ?: synchronized(this) {
            instance ?: IntentResourceManager().also { instance = it }
        }
    }
}
