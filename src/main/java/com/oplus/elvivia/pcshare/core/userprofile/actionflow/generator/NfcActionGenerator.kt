/*
 * Emits one NfcAction per NfcEvent, copying card type, result and coordinates. Padding is turned
 * off through the constant enabled flag.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.generator

import app.log.Log2
import app.event.BaseEvent2
import app.event.NfcEvent
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.BaseAction
import com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean.NfcAction

class NfcActionGenerator : ActionGenerator() {

    private val enabled: Boolean = false

    override val tagPrefix: String = "UserProfileTagPrefix_NfcActionGenerator"

    private val actionIds: List<Int> = listOf(71)

    override val relatedEventKeys: List<Int> get() = actionIds

    override val isPaddingEnabled: Boolean get() = enabled

    override fun generateActions(sortedEventList: List<BaseEvent2>, endTimeStamp: Long): List<BaseAction>? {
        // Kotlin filterIsInstance gets all NFC events
        val nfcEvents = sortedEventList.filterIsInstance<NfcEvent>()

        if (nfcEvents.isEmpty()) {
            Log2.warn(tagPrefix, "onGenerate: no Nfc event!")
            // Input with no NfcEvent gives null rather than an empty list.
            return null
        }

        val actions = mutableListOf<BaseAction>()

        for (event in nfcEvents) {
            // The event timestamp is passed for both of the last two arguments; events are never
            // paired, so each action stands alone.
            val action = NfcAction(
                event.cardType,
                event.cardResult,
                event.longitude,
                event.latitude,
                event.timestamp,
                event.timestamp
            )
            actions.add(action)
        }

        return actions
    }
}
