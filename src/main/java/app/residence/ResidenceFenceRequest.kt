/*
 * Builds home, company and other-residence geofences from the device's residence labels, registers
 * them with one callback, and tells each type's ResidenceFence when that type is entered or left.
 * setUp must run first: it fills currentCareLabelMap and residenceTypeMap, then registers one
 * circular fence per label. Callback events are posted to a handler on the given looper and
 * handled by onFenceEvent. That method maps each triggering fence's request id back to a label by
 * its index in currentCareLabelMap. tearDown unregisters the same callback object.
 */
package app.residence

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.util.ArrayMap
import app.geofence.GeofenceRegistrar
import com.oplus.deepthinker.ability.ai.residencefence.core.ResidenceFenceRequestWrapper
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StaticHandler
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventCallback
import com.oplus.deepthinker.sdk.app.geofence.Geofence
import com.oplus.deepthinker.sdk.app.geofence.GeofenceEvent
import com.oplus.deepthinker.sdk.app.geofence.GeofenceRequest
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import fence.FenceNotifier
import client.DeepThinkerApi
import residence.ResidenceLabel

class ResidenceFenceRequest(
    private val requestWrapper: ResidenceFenceRequestWrapper,
    private val notifier: FenceNotifier,
    private val context: Context,
    private val looper: Looper
) {
    /**
     * Bound to the looper passed in, so fence events are handled on that looper's thread and not
     * on the callback's thread.
     */
    private val handler = ResidenceFenceHandler(this, looper)
    /**
     * Keyed by type name ("home", "company", "other residence"), so it holds at most three fences,
     * one per type that got labels.
     */
    private val residenceTypeMap = ArrayMap<String, ResidenceFence>(3)
    private val thinkerManager: DeepThinkerApi = IOplusElviViaManager.getInstance(context)
    /**
     * Assigned only in initResidenceLabels, so an event handled before setUp throws. Keys stay
     * fixed after registration and only values change, so a key's index keeps matching its fence's
     * request id.
     */
    private lateinit var currentCareLabelMap: ArrayMap<ResidenceLabel, Geofence.TransitionType>

    private var mode = 1
    private var fingerprint: String? = null

    /**
     * Does no work on the callback's thread; it hands the result to the handler as message 0.
     */
    private val eventCallback = object : EventCallback() {
        override fun onEventStateChanged(result: DeviceEventResult?) {
            // 消息 0：围栏事件
            sendFenceMessage(0, Bundle().apply {
                putParcelable("fence_event", result)
            })
        }
    }

    class ResidenceFenceHandler(residenceFenceRequest: ResidenceFenceRequest, looper: Looper) :
        StaticHandler<ResidenceFenceRequest>(residenceFenceRequest, looper) {
        /**
         * Only message 0 is handled; a missing "fence_event" parcel makes the run block yield
         * null, so nothing is called.
         */
        override fun processMessage(msg: Message, residenceFenceRequest: ResidenceFenceRequest) {
            when (msg.what) {
                0 -> {
                    OplusLog.i(TAG, "MSG_ON_FENCE_EVENT")
                    msg.data.run {
                        getParcelable<DeviceEventResult>("fence_event")
                    }?.run {
                        residenceFenceRequest.onFenceEvent(this)
                    }
                }
                else -> OplusLog.e(TAG, "ResidenceFenceHandler error msg: ${msg.what}")
            }
        }
    }

    fun initArgs(mode: Int, fingerprint: String?) {
        this.mode = mode
        this.fingerprint = fingerprint
        OplusLog.i(TAG, "initArgs: request=${toString()}")
    }

    fun setFingerprint(fingerprint: String?) {
        // Replaced only when Wi-Fi is in use and the value actually differs.
        if (requestWrapper.isUseWifi && fingerprint != this.fingerprint) {
            this.fingerprint = fingerprint
        }
    }

    fun onFenceEvent(result: DeviceEventResult) {
        // Returns silently when the extra data cannot be turned into an event.
        val event = GeofenceEvent.CREATOR.createFromBundle(result.extraData) ?: return
        val transitionType = event.transitionType
        val fenceSet = event.triggeringGeofences
        OplusLog.i(TAG, "onFenceEventCallback transitionType=$transitionType")
        // UNKNOWN transitions update no label and notify nobody.
        if (transitionType != Geofence.TransitionType.UNKNOWN) {
            var changedType: MutableSet<String> = LinkedHashSet()
            fenceSet?.run {
                for (fence in fenceSet) {
                    (fence.requestId?.toInt())?.run {
                        // Ids outside the map's range are skipped rather than failing.
                        if (this in 0 until currentCareLabelMap.size) {
                            val label = currentCareLabelMap.keyAt(this)
                            currentCareLabelMap[label] = transitionType
                            // A set, so several labels of one type that fire together give that
                            // type one notification.
                            changedType.add(label.typeName)
                        }
                    }
                }
            }
            notifyTransition(changedType, transitionType)
        }
    }

    /**
     * ENTER notifies a type as soon as any of its labels is entered. EXIT notifies only when every
     * label of that type is marked EXIT. For example, if home has labels A and B and only A has
     * exited, B is still UNKNOWN or ENTER, so no leave is sent until B exits too.
     */
    private fun notifyTransition(changedType: MutableSet<String>, transitionType: Geofence.TransitionType) {
        for (type in changedType) {
            OplusLog.i(TAG, "callback RSD Type=$type")
            when (transitionType) {
                Geofence.TransitionType.ENTER -> {
                    // 1：进入
                    residenceTypeMap[type]?.onGeoFenceChanged(1)
                }
                Geofence.TransitionType.EXIT -> {
                    // This local map shadows the field, which is why the callback below reaches
                    // the field through this.
                    val residenceTypeMap = LinkedHashMap<ResidenceLabel, Geofence.TransitionType>()
                    for ((k, v) in currentCareLabelMap) {
                        if (k.typeName == type) {
                            residenceTypeMap[k] = v
                        }
                    }
                    if (residenceTypeMap.isNotEmpty() && residenceTypeMap.values.all { it == Geofence.TransitionType.EXIT }) {
                        // 2：离开
                        this.residenceTypeMap[type]?.onGeoFenceChanged(2)
                    }
                }
                else -> OplusLog.e(TAG, "error transition type: $transitionType")
            }
        }
    }

    /**
     * Ignored unless the wrapper uses Wi-Fi; otherwise every fence gets the same BSSID set.
     */
    fun updateBssids(bssidSet: Set<String>) {
        if (requestWrapper.isUseWifi) {
            for (f in residenceTypeMap.values) {
                f.onWifiScanSuccess(bssidSet)
            }
        }
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    /**
     * Rebuilds the label maps before registering, and returns the registrar's result, or 16 when
     * no labels were kept.
     */
    fun setUp(): Int {
        OplusLog.i(TAG, "setUp: initResidenceLabels and registerGeoFence")
        initResidenceLabels()
        return registerGeofence(currentCareLabelMap, eventCallback, context)
    }

    /**
     * Unregisters by the same callback object that was registered; the label maps are left as they
     * are.
     */
    fun tearDown(context: Context): Int {
        OplusLog.i(TAG, "tearDown: unregisterGeofences")
        return GeofenceRegistrar(context, thinkerManager).unregisterGeofence(eventCallback)
    }

    /**
     * Other-residence labels exclude any label flagged as home or company, so such a label is only
     * counted in its own group. A null list from the manager becomes empty.
     */
    private fun initResidenceLabels() {
        // 驻留点
        val residenceLabels = thinkerManager.residenceLabels?.toList()
            ?.filter { label -> !label.isCompany() && !label.isHome() } ?: listOf()
        // 公司标签
        val companyLabels = thinkerManager.companyLabels?.toList() ?: listOf()
        // 家标签
        val homeLabels = thinkerManager.homeLabels?.toList() ?: listOf()

        // A state of zero or less turns that type off, so none of its labels are watched.
        val otherResidenceStableState =
            requestWrapper.getResidenceStates("other residence")
        val companyStableState = requestWrapper.getResidenceStates("company")
        val homeResidenceStableState = requestWrapper.getResidenceStates("home")

        // Single mode keeps only the highest-weight label per type; maxByOrNull gives null on an
        // empty list, which skips the type.
        if (requestWrapper.isSingleResidence) {
            // isSingleResidence为true
            currentCareLabelMap = ArrayMap(3)
            val otherResidenceLabel = residenceLabels.maxByOrNull { it.getWeight() }
            if (otherResidenceLabel != null && otherResidenceStableState > 0) {
                addLabelGroup(
                        listOf(otherResidenceLabel),
                        "other residence",
                        otherResidenceStableState, looper
                )
            }
            val companyLabel = companyLabels.maxByOrNull { it.getWeight() }
            if (companyLabel != null && companyStableState > 0) {
                addLabelGroup(
                        listOf(companyLabel),
                        "company",
                        companyStableState, looper
                )
            }
            val homeResidenceLabel = homeLabels.maxByOrNull { it.getWeight() }
            if (homeResidenceLabel != null && homeResidenceStableState > 0) {
                addLabelGroup(
                        listOf(homeResidenceLabel),
                        "home",
                        homeResidenceStableState, looper
                )
            }
        } else {
            // isSingleResidence为false
            currentCareLabelMap = ArrayMap(
                residenceLabels.size + companyLabels.size + homeLabels.size
            )
            // In multi-label mode every label of an enabled type is watched; the map's capacity is
            // the sum of all three list sizes.
            if (otherResidenceStableState > 0) {
                addLabelGroup(
                        residenceLabels,
                        "other residence",
                        otherResidenceStableState, looper
                )
            }
            if (companyStableState > 0) {
                addLabelGroup(
                        companyLabels,
                        "company",
                        companyStableState, looper
                )
            }
            if (homeResidenceStableState > 0) {
                addLabelGroup(
                        homeLabels,
                        "home",
                        homeResidenceStableState, looper
                )
            }
        }

        OplusLog.i(TAG, "initResidenceLabels : residenceTypeMap=$residenceTypeMap")
    }

    private fun addLabelGroup(
        labels: List<ResidenceLabel>?,
        residenceType: String,
        stableState: Int,
        looper: Looper
    ) {
        // An empty group adds no labels and creates no ResidenceFence, so events never reach that
        // type.
        if (labels == null || labels.isEmpty()) {
            return
        }
        labels.forEach {
            // Each label starts as UNKNOWN, so for EXIT every one of its type must really have
            // exited.
            currentCareLabelMap[it] = UNKNOWN_TRANSITION
        }
        // The fence is given the wrapper's fingerprint, not the value stored by initArgs or
        // setFingerprint.
        residenceTypeMap[residenceType] = ResidenceFence(
                residenceType,
                labels,
                stableState,
                requestWrapper.fingerprint,
                notifier,
                looper
        )
    }

    private fun registerGeofence(
        careLabelMap: Map<ResidenceLabel, Geofence.TransitionType>,
        callback: EventCallback,
        context: Context
    ): Int {
        // 16 signals that there was nothing to register; no registrar call is made.
        if (careLabelMap.isEmpty()) {
            // 没有可注册的围栏
            return 16
        }
        // The counter follows the key iteration order, so the first label gets id "0", the next
        // "1", and so on, matching keyAt in onFenceEvent.
        var index = 0
        val list = ArrayList<Geofence>()
        for (label in careLabelMap.keys) {
            val geofence = Geofence.Builder()
                .setRequestId(index++.toString())
                // 设置地理围栏区域及半径
                .setCircularRegion(label.getLongitude(), label.getLatitude(), 200)
                // 通知进入、离开及未知事件
                .setTransitionTypes(
                        Geofence.TransitionType.ENTER,
                        Geofence.TransitionType.EXIT,
                        Geofence.TransitionType.UNKNOWN
                )
                .build()
            list.add(geofence)
            OplusLog.i(TAG, "add residence label : " + (index - 1) +
                    ", isHome=" + label.isHome() + " isCompany=" + label.isCompany()
            )
        }
        val builder = GeofenceRequest.Builder()
        // 设置GeofenceList对象
        builder.setGeofenceList(list)
        // 设置延迟通知时间（ms）
        builder.setNotificationResponsiveness(300000L)
        val request = builder.build()
        return GeofenceRegistrar(context, thinkerManager).registerGeofence(request, callback)
    }

    /**
     * With the default delay of 0 the message is queued right away.
     */
    private fun sendFenceMessage(what: Int, bundle: Bundle, delay: Long = 0) {
        val msg = handler.obtainMessage().apply {
            this.what = what
            this.data = bundle
        }
        handler.sendMessageDelayed(msg, delay)
    }

    /**
     * Prints the wrapper's fingerprint, which may differ from the field set by initArgs.
     */
    override fun toString(): String {
        return "request" + hashCode() + " fingerPrint=" + requestWrapper.fingerprint +
                " residenceTypeMap=" + residenceTypeMap
    }

    companion object {
        private val UNKNOWN_TRANSITION: Geofence.TransitionType = Geofence.TransitionType.UNKNOWN

        private const val TAG = "ResidenceFenceRequest"
    }
}
