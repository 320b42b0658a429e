/*
 * Captures a nearby point of interest as a timed action, built from a NearPoiEvent plus a separate
 * end time, or copied with new times. Its event text uses only the three level types, while
 * equality and hash use the name, type and string coordinates. So two actions can share an event
 * text yet differ, or be equal with different level types.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import app.event.NearPoiEvent

class ScenePoiAction(
    private val poiName: String,
    private val poiType: Int,
    private val longitude: String,
    private val latitude: String,
    private val poiCategory: Int,
    private val firstLevelType: Int,
    private val secondLevelType: Int,
    private val thirdLevelType: Int
) : BaseAction() {

    /**
     * Levels 1, 2 and 3 give "first_1/second_2/third_3".
     */
    override fun getEvent(): String = "first_" + firstLevelType + "/" + "second_" + secondLevelType + "/" + "third_" + thirdLevelType

    /**
     * Builds through the primary constructor, which does not call init, then applies init with the
     * same constant as the event constructor.
     */
    override fun copy(startTimeStamp: Long, endTimeStamp: Long): BaseAction = ScenePoiAction(this.poiName, this.poiType, this.longitude, this.latitude, this.poiCategory, this.firstLevelType, this.secondLevelType, this.thirdLevelType).apply { init(18, startTimeStamp, endTimeStamp) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ScenePoiAction

        if (poiName != other.poiName) return false
        if (poiType != other.poiType) return false
        if (longitude != other.longitude) return false
        if (latitude != other.latitude) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + poiName.hashCode()
        result = 31 * result + poiType
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        return result
    }

    override fun toString(): String = "ScenePoiAction(time = \'${mStartTimeStamp}\',poiName=\'$poiName\', poiType=$poiType, longitude=\'$longitude\', latitude=\'$latitude\', firstLevelType=\'$firstLevelType\', secondLevelType=\'$secondLevelType\', thirdLevelType=\'$thirdLevelType\')\n"

    /**
     * The event's state fills poiCategory. Start comes from the event timestamp, while the end is
     * supplied by the caller.
     */
    constructor(poiEvent: NearPoiEvent, endTimeStamp: Long) : this(poiEvent.poiName, poiEvent.poiType, poiEvent.longitude, poiEvent.latitude, poiEvent.state, poiEvent.firstLevelType, poiEvent.secondLevelType, poiEvent.thirdLevelType) {
        this.init(18, poiEvent.timestamp, endTimeStamp)
    }

    companion object {}
}
