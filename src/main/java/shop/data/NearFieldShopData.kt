package shop.data

/**
 * A shop the scene SDK reports the user staying in (the items of a resident-shop callback), as
 * Gson reads it. enterTimestamp is set on the device and is not part of equality, so a shop
 * reported again is recognized as the same one.
 */
data class NearFieldShopData(
    var poiId: String? = null,
    var shopName: String? = null,
    var categoryId: String? = null,
    var categoryName: String? = null,
    var categoryList: ArrayList<Int>? = null,
    var tagList: ArrayList<Int>? = null,
    var longitude: Double? = null,
    var latitude: Double? = null,
    var province: String? = null,
    var city: String? = null,
    var brandId: Int = 0,
    var brandName: String? = null,
    var floorList: ArrayList<String>? = null,
    var recommendShop: List<NearFieldShopRecord>? = null
) {
    var enterTimestamp: Long = 0L
}
