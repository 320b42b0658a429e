/*
 * Reports which runtime permissions the app holds, grouped by feature id, and publishes the
 * overall picture to the data cloud. checkFeaturePermissions maps a feature id to its permission
 * list and checks each permission against this app. It combines that result with
 * PlatformUtils.checkPermission into a small status code, and when something subscribes it posts a
 * PermissionGrantedEvent for each granted permission. uploadPermissionToDcs covers the wider
 * allPermissions list and sends one row of raw check results.
 */
package com.oplus.elvivia.internal.api.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.ArrayMap
import com.google.common.collect.ImmutableMap
import com.google.gson.GsonBuilder
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.oplus.OplusStatistic
import com.oplus.elvivia.internal.api.utils.OplusLog

object PermissionController {

    /**
     * permission list will be launched with an extra key @PERM_LIST_EXTRA_KEY
     */
    private const val PERM_LIST_EXTRA_KEY = "perm_list"

    private val callLogAndSmsPermissions = arrayListOf(
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.READ_SMS
    )

    private val calendarPermissions = arrayListOf(
        Manifest.permission.READ_CALENDAR
    )

    private val locationPermissions = arrayListOf(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    /**
     * Superset used only for the DCS upload. Every entry starts with android.permission., which
     * the upload strips.
     */
    private val allPermissions = arrayListOf(
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.READ_SMS,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.ACTIVITY_RECOGNITION,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.BLUETOOTH_CONNECT,
    )

    /**
     * Feature ids 602, 605, 606 and 607 share the location group. Any id not listed here gets an
     * empty result map.
     */
    private val featurePermissionMap: ImmutableMap<Int, List<String>> = ImmutableMap.builder<Int, List<String>>()
        .put(601, calendarPermissions)
        .put(604, callLogAndSmsPermissions)
        .put(602, locationPermissions)
        .put(605, locationPermissions)
        .put(606, locationPermissions)
        .put(607, locationPermissions)
        .build()

    @JvmStatic
    fun checkFeaturePermissions(context: Context, featureId: Int): Map<String, Int> {
        val permissions: List<String>? = featurePermissionMap[featureId]
        val results = HashMap<String, Int>()
        permissions?.forEach {
            val permissionGranted = context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
            // The subscriber check avoids building an event nobody listens for. A granted
            // permission is posted again on every call, not only when it changes.
            if (permissionGranted && EventManager.hasSubscriberForEvent(
                    PermissionGrantedEvent::class.java
                )
            ) {
                EventManager.postEvent(PermissionGrantedEvent(it))
            }
            // 1/3: held by this app, 4/2: not held; the platform check picks within each pair
            results[it] = if (permissionGranted) {
                if (PlatformUtils.checkPermission(context, it)) 1 else 3
            } else {
                if (PlatformUtils.checkPermission(context, it)) 4 else 2
            }
        }
        return results
    }

    @JvmStatic
    fun ensureSelf(context: Context, permission: String): Boolean {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun getPermissionList(intent: Intent): ArrayList<String>? {
        return intent.getStringArrayListExtra(PERM_LIST_EXTRA_KEY)
    }

    /* 将权限获取情况上报到 DCS 上。
     */
    fun uploadPermissionToDcs(context: Context) {
        val contentValues: MutableMap<String,String> = mutableMapOf<String,String>()
        allPermissions.forEach {
            // Example: READ_CALL_LOG is stored under the key READ_CALL_LOG, with value 0 when
            // granted and -1 when denied, matching the PackageManager constants.
            contentValues[it.drop("android.permission.".length)] =
                context.checkSelfPermission(it).toString()
        }
        val content = gson.toJson(contentValues)

        // OplusStatistic receives a list of rows. Here a single row names the target table and
        // carries the JSON map as its values.
        val params = ArrayList<ArrayMap<String, String>>()
        val eventMap = ArrayMap<String, String>()
        eventMap["table"] = "permission_grant_info"
        eventMap["values"] = content
        params.add(eventMap)

        OplusStatistic.onCommonNow(context, "data_cloud", "data_collect_property", params)
        OplusLog.d("PermissionController","upload permission grant info: $params")
    }
    /**
     * Declared after the method, but the object's initializer finishes before any call, so gson is
     * set when the upload runs.
     */
    private val gson = GsonBuilder().create()
}
