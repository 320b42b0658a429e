package shop.data

/**
 * The scene SDK's leave-shop callback (103) as Gson reads it: the shops the user has left.
 */
class LeaveShopResponse {
    var data: List<LeaveShopItem>? = null

    /** A shop that was left, identified by its POI id. */
    class LeaveShopItem {
        var poiId: String? = null
    }
}
