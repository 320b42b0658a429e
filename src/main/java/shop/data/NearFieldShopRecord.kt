package shop.data

/**
 * A recommended shop as the scene SDK sends it: POI id, shop name, brand id and brand name.
 */
class NearFieldShopRecord {
    var poiId: String? = null
    var shopName: String? = null
    var brandId: Int = 0
    var brandName: String? = null
}
