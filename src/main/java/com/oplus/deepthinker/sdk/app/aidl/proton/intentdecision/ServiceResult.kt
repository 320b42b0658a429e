package com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * The recommended services, with the model and trace information in [extra].
 */
class ServiceResult(val services: List<Service>) : Parcelable {
    var extra: Bundle? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(services)
        dest.writeBundle(extra)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "ServiceResult(services=$services, extra=$extra)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceResult> = object : Parcelable.Creator<ServiceResult> {
            override fun createFromParcel(source: Parcel): ServiceResult {
                val services = source.createTypedArrayList(Service.CREATOR) ?: arrayListOf()
                return ServiceResult(services).also {
                    it.extra = source.readBundle(ServiceResult::class.java.classLoader)
                }
            }

            override fun newArray(size: Int): Array<ServiceResult?> = arrayOfNulls(size)
        }
    }
}
