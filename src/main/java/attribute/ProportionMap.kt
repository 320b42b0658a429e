/*
 * Holds attribute names with float proportions and serializes them under the mapped names.
 */
package attribute

import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.utils.toJson

/**
 * Map that contains attributes key true proportion.
 */
class ProportionMap(attributeProportionMap: Map<String, Float>) : AttributeValue {
    /**
     * Attribute proportion map.
     */
    @SerializedName("aP") // ap -> AttributeProportion
    private var proportions: Map<String, Float> = attributeProportionMap

    /**
     * Keys with no mapping become null and are filtered out before serializing.
     */
    override fun toMappedJson(attributeIdMapping: Map<String, String>): String {
        return proportions.mapKeys { (k, _) -> attributeIdMapping[k] }.filterKeys { it != null }
            .toJson() ?: ""
    }

    override val attributeNames: Set<String>
        get() = proportions.keys
}
