package com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * The recommended intents, with the model and trace information in [extra].
 */
class IntentResult(val intents: List<Intent>) : Parcelable {
    var extra: Bundle? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(intents)
        dest.writeBundle(extra)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "IntentResult(intents=$intents, extra=$extra)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntentResult> = object : Parcelable.Creator<IntentResult> {
            override fun createFromParcel(source: Parcel): IntentResult {
                val intents = source.createTypedArrayList(Intent.CREATOR) ?: arrayListOf()
                return IntentResult(intents).also {
                    it.extra = source.readBundle(IntentResult::class.java.classLoader)
                }
            }

            override fun newArray(size: Int): Array<IntentResult?> = arrayOfNulls(size)
        }
    }
}
