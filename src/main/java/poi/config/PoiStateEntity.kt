/*
 * Pairs a POI id and an integer state with an optional CloudPoiConfigEntity, serialized as poiId,
 * state and config. Equality and hash include the config, so two states with the same id and state
 * still differ if their configs differ in any field.
 */
package poi.config

import com.google.gson.annotations.SerializedName

class PoiStateEntity(
    @SerializedName("poiId")
    val poiId: String,
    @SerializedName("state")
    val state: Int,
    @SerializedName("config")
    private val config: CloudPoiConfigEntity?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoiStateEntity) return false
        if (poiId != other.poiId) return false
        if (state != other.state) return false
        if (config != other.config) return false
        return true
    }

    override fun hashCode(): Int {
        var result = poiId.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + (config?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PoiStateEntity(poiId=$poiId, state=$state, config=$config)"
    }
}
