/*
 * Watches a fixed set of device settings and emits each changed value as an EventPacket that
 * carries a SettingInfoProto with a numeric event id. When added to the tunnel, it first reloads
 * the last stored value for each id from saved proto rows, then reads every setting once, then
 * registers content observers and two broadcast receivers. Content changes go by URI through
 * uriEventIds to a collect method, while broadcasts go through mHandler on the collector's looper.
 * Every collect method ends in postSettingData, which drops a value equal to the one cached in
 * lastData, so the reload must come before the first read to avoid emitting values that have not
 * changed.
 */
package com.oplus.elvivia.atom.collectors

import com.oplus.deepthinker.atom.collectors.BaseCollector
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Message
import android.provider.Settings
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.SettingInfoProto
import com.oplus.elvivia.internal.api.data.proto.ProtoColumn
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.IContentObserver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StaticHandler
import settings.SettingsAccessor
import java.util.Locale
import java.util.TimeZone

/**
 *  setting info event when other boradcast or contentobserver call.
 */
public class SettingEventCollector(
    context: Context,
    looper: Looper
) : BaseCollector(Companion.TAG, eventIds, context, looper) {

    // content uri
    private val uriEventIds = HashMap<Uri?, Int?>()

    /**
     * Assigned once in init from the wallpaper system service; collectWallpaper checks it for null
     * before use.
     */
    private val mWallpaperManager: WallpaperManager?

    private var mRegistered = false

    // broadcastReceiver call back when wallpaper changed or timezone changed.
    private val mBroadcastReceiver = IBroadcastReceiver(fun(context: Context?, intent: Intent) {
        // Does no reading here; onBroadcast only posts a message to mHandler, so the actual
        // collection runs on the collector's looper.
        onBroadcast(context, intent)
    })

    // last data
    private val lastData = HashMap<Int?, String?>()

    // content observer , use to observer uris.
    private val mContentObserver: IContentObserver = object : IContentObserver {
        // Left empty because the event id can only be found from the URI, which this overload does
        // not receive.
        override fun onChange(selfChange: Boolean) {
        }

        override fun onChange(selfChange: Boolean, uri: Uri) {
            // URIs missing from the map are ignored. The lookup works because registerObservers
            // registers exactly the keys of this map, so the URI in the callback should equal one
            // of them.
            val eventId = uriEventIds[uri] ?: return
            // Each id here matches the value given to its URI in init, so a packet's event id
            // names the setting that changed. Ids 14 and 15 (wallpaper and timezone) have no URI
            // and come only from broadcasts.
            when (eventId) {
                1 -> collectFontScale()
                2 -> collectSimpleMode()
                3 -> collectIntSetting(Settings.System.SCREEN_OFF_TIMEOUT, eventId)
                4 -> collectRefreshRate()
                5 -> collectStartupAnimSpeed()
                6 -> collectIntSetting("high_performance_mode_on", eventId)
                7 -> collectIntSetting("vibrate_when_ringing", eventId)
                8 -> collectZenMode()
                9 -> collectLowPowerMode()
                10 -> collectIntSetting("power_save_open_level", eventId)
                11 -> collectIntSetting("power_save_open_level_switch", eventId)
                12 -> collectIntSetting("power_save_auto_close_switch", eventId)
                13 -> collectIntSetting("super_powersave_mode_state", eventId)
                16 -> collectAirplaneMode()
                else -> OplusLog.d(TAG, "unknown uri id： $eventId")
            }
        }
    }

    /**
     * Settings are read before observers are registered, so lastData already holds a value for
     * each id by the time callbacks start.
     */
    override fun onAddedToTunnel() {
        collectAllSettings()
        registerObservers()
    }

    override fun onRemovedFromTunnel() {
        unregisterAll()
    }

    /**
     * A null value yields no packet. The timestamp is wall-clock time when the packet is built,
     * not the time the setting changed.
     */
    private fun buildPacket(eventId: Int, data: String?): EventPacket? {
        if (data == null) {
            return null
        }
        val settingInfoProto = SettingInfoProto.newBuilder()
            .setEventId(eventId)
            .setInfo(data)
            .build()
        return EventPacket.newBuilder()
            .setSettingInfo(settingInfoProto)
            .setTimestamp(System.currentTimeMillis())
            .build()
    }

    private fun postSettingData(eventId: Int, data: String?) {
        // debug
        OplusLog.d(TAG, "eventId: $eventId data: $data")

        // Example: lastData[8] is "0". A new read of "0" returns early and emits nothing; a read
        // of "1" replaces the cached value and emits a packet.
        val lastSettingDataForEvent = lastData[eventId]

        // set differs
        if (lastSettingDataForEvent != null && lastSettingDataForEvent == data) {
            OplusLog.d(TAG, "settingId: $eventId the data is same as lastData.")
            return
        }
        // The cache is updated before the packet is produced, so the cache shows a value as sent
        // even if producePackets then fails.
        lastData[eventId] = data

        val packet = buildPacket(eventId, data)
        val packets: MutableList<EventPacket> = ArrayList()
        if (packet != null) {
            packets.add(packet)
            // Packet type 16 matches the companion eventIds and the type filter that
            // loadLastSettings uses to read these packets back.
            producePackets(16, packets)
        }
    }

    /**
     * Reads all sixteen values in one pass, wallpaper and timezone included, and each one passes
     * the same duplicate check. So a restart emits only the settings that changed while the
     * collector was not running.
     */
    private fun collectAllSettings() {
        loadLastSettings()
        collectZenMode()
        collectFontScale()
        collectSimpleMode()
        collectRefreshRate()
        collectStartupAnimSpeed()
        collectLowPowerMode()
        collectWallpaper()
        collectAirplaneMode()
        collectTimezone(null)
        collectIntSetting("vibrate_when_ringing", 7)
        collectIntSetting(Settings.System.SCREEN_OFF_TIMEOUT, 3)
        collectIntSetting("high_performance_mode_on", 6)
        collectIntSetting("power_save_open_level", 10)
        collectIntSetting("power_save_open_level_switch", 11)
        collectIntSetting("power_save_auto_close_switch", 12)
        collectIntSetting("super_powersave_mode_state", 13)
    }

    private fun collectStartupAnimSpeed() {
        try {
            val configValue = Settings.Secure.getString(context.contentResolver, "setting_app_startup_anim_speed")
            // Keeps the text before the first "-" and round-trips it through Int. For example,
            // "2-1" becomes "2" and "07" becomes "7", so equal numbers give equal strings for the
            // duplicate check.
            configValue?.also { postSettingData(5, configValue.split("-".toRegex()).toTypedArray()[0].toInt().toString()) }
        } catch (e: Settings.SettingNotFoundException) {
            OplusLog.w(TAG, "get app start up anim speed exception: " + e.message)
        }
    }

    private fun collectFontScale() {
        try {
            val fontSizeData = Settings.System.getFloat(context.contentResolver, Settings.System.FONT_SCALE)
            // A fixed locale and two decimals give a stable string. For example, 1.0f becomes
            // "1.00" and 1.15f becomes "1.15", so formatting by locale cannot cause a false
            // change.
            val strFontSizeData = String.format(Locale.ENGLISH, "%.2f", fontSizeData)
            postSettingData(1, strFontSizeData)
        } catch (e: Settings.SettingNotFoundException) {
            OplusLog.w(TAG, "getFontSizeData exception: " + e.message)
        }
    }

    // call back when airplane mode state changes.
    private fun collectAirplaneMode() {
        try {
            val airplaneModeOn = Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON)
            postSettingData(16, airplaneModeOn.toString())
        } catch (e: Settings.SettingNotFoundException) {
            OplusLog.w(TAG, "air plane data is exception: " + e.message)
        }
    }

    private fun loadLastSettings() {
        try {
            val contentResolver = context.contentResolver

            // Rows are read oldest first, so for each event id a later row overwrites an earlier
            // one and lastData ends up with the newest stored value.
            contentResolver.query(ProtoColumn.URI, arrayOf("proto"), "type = " + 16, null, "timestamp ASC")
                ?.use { cursor ->
                    while (cursor.moveToNext()) {
                        // If a row fails to parse, the broad catch below ends the loop. Rows read
                        // up to that point stay in lastData.
                        val packet = EventPacket.parseFrom(cursor.getBlob(0)) ?: continue
                        // Stored packets of other kinds are skipped; only setting packets fill the
                        // cache.
                        if (packet.instanceCase.number == 16) {
                            val settingData = packet.settingInfo ?: continue
                            val eventId = settingData.eventId
                            settingData.info?.also { lastData[eventId] = it }
                        }
                    }
                }
        } catch (e: Exception) {
            OplusLog.e(TAG, "lastSettingData Exception $e")
        }
    }

    private fun collectLowPowerMode() {
        try {
            val lowPowerModeOn = Settings.Global.getInt(context.contentResolver, "low_power")
            postSettingData(9, lowPowerModeOn.toString())
        } catch (e: Settings.SettingNotFoundException) {
            OplusLog.w(TAG, "get low power mode data exception: " + e.message)
        }
    }

    private fun collectRefreshRate() {
        try {
            val globalRefreshRate = Settings.Secure.getFloat(
                context.contentResolver,
                "oplus_customize_screen_refresh_rate"
            )
            // The value is sent as Float.toString, for example 120.0f as "120.0". The format must
            // stay the same or the cached values will no longer match.
            postSettingData(4, globalRefreshRate.toString())
        } catch (e: Settings.SettingNotFoundException) {
            OplusLog.w(TAG, "get PeakRefreshRateData exception: " + e.message)
        }
    }

    private fun collectSimpleMode() {
        try {
            val config = SettingsAccessor.SettingsValueReader.getInt(context.contentResolver, "simple_mode_enabled")
            postSettingData(2, config.toString())
        } catch (e: Settings.SettingNotFoundException) {
            OplusLog.w(TAG, "getSimpleModeEnabledData exception: " + e.message)
        }
    }

    // call back when set the int-typed setting.
    private fun collectIntSetting(uri: String?, eventId: Int) {
        try {
            // All ids passed here have their observed URI built from Settings.System in the
            // companion object, so the value read comes from the same table that triggered the
            // callback.
            val lowPowerModeOn = Settings.System.getInt(context.contentResolver, uri)
            postSettingData(eventId, lowPowerModeOn.toString())
        } catch (e: Settings.SettingNotFoundException) {
            OplusLog.w(TAG, "NotFoundException: " + e.message)
        }
    }

    private fun collectTimezone(timezone: String?) {
        try {
            // A zone string from the broadcast extra is posted as given. Without it, the short
            // standard-time name of the default zone is used (daylight false). The two are
            // compared only as plain strings.
            val collectTimezone = timezone ?: TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
            postSettingData(15, collectTimezone)
        } catch (e: Settings.SettingNotFoundException) {
            OplusLog.w(TAG, "get timezone data exception: " + e.message)
        }
    }

    // call back when broadcast : wallpaper changes.
    private fun collectWallpaper() {
      mWallpaperManager?.apply {
            // getWallpaperInfo returns null for a static image wallpaper, so 1 means a live
            // wallpaper component and 0 means a static one.
            val wallpaper = if (wallpaperInfo != null) 1 else 0
            postSettingData(14, wallpaper.toString())
        } ?: OplusLog.w(TAG, "mWallpaperManager null.")
    }

    private fun collectZenMode() {
        try {
            val zenModeOn = Settings.Global.getInt(context.contentResolver, "zen_mode")
            postSettingData(8, zenModeOn.toString())
        } catch (e: Settings.SettingNotFoundException) {
            OplusLog.w(TAG, "get zen mode data exception: " + e.message)
        }
    }

    private fun registerObservers() {
        // This guard means a second add to the tunnel without a removal in between does not
        // register the observer or receivers twice.
        if (mRegistered) return

        registerReceivers()

        // One observer instance serves every URI; its onChange tells the URIs apart through
        // uriEventIds.
        for (uri in uriEventIds.keys) ObserverManager.getInstance().registerObserver(context, mContentObserver, uri)

        // Set only after all registrations succeed, so unregisterAll does nothing if registration
        // never finished.
        mRegistered = true
    }

    // register broadcast to receive callback.
    private fun registerReceivers() {
        ObserverManager.getInstance().registerReceiver(context, mBroadcastReceiver, BroadcastConfig(Intent.ACTION_WALLPAPER_CHANGED))
        ObserverManager.getInstance().registerReceiver(context, mBroadcastReceiver, BroadcastConfig(Intent.ACTION_TIMEZONE_CHANGED))
    }

    private fun unregisterAll() {
        if (mRegistered) {
            // The shared observer and receiver are unregistered as whole objects, which covers
            // every URI and both actions. Clearing the flag lets a later add register them again.
            ObserverManager.getInstance().unregisterObserver(mContentObserver)
            ObserverManager.getInstance().unregisterReceiver(mBroadcastReceiver)
            mRegistered = false
        }
    }

    private fun onBroadcast(context: Context?, intent: Intent) {
        when (intent.action) {
            // Message codes 0 and 2 must match the cases handled in mHandler.processMessage; any
            // other code is ignored there.
            Intent.ACTION_WALLPAPER_CHANGED -> mHandler.obtainMessage(0).sendToTarget()

            Intent.ACTION_TIMEZONE_CHANGED -> {
                val timezone = intent.getStringExtra("time-zone")
                // Passes the "time-zone" extra as msg.obj. This can be null, and collectTimezone
                // reads a null zone as "use the default zone".
                mHandler.obtainMessage(2, timezone).sendToTarget()
            }
            else -> OplusLog.d(TAG, "unknown action:" + intent.action)
        }
    }

    /**
     * Built with this collector and its looper. Broadcast messages are handled here in the order
     * they were posted, one after another on that looper.
     */
    private val mHandler: StaticHandler<SettingEventCollector> =
        object : StaticHandler<SettingEventCollector>(this, looper) {
            override fun processMessage(msg: Message, collector: SettingEventCollector) {
                when (msg.what) {
                    0 -> collector?.collectWallpaper()
                    2 -> collector?.collectTimezone(msg.obj as String)
                }
            }
        }

    /**
     * The setting URIs are built once and used as keys in uriEventIds, so the URIs registered and
     * the URIs looked up are the same objects.
     */
    companion object {
        private const val TAG = "SettingEventCollector"

        // event id list.
        val eventIds: Set<Int> = setOf(16)

        // content observer uris.
        private val zenModeUri = Settings.Global.getUriFor("zen_mode")

        private val lowPowerUri = Settings.Global.getUriFor("low_power")

        private val fontScaleUri = Settings.System.getUriFor(Settings.System.FONT_SCALE)

        private val simpleModeUri = SettingsAccessor.SettingsValueReader.getUriFor("simple_mode_enabled")

        private val screenOffTimeoutUri = Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT)

        private val refreshRateUri = Settings.Secure.getUriFor("oplus_customize_screen_refresh_rate")

        private val startupAnimSpeedUri = Settings.Secure.getUriFor("setting_app_startup_anim_speed")

        private val highPerformanceUri = Settings.System.getUriFor("high_performance_mode_on")

        private val vibrateRingingUri = Settings.System.getUriFor("vibrate_when_ringing")

        private val powerSaveLevelUri = Settings.System.getUriFor("power_save_open_level")

        private val powerSaveLevelSwitchUri = Settings.System.getUriFor("power_save_open_level_switch")

        private val powerSaveAutoCloseUri = Settings.System.getUriFor("power_save_auto_close_switch")

        private val superPowersaveUri = Settings.System.getUriFor("super_powersave_mode_state")

        private val airplaneModeUri = Settings.Global.getUriFor(Settings.Global.AIRPLANE_MODE_ON)
    }

    /**
     * Runs after the property initializers above, so uriEventIds already exists. The keys added
     * here are the exact set that registerObservers watches and that onChange can resolve.
     */
    init {
        uriEventIds[fontScaleUri] = 1
        uriEventIds[simpleModeUri] = 2
        uriEventIds[screenOffTimeoutUri] = 3
        uriEventIds[refreshRateUri] = 4
        uriEventIds[startupAnimSpeedUri] = 5
        uriEventIds[highPerformanceUri] = 6
        uriEventIds[vibrateRingingUri] = 7
        uriEventIds[zenModeUri] = 8
        uriEventIds[lowPowerUri] = 9
        uriEventIds[powerSaveLevelUri] = 10
        uriEventIds[powerSaveLevelSwitchUri] = 11
        uriEventIds[powerSaveAutoCloseUri] = 12
        uriEventIds[superPowersaveUri] = 13
        uriEventIds[airplaneModeUri] = 16

        mWallpaperManager = context.getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager
    }
}
