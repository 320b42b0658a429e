package com.oplus.elvivia.ability.ai.intentdecision.generator.label

import com.oplus.elvivia.ability.ai.intentdecision.data.vector.VectorWrapper
import com.oplus.elvivia.datum.EventPacket
import java.io.Serializable

/**
 * All predefined label generators should implement this interface
 *
 * @param T type of label, for example [String]
 */
interface ILabelGenerator<T : Serializable> : Serializable {

    /**
     * The full label set this generator can emit; each generated vector uses keys from it.
     */
    val labels: Set<T>

    /**
     * Returns null when the packet yields no label.
     */
    fun generate(eventPacket: EventPacket): VectorWrapper<T>?

    fun instantiate(value: T)

    // Hook called before an instance is stored; does nothing by default
    fun onStore() {
    }
}
