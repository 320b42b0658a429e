/*
 * Lets intent producers reach the Context and pass produced intent batches onward.
 */
package com.oplus.deepthinker.intent

import android.content.Context
import com.oplus.elvivia.datum.EventPacket

interface IntentContext {
    val context: Context
    fun onIntentProduced(intents: List<EventPacket>)
}
