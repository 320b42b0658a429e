package attribute

import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.utils.toJson

/**
 * Map that contains attributes key true list of data.
 */
class RawDataMap(attributeRawMap: Map<String, List<Pair<Long, Long>>>) : AttributeValue {
    /**
     * Raw data map.
     */
    @SerializedName("atr") // atr -> AttributeTimeRange
    private var rawValues: Map<String, List<Pair<Long, Long>>> = attributeRawMap

    override fun toMappedJson(attributeIdMapping: Map<String, String>): String {
        // Time-range lists whose key has no mapped id are dropped. Duplicate ids keep the later
        // entry.
        return rawValues.mapKeys { (k, _) -> attributeIdMapping[k] }.filterKeys { it != null }
            .toJson() ?: ""
    }

    override val attributeNames: Set<String>
        get() = rawValues.keys
}
