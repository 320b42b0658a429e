/*
 * Listens passively for location fixes while the collector is attached to the tunnel, and drops
 * any fix that arrives less than one second of elapsed-realtime after the last accepted one. Each
 * accepted fix becomes an EventPacket of type 19, with coordinates rounded to six decimals, and is
 * then passed to RTLocationParser. The listener's throttle and reportLocation share one piece of
 * state, lastUpdateTime.
 */
package com.oplus.deepthinker.atom.collectors

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.LocationProto
import com.oplus.elvivia.internal.api.observers.ILocationListener
import com.oplus.elvivia.internal.api.observers.LocationInfoManager
import com.oplus.elvivia.internal.api.observers.RTLocationParser
import com.oplus.elvivia.internal.api.utils.StringUtils

class LocationCollector(
    context: Context,
    looper: Looper,
) : BaseCollector(TAG, types, context, looper) {
    private val locationListener =
        ILocationListener { location ->
            if (location == null) return@ILocationListener
            // 1 sec
            val guard = 1000 * 1000 * 1000L // unit in nano
            // The guard is 1e9 ns, which is one second. Example: the last accepted fix was at
            // 5.0e9 ns and a new fix arrives at 5.4e9 ns; the gap is 0.4e9, so the new fix is
            // dropped. The first fix passes once elapsed-realtime is at least one second, because
            // lastUpdateTime starts at 0.
            if (location.elapsedRealtimeNanos - lastUpdateTime < guard) return@ILocationListener

            lastUpdateTime = location.elapsedRealtimeNanos
            reportLocation(location)
        }

    /**
     * The lambda reads this field only when it is called, and that happens after onAddedToTunnel
     * registers it, so it is declared below the listener without any problem.
     */
    private var lastUpdateTime = 0L

    override fun onAddedToTunnel() {
        LocationInfoManager
            .getInstance(context)
            .registerPassiveLocationListener(TAG, locationListener)
    }

    override fun onRemovedFromTunnel() {
        LocationInfoManager
            .getInstance(context)
            .unregisterLocationListener(TAG)
    }

    private fun reportLocation(location: Location) {
        // If either coordinate cannot be converted, the method returns early: no packet is
        // produced and RTLocationParser is not updated.
        val latString =
            StringUtils.convertFloatToString(
                location.latitude.toDouble(),
                6,
            ) ?: return
        val lonString =
            StringUtils.convertFloatToString(
                location.longitude.toDouble(),
                6,
            ) ?: return
        val packet =
            EventPacket.newBuilder()
                .setTimestamp(System.currentTimeMillis())
                .setExTimestamp(location.time)
                .setElapseTimeNano(location.elapsedRealtimeNanos)
                .setLocation(
                    LocationProto.newBuilder()
                        .setAccuracy(StringUtils.convertFloatToString(location.accuracy, 0))
                        .setProvider((location.provider ?: "").providerCode())
                        .setLatitudeString(latString)
                        .setLongitudeString(lonString)
                        .setLatitude(latString.toDouble())
                        .setLongitude(lonString.toDouble()),
                ).build()

        producePackets(19, listOf(packet))
        RTLocationParser.invoke(context).updateLocation(location)
    }

    /**
     * Unrecognised provider names, and a missing provider, map to -1.
     */
    private fun String.providerCode(): Int {
        return when (this) {
            LocationManager.GPS_PROVIDER -> 3
            LocationManager.NETWORK_PROVIDER -> 2
            LocationManager.PASSIVE_PROVIDER -> 1
            else -> -1
        }
    }

    companion object {
        private const val TAG = "LocationCollector"
        val types = setOf(19)
    }
}
