/*
 * Receives passive location fixes and throttles them against the last accepted fix. A fix passes
 * only when it arrives at least 60 seconds later and has moved far enough. Each fix that passes
 * triggers a scene query to BaseGeekSdk with the configured location ids. A DebugEvent for module
 * "near_field" switches testMode, which turns off both throttles. startPassiveLocation and
 * stopPassiveLocation add and remove the listener under the same key.
 */
package com.oplus.elvivia.ability.ai.awareness.integrate.capability.veldano

import android.content.Context
import android.location.Location
import androidx.annotation.Keep
import com.oplus.deepthinker.internal.api.eventbus.DebugEvent
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.location.LocationUtils
import com.oplus.elvivia.internal.api.observers.ILocationListener
import com.oplus.elvivia.internal.api.observers.LocationInfoManager
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.ReflectUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.lorleza.geek.sdk.BaseGeekSdk
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray

class VeldaNoLocation : ILocationListener {
    /**
     * Reference point for throttling. It is set only for fixes that pass the filters, even when no
     * query is sent.
     */
    private var lastLocation: Location? = null
    private var testMode = false

    init {
        // Subscribing at construction lets handleDebugCommand receive DebugEvents for the lifetime
        // of this object.
        EventManager.registerSubscriber(this)
    }

    fun startPassiveLocation(context: Context?) {
        if (context != null) {
            // The key must match the one passed to unregisterLocationListener in
            // stopPassiveLocation.
            LocationInfoManager.getInstance(context)
                .registerPassiveLocationListener("VeldaNoLocation", this)
            return
        }
        OplusLog.w("VeldaNoLocation", "registerPassiveLocationListener return, context is null")
    }

    fun stopPassiveLocation(context: Context?) {
        if (context != null) {
            LocationInfoManager.getInstance(context).unregisterLocationListener("VeldaNoLocation")
            return
        }
        OplusLog.w("VeldaNoLocation", "unregisterPassiveLocationListener return, context is null")
    }

    @Subscribe
    @Keep
    fun handleDebugCommand(debugEvent: DebugEvent) {
        if (debugEvent.module == "near_field") {
            // Only the first command word counts. An empty command or any other word leaves
            // testMode as it was.
            when (debugEvent.cmd.getOrNull(0)) {
                "debug_true" -> testMode = true
                "debug_false" -> testMode = false
            }
            OplusLog.printI("VeldaNoLocation", "handleDebugCommand, testMode = $testMode")
        }
    }

    override fun onLocationChanged(location: Location?) {
        if (location == null) {
            OplusLog.d("VeldaNoLocation", "onLocation return null, location is null")
            return
        }

        // The first fix has no reference, so it always reaches the query.
        lastLocation?.let {
            if (!testMode) {
                // elapsedRealtimeNanos is monotonic, so wall-clock changes cannot skew this gap.
                // For example, a fix 45 s after the reference gives 45000000000, which is below
                // the limit and is dropped.
                val intervalTimeNanos = location.elapsedRealtimeNanos - it.elapsedRealtimeNanos
                if (intervalTimeNanos < 60000000000L) {
                    OplusLog.d(
                        "VeldaNoLocation",
                        "onLocation return null, time is less than min interval nanos 60000000000"
                    )
                    return
                }

                val distance = LocationUtils.getDistance(
                    it.longitude,
                    it.latitude,
                    location.longitude,
                    location.latitude
                )

                // The distance threshold depends on OS version: 99 from OS_16_0 on, 20 before it.
                // A move of 50 passes on older versions but is dropped on newer ones.
                if (OSUtils.getVersionCode() >= ReflectUtils.getOsdkVersion("OS_16_0")) {
                    if (distance < 99.0) {
                        OplusLog.d("VeldaNoLocation", "onLocation return null, distance is small, 99")
                        return
                    }
                } else if (distance < 20.0) {
                    OplusLog.d("VeldaNoLocation", "onLocation return null, distance is small, 20")
                    return
                }
            }
        }

        // A missing config yields an empty list here, so no query is sent.
        val locationIdList = VeldaNoConfigManager.getInstance().getLocationIdList().toMutableList()
        if (!locationIdList.isNullOrEmpty()) {
            val jsonArray = JSONArray().apply {
                locationIdList.forEach {
                    put(it)
                }
            }
            OplusLog.i("VeldaNoLocation", "onLocation, queryScene, $jsonArray")
            BaseGeekSdk.queryScene(
                location.longitude,
                location.latitude,
                "WGS84",
                jsonArray
            )
        } else {
            OplusLog.w("VeldaNoLocation", "onLocation, queryScene warning, locationIdList is empty")
        }

        // Rejected fixes return before this line, so small moves add up against the last accepted
        // fix until together they cross the threshold.
        lastLocation = location
    }

    companion object
}
