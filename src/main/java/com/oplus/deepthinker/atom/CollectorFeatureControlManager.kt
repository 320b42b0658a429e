/*
 * Chooses which event collectors to start for the device and calls pubSubscriberInit on each. The
 * set depends on two OSUtils checks. Four collectors are always included. Three more are added
 * when isCNVersion and isLightLow are both true, and twenty-three more when isCNVersion is true
 * but isLightLow is false. Nothing is kept between calls, so each call builds new collector
 * instances.
 */
package com.oplus.deepthinker.atom

import android.content.Context
import collector.ActivityMappingEventCollector
import collector.ActivityRecognitionCollector
import collector.AppActivityEventCollector
import collector.AppEventCollector
import collector.AppInstallCollector
import collector.AppRecommendResultCollector
import collector.AppSceneCollector
import collector.AudioEventCollector
import collector.AwakeDetectionCollector
import collector.BattEventCollector
import collector.BluetoothEventCollector
import collector.BootCollector
import collector.BrightnessCollector
import collector.CellularSignalCollector
import collector.EventCollector
import collector.HeadSetEventCollector
import collector.LocationCollector
import collector.LocationPoiCollector
import collector.MiniProgramCollector
import collector.VeldaNoPoiCollector
import collector.NotificationEventCollector
import collector.PowerSaveModeCollector
import collector.ProcessStatsCollector
import collector.ScreenEventCollector
import collector.SettingEventCollector
import collector.VolumeCollector
import collector.WeatherSummaryCollector
import collector.WifiEventCollector
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.utils.OplusLog

class CollectorFeatureControlManager {

    companion object {
        private const val TAG = "CollectorFeatureControlManager"
    }

    /**
     * Returns a new list each time, in insertion order. For example, a device where isCNVersion is
     * false gets 4 entries, a light-low one gets 7 and the full set is 27.
     */
    private fun createFeatureList(context: Context): List<EventCollector> {
        val collectorList = ArrayList<EventCollector>()

        // added on every platform
        collectorList.add(AppEventCollector())
        collectorList.add(BootCollector())
        collectorList.add(LocationCollector())
        collectorList.add(ScreenEventCollector())

        // When isCNVersion is false, nothing below is added and the list stays at the four
        // collectors above.
        if (OSUtils.isCNVersion(context)) {
            // The light-low branch adds AppInstallCollector, BattEventCollector and
            // WifiEventCollector, all of which also appear in the full set below.
            if (OSUtils.isLightLow(context)) {
                OplusLog.i(TAG, "getCollectorFeatureList", "cn version, light_low")
                collectorList.add(AppInstallCollector())
                collectorList.add(BattEventCollector())
                collectorList.add(WifiEventCollector())
            } else {
                OplusLog.i(TAG, "getCollectorFeatureList", "cn version")

                collectorList.add(ActivityRecognitionCollector())
                collectorList.add(AppInstallCollector())
                collectorList.add(AudioEventCollector())
                collectorList.add(BattEventCollector())
                collectorList.add(BluetoothEventCollector())
                collectorList.add(BrightnessCollector())
                collectorList.add(CellularSignalCollector())
                collectorList.add(HeadSetEventCollector())
                collectorList.add(NotificationEventCollector())
                collectorList.add(PowerSaveModeCollector())
                collectorList.add(ProcessStatsCollector())
                collectorList.add(AppSceneCollector())
                collectorList.add(SettingEventCollector())
                collectorList.add(VolumeCollector())
                collectorList.add(WeatherSummaryCollector())
                collectorList.add(WifiEventCollector())
                collectorList.add(MiniProgramCollector())
                collectorList.add(VeldaNoPoiCollector())
                collectorList.add(LocationPoiCollector())

                // These four belong to the same full set; the blank line only groups them.
                collectorList.add(AwakeDetectionCollector())
                collectorList.add(ActivityMappingEventCollector())
                collectorList.add(AppRecommendResultCollector())
                collectorList.add(AppActivityEventCollector())
            }
        }

        return collectorList
    }

    /**
     * Collectors are initialized in list order and then dropped when this method ends, so a second
     * call runs pubSubscriberInit on fresh instances rather than the earlier ones.
     */
    fun subscriberInitAll(context: Context) {
        createFeatureList(context).forEach {
            it.pubSubscriberInit()
        }
    }
}
