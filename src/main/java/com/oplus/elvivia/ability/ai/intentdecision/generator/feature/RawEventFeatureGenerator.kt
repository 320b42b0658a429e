/*
 * Turns a raw event state into a sparse feature vector whose contents are chosen by a
 * FeatureConfig. instantiate must run first, because it fills the event-code, cross-feature and
 * statistic-feature sets and sets the bias flag that generate reads. generate adds feature groups
 * through FeatureGeneratorHelper and records feature names and values in a map as it goes. It
 * finishes with cross features built from that map. The vector is wrapped with the state's
 * timestamp.
 */
package com.oplus.elvivia.ability.ai.intentdecision.generator.feature

import android.util.ArraySet

import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.SparseVector
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.Vector
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.VectorWrapper

import feature.FeatureGeneratorHelper

import app.events.eventNamesToCodes

import config.FeatureConfig

import java.io.Serializable

/**
 * The raw event-based feature generator.
 */
class RawEventFeatureGenerator : FeatureGenerator<Serializable>() {
    private val featureType = "RawEvent"

    override fun getFeatureType(): String {
        return featureType
    }

    /**
     * Event codes converted from the config's event names; generate tests fixed codes against this
     * set to pick which feature groups to add.
     */
    private val featureEvents: MutableSet<Int> = ArraySet()

    /**
     * Entries are expected as two names joined by '#'; any entry that splits into more or fewer
     * parts is skipped.
     */
    private val crossFeatures: MutableSet<String> = ArraySet()

    private val statisticFeatures: MutableSet<String> = ArraySet()

    /**
     * When true, generate adds the bias feature before any other feature.
     */
    private var useBias = false

    override fun instantiate(config: Any) {
        // Any config that is not a FeatureConfig makes this cast throw ClassCastException.
        instantiate(config as FeatureConfig)
    }

    /**
     * Null lists leave their set unchanged, and the sets are never cleared, so a repeated call
     * adds to the earlier contents while useBias is overwritten.
     */
    fun instantiate(config: FeatureConfig) {
        // build feature events set
        val featureEventNames = config.featureEvents
        if (featureEventNames != null) {
            val codes = eventNamesToCodes(featureEventNames)
            featureEvents.addAll(codes)
        }
        // build feature cross feature set
        val crossFeatureList = config.crossFeatures
        if (crossFeatureList != null) {
            crossFeatures.addAll(crossFeatureList)
        }
        // build statistic feature set
        val statisticFeatureList = config.statisticFeatures
        if (statisticFeatureList != null) {
            statisticFeatures.addAll(statisticFeatureList)
        }
        // build bias parameter
        useBias = config.useBias
    }

    /**
     * Maps each name used in a well-formed cross entry to the values it covers. Example: with
     * entry hour#wifi and map {hour=8, wifi_ssid=x, wifi_on=1}, hour has an exact key and gets
     * {8}. wifi has no exact key, so it collects the values of every key containing it, giving {x,
     * 1}.
     */
    private fun groupCrossFeature(featureValueMap: Map<String, String>): Map<String, Set<String>> {
        val keys = HashSet<String>()
        for (cf in crossFeatures) {
            val splits = cf.split(CROSS_SYMBOL)
            if (splits.size != CROSS_LENGTH) {
                continue
            }
            keys.add(splits[0])
            keys.add(splits[1])
        }
        val groupFeatures: MutableMap<String, Set<String>> = HashMap()
        for (key in keys) {
            val featureValue = featureValueMap[key]
            if (featureValue != null) {
                groupFeatures[key] = setOf(featureValue)
            } else {
                val values: MutableSet<String> = HashSet()
                for ((key1, value1) in featureValueMap) {
                    if (key1.contains(key)) {
                        values.add(value1)
                    }
                }
                // A name that matches no key still gets an entry, with an empty set.
                groupFeatures[key] = values
            }
        }
        return groupFeatures
    }

    private fun setCrossFeature(vector: Vector<Serializable>, featureValueMap: Map<String, String>) {
        val groupFeatures = groupCrossFeature(featureValueMap)
        for (cf in crossFeatures) {
            val splits = cf.split(CROSS_SYMBOL)
            if (splits.size != CROSS_LENGTH) {
                continue
            }
            val features1 = groupFeatures[splits[0]]
            val features2 = groupFeatures[splits[1]]
            if (features1 != null && features2 != null) {
                // A side whose name matched no key is passed as an empty set.
                FeatureGeneratorHelper.addCrossFeatures(vector, features1, features2)
            }
        }
    }

    /**
     * Every call starts from a fresh SparseVector and an empty name-to-value map, so nothing
     * carries over between calls; time features and recent intent features are always added.
     */
    override fun generate(eventState: RawEventState): VectorWrapper<Serializable> {
        val vector: Vector<Serializable> = SparseVector()
        // feature name to feature value, used for the cross features
        val featureValueMap = HashMap<String, String>()

        if (useBias) {
            FeatureGeneratorHelper.addBiasFeature(vector)
        }

        // 1. time features
        FeatureGeneratorHelper.addTimeFeatures(vector, eventState, featureValueMap)

        // 2. activity features
        if (featureEvents.contains(34)) {
            // Each group from here on is added only when its event code is in featureEvents, so
            // the configured event names decide which groups appear.
            FeatureGeneratorHelper.addActivityFeatures(vector, eventState, featureValueMap)
        }

        // 5. app scene features
        if (featureEvents.contains(43)) {
            FeatureGeneratorHelper.addAppSceneFeatures(vector, eventState, featureValueMap)
        }

        // 6. audio features
        if (featureEvents.contains(48)) {
            FeatureGeneratorHelper.addAudioFeatures(vector, eventState, featureValueMap)
        }

        // 7. battery features
        if (featureEvents.contains(36)) {
            FeatureGeneratorHelper.addBatteryFeatures(vector, eventState, featureValueMap)
        }

        // 8. bluetooth features
        if (featureEvents.contains(37)) {
            FeatureGeneratorHelper.addBluetoothFeatures(vector, eventState, featureValueMap)
        }

        // 9. headset features
        if (featureEvents.contains(49)) {
            FeatureGeneratorHelper.addHeadsetFeatures(vector, eventState, featureValueMap)
        }

        // 10. location features in residence
        if (featureEvents.contains(19)) {
            FeatureGeneratorHelper.addLocationResidenceFeatures(vector, eventState, featureValueMap)
        }

        // 11. location POI features
        if (featureEvents.contains(65)) {
            FeatureGeneratorHelper.addLocationPoiFeatures(vector, eventState, featureValueMap)
        }

        // 12. near POI features
        if (featureEvents.contains(64)) {
            FeatureGeneratorHelper.addNearPoiFeatures(vector, eventState, featureValueMap)
        }

        // 13. screen features
        if (featureEvents.contains(44)) {
            FeatureGeneratorHelper.addScreenFeatures(vector, eventState, featureValueMap)
        }

        // 14. wifi features
        if (featureEvents.contains(46)) {
            FeatureGeneratorHelper.addWifiFeatures(vector, eventState, featureValueMap)
        }

        // 15. volume features
        if (featureEvents.contains(45)) {
            FeatureGeneratorHelper.addVolumeFeatures(vector, eventState, featureValueMap)
        }

        // 16. call features
        if (featureEvents.contains(40)) {
            FeatureGeneratorHelper.addCallFeatures(vector, eventState, featureValueMap)
        }

        // 17. install features
        if (featureEvents.contains(47)) {
            // Install, Metis intent and period intent features get no featureValueMap, so they
            // cannot take part in cross features; the period intent group depends on
            // statisticFeatures instead of an event code.
            FeatureGeneratorHelper.addInstallFeatures(vector, eventState)
        }

        // 18. setting features
        if (featureEvents.contains(16)) {
            FeatureGeneratorHelper.addSettingFeatures(vector, eventState, featureValueMap)
        }

        // 19. metis intent features
        if (featureEvents.contains(68)) {
            FeatureGeneratorHelper.addMetisIntentFeatures(vector, eventState)
        }

        // 20. statistic feature functions
        if (statisticFeatures.contains("period_intent")) {
            FeatureGeneratorHelper.addPeriodIntentFeatures(vector, eventState)
        }

        // recent intent features
        FeatureGeneratorHelper.addRecentIntentFeatures(vector, eventState, featureValueMap)

        // 21. cross features
        setCrossFeature(vector, featureValueMap)
        // Cross features are set last so they see every name the earlier helpers could put in the
        // map. The raw value is the state's timestamp, which PredictDataGenerator sets to the
        // current time just before calling generate.
        val raw: Long = eventState.timeState.timestamp
        return VectorWrapper(raw, vector)
    }

    companion object {
        private const val TAG = "RawEventFeatureGenerator"
        private const val CROSS_LENGTH = 2
        private const val CROSS_SYMBOL = "#"
    }
}
