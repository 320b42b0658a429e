/*
 * Stand-in for the NearX track SDK's event listeners: each recorded event is passed to the
 * listeners registered in this process.
 */
package listener

import android.content.Context
import model.EventBitMapConfig
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

class EventListenerHub private constructor() {

    fun interface Listener {
        fun onEvent(appId: String, eventGroup: String, eventId: String, eventInfo: JSONObject, bitMap: EventBitMapConfig)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun register(listener: Listener) {
        listeners.add(listener)
    }

    fun dispatch(appId: String, eventGroup: String, eventId: String, eventInfo: JSONObject, bitMap: EventBitMapConfig) {
        listeners.forEach { it.onEvent(appId, eventGroup, eventId, eventInfo, bitMap) }
    }

    companion object {
        private val HUB = EventListenerHub()

        fun of(context: Context?): EventListenerHub? = if (context == null) null else HUB
    }
}
