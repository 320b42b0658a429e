package com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision

import android.os.Parcel
import android.os.Parcelable

/**
 * One recommended service: the intent it serves, its id, name, type, score, channel, package and
 * the trace id of the prediction.
 */
data class Service(
    val intentId: String?,
    val serviceId: String?,
    val serviceName: String?,
    val serviceType: String?,
    val serviceScore: Double,
    val channelId: Int,
    val packageName: String?,
    val traceId: Long
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(intentId)
        dest.writeString(serviceId)
        dest.writeString(serviceName)
        dest.writeString(serviceType)
        dest.writeDouble(serviceScore)
        dest.writeInt(channelId)
        dest.writeString(packageName)
        dest.writeLong(traceId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Service> = object : Parcelable.Creator<Service> {
            override fun createFromParcel(source: Parcel): Service = Service(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readDouble(),
                source.readInt(),
                source.readString(),
                source.readLong()
            )

            override fun newArray(size: Int): Array<Service?> = arrayOfNulls(size)
        }
    }
}
