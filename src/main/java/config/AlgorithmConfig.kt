/*
 * Pairs an algorithm class name with its optional arguments, both read from JSON, and checks that
 * the class name is present.
 */
package config

import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.utils.OplusLog

data class AlgorithmConfig(
    @SerializedName("algorithm_class")
    val algorithmClass: String? = null,
    @SerializedName("algorithm_args")
    val algorithmArgs: AlgorithmArgs? = null,
) {
    /**
     * Only algorithmClass is required, so a null algorithmArgs still passes.
     */
    fun isValid(): Boolean {
        var isValid = true
        if (algorithmClass == null) {
            OplusLog.w(TAG, "algorithmClass is missing")
            isValid = false
        }
        return isValid
    }

    private companion object {
        private const val TAG = "AlgorithmConfig"
    }
}
