/*
 * Holds a two-level distribution that maps an outer attribute id to inner ids with counts. Only
 * the inner ids are translated through the supplied mapping before serializing, and attributeNames
 * reports those inner ids.
 */
package attribute

import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.utils.toJson

/**
 * Map that contains nested attributes distribution key true like {"ad": {"k1": {"v1": 11, "v2": 22}, "k2": {"v1": 33, "v2": 44}}}
 */
class NestedDistributionMap(attributeInDistribution: Map<String, Map<String, Long>>) :
    AttributeValue {
    /**
     * Attribute in distribution.
     */
    @SerializedName("ad") // ad -> AttributeDistribution
    private var distribution: Map<String, Map<String, Long>> = attributeInDistribution

    override fun toMappedJson(attributeIdMapping: Map<String, String>): String {
        val distributionMapped: MutableMap<String, Map<String, Long>> = LinkedHashMap()
        for (attrEntry in distribution.entries) {
            val attrId = attrEntry.key
            val attrContent: Map<String, Long> = attrEntry.value
            val attrContentMapped: MutableMap<String, Long> = LinkedHashMap()
            for (distEntry in attrContent.entries) {
                val distId = distEntry.key
                val distValue = distEntry.value

                // Inner ids missing from the mapping are dropped: with mapping {v1: A}, {k1: {v1:
                // 11, v2: 22}} becomes {k1: {A: 11}}.
                attributeIdMapping[distId]?.also { attrContentMapped[it] = distValue }
                // This is set inside the inner loop, so an outer id with an empty inner map never
                // appears, while one whose inner ids are all unmapped stays with an empty map.
                distributionMapped[attrId] = attrContentMapped
            }
        }
        return distributionMapped.toJson() ?: ""
    }

    override val attributeNames: Set<String>
        get() = distribution.asSequence().flatMap { it.value.keys }.toSet()
}
