/*
 * Applies setting packets to eventState.settingState, where eventId picks which mode field
 * receives the parsed info value. Unknown ids are only logged and still return true. A case
 * mismatch, a missing payload or an unparsable value returns false.
 */
package com.oplus.elvivia.ability.ai.intentdecision.processor

import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.utils.OplusLog

class SettingInfoEventProcessor : BaseEventProcessor() {
    val caseNumber: Int = 16

    override fun process(eventPacket: EventPacket, eventState: RawEventState): Boolean {
        if (eventPacket.instanceCase.number != caseNumber) {
            return false
        }

        val settingInfo = eventPacket.settingInfo
        if (settingInfo == null) {
            return false
        }

        val status = settingInfo.info
        val eventId = settingInfo.eventId

        // Each value is parsed as a float and then truncated toward zero, so "1.0" becomes 1 and
        // "2.9" becomes 2. A non-numeric string throws NumberFormatException, which is caught
        // below, and no field is written.
        try {
            when (eventId) {
                // Each id sets only its own field, so the other settingState fields keep their
                // earlier values.
                7 -> {
                    eventState.settingState.vibrateMode = status.toFloat().toInt()
                }

                6 -> {
                    eventState.settingState.highPerformanceMode = status.toFloat().toInt()
                }

                8 -> {
                    eventState.settingState.zenMode = status.toFloat().toInt()
                }

                9 -> {
                    eventState.settingState.lowPowerMode = status.toFloat().toInt()
                }

                13 -> {
                    eventState.settingState.superPowerSaveMode = status.toFloat().toInt()
                }

                16 -> {
                    eventState.settingState.airplaneMode = status.toFloat().toInt()
                }

                else -> OplusLog.d(
                    TAG,
                    "processEvent: unsupported setting id = $eventId"
                )
            }
            return true
        } catch (e: NumberFormatException) {
            OplusLog.e(TAG, "process event failed, number format exception: $e")
            return false
        }
    }

    companion object {
        private const val TAG = "SettingInfoEventProcessor"
    }
}
