/*
 * POI proximity record holding a name, a type, string coordinates and a state, under the code 18.
 * getEvent reports only the POI type, so different POIs with the same type share an event string.
 * Hand-written equals, hashCode and toString replace the generated data-class versions. The state
 * field takes part in none of them, and the coordinates are compared as exact strings.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import androidx.annotation.Keep
import app.event.NearPoiEvent

@Keep
data class NearPoiAction(
    val poiName: String,
    val poiType: Int,
    val longitude: String,
    val latitude: String,
    val state: Int
) : BaseAction() {

    companion object {
        /**
         * Multiplier that hashCode uses to fold each field into the result.
         */
        const val HASH_COE = 31
    }

    constructor(poiEvent: NearPoiEvent, actionId: Long) : this(
        poiEvent.poiName,
        poiEvent.poiType,
        poiEvent.longitude,
        poiEvent.latitude,
        poiEvent.state
    ) {
        // init receives the event timestamp first and actionId second.
        init(18, poiEvent.timestamp, actionId)
    }

    constructor(
        poiName: String,
        poiType: Int,
        longitude: String,
        latitude: String,
        state: Int,
        actionId: Long,
        timeStamp: Long
    ) : this(poiName, poiType, longitude, latitude, state) {
        // init receives actionId then timeStamp, and copy builds its result through this
        // constructor.
        init(18, actionId, timeStamp)
    }

    override fun copy(actionId: Long, timeStamp: Long): BaseAction {
        return NearPoiAction(poiName, poiType, longitude, latitude, state, actionId, timeStamp)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        // The base state is compared first, and a mismatch there ends the check before any POI
        // field is looked at.
        if (!super.equals(other)) {
            return false
        }
        val that = other as NearPoiAction
        if (poiName != that.poiName) {
            return false
        }
        if (poiType != that.poiType) {
            return false
        }
        // Compared as strings, so "1.50" and "1.5" count as different coordinates.
        if (longitude != that.longitude) {
            return false
        }
        return latitude == that.latitude
    }

    override fun getEvent(): String {
        return poiType.toString()
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = HASH_COE * result + poiName.hashCode()
        // poiType is added directly because it is already an Int. The state field is left out,
        // just as in equals.
        result = HASH_COE * result + poiType
        result = HASH_COE * result + longitude.hashCode()
        result = HASH_COE * result + latitude.hashCode()
        return result
    }

    override fun toString(): String {
        val curAction: StringBuilder = StringBuilder()

        curAction.append("NearPoiAction")
        curAction.append("(")
        curAction.append("time = '")
        // Appends the raw start stamp, unformatted.
        curAction.append(getMStartTimeStamp())
        curAction.append("',")
        curAction.append("poiName='").append(poiName).append('\'')
        curAction.append(", poiType=").append(poiType)
        curAction.append(", longitude='").append(longitude).append('\'')
        curAction.append(", latitude='").append(latitude).append('\'')
        curAction.append(")\n")

        return curAction.toString()
    }
}
