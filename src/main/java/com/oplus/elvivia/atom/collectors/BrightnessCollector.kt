/*
 * Turns screen-brightness activity into EventPackets of type 39, the only type this collector
 * declares to its base. Two paths feed it. Changes to the brightness and brightness-mode settings
 * go through a settings observer, which debounces them through a handler on the collector's looper
 * before recordBrightnessChange reads and publishes the manual brightness. Broadcasts for screen
 * on/off, shutdown and a brightness event action go to onReceive, which builds packets straight
 * from the intent or the current setting. onAddedToTunnel must run before any of this, and
 * onRemovedFromTunnel detaches both paths.
 */
package com.oplus.elvivia.atom.collectors

import com.oplus.deepthinker.atom.collectors.BaseCollector
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.provider.Settings
import com.oplus.elvivia.datum.BrightnessProto
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.api.data.proto.appendCurTime
import com.oplus.elvivia.internal.api.data.proto.appendDeviceUserId
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.ContentObserverAdapter
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.oplus.PowerManagerInner
import com.oplus.elvivia.internal.api.oplus.SystemPropertiesInner
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StaticHandler

/**
 * Passes the shared packetTypes set to the base, so every packet produced here is declared as type
 * 39.
 */
class BrightnessCollector(context: Context, looper: Looper) :
    BaseCollector("BrightnessCollector", BrightnessCollector.packetTypes, context, looper) {

    /**
     * Only message 0 is acted on, and that is the code the settings observer posts, so any other
     * message is dropped.
     */
    private class BrightnessHandler(brightnessCollector: BrightnessCollector, looper: Looper) :
        StaticHandler<BrightnessCollector>(brightnessCollector, looper) {
        override fun processMessage(message: Message, brightnessCollector: BrightnessCollector) {
            if (message.what != 0 || brightnessCollector == null) {
                return
            }
            brightnessCollector.recordBrightnessChange()
        }
    }

    /**
     * Read once at construction. It is the fallback readBrightness returns when the brightness
     * setting is missing or not an integer.
     */
    private val maxBrightnessSetting = readMaxBrightness()

    private val multibitsDimmingSupported = hasMultiBitsDimming(context)

    /**
     * Bound to the constructor's looper, so recordBrightnessChange runs there. The observer below
     * reaches it only when a callback arrives.
     */
    private val handler = BrightnessHandler(this, looper)

    /**
     * One receiver instance serves all four registered actions, which lets onRemovedFromTunnel
     * unregister it with a single call.
     */
    private val receiver = IBroadcastReceiver { context, intent -> onReceive(context, intent) }

    private val settingsObserver: ContentObserverAdapter = object : ContentObserverAdapter() {
        override fun onChange(selfChange: Boolean, uri: Uri) {
            // Changes flagged as self-originated are ignored and schedule no record.
            if (!selfChange) {
                // Debounce rapid setting changes before recording
                handler.removeMessages(0)
                val msg = handler.obtainMessage(0)
                // Each change cancels the pending message and re-posts it, so only the last change
                // in a burst counts. For example, changes at 0, 200 and 400 ms give one record at
                // about 900 ms.
                handler.sendMessageDelayed(msg, 500)
            }
        }
    }

    private var multiBrightness = readMultiBrightness()

    /**
     * Auto-mode state seen at the previous settings change. recordBrightnessChange compares it
     * with the fresh reading and then updates it.
     */
    private var autoBrightness = readAutoBrightnessMode()

    private fun readBrightness(): Int {
        return readIntSetting(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, maxBrightnessSetting)
    }

    /**
     * Returns defValue when the setting is absent (null string) or fails to parse as an Int, so
     * callers never see an exception.
     */
    private fun readIntSetting(contentResolver: ContentResolver?, name: String, defValue: Int): Int {
        val value = Settings.System.getString(contentResolver, name)
        return try {
            value?.toInt() ?: defValue
        } catch (numberFormatException: NumberFormatException) {
            defValue
        }
    }

    private fun readMaxBrightness(): Int {
        return PowerManagerInner.getMaximumScreenBrightnessSetting(context.getSystemService(Context.POWER_SERVICE) as PowerManager)
    }

    private fun readMultiBrightness(): Int {
        return SystemPropertiesInner.getInt("sys.oplus.multibrightness", 0)
    }

    /**
     * Publishes at once under type 39 a packet that carries only a change reason, with brightness
     * fixed at 0.
     */
    private fun produceReasonPacket(reason: Int) {
        val builder = EventPacket.newBuilder()
            .setBrightness(
                BrightnessProto.newBuilder()
                    .setBrightness(0f)
                    .setBrightnessChangeReason(reason)
            )
        val eventPacket = builder.appendDeviceUserId().appendCurTime().build()
        producePackets(39, listOf(eventPacket))
    }

    private fun readAutoBrightnessMode(): Boolean {
        // Any non-zero mode value counts as automatic.
        return readIntSetting(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0) != 0
    }

    private fun hasMultiBitsDimming(context: Context?): Boolean {
        return context?.packageManager?.hasSystemFeature("oplus.software.display.multibits_dimming_support") ?: false
    }

    /**
     * Packets built in the branches are gathered in arrayList and published together at the end.
     * The screen-off and shutdown branches publish on their own instead.
     */
    private fun onReceive(context: Context, intent: Intent) {
        val arrayList = ArrayList<EventPacket>()
        when (intent.action) {
            "oplus.intent.action.ai.brightness.BRIGHTNESS_EVENT" -> {
                // A missing event_type gives -1, which matches no branch below, so no packet is
                // built.
                val intExtra = intent.getIntExtra("event_type", -1)
                val floatExtra = intent.getFloatExtra("brightness", 0.0f)
                val floatExtra2 = intent.getFloatExtra("lux", 0.0f)
                val longExtra = intent.getLongExtra("date", 0L)
                val date: Long = if(longExtra > 0L) longExtra else System.currentTimeMillis()
                OplusLog.v(
                    "BrightnessCollector",
                    "onReceive ACTION_BRIGHTNESS_EVENT, eventType:$intExtra, brightness:$floatExtra, lux:$floatExtra2 date:$date"
                )
                // Maps event_type to a change reason: 0→2, 1→3, 2→-1, 3→8. Brightness and lux are
                // copied from the intent as they are.
                when {
                    intExtra == 0 -> arrayList.add(
                        EventPacket.newBuilder()
                            .setBrightness(
                                BrightnessProto.newBuilder()
                                    .setBrightness(floatExtra)
                                    .setLux(floatExtra2)
                                    .setBrightnessChangeReason(2)
                            )
                            .appendDeviceUserId()
                            .appendCurTime()
                            .build()
                    )

                    intExtra == 1 -> arrayList.add(
                        EventPacket.newBuilder()
                            .setBrightness(
                                BrightnessProto.newBuilder()
                                    .setBrightness(floatExtra)
                                    .setLux(floatExtra2)
                                    .setBrightnessChangeReason(3)
                            )
                            .appendDeviceUserId()
                            .appendCurTime()
                            .build()
                    )

                    intExtra == 2 -> arrayList.add(
                        EventPacket.newBuilder()
                            .setBrightness(
                                BrightnessProto.newBuilder()
                                    .setBrightness(floatExtra)
                                    .setLux(floatExtra2)
                                    .setBrightnessChangeReason(-1)
                            )
                            .appendDeviceUserId()
                            .appendCurTime()
                            .build()
                    )

                    intExtra == 3 -> arrayList.add(
                        EventPacket.newBuilder()
                            .setBrightness(
                                BrightnessProto.newBuilder()
                                    .setBrightness(floatExtra)
                                    .setLux(floatExtra2)
                                    .setBrightnessChangeReason(8)
                            )
                            .appendDeviceUserId()
                            .appendCurTime()
                            .build()
                    )
                }
            }

            "android.intent.action.SCREEN_ON" -> {
                OplusLog.v("BrightnessCollector", "onReceive ACTION_SCREEN_ON.")
                // Unlike the other branches, brightness here comes from the system setting rather
                // than the intent, and no change reason is set.
                arrayList.add(
                    EventPacket.newBuilder()
                        .setBrightness(
                            BrightnessProto.newBuilder()
                                .setBrightness(readBrightness().toFloat())
                        )
                        .appendDeviceUserId()
                        .appendCurTime()
                        .build()
                )
            }

            "android.intent.action.SCREEN_OFF" -> {
                OplusLog.v("BrightnessCollector", "onReceive ACTION_SCREEN_OFF.")
                // Goes through produceReasonPacket rather than arrayList, so the list stays empty
                // and the check at the end publishes nothing more.
                produceReasonPacket(4)
            }

            "android.intent.action.ACTION_SHUTDOWN" -> {
                OplusLog.v("BrightnessCollector", "onReceive ACTION_SHUT_DOWN.")
                produceReasonPacket(7)
            }
        }
        // Skips publishing for unhandled actions and for event types outside 0..3.
        if (!arrayList.isEmpty()) {
            producePackets(arrayList)
        }
    }

    /**
     * Reached only through the debounced handler message, after a brightness or mode setting
     * change.
     */
    private fun recordBrightnessChange() {
        val readAutoBrightnessMode = readAutoBrightnessMode()
        // Records only when both the fresh and the cached mode are manual. For example, a switch
        // from auto to manual (cached true, fresh false) records nothing but sets the cache to
        // false, so the next change is recorded.
        if (readAutoBrightnessMode || autoBrightness) {
            autoBrightness = readAutoBrightnessMode
            return
        }

        // Reads the stored setting, not the value that fired the callback, so after debouncing it
        // reflects the last change in the burst.
        val brightness = readBrightness()
        if (PlatformUtils.IS_DEBUG_BUILD) {
            OplusLog.printV("BrightnessCollector", "recordBrightnessChange brightness:$brightness")
        }
        val builder = EventPacket.newBuilder()
            .setBrightness(
                BrightnessProto.newBuilder()
                    .setBrightness(brightness.toFloat())
                    .setBrightnessChangeReason(1)
            )
        val eventPacket = builder.appendDeviceUserId().appendCurTime().build()
        // Uses the type-explicit producePackets, the same call produceReasonPacket makes, with
        // reason 1 marking a manual setting change.
        producePackets(39, listOf(eventPacket))
    }

    /**
     * One observer covers both the brightness and mode URIs, so a mode toggle also reaches
     * recordBrightnessChange. Four actions share the one receiver.
     */
    override fun onAddedToTunnel() {
        ObserverManager.getInstance().registerObserver(context, settingsObserver, brightnessUri)
        ObserverManager.getInstance().registerObserver(context, settingsObserver, brightnessModeUri)
        ObserverManager.getInstance().registerReceiver(context, receiver, BroadcastConfig("android.intent.action.SCREEN_ON"))
        ObserverManager.getInstance().registerReceiver(context, receiver, BroadcastConfig("android.intent.action.SCREEN_OFF"))
        ObserverManager.getInstance().registerReceiver(context, receiver, BroadcastConfig("oplus.intent.action.ai.brightness.BRIGHTNESS_EVENT"))
        ObserverManager.getInstance().registerReceiver(context, receiver, BroadcastConfig("android.intent.action.ACTION_SHUTDOWN"))
    }

    companion object {
        val packetTypes = setOf(39)

        /**
         * Resolved once for the class and shared by every instance for registration.
         */
        private val brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS)

        private val brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE)

    }

    /**
     * Detaches the shared observer and receiver registered in onAddedToTunnel.
     */
    override fun onRemovedFromTunnel() {
        ObserverManager.getInstance().unregisterObserver(settingsObserver)
        ObserverManager.getInstance().unregisterReceiver(receiver)
    }
}
