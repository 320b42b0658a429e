/*
 * Watches two awareness fences, an enter fence and an exit fence, each created with argument 6.
 * Near-field events reported by either fence become packets of type 64. The AwarenessClient and
 * both callbacks are built in init. onAddedToTunnel registers the fences only when
 * READ_PHONE_STATE and ACCESS_FINE_LOCATION are both granted, and onRemovedFromTunnel unregisters
 * them by callback. Each callback passes its fence state, tagged with a name for logging, to
 * handleFenceState. handleFenceState reads a NearFieldEvent from the state's extras and emits one
 * packet when the event has both a POI id and a category id.
 */
package com.oplus.deepthinker.atom.collectors

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import androidx.annotation.Keep
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.VeldaNoPoiProto
import com.oplus.elvivia.internal.api.data.proto.appendCurTime
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.PermissionUtils
import com.oplus.elvivia.internal.api.utils.StringUtils
import com.oplus.deepthinker.sdk.app.awareness.AwarenessClient
import com.oplus.deepthinker.sdk.app.awareness.AwarenessManagerFactory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.NearFieldEvent
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack as AwarenessFenceCallback
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState
import com.oplus.deepthinker.sdk.app.awareness.fence.factory.AwarenessFenceFactory

class VeldaNoPoiCollector @Keep constructor(
    context: Context,
    looper: Looper
) : BaseCollector(
    TAG, eventTypes, context, looper
) {
    companion object {
        private const val TAG = "VeldaNoPoiCollector"
        val eventTypes = setOf(64)
        private val requiredPermissions = arrayListOf(
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_FINE_LOCATION"
        )
    }

    private val awarenessClient: AwarenessClient
    private val enterFence: AwarenessFence = AwarenessFenceFactory.createEnterFence(6)
    private val enterFenceCallback: AwarenessFenceCallback
    private val exitFence: AwarenessFence = AwarenessFenceFactory.createExitFence(6)
    private val exitFenceCallback: AwarenessFenceCallback

    /**
     * Each callback is created once and kept in a field, because unregisterFence identifies
     * registrations by these same objects.
     */
    init {
        awarenessClient = AwarenessManagerFactory.createAwarenessClient(this.context,
            IOplusElviViaManager.getInstance(this.context))

        enterFenceCallback = object : AwarenessFenceCallback() {
            override fun onFenceStateChanged(fenceState: AwarenessFenceState) {
                handleFenceState(enterFenceCallbackName, fenceState)
            }
        }
        exitFenceCallback = object : AwarenessFenceCallback() {
            override fun onFenceStateChanged(fenceState: AwarenessFenceState) {
                handleFenceState(exitFenceCallbackName, fenceState)
            }
        }
    }

    @SuppressLint("WrongConstant")
    private fun handleFenceState(name: String, awarenessFenceState: AwarenessFenceState) {
        // A state of 0 is the only case that can emit a packet. Any other value is only logged.
        if (awarenessFenceState.state == 0) {
            OplusLog.d(TAG, "$name onFenceStateChanged TRUE")

            // When the state has no extras, handling ends right after the log line and no packet
            // is sent.
            val fenceStateExtra: Bundle = awarenessFenceState.extras ?: return

            // The safe cast turns a parcelable of any other type into null, which takes the
            // "veldaNoEvent is null" branch instead of throwing.
            val veldaNoEvent = fenceStateExtra.getParcelable<Parcelable>("near_field_event") as? NearFieldEvent
            // An event with a null poiId or categoryId is logged and dropped. Its other nullable
            // fields are not required.
            veldaNoEvent?.let { event ->
                if (event.poiId == null || event.categoryId == null) {
                    OplusLog.i(TAG, "veldaNoEvent params is null")
                } else {
                    // Coordinates are converted with 4 as the precision argument. A null latitude
                    // or longitude is passed on as null, and a null result becomes an empty string
                    // in the proto below.
                    val latitude = StringUtils.convertFloatToString(event.latitude?.toDouble(), 4)
                    val longitude = StringUtils.convertFloatToString(event.longitude?.toDouble(), 4)

                    // The proto setters take non-null strings, so each nullable field from the
                    // event gets an empty-string fallback.
                    producePackets(64, listOf(
                        EventPacket.newBuilder()
                            .appendCurTime()
                            .setNearPoiField(VeldaNoPoiProto.newBuilder()
                                .setType(event.eventType)
                                .setState(event.state)
                                .setName(event.name ?: "")
                                .setCategoryName(event.categoryName ?: "")
                                .setPoiId(event.poiId ?: "")
                                .setCategoryId(event.categoryId ?: "")
                                .setLongitude(longitude ?: "")
                                .setLatitude(latitude ?: ""))
                            .build()
                    ))
                }
            } ?: kotlin.run {
                OplusLog.i(TAG, "veldaNoEvent is null")
            }

        } else {
            OplusLog.d(TAG, "$name onFenceStateChanged false")
        }
    }

    @SuppressLint("WrongConstant")
    override fun onAddedToTunnel() {
        OplusLog.i(TAG, "onStartCollecting")
        // Without both permissions the method returns before registering, so no fence callbacks
        // arrive. onRemovedFromTunnel still calls unregisterFence in that case.
        if (!PermissionUtils.checkPermissionListGrant(this.context, requiredPermissions)) {
            OplusLog.i(TAG, "VeldaNoPoiCollector need permission")
            return
        }
        awarenessClient.registerFence(enterFence, enterFenceCallback)
        awarenessClient.registerFence(exitFence, exitFenceCallback)
    }

    @SuppressLint("WrongConstant")
    override fun onRemovedFromTunnel() {
        OplusLog.i(TAG, "onStopCollecting")
        // Unregistration is keyed by the callback objects created in init, not by the fence
        // objects.
        awarenessClient.unregisterFence(enterFenceCallback)
        awarenessClient.unregisterFence(exitFenceCallback)
    }

    /**
     * These names are declared after init, but the callbacks read them only when a fence fires. By
     * then construction has finished and both fields are set.
     */
    private val exitFenceCallbackName = "exitFenceCallBack"
    private val enterFenceCallbackName = "enterFenceCallBack"

}
