/*
 * LocationPoiAction records a point of interest under action ID 24. It stores the name, type and
 * coordinates, with the coordinates kept as strings.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

data class LocationPoiAction(
    private val poiName: String,
    private val poiType: Int,
    private val longitude: String,
    private val latitude: String
) : BaseAction() {
    constructor(
        poiName: String, poiType: Int,
        longitude: String, latitude: String,
        startTimestamp: Long, endTimestamp: Long
    ) : this(poiName, poiType, longitude, latitude) {
        super.init(24, startTimestamp, endTimestamp)
    }

    override fun copy(startTimestamp: Long, endTimestamp: Long): BaseAction {
        return LocationPoiAction(poiName, poiType, longitude, latitude, startTimestamp, endTimestamp)
    }

    override fun getEvent(): String {
        // The coordinates are left out of the key. For example, type 5 with the name "Park" gives
        // "5/Park".
        return "${poiType}/${poiName}"
    }
}
