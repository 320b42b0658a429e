/*
 * NearPoiTypedAction mirrors NearPoiCate1Action, but it takes its poiType from the event's
 * second-level type and uses action ID 31. Its equality adds the name, type and coordinates to the
 * base class's check, its hash covers the same fields, and its event key is the type number alone.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import app.event.NearPoiEvent

data class NearPoiTypedAction(
	private val poiName: String,
	private val poiType: Int,
	private val longitude: String,
	private val latitude: String,
	private val distance: Int
) : BaseAction() {
	constructor(
		poiName: String, poiType: Int,
		longitude: String, latitude: String, distance: Int,
		startTimestamp: Long, endTimestamp: Long
	) : this(poiName, poiType, longitude, latitude, distance) {
		// Action ID 31 marks POIs keyed by second-level type, the counterpart of NearPoiCate1Action's
		// ID 30.
		super.init(31, startTimestamp, endTimestamp)
	}

  /**
   * Takes poiType from secondLevelType, distance from state and the start time from the event's
   * timestamp.
   */
  constructor(poiEvent: NearPoiEvent, endTimestamp: Long) :
							this(poiEvent.poiName, poiEvent.secondLevelType, poiEvent.longitude, poiEvent.latitude, poiEvent.state) {
		super.init(31, poiEvent.timestamp, endTimestamp)
	}

  override fun copy(startTimestamp: Long, endTimestamp: Long): BaseAction{
		// The copy goes through the explicit-value constructor, so it keeps ID 31 and all the
		// fields, distance included.
		return NearPoiTypedAction(poiName, poiType, longitude, latitude, distance, startTimestamp, endTimestamp)
	}

	/**
	 * Distance is left out of the comparison, matching hashCode, so the equals and hashCode
	 * contract still holds.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		if (!super.equals(other)) return false

		other as NearPoiTypedAction

		if (poiName != other.poiName) return false
		if (poiType != other.poiType) return false
		if (longitude != other.longitude) return false
		if (latitude != other.latitude) return false

		return true
	}

	override fun getEvent(): String {
		// Points of interest of the same second-level type share one key, whatever their names or
		// distances.
		return "$poiType"
	}

	override fun hashCode(): Int {
		// For example, a base hash of 1, string hashes of 3 and poiType 2 give 34, then 1056, then
		// 32739, then 1014912. Int arithmetic wraps on overflow.
		var result = super.hashCode()
		result = 31 * result + poiName.hashCode()
		result = 31 * result + poiType
		result = 31 * result + longitude.hashCode()
		result = 31 * result + latitude.hashCode()
		return result
	}

	override fun toString(): String {
		// Uses the same "NearPoiAction" label as the first-level class, so the printed text alone
		// does not tell the two apart.
		return "NearPoiAction(time = '${getMStartTimeStamp()}'," +
				"poiName='$poiName', poiType=$poiType, longitude='$longitude', latitude='$latitude')\n"
	}

	companion object {
	}
}
