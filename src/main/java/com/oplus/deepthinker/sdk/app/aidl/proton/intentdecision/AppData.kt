package com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision

import android.os.Parcel
import android.os.Parcelable

/**
 * One recommended app: its package, score and the channels that recalled it.
 */
data class AppData(
    val packageName: String?,
    val score: Double,
    val channelId: List<Int>?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeDouble(score)
        dest.writeInt(channelId?.size ?: -1)
        channelId?.forEach { dest.writeInt(it) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppData> = object : Parcelable.Creator<AppData> {
            override fun createFromParcel(source: Parcel): AppData {
                val packageName = source.readString()
                val score = source.readDouble()
                val size = source.readInt()
                val channels = if (size < 0) null else List(size) { source.readInt() }
                return AppData(packageName, score, channels)
            }

            override fun newArray(size: Int): Array<AppData?> = arrayOfNulls(size)
        }
    }
}
