/*
 * Defines an event that carries no data of its own and can be passed between components as a
 * Parcelable, with its companion serving as the required CREATOR.
 */
package com.oplus.elvivia.internal.api.datalink.utils

import android.os.Parcel
import android.os.Parcelable
import com.oplus.deepthinker.internal.api.eventbus.AbstractEvent

class DataLinkFinishedEvent : AbstractEvent {

    constructor()
    constructor(parcel: Parcel) : super(parcel) {}

    /**
     * The event adds no fields, so the parcel holds only what the superclass writes and what the
     * parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataLinkFinishedEvent> {
        override fun createFromParcel(parcel: Parcel): DataLinkFinishedEvent {
            return DataLinkFinishedEvent(parcel)
        }

        override fun newArray(size: Int): Array<DataLinkFinishedEvent?> {
            return arrayOfNulls(size)
        }
    }
}
