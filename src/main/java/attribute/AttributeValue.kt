package attribute

/**
 * Serializes attribute values with their names replaced through a name-to-id mapping.
 */
interface AttributeValue {
    /**
     * To mapped json string.
     *
     * @param attributeIdMapping the attribute id mapping
     * @return the string
     */
    fun toMappedJson(attributeIdMapping: Map<String, String>): String

    /**
     * These are the names that toMappedJson looks up in the mapping.
     */
    val attributeNames: Set<String>
}
