/*
 * Passes call-state and cell-info callbacks, run on the given looper, to a shared
 * CellularSignalCollector; each new value is stored there and a signal report is scheduled only
 * when it changes.
 */
package com.oplus.elvivia.atom.collectors

import android.os.Looper
import android.telephony.CellInfo

import com.oplus.elvivia.internal.api.oplus.OplusPhoneStateListenerInner

class SlotZeroPhoneListener(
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
        if (cellInfo != null) {
            val info = collector.parseCellInfo(cellInfo)
            // The comparison uses equals on the parsed result, so re-parsing identical cell info
            // triggers no report.
            if (info != collector.cellInfo) {
                collector.cellInfo = info
                collector.scheduleSignalReport()
            }
        }
    }
}
