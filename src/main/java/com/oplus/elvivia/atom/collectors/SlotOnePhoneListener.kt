/*
 * Feeds call-state and cell-info callbacks, run on the given looper, into a shared
 * CellularSignalCollector, storing each new value there and scheduling a signal report only when
 * it differs from the stored one.
 */
package com.oplus.elvivia.atom.collectors

import android.os.Looper
import android.telephony.CellInfo

import com.oplus.elvivia.internal.api.oplus.OplusPhoneStateListenerInner

/**
 * Phone state listener for sim1 info changed.
 */
class SlotOnePhoneListener(
    private val subscriptionIds: IntArray?,
    private val collector: CellularSignalCollector,
    looper: Looper,
) : OplusPhoneStateListenerInner(looper) {

    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        if (state != collector.callState) {
            collector.callState = state
            collector.scheduleSignalReport()
        }
    }

    override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>?) {
        // A null list is ignored, leaving the collector's previous cell info and scheduling
        // nothing.
        if (cellInfo != null) {
            val info = collector.parseCellInfo(cellInfo)
            if (info != collector.cellInfo) {
                collector.cellInfo = info
                collector.scheduleSignalReport()
            }
        }
    }
}
