/*
 * Abstract base that adds a labelType string to ILabelGenerator and redeclares labels, generate
 * and instantiate as abstract, so subclasses must supply all four.
 */
package com.oplus.elvivia.ability.ai.intentdecision.generator.label

import com.oplus.elvivia.ability.ai.intentdecision.data.vector.VectorWrapper
import com.oplus.elvivia.datum.EventPacket
import java.io.Serializable

abstract class LabelGenerator<T : Serializable> : ILabelGenerator<T> {
    abstract val labelType: String

    abstract override val labels: Set<T>

    abstract override fun generate(eventPacket: EventPacket): VectorWrapper<T>?

    abstract override fun instantiate(value: T)
}
