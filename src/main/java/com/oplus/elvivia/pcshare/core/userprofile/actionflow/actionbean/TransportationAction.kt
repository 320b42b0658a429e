/*
 * TransportationAction records a mode of transport under action ID 28, stored as an integer index.
 * It can be built from that index directly or from a transport name, which is converted to the
 * index through CommuteTransportationHabitLabelGenerator.toKeyIndex.
 */
package com.oplus.elvivia.pcshare.core.userprofile.actionflow.actionbean

import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.commute.CommuteTransportationHabitLabelGenerator

class TransportationAction(private val type: Int) : BaseAction() {
    constructor(type: Int, startTimestamp: Long, endTimestamp: Long) : this(type) {
        super.init(28, startTimestamp, endTimestamp)
    }

    constructor(transportationType: String, startTimestamp: Long, endTimestamp: Long) :
            this(CommuteTransportationHabitLabelGenerator.toKeyIndex(transportationType)) {
        super.init(28, startTimestamp, endTimestamp)
    }

    override fun copy(startTimestamp: Long, endTimestamp: Long): BaseAction {
        // Uses the integer constructor, so the copy reuses the stored index and does not convert a
        // name again.
        return TransportationAction(type, startTimestamp, endTimestamp)
    }


    override fun getEvent(): String {
        // The key is the index in decimal, not the original transport name.
        return type.toString()
    }

}
