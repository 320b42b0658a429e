/*
 * Builds prediction feature vectors from the live event state, using a generator class named in
 * FeatureConfig. Construction converts the configured event names to codes, then creates the
 * generator by reflection and initializes it with the same config. generateFeatures stamps the
 * shared event state from EventPacketMonitor with the current time and passes it to the generator.
 * It returns null when no generator class is configured. registerFeatureEvents and
 * unregisterFeatureEvents hand the collected code set to that monitor, so it starts or stops
 * tracking those events.
 */
package com.oplus.elvivia.ability.ai.intentdecision.generator

import android.util.ArraySet

import com.oplus.elvivia.ability.ai.intentdecision.data.vector.IVector
import com.oplus.elvivia.ability.ai.intentdecision.generator.feature.FeatureGenerator
import com.oplus.deepthinker.ability.ai.intentdecision.manager.EventPacketMonitor
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.newInstance

import app.events.eventNamesToCodes

import config.FeatureConfig

import java.io.Serializable

/**
 * The real-time data-set prediction data generator.
 */
class PredictDataGenerator(private val featureConfig: FeatureConfig) {
    // Totally register event set.
    private val featureEvents = ArraySet<Int>()

    private var featureGenerator: FeatureGenerator<Serializable>? = null

    init {
        collectFeatureEvents()
    }

    private fun collectFeatureEvents() {
        val featureEventNames = featureConfig.featureEvents
        if (featureEventNames != null) {
            OplusLog.i(TAG, "feature event list: $featureEventNames")
            val codes = eventNamesToCodes(featureEventNames)
            featureEvents.addAll(codes)
        }
        // This runs even when no event names are configured, so the generator is created whether
        // or not the event list is present.
        prepareFeatureGenerator()
    }

    private fun prepareFeatureGenerator() {
        val featureClass = featureConfig.featureClass
        if (featureClass != null) {
            OplusLog.i(TAG, "prepareFeatureGenerator: feature generator = $featureClass")
            // build the exec feature generator.
            featureGenerator = newInstance(featureClass) as FeatureGenerator<Serializable>?

            // init.
            featureGenerator?.instantiate(featureConfig)
        }
    }

    /**
     * The feature generation.
     */
    fun generateFeatures(): IVector<Serializable>? {
        // get the event state and update its timestamp.
        val eventState = EventPacketMonitor.getInstance().eventState
        // The timestamp is written into the shared state before generation, so a generator such as
        // RawEventFeatureGenerator reads this call's time back as the wrapper's raw value.
        eventState.timeState.timestamp = System.currentTimeMillis()
        return featureGenerator?.generate(eventState)?.vector
    }

    /**
     * Register the subscribed event set.
     */
    fun registerFeatureEvents() {
        OplusLog.i(TAG, "register: feature event set = $featureEvents")
        EventPacketMonitor.getInstance().registerEvents(featureEvents)
    }

    /**
     * Un-register the subscribed event set.
     */
    fun unregisterFeatureEvents() {
        OplusLog.i(TAG, "unregister: feature event set = $featureEvents")
        EventPacketMonitor.getInstance().unregisterEvents(featureEvents)
    }

    companion object {
        private const val TAG = "PredictDataGenerator"
    }
}
