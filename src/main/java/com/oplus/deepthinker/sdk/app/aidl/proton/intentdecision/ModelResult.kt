package com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision

import android.os.Parcel
import android.os.Parcelable

/**
 * The model state returned to a client for one predictor.
 */
class ModelResult(val modelInfo: ModelInfo?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(modelInfo, flags)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "ModelResult(modelInfo=$modelInfo)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelResult> = object : Parcelable.Creator<ModelResult> {
            override fun createFromParcel(source: Parcel): ModelResult =
                ModelResult(source.readParcelable(ModelInfo::class.java.classLoader))

            override fun newArray(size: Int): Array<ModelResult?> = arrayOfNulls(size)
        }
    }
}
