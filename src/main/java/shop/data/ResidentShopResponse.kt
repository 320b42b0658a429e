package shop.data

/**
 * The scene SDK's resident-shop callback (102) as Gson reads it: the shops the user stays in.
 */
class ResidentShopResponse {
    var data: List<NearFieldShopData>? = null
}
