package attribute

import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.utils.toJson

/**
 * Map that contains attributes key true.
 */
class CountMap(attributeMap: Map<String, Long>) : AttributeValue {
    /**
     * Gets attribute map.
     *
     * @return the attribute map
     */
    @SerializedName("aM") //aM -> AttributeMap
    var values: Map<String, Long> = attributeMap
        private set

    override fun toMappedJson(attributeIdMapping: Map<String, String>): String {
        // Keys with no mapping become null and are filtered out. If two keys map to the same id,
        // the later entry's value wins.
        return values.mapKeys { (k, _) -> attributeIdMapping[k] }.filterKeys { it != null }
            .toJson() ?: ""
    }

    override val attributeNames: Set<String>
        get() = values.keys
}
