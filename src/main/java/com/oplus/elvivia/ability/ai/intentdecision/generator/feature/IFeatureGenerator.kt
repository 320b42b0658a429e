package com.oplus.elvivia.ability.ai.intentdecision.generator.feature

import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.VectorWrapper

import java.io.Serializable

/**
 * The vector feature generator interface.
 */
interface IFeatureGenerator<T : Serializable> : Serializable {
    /**
     * Instantiate the feature generator.
     */
    fun instantiate(config: Any)

    /**
     * The vector generation method interface.
     *
     * @param eventState the real-time event state wrapper.
     * @return the vector wrapper object.
     */
    fun generate(eventState: RawEventState): VectorWrapper<T>
}
