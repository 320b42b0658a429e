/*
 * Immutable value pairing an indices key with a score and a size, defaulting to "bias", 0.0 and 0.
 * Instances come from the constructor or from the nested builder, whose fields a configuration
 * block sets before build copies them across.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.algorithm

import java.io.Serializable

class FeatureInfo(indices: Serializable = "bias", score: Double = 0.0, size: Int = 0) {
    val indices: Serializable = indices

    val score: Double = score

    val size: Int = size
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is FeatureInfo) {
            return false
        }
        if (indices != o.indices) return false
        // compareTo is used instead of == so that NaN scores equal each other and 0.0 stays apart
        // from -0.0; hashCode hashes the boxed Double, whose bit-based hash agrees with this.
        if (score.compareTo(o.score) != 0) return false
        return size == o.size
    }

    override fun hashCode(): Int {
        var result = indices.hashCode()
        result = 31 * result + java.lang.Double.valueOf(score).hashCode()
        result = 31 * result + size
        return result
    }

    override fun toString(): String {
        return "FeatureInfo(" +
                "indices=" + indices +
                ", score=" + score +
                ", size=" + size +
                ')'
    }

    class FeatureInfoBuilder {
        private var indices: Serializable = "bias"
        private var score = 0.0
        private var size = 0
        fun setIndices(indices: Serializable): FeatureInfoBuilder {
            this.indices = indices
            return this
        }

        fun setScore(score: Double): FeatureInfoBuilder {
            this.score = score
            return this
        }

        fun setSize(size: Int): FeatureInfoBuilder {
            this.size = size
            return this
        }

        fun build(): FeatureInfo {
            return FeatureInfo(indices, score, size)
        }
    }

    companion object {
        fun build(block: FeatureInfoBuilder.() -> Unit): FeatureInfo = FeatureInfoBuilder().apply(block).build()

        /**
         * Lets the companion be called like a function with a builder block, delegating to build.
         */
        operator fun invoke(block: FeatureInfoBuilder.() -> Unit): FeatureInfo = build(block)
    }
}
