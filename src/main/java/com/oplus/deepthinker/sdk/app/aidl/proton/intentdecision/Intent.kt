package com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision

import android.os.Parcel
import android.os.Parcelable

/**
 * One recommended user intent: its id, name, type, score, channel, the trace id of the
 * prediction and the services that serve it.
 */
data class Intent(
    val intentId: String?,
    val intentName: String?,
    val intentType: String?,
    val intentScore: Double,
    val channelId: Int,
    val traceId: Long,
    val subServices: List<Service>?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(intentId)
        dest.writeString(intentName)
        dest.writeString(intentType)
        dest.writeDouble(intentScore)
        dest.writeInt(channelId)
        dest.writeLong(traceId)
        dest.writeTypedList(subServices)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Intent> = object : Parcelable.Creator<Intent> {
            override fun createFromParcel(source: Parcel): Intent = Intent(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readDouble(),
                source.readInt(),
                source.readLong(),
                source.createTypedArrayList(Service.CREATOR)
            )

            override fun newArray(size: Int): Array<Intent?> = arrayOfNulls(size)
        }
    }
}
