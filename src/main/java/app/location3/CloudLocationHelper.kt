/*
 * Holds stateless helpers for cloud-delivered POI configuration and location checks. They decode
 * JSON lists of POI states and load CloudPoiConfigEntity rows from a content provider, keeping one
 * row per poiId. They also look up an entry by id, and check location permissions, the system
 * location switch and whether two coordinates fall in a box. The functions share no state, and
 * parsing and query failures are logged and turned into empty results rather than thrown.
 */
package app.location3

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.oplus.deepthinker.ability.ai.awareness.integrate.capability.cloud.CloudLocationCapability
import com.oplus.elvivia.internal.api.utils.OplusLog
import time.Duration2
import time.MonotonicClock
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import poi.config.CloudPoiConfigEntity
import poi.config.PoiStateEntity

object CloudLocationHelper {
    private const val TAG = "CloudLocationHelper"

    @JvmStatic
    fun parsePoiConfigList(result: String?): MutableList<PoiStateEntity> = try {
        result?.let {
            Gson().fromJson(it, object : TypeToken<MutableList<PoiStateEntity>>() {}.type) as MutableList<PoiStateEntity>
        } ?: mutableListOf()
    } catch (th: Throwable) {
        OplusLog.e(TAG, "convert2PoiStateEntityList error: ${th.stackTraceToString()}")
        mutableListOf()
    }

    @JvmStatic
    fun findCloudPoiConfigById(poiId: String, cloudPoiConfigList: MutableList<CloudPoiConfigEntity>): CloudPoiConfigEntity? {
        // A linear scan returns the first entry whose poiId matches, or null when none does.
        for (cloudPoiConfigEntity in cloudPoiConfigList) {
            if (TextUtils.equals(poiId, cloudPoiConfigEntity.poiId)) {
                OplusLog.i(TAG, "findCloudPoiConfigById poiId = $poiId, CloudPoiConfig = $cloudPoiConfigEntity")
                return cloudPoiConfigEntity
            }
        }
        return null
    }

    @JvmStatic
    fun hasLocationPermissions(context: Context?): Boolean {
        var isGranted = false
        context?.let {
            val isCoarseGranted = it.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            val isFineGranted = it.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            val isBackgroundGranted =
                it.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
            // All three grants are required; a null context skips the checks and returns false.
            isGranted = isCoarseGranted && isFineGranted && isBackgroundGranted
            OplusLog.i(
                TAG,
                "isDTLocationGranted, coarse = $isCoarseGranted, " +
                    "fine = $isFineGranted, background = $isBackgroundGranted, isGranted = $isGranted"
            )
        }
        return isGranted
    }

    @JvmStatic
    fun isLocationSwitchOn(context: Context?): Boolean {
        var isLocationSwitchOpen = false
        if (context != null) {
            // The mark brackets only the LocationManager call, so the logged cost is the time
            // taken by that system query.
            val markTime = MonotonicClock.read()
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            isLocationSwitchOpen = locationManager.isLocationEnabled
            val diff = MonotonicClock.TimeMarkValue.elapsedSinceMark(markTime)
            OplusLog.i(TAG, "isLocationSwitch = $isLocationSwitchOpen, cost = ${Duration2.format(diff)}")
        }
        return isLocationSwitchOpen
    }

    @JvmStatic
    fun isWithinRange(wifiLatitude: Double, wifiLongitude: Double, gpsLatitude: Double, gpsLongitude: Double, range: Double): Boolean =
        abs(wifiLatitude - gpsLatitude) < range && abs(wifiLongitude - gpsLongitude) < range

    @JvmStatic
    fun queryCloudPoiConfigs(context: Context, maxAmount: Int = 1000): CopyOnWriteArrayList<CloudPoiConfigEntity> {
        val ids = HashSet<String>()
        val cloudPoiConfigList = CopyOnWriteArrayList<CloudPoiConfigEntity>()
        try {
            // Each row's json_str column holds one CloudPoiConfigEntity as JSON; a missing column
            // throws and is caught by the outer handler, which keeps the rows already collected.
            var resultCursor = context.contentResolver.query(CloudLocationCapability.sportEventUri, null, null, null, null)
            resultCursor?.use { cursor ->
                while (cursor.moveToNext()) {
                    val detail = cursor.getString(cursor.getColumnIndexOrThrow("json_str"))
                    var cloudPoiConfigEntity: CloudPoiConfigEntity? = null
                    try {
                        cloudPoiConfigEntity = Gson().fromJson(detail, CloudPoiConfigEntity::class.java)
                    } catch (cause: JsonSyntaxException) {
                        // A malformed row is logged and skipped, leaving the entity null so it is
                        // not added.
                        OplusLog.e(TAG, "queryCloudPoiConfigEntity exception: ${cause.message}")
                    }
                    // The cap is checked before adding: with maxAmount 1000, once 1000 entries are
                    // held, the next row ends the loop before anything else is added.
                    if (cloudPoiConfigList.size == maxAmount) {
                        break
                    }
                    // Keep only the first entry for each poiId
                    if (cloudPoiConfigEntity != null && !ids.contains(cloudPoiConfigEntity.poiId)) {
                        ids.add(cloudPoiConfigEntity.poiId)
                        cloudPoiConfigList.add(cloudPoiConfigEntity)
                    }
                }
            }
        } catch (th: Throwable) {
            OplusLog.e(TAG, "queryCloudPoiConfigEntity onFailure ${th.message}")
        }
        OplusLog.i(TAG, "queryCloudPoiConfigEntity result size ${cloudPoiConfigList.size}")
        return cloudPoiConfigList
    }
}
