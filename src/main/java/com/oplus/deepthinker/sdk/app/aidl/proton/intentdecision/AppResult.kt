package com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * The recommended apps, with the model and trace information in [extra].
 */
class AppResult(val apps: List<AppData>) : Parcelable {
    var extra: Bundle? = null

    val appRecommendVersion: Int
        get() = extra?.getInt("app_recommend_version", -1) ?: -1

    val appRecommendTraceId: Long
        get() = extra?.getLong("app_recommend_trace_id", -1L) ?: -1L

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(apps)
        dest.writeBundle(extra)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "AppResult(apps=$apps, extra=$extra)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppResult> = object : Parcelable.Creator<AppResult> {
            override fun createFromParcel(source: Parcel): AppResult {
                val apps = source.createTypedArrayList(AppData.CREATOR) ?: arrayListOf()
                return AppResult(apps).also {
                    it.extra = source.readBundle(AppResult::class.java.classLoader)
                }
            }

            override fun newArray(size: Int): Array<AppResult?> = arrayOfNulls(size)
        }
    }
}
