package com.oplus.elvivia.ability.ai.intentdecision.generator.feature

import java.io.Serializable

/**
 * The vector feature generator's adapter.
 */
abstract class FeatureGenerator<T : Serializable> : IFeatureGenerator<T> {
    /**
     * Get the feature generator type.
     *
     * @return the type string statement.
     */
    abstract fun getFeatureType(): String
}
