/*
 * Gson-mapped cloud configuration for one point of interest: id, version, type, condition type,
 * longitude, latitude, radius, an optional list of detection time windows and an optional number.
 * Every parameter has a default (empty string, -1, -1.0 or null). With @JvmOverloads this also
 * gives a no-argument constructor. Equality and hash cover all nine fields.
 */
package poi.config

import com.google.gson.annotations.SerializedName

class CloudPoiConfigEntity @JvmOverloads constructor(
    @SerializedName("poiId")
    val poiId: String = "",
    @SerializedName("version")
    private val version: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("conditionType")
    private val conditionType: Int = -1,
    @SerializedName("longitude")
    val longitude: Double = -1.0,
    @SerializedName("latitude")
    val latitude: Double = -1.0,
    @SerializedName("radius")
    val radius: Int = -1,
    @SerializedName("timeInfoList")
    val timeInfoList: List<DetectTimeConfig>? = null,
    @SerializedName("number")
    private val number: Int? = null
) {

    /**
     * Leaves out longitude, latitude and number, so two entities that print the same can still be
     * unequal.
     */
    override fun toString() = "CloudPoiConfigEntity(poiId:$poiId, " +
            "version:$version, type:$type, conditionType:$conditionType, " +
            "radius:$radius, timeInfoList:$timeInfoList"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudPoiConfigEntity) return false
        if (poiId != other.poiId) return false
        if (version != other.version) return false
        if (type != other.type) return false
        if (conditionType != other.conditionType) return false
        // compareTo gives a total order here, so NaN equals NaN and 0.0 differs from -0.0, in line
        // with Double.hashCode below.
        if (longitude.compareTo(other.longitude) != 0) return false
        if (latitude.compareTo(other.latitude) != 0) return false
        if (radius != other.radius) return false
        // List equality compares each DetectTimeConfig in order, so the same windows in a
        // different order are not equal.
        if (timeInfoList != other.timeInfoList) return false
        if (number != other.number) return false
        return true
    }

    override fun hashCode(): Int {
        var result = poiId.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + conditionType.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + (timeInfoList?.hashCode() ?: 0)
        result = 31 * result + (number?.hashCode() ?: 0)
        return result
    }
}
