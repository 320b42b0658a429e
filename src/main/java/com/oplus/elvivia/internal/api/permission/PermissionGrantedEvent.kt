/*
 * Carries the name of a permission found granted, as a Parcelable event.
 */
package com.oplus.elvivia.internal.api.permission

import android.os.Parcel
import android.os.Parcelable
import com.oplus.deepthinker.internal.api.eventbus.AbstractEvent

class PermissionGrantedEvent : AbstractEvent {
    val permission: String

    constructor(permission: String) {
        this.permission = permission
    }

    /**
     * Reads the superclass fields first and then the name, mirroring writeToParcel's order. A null
     * string becomes empty.
     */
    constructor(parcel: Parcel) : super(parcel) {
        permission = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(permission)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the companion compiles to the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<PermissionGrantedEvent> {
        override fun createFromParcel(parcel: Parcel): PermissionGrantedEvent {
            return PermissionGrantedEvent(parcel)
        }

        override fun newArray(size: Int): Array<PermissionGrantedEvent?> {
            return arrayOfNulls(size)
        }
    }

}
