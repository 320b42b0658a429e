package entity

/**
 * NearPoiNameEntity 类用于存储周围兴趣点的名称、类型和ID
 *
 * @param timestamp 时间戳
 * @param poiName 兴趣点名称
 * @param poiType 兴趣点类型
 * @param poiId 兴趣点ID
 */

class NearPoiNameEntity(timestamp: Long, poiName: String, poiType: Int, poiId: Int):
    BaseEntity(timestamp,"nearPoiNameEntity","${poiName}_${poiId}") {

    /**
     * The base value joins the name and id, e.g. "Cafe" with 12 gives "Cafe_12".
     */
    val poiName: String = poiName
    val poiType: Int = poiType
    val poiId: Int = poiId

    companion object {
    }
}
