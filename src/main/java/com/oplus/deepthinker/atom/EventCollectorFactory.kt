package com.oplus.deepthinker.atom

import android.content.Context
import android.os.Looper
import com.oplus.deepthinker.atom.collectors.ActivityRecognitionCollector
import com.oplus.deepthinker.atom.collectors.AppEventCollector
import com.oplus.deepthinker.atom.collectors.AppInstallCollector
import com.oplus.deepthinker.atom.collectors.AppRecommendResultCollector
import com.oplus.deepthinker.atom.collectors.AppSceneCollector
import com.oplus.deepthinker.atom.collectors.AudioEventCollector
import com.oplus.deepthinker.atom.collectors.AwakeDetectionCollector
import com.oplus.deepthinker.atom.collectors.BaseCollector
import com.oplus.deepthinker.atom.collectors.BattEventCollector
import com.oplus.deepthinker.atom.collectors.BootCollector
import com.oplus.deepthinker.atom.collectors.LocationCollector
import com.oplus.deepthinker.atom.collectors.LocationPoiCollector
import com.oplus.deepthinker.atom.collectors.NotificationEventCollector
import com.oplus.deepthinker.atom.collectors.ProcessStatsCollector
import com.oplus.deepthinker.atom.collectors.ScreenEventCollector
import com.oplus.deepthinker.atom.collectors.VeldaNoPoiCollector
import com.oplus.elvivia.atom.collectors.BrightnessCollector
import com.oplus.elvivia.atom.collectors.CellularSignalCollector
import com.oplus.elvivia.atom.collectors.HeadsetEventCollector
import com.oplus.elvivia.atom.collectors.SettingEventCollector
import com.oplus.elvivia.atom.collectors.VolumeCollector
import com.oplus.elvivia.atom.collectors.WeatherSummaryCollector
import com.oplus.elvivia.atom.collectors.WifiEventCollector

/**
 * Maps the data-link collector events (the publish events of the collector.* features) to the
 * collectors that produce their packets.
 */
object EventCollectorFactory {

    private class Entry(val types: Set<Int>, val create: (Context, Looper) -> BaseCollector)

    private val collectors: Map<Int, Entry> = mapOf(
        2 to Entry(setOf(47)) { c, l -> AppInstallCollector(c, l) },
        3 to Entry(AppEventCollector.eventTypes) { c, l -> AppEventCollector(c, l) },
        4 to Entry(AudioEventCollector.eventTypes) { c, l -> AudioEventCollector(c, l) },
        5 to Entry(setOf(36)) { c, l -> BattEventCollector(c, l) },
        7 to Entry(BootCollector.EVENT_TYPES) { c, l -> BootCollector(c, l) },
        8 to Entry(setOf(39)) { c, l -> BrightnessCollector(c, l) },
        9 to Entry(setOf(40, 41)) { c, l -> CellularSignalCollector(c, l) },
        10 to Entry(setOf(49)) { c, l -> HeadsetEventCollector(c, l) },
        13 to Entry(setOf(44)) { c, l -> ScreenEventCollector(c, l) },
        14 to Entry(setOf(45)) { c, l -> VolumeCollector(c, l) },
        15 to Entry(setOf(46)) { c, l -> WifiEventCollector(c, l) },
        17 to Entry(setOf(34)) { c, l -> ActivityRecognitionCollector(c, l) },
        18 to Entry(setOf(19)) { c, l -> LocationCollector(c, l) },
        19 to Entry(setOf(42)) { c, l -> NotificationEventCollector(c, l) },
        20 to Entry(setOf(5)) { c, l -> ProcessStatsCollector(c, l) },
        21 to Entry(setOf(16)) { c, l -> SettingEventCollector(c, l) },
        22 to Entry(setOf(43)) { c, l -> AppSceneCollector(c, l) },
        23 to Entry(setOf(55)) { c, l -> WeatherSummaryCollector(c, l) },
        30 to Entry(setOf(64)) { c, l -> VeldaNoPoiCollector(c, l) },
        31 to Entry(setOf(65)) { c, l -> LocationPoiCollector(c, l) },
        33 to Entry(setOf(67)) { c, l -> AwakeDetectionCollector(c, l) },
        39 to Entry(setOf(76)) { c, l -> AppRecommendResultCollector(c, l) },
    )

    /**
     * The packet types all collectors produce.
     */
    fun getAllEventIds(): Set<Int> = collectors.values.flatMapTo(LinkedHashSet()) { it.types }

    /**
     * Null for a data-link event without a collector.
     */
    fun createCollector(id: Int, context: Context, looper: Looper): BaseCollector? =
        collectors[id]?.create?.invoke(context, looper)
}
