/*
 * Carries one residence fence request as a Parcelable: the caller pid, the residence name, the
 * fingerprint and a Bundle of switches and per-type states, with two of the switches read into
 * flags at construction.
 */
package com.oplus.deepthinker.ability.ai.residencefence.core

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class ResidenceFenceRequestWrapper(
    private val callerPid: Int, private val residenceName: String?, val fingerprint: String?, private val requestBundle: Bundle,
) : Parcelable {
    /**
     * Read once when the object is built; an absent key gives false.
     */
    val isSingleResidence: Boolean = requestBundle.getBoolean("single_residence_switch")
    val isUseWifi: Boolean = requestBundle.getBoolean("use_wifi_switch")

    /**
     * Reads fields in the same order writeToParcel writes them; the !! makes a missing bundle
     * throw.
     */
    constructor(parcel: Parcel) : this(
        callerPid = parcel.readInt(),
        residenceName = parcel.readString(),
        fingerprint = parcel.readString(),
        requestBundle = parcel.readBundle(Bundle::class.java.classLoader)!!
    )

    /**
     * Maps a type name to its bundle key; an unknown type such as "office", or a missing key,
     * yields 0.
     */
    fun getResidenceStates(residenceType: String): Int {
        return when (residenceType) {
            "home" -> requestBundle.getInt("home_states")
            "company" -> requestBundle.getInt("company_states")
            "other residence" -> requestBundle.getInt("other_states")
            else -> 0
        }
    }

    /**
     * Leaves out residenceName and the bundle.
     */
    override fun toString(): String {
        return ("ResidenceFenceRequestWrapper: " + "callerPid=" + callerPid
                + ", fingerprint=" + fingerprint
                + ", isSingleResidence=" + isSingleResidence
                + ", isUseWifi=" + isUseWifi)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(callerPid)
        parcel.writeString(residenceName)
        parcel.writeString(fingerprint)
        parcel.writeBundle(requestBundle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResidenceFenceRequestWrapper> {
        override fun createFromParcel(parcel: Parcel): ResidenceFenceRequestWrapper {
            return ResidenceFenceRequestWrapper(parcel)
        }

        override fun newArray(size: Int): Array<ResidenceFenceRequestWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
