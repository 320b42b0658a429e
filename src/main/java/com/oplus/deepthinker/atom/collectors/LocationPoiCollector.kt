/*
 * Watches five awareness location fences while the collector is attached to the tunnel and turns
 * their triggers into point-of-interest packets of type 65. Fences are registered only if fine
 * location permission is granted, and each fence has its own callback. Each callback calls
 * onFenceResult with a fixed index from 0 to 4 and that fence's last emission time. onFenceResult
 * acts only on state 0 when extras are present, and only if more than five minutes have passed
 * since that fence last emitted; it then records the new time. producePoiPackets reads the POI
 * list from the fence extras and attaches the last known passive location. It drops the event when
 * that fix is more than ten seconds old.
 */
package com.oplus.deepthinker.atom.collectors

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.LocationPoiProto
import com.oplus.elvivia.datum.LocationProto
import com.oplus.elvivia.datum.PlacePoiListProto
import com.oplus.elvivia.datum.PlacePoiProto
import com.oplus.elvivia.internal.api.data.proto.appendCurTime
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.PermissionUtils
import com.oplus.elvivia.internal.api.utils.StringUtils
import com.oplus.deepthinker.sdk.app.awareness.AwarenessFenceClientFactory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.TypeLocationEvent
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.TypeLocationFence

class LocationPoiCollector(
    context: Context,
    looper: Looper
) : BaseCollector(TAG, types, context, looper) {
    /**
     * One client serves both registration and unregistration for all five fences.
     */
    private val fenceClient =
        AwarenessFenceClientFactory.create(
            context,
            IOplusElviViaManager.getInstance(context)
        )
    /**
     * Holds the wall-clock time of the last fix read by fetchLastLocation. It stays 0 until a fix
     * is read, so the ten-second check in producePoiPackets rejects events until then.
     */
    private var lastLocationTime: Long = 0
    /**
     * These per-fence timestamps are in milliseconds and start at 0. Any current wall-clock time
     * is far more than 300000 ms past 0, so each fence's first TRUE state passes the five-minute
     * gate.
     */
    private var mallFenceTime: Long = 0
    private var airportFenceTime: Long = 0
    private var subwayFenceTime: Long = 0
    private var busStationFenceTime: Long = 0
    private var railwayFenceTime: Long = 0
    /**
     * The arguments to TypeLocationFence.create are passed through as they are. Each fence is
     * paired with exactly one callback, below, in registerFences.
     */
    private val mallFence: AwarenessFence =
        TypeLocationFence.create(
            3,
            0,
            200
        )

    private val airportFence: AwarenessFence =
        TypeLocationFence.create(
            1,
            0,
            500
        )

    private val subwayFence: AwarenessFence =
        TypeLocationFence.create(
            4, 50, 200
        )

    private val busStationFence: AwarenessFence =
        TypeLocationFence.create(
            5, 50, 200
        )

    private val railwayFence: AwarenessFence =
        TypeLocationFence.create(
            2,
            0,
            500
        )

    private val mallCheckCallback: AwarenessFenceCallBack =
        object : AwarenessFenceCallBack() {
            // The callback reads mallFenceTime at the moment it fires. Index 0 must match the
            // branch in onFenceResult that updates mallFenceTime; otherwise the wrong timestamp is
            // gated.
            override fun onFenceStateChanged(fenceState: AwarenessFenceState) {
                OplusLog.d(TAG, "mallCheckFenceCallBack onFenceStateChanged")
                onFenceResult(0, fenceState, mallFenceTime)
            }
        }

    private val airportCheckCallback: AwarenessFenceCallBack =
        object : AwarenessFenceCallBack() {
            override fun onFenceStateChanged(fenceState: AwarenessFenceState) {
                OplusLog.d(TAG, "airportCheckFenceCallBack onFenceStateChanged")
                onFenceResult(1,
                    fenceState,
                    airportFenceTime
                )
            }
        }

    private val subwayCheckCallback: AwarenessFenceCallBack =
        object : AwarenessFenceCallBack() {
            override fun onFenceStateChanged(fenceState: AwarenessFenceState) {
                OplusLog.d(TAG, "subwayCheckFenceCallBack onFenceStateChanged")
                onFenceResult(2,
                    fenceState,
                    subwayFenceTime
                )
            }
        }

    private val busStationCheckCallback: AwarenessFenceCallBack =
        object : AwarenessFenceCallBack() {
            override fun onFenceStateChanged(fenceState: AwarenessFenceState) {
                OplusLog.d(TAG, "busStationCheckFenceCallBack onFenceStateChanged")
                onFenceResult(3,
                    fenceState,
                    busStationFenceTime
                )
            }
        }

    private val railwayCheckCallback: AwarenessFenceCallBack =
        object : AwarenessFenceCallBack() {
            override fun onFenceStateChanged(fenceState: AwarenessFenceState) {
                OplusLog.d(TAG, "railwayCheckFenceCallBack onFenceStateChanged")
                onFenceResult(4,
                    fenceState,
                    railwayFenceTime
                )
            }
        }

    /**
     * fenceType selects which timestamp is refreshed after an emission. fenceApplyTime is that
     * same timestamp as the callback read it. Any state other than 0 is only logged.
     */
    fun onFenceResult(
        fenceType: Int,
        fenceState: AwarenessFenceState,
        fenceApplyTime: Long
    ) {
        OplusLog.d(TAG, "checkFenceTimeToCollector fenceType : $fenceType")
        when (fenceState.getState()) {
            0 -> {
                OplusLog.d(TAG, "AwarenessFenceState.TRUE")
                // If the extras are missing, the method returns without emitting and without
                // changing any timestamp.
                val stateExtras = fenceState.getExtras() ?: return
                val currentTime = System.currentTimeMillis()
                val timeInterval = currentTime - fenceApplyTime
                OplusLog.d(
                    TAG,
                    "currentTime: $currentTime/ fenceApplyTime: $fenceApplyTime/ interval: $timeInterval"
                )
                // Example: the last emission was at 1,000,000 ms. A trigger at 1,250,000 gives an
                // interval of 250,000, which is not above 300,000, so it is skipped. A trigger at
                // 1,400,000 gives 400,000 and emits.
                if (timeInterval > 300000L) {
                    producePoiPackets(fenceState)
                    // The timestamp is refreshed even when producePoiPackets returned early
                    // because of a stale fix or an empty list, so that attempt still starts a new
                    // five-minute wait.
                    when (fenceType) {
                        0 -> mallFenceTime = currentTime
                        1 -> airportFenceTime = currentTime
                        2 -> subwayFenceTime = currentTime
                        3 -> busStationFenceTime =
                            currentTime
                        4 -> railwayFenceTime = currentTime
                        else -> {
                            OplusLog.i(TAG, "fenceType.exception")
                        }
                    }
                } else {
                    OplusLog.d(TAG, "checkFenceTime is not meet")
                }
            }
            else -> OplusLog.i(TAG, "AwarenessFenceState.exception")
        }
    }

    override fun onAddedToTunnel() {
        OplusLog.i(TAG, "onStartCollecting")
        registerFences()
    }

    override fun onRemovedFromTunnel() {
        OplusLog.i(TAG, "onStopCollecting")
        unregisterFences()
    }

    /**
     * Without permission, no fence is registered at all. This method is called only from
     * onAddedToTunnel, so permission is checked once per attachment.
     */
    private fun registerFences() {
        val granted =
            PermissionUtils.checkPermissionGrant(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        if (!granted) {
            OplusLog.i(TAG, "LocationPoiCollector need permission")
            return
        }

        fenceClient.registerFence(mallFence, mallCheckCallback)
        fenceClient.registerFence(airportFence, airportCheckCallback)
        fenceClient.registerFence(subwayFence, subwayCheckCallback)
        fenceClient.registerFence(busStationFence, busStationCheckCallback)
        fenceClient.registerFence(railwayFence, railwayCheckCallback)
    }

    /**
     * Fences are unregistered by callback object, which is why each callback is held in a field
     * instead of being created inline.
     */
    private fun unregisterFences() {
        fenceClient.unregisterFence(mallCheckCallback)
        fenceClient.unregisterFence(airportCheckCallback)
        fenceClient.unregisterFence(subwayCheckCallback)
        fenceClient.unregisterFence(busStationCheckCallback)
        fenceClient.unregisterFence(railwayCheckCallback)
    }

    private fun fetchLastLocation(): LocationProto? {
        // -1 is PackageManager.PERMISSION_DENIED.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == -1) {
            OplusLog.d(
                TAG,
                "please grant ACCESS_FINE_LOCATION or ACCESS_WIFI_STATE permission"
            )
            return null
        }

        // The result is null if there is no LocationManager or no cached passive fix. Inside let,
        // a failed coordinate conversion uses return null, which exits fetchLastLocation entirely
        // and skips the lastLocationTime update. A failed accuracy conversion falls back to the
        // empty string instead.
        val locationData: LocationProto? =
            (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
                ?.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                ?.let { location ->
                    val proto = LocationProto.newBuilder()
                        .setLatitudeString(
                            StringUtils.convertFloatToString(location.latitude,
                                4)
                                ?: return null
                        )
                        .setLongitudeString(
                            StringUtils.convertFloatToString(location.longitude,
                                4)
                                ?: return null
                        )
                        .setAccuracy(
                            StringUtils.convertFloatToString(location.accuracy, 4)
                                ?: ""
                        )
                        .build()
                    // This is set only after the proto has been built successfully, so
                    // lastLocationTime always belongs to the location that was returned.
                    lastLocationTime = location.time
                    OplusLog.d(
                        TAG,
                        "location latitude:" + location.latitude + ",longitude:" + location.longitude +
                            ",accuracy:" + location.accuracy
                    )
                    proto
                }
        if (locationData == null) {
            OplusLog.i(TAG, "getLocationData is null")
        }
        return locationData
    }

    private fun producePoiPackets(state: AwarenessFenceState) {
        OplusLog.d(TAG, "applyEventData")
        // If the extras or the event are missing, resultTypeList is null and the method falls
        // through to the else branch below.
        val locationEvent = state.getExtras()?.getParcelable<TypeLocationEvent>("type_location_event")
        val resultTypeList = locationEvent?.getPoiList()
        val locationType = locationEvent?.getLocationType()
        // This call must come before the age check, because fetchLastLocation is what refreshes
        // lastLocationTime.
        val locationInfo = fetchLastLocation()

        // Example: the fix time is 100,000 ms and the current time is 112,000. The difference of
        // 12,000 is above 10,000, so nothing is emitted. When no fix was read, the previous
        // lastLocationTime is used.
        if (System.currentTimeMillis() - lastLocationTime > 10000L) {
            OplusLog.i(TAG, "collect location, over-time TEN_SECOND_TIME!")
            return
        }
        if (resultTypeList != null && resultTypeList.isNotEmpty() && locationInfo != null) {
            val poiProtoBuilder = LocationPoiProto.newBuilder().setLocation(locationInfo)
            val poiListBuilder = PlacePoiListProto.newBuilder()
            val poiList = mutableListOf<PlacePoiProto>()
            // Each POI becomes one PlacePoiProto. A null name or uid becomes the empty string, and
            // the order of resultTypeList is kept.
            for (poi in resultTypeList) {
                val poiProto =
                    PlacePoiProto.newBuilder()
                        .setName(poi.getName() ?: "")
                        .setPoiUid(poi.getPoiUid() ?: "")
                        .setType(poi.getType())
                        .setDistance(poi.getDistance())
                        .setIsInArea(
                            poi.isInArea()
                        )
                        .build()
                poiList.add(poiProto)
            }
            // A null location type is written as 0.
            poiListBuilder.setType(locationType ?: 0)
                .addAllPoiProto(
                    poiList
                )
            poiProtoBuilder.setPoiList(poiListBuilder.build())
            // appendCurTime supplies the packet timestamp. Type 65 matches the types this
            // collector declares.
            val packet = EventPacket.newBuilder().appendCurTime().setLocationPoiField(poiProtoBuilder)
            producePackets(65, listOf(packet.build()))
        } else {
            OplusLog.i(TAG, "resultTypeList is null or locationInfo is null!")
        }
    }

    companion object {
        private const val TAG = "LocationPoiCollector"
        val types = setOf(65)
    }
}
