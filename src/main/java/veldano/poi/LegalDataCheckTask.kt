package veldano.poi

import android.content.Context
import com.google.common.collect.ImmutableSet
import com.oplus.elvivia.internal.api.legalapicall.base.LegalApiCall

/**
 * Passes protoTypeSet and context unchanged to LegalApiCall; SUPPORTED_TYPES holds only type 64,
 * the data type VeldaNoDataConverter reads.
 */
class LegalDataCheckTask(
    protoTypeSet: Set<Int>,
    context: Context
) : LegalApiCall(protoTypeSet.toMutableSet(), context) {

    override fun getApiName(): String = "ProtoDataCall"

    companion object {
        private val SUPPORTED_TYPES = ImmutableSet.builder<Int>()
            .add(64)
            .build()
    }
}
