/*
 * Turns cellular registration and call-state changes into two event packets per refresh, driven by
 * a handler with two message codes. Message 0 is posted 1 s after the collector is added to the
 * tunnel, or 2 s after a SIM card state broadcast. It drops the old per-slot listeners, resets the
 * cached values and registers new listeners for SIM slots 0 and 1. The listeners and the
 * mobile-data settings observer write the shared callState and cellInfoSummary fields and call
 * scheduleRefresh, which debounces message 1. Message 1 runs emitPackets, which reads those two
 * fields plus the current mobile-data state and produces the packets.
 */
package com.oplus.elvivia.atom.collectors

import com.oplus.deepthinker.atom.collectors.BaseCollector
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.PhoneStateListener
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.oplus.elvivia.datum.CallStateProto
import com.oplus.elvivia.datum.CellularInfoProto
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.api.data.proto.appendCurTime
import com.oplus.elvivia.internal.api.data.proto.appendDeviceUserId
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.ContentObserverAdapter
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.oplus.OplusPhoneStateListenerInner
import com.oplus.elvivia.internal.api.oplus.OplusTelephonyManagerInner
import com.oplus.elvivia.internal.api.permission.PermissionController
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StaticHandler

/**
 * Reads cellular info and call state.
 * Emits:
 * - CellularInfoProto (data slot, mobile data switch, cell info: type, MCC, MNC, CI, TAC, PCI, NCI)
 * - CallStateProto (state: 0=IDLE, 1=RINGING, 2=OFFHOOK, -1 after reset)
 *
 * Monitors SIM state changes, mobile data toggle, and call state via
 * PhoneStateListener.
 */
class CellularSignalCollector(context: Context, looper: Looper) :
    BaseCollector("CellularSignalCollector", eventIds, context, looper) {

    companion object {
        /**
         * Passed to BaseCollector as the IDs this collector produces; getEventIds returns the same
         * set.
         */
        private val eventIds = setOf(41, 40)

        /** Returns the event IDs. */
        fun getEventIds(): Set<Int> = eventIds
    }

    /**
     * Bound to the collector's looper, so resetState, registerListeners and emitPackets all run on
     * that thread; message 0 means reset and re-register, and message 1 means emit.
     */
    private val handler: CellularSignalHandler =
        CellularSignalHandler(this, looper)

    /**
     * Hold the listeners created by registerListeners so resetState and onRemovedFromTunnel can
     * pass them to listen with LISTEN_NONE; resetState does not null them, so a slot with no
     * active subscription keeps its previous listener object.
     */
    private var slotZeroListener: PhoneStateListener? = null
    private var slotOneListener: PhoneStateListener? = null

    /**
     * Latest call state reported by either slot's listener; it starts at 0 and is set to -1 by
     * resetState until a listener reports a state.
     */
    private var callState: Int = 0
    /**
     * Last string from buildCellInfoString, shared by both slots so the most recent report from
     * either one wins; null until resetState or the first callback sets it.
     */
    private var cellInfoSummary: String? = null

    private val simStateReceiver = IBroadcastReceiver { context, intent ->
        onSimStateChanged(context, intent)
    }

    /**
     * Watches the global mobile_data setting so that toggling mobile data leads to a fresh packet
     * with the updated switch and data slot; changes flagged as selfChange are ignored.
     */
    private val mobileDataObserver: ContentObserverAdapter =
        object : ContentObserverAdapter() {
            override fun onChange(selfChange: Boolean, uri: Uri) {
                if (selfChange) return
                scheduleRefresh()
            }
        }

    override fun onAddedToTunnel() {
        // Replaces any pending setup message and starts listener setup after 1 s, while the
        // receiver and observer below are registered right away.
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, 1000)
        ObserverManager.getInstance().registerReceiver(
            context,
            simStateReceiver,
            BroadcastConfig(TelephonyManager.ACTION_SIM_CARD_STATE_CHANGED)
        )
        ObserverManager.getInstance().registerObserver(
            context,
            mobileDataObserver,
            Settings.Global.getUriFor("mobile_data"),
            false
        )
    }

    override fun onRemovedFromTunnel() {
        // Stops callbacks from both listeners and drops the broadcast and settings registrations;
        // messages already queued on the handler are left in place.
        slotZeroListener?.let { telephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE) }
        slotOneListener?.let { telephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE) }
        ObserverManager.getInstance().unregisterReceiver(simStateReceiver)
        ObserverManager.getInstance().unregisterObserver(mobileDataObserver)
    }

    /**
     * Listener for the slot-0 subscription, with the same callbacks as the slot-1 class below.
     * Both write the collector's shared fields, so a change on either SIM overwrites the same
     * values.
     */
    private inner class SlotZeroPhoneListener(
        private val subscriptionIds: IntArray,
        looper: Looper
    ) : OplusPhoneStateListenerInner(looper) {

        @Suppress("DEPRECATION")
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            // Refreshes only on an actual change, so repeated reports of the same state emit
            // nothing.
            if (state != callState) {
                callState = state
                scheduleRefresh()
            }
        }

        override fun onCellInfoChanged(cellInfo: List<CellInfo>?) {
            // A null list is ignored. Otherwise the list is reduced to its summary string, and a
            // refresh is scheduled only when that string differs from the cached one. For example,
            // a change that leaves the same registered cell produces the same string and emits
            // nothing.
            if (cellInfo != null) {
                val summary = buildCellInfoString(cellInfo)
                if (summary != cellInfoSummary) {
                    cellInfoSummary = summary
                    scheduleRefresh()
                }
            }
        }
    }

    /**
     * Behaves the same as SlotZeroPhoneListener but is registered for the slot-1 subscription.
     */
    private inner class SlotOnePhoneListener(
        private val subscriptionIds: IntArray,
        looper: Looper
    ) : OplusPhoneStateListenerInner(looper) {

        @Suppress("DEPRECATION")
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            if (state != callState) {
                callState = state
                scheduleRefresh()
            }
        }

        override fun onCellInfoChanged(cellInfo: List<CellInfo>?) {
            if (cellInfo != null) {
                val summary = buildCellInfoString(cellInfo)
                if (summary != cellInfoSummary) {
                    cellInfoSummary = summary
                    scheduleRefresh()
                }
            }
        }
    }

    /**
     * Unregisters both listeners and puts the cached values into their unknown form; if no
     * TelephonyManager can be obtained, it only logs and leaves everything unchanged.
     */
    private fun resetState() {
        if (telephonyManager == null) {
            OplusLog.e("CellularSignalCollector", "TelephonyManager is null!")
            return
        }
        @Suppress("DEPRECATION")
        slotZeroListener?.let { telephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE) }
        @Suppress("DEPRECATION")
        slotOneListener?.let { telephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE) }
        callState = -1
        // Uses the same layout that buildCellInfoString returns when no registered LTE or NR cell
        // is found: the version prefix followed by seven -1 fields.
        cellInfoSummary = "V1.0=-1=-1=-1=-1=-1=-1=-1"
    }

    /**
     * Registers one listener per active SIM in slot 0 or 1, each on a TelephonyManager bound to
     * that slot's first subscription ID. It needs READ_PHONE_STATE and ACCESS_FINE_LOCATION and
     * returns without registering anything if either is missing. Subscriptions with other slot
     * indexes are skipped.
     */
    private fun registerListeners() {
        if (telephonyManager == null || subscriptionManager == null) {
            OplusLog.e("CellularSignalCollector", "TelephonyManager or SubscriptionManager is null!")
            return
        }
        if (context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
        ) {
            OplusLog.e(
                "CellularSignalCollector",
                "setListeners, Please enable phone service permissions!"
            )
            return
        }
        if (context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            OplusLog.e(
                "CellularSignalCollector",
                "setListeners, Please enable fine location permissions!"
            )
            return
        }

        // Without carrier privileges, the subscription list is read only if
        // PermissionController.ensureSelf accepts READ_PHONE_STATE; otherwise infoManager becomes
        // null and the code takes the no-card path.
        var infoManager: SubscriptionManager? = subscriptionManager
        if (infoManager != null && telephonyManager?.hasCarrierPrivileges() != true &&
            !PermissionController.ensureSelf(context, android.Manifest.permission.READ_PHONE_STATE)
        ) {
            infoManager = null
        }
        val infos = infoManager?.activeSubscriptionInfoList

        // With no readable subscriptions, the cached values stay in their reset form and a refresh
        // still runs, so a packet with call state -1 and the all -1 cell string is emitted.
        if (infos.isNullOrEmpty()) {
            OplusLog.d("CellularSignalCollector", "No Card found!")
            resetState()
            scheduleRefresh()
            return
        }
        for (info in infos) {
            if (info.simSlotIndex == 0) {
                // The !! throws if getSubscriptionIds returns null; only the first ID of the slot
                // is listened to and logged.
                val ids = subscriptionManager?.getSubscriptionIds(0)!!
                OplusLog.d("CellularSignalCollector", "mPhoneListener0 is Listen: " + ids[0])
                slotZeroListener = SlotZeroPhoneListener(ids, looper)
                // The bitwise or requests both cell-info and call-state callbacks from one listen
                // call.
                telephonyManager?.createForSubscriptionId(ids[0])?.listen(
                    slotZeroListener,
                    PhoneStateListener.LISTEN_CELL_INFO or PhoneStateListener.LISTEN_CALL_STATE
                )
                // Skips the slot-1 check for this entry.
                continue
            }
            if (info.simSlotIndex == 1) {
                val ids = subscriptionManager?.getSubscriptionIds(1)!!
                OplusLog.d("CellularSignalCollector", "mPhoneListener1 is Listen: " + ids[0])
                slotOneListener = SlotOnePhoneListener(ids, looper)
                telephonyManager?.createForSubscriptionId(ids[0])?.listen(
                    slotOneListener,
                    PhoneStateListener.LISTEN_CELL_INFO or PhoneStateListener.LISTEN_CALL_STATE
                )
            }
        }
    }

    /**
     * Debounces emission: any pending emit is cancelled and a new one is posted 1 s later. For
     * example, a call-state change at 0 ms and a cell change at 600 ms give a single emission at
     * about 1600 ms.
     */
    private fun scheduleRefresh() {
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, 1000)
    }

    /**
     * Acts only on ACTION_SIM_CARD_STATE_CHANGED; the state extra is read only for logging and
     * defaults to SIM_STATE_UNKNOWN.
     */
    private fun onSimStateChanged(context: Context, intent: Intent) {
        if (TelephonyManager.ACTION_SIM_CARD_STATE_CHANGED
                == intent.action
        ) {
            OplusLog.d(
                "CellularSignalCollector",
                "sim state changed:" + intent.getIntExtra(
                    TelephonyManager.EXTRA_SIM_STATE,
                    TelephonyManager.SIM_STATE_UNKNOWN
                )
            )
            // Re-runs reset and listener registration 2 s after the latest SIM change, so a burst
            // of broadcasts ends in one re-registration.
            handler.removeMessages(0)
            handler.sendEmptyMessageDelayed(0, 2000)
        }
    }

    /**
     * Builds a cellular-info packet and a call-state packet from the cached fields and hands both
     * to producePackets in one list; both get the current time, but only the call-state packet
     * gets the device user ID.
     */
    private fun emitPackets() {
        var flag = false
        // The slot stays -1 and the switch stays false whenever isMobileDataEnabled is false, for
        // example in airplane mode; otherwise the slot comes from the default data subscription.
        var slots = -1
        if (isMobileDataEnabled(context)) {
            val subId = OplusTelephonyManagerInner.getDefaultDataSubId(context)
            val slot = OplusTelephonyManagerInner.getSlotId(context, subId)
            OplusLog.d("CellularSignalCollector", "data slot:$slot")
            slots = slot
            flag = true
        }
        val packageBuilder = EventPacket.newBuilder()
            .setCellularInfo(
                CellularInfoProto.newBuilder()
                    .setSlot(slots)
                    .setMobileDataSwitch(flag)
                    .setCellInfo(cellInfoSummary)
            )
        val packets = mutableListOf(
            packageBuilder.appendCurTime().build()
        )
        val callStateBuilder = EventPacket.newBuilder()
            .setCallState(
                CallStateProto.newBuilder()
                    .setCallState(callState)
            )
        packets.add(callStateBuilder.appendCurTime().appendDeviceUserId().build())
        producePackets(packets)
    }

    // Only the first registered LTE or NR cell is reported.
    private fun buildCellInfoString(cellInfoList: List<CellInfo>?): String {
        // Every field defaults to -1. A registered LTE cell fills every field except nci, a
        // registered NR cell fills every field except cellId, and a null mcc or mnc becomes an
        // empty field. Example: a registered LTE cell with MCC 310, MNC 260, CI 12345, TAC 678 and
        // PCI 90 gives "V1.0=LTE=310=260=12345=678=90=-1".
        var mcc = "-1"
        var plmnId = "-1"
        var mnc = "-1"
        var cellId = -1
        var tac = -1
        var phyCellId = -1
        var nci = -1L
        if (cellInfoList != null) {
            for (cell in cellInfoList) {
                if (cell is CellInfoLte) {
                    val identity = cell.cellIdentity
                    if (cell.isRegistered) {
                        mcc = identity.mccString ?: ""
                        mnc = identity.mncString ?: ""
                        phyCellId = identity.pci
                        cellId = identity.ci
                        tac = identity.tac
                        plmnId = "LTE"
                        nci = -1L
                        break
                    }
                } else if (cell is CellInfoNr) {
                    // CellInfoNr exposes its identity as the general CellIdentity type, so the
                    // cast is needed to read pci, tac and nci.
                    val nr = cell.cellIdentity as CellIdentityNr
                    if (cell.isRegistered) {
                        mcc = nr.mccString ?: ""
                        mnc = nr.mncString ?: ""
                        phyCellId = nr.pci
                        tac = nr.tac
                        nci = nr.nci
                        plmnId = "NR"
                        break
                    }
                }
            }
        }
        val info = "$plmnId=$mcc=$mnc=$cellId=$tac=$phyCellId=$nci"
        return "V1.0=$info"
    }

    /**
     * Checks in order and stops at the first false, so telephonyManager is read only once airplane
     * mode is off and ACCESS_NETWORK_STATE is held; the !! throws if no TelephonyManager can be
     * obtained at that point.
     */
    private fun isMobileDataEnabled(context: Context): Boolean {
        return !isAirplaneModeOn(context) &&
            PlatformUtils.checkPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE) &&
            telephonyManager!!.isDataEnabled
    }

    private fun isAirplaneModeOn(context: Context): Boolean {
        // A nonzero value means airplane mode is on, and a missing value reads as 0.
        return Settings.System.getInt(
            context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            0
        ) != 0
    }

    /**
     * Looked up on every access and never stored in the collector, so each null check covers only
     * its own lookup.
     */
    private val telephonyManager: TelephonyManager?
        get() = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    private val subscriptionManager: SubscriptionManager?
        get() = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as? SubscriptionManager

    /**
     * Dispatches queued messages to the collector; processMessage receives the collector alongside
     * each message.
     */
    private class CellularSignalHandler(
        cellularSignalCollector: CellularSignalCollector,
        looper: Looper
    ) : StaticHandler<CellularSignalCollector>(cellularSignalCollector, looper) {

        override fun processMessage(msg: Message, collector: CellularSignalCollector) {
            when (msg.what) {
                // Resets before registering so the previous listeners are unregistered before new
                // ones replace them in the fields.
                0 -> {
                    collector?.resetState()
                    collector?.registerListeners()
                }
                1 -> {
                    collector?.emitPackets()
                }
            }
        }
    }
}
