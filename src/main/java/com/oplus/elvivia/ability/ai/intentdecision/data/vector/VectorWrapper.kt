package com.oplus.elvivia.ability.ai.intentdecision.data.vector

import java.io.Serializable

/**
 * Vector wrapper.
 *
 * @param T Element index type.
 * @property timeStamp The timestamp of the record.
 * @property vector The vector contained in the record.
 */
data class VectorWrapper<T : Serializable>(
    val timeStamp: Long,
    val vector: IVector<T>
)
