/*
 * Gson-mapped near-field POI record that extends BaseVeldaNoData. Its JSON keys are snake_case,
 * and its event type is set to 64. Numeric fields start at -1 or 0, and its string fields start as
 * empty strings but remain nullable.
 */
package app.veldano

import app.nearfieldbase.BaseVeldaNoData
import com.google.gson.annotations.SerializedName

/**
 * 近场 POI 数据实体类
 */
class VeldaNoPoiData : BaseVeldaNoData() {
    /**
     * POI 类型
     */
    @SerializedName(value = "poi_type")
    var poiType = -1

    /**
     * POI 状态
     */
    @SerializedName(value = "state")
    var state = 0

    /**
     * Set to 64 for this record kind, and declared val so Kotlin code cannot reassign it.
     */
    @SerializedName(value = "event_type")
    override val eventType: Int = 64

    /**
     * 事件发生的时间戳
     */
    @SerializedName(value = "timestamp")
    override var timestamp: Long = -1L

    /**
     * POI 名称
     */
    @SerializedName(value = "name")
    var name: String? = ""

    /**
     * POI ID
     */
    @SerializedName(value = "poi_id")
    var poiId: String? = ""

    /**
     * POI 类别ID
     */
    @SerializedName(value = "category_id")
    var categoryId: String? = ""

    /**
     * POI 类别名称
     */
    @SerializedName(value = "category_name")
    var categoryName: String? = ""

    /**
     * 经度
     */
    @SerializedName(value = "longitude")
    var longitude: String? = ""

    /**
     * 纬度
     */
    @SerializedName(value = "latitude")
    var latitude: String? = ""

    /**
     * The first, second and third type levels default to -1, the same placeholder that poiType
     * uses.
     */
    @SerializedName(value = "first_type")
    var firstType = -1

    @SerializedName(value = "second_type")
    var secondType = -1

    @SerializedName(value = "third_type")
    var thirdType = -1


    /**
     * Covers every field declared here except eventType, and includes none of the inherited
     * fields.
     */
    override fun toString(): String {
        return "VeldaNoPoiData(poiType=$poiType, state=$state, timestamp=$timestamp," +
                " name=$name, poiId=$poiId, categoryId=$categoryId, categoryName=$categoryName," +
                " longitude=$longitude, latitude=$latitude, firstType=$firstType, secondType=$secondType," +
                " thirdType=$thirdType)"
    }
}
