/*
 * Carries a module name and an array of command strings as a parcelable event, so it can be sent
 * between processes; the parcel constructor and writeToParcel must handle the fields in the same
 * order, with the parent's fields first.
 */
package com.oplus.deepthinker.internal.api.eventbus

import android.os.Parcel
import android.os.Parcelable

class DebugEvent : AbstractEvent {
    val module: String
    val cmd: Array<String>

    constructor(
        module: String,
        cmd: Array<String>,
    ) : super() {
        this.module = module
        this.cmd = cmd
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Missing values decode as an empty string or an empty array, so neither field is null
        // after unparceling.
        module = parcel.readString() ?: ""
        cmd = parcel.createStringArray() ?: emptyArray()
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(module)
        parcel.writeStringArray(cmd)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DebugEvent> {
        override fun createFromParcel(parcel: Parcel): DebugEvent = DebugEvent(parcel)

        override fun newArray(
            size: Int,
        ): Array<DebugEvent?> =
            arrayOfNulls(
                size,
            )
    }
}
