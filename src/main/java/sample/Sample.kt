/*
 * Holds one timestamped sample of feature and label vectors, with optional evaluates and a
 * reassignable predicts vector.
 */
package sample

import com.oplus.elvivia.ability.ai.intentdecision.data.vector.IVector
import java.io.Serializable

data class Sample(
    val timeStamp: Long,
    val features: IVector<Serializable>,
    val labels: IVector<Serializable>,
    val evaluates: IVector<Serializable>? = null,
    var predicts: IVector<Serializable>? = null
)
