package com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision

import android.os.Parcel
import android.os.Parcelable

/**
 * State of one intent-decision model: name, version, size, whether it is good enough, its scores,
 * training days and times, learned habits, per-item precision and recall, and its last training.
 */
data class ModelInfo(
    val modelName: String?,
    val modelVersion: Long,
    val modelSize: Int,
    val satisfied: Boolean,
    val trainScore: Double,
    val predictScore: Double,
    val trainDays: Int,
    val trainTimes: Int,
    val learningHabitMap: Map<String, Int>?,
    val predictPrecisionMap: Map<String, Double>?,
    val predictRecallMap: Map<String, Double>?
) : Parcelable {
    var lastTrainTime: Long = 0L
    var lastTrainDate: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(modelName)
        dest.writeLong(modelVersion)
        dest.writeInt(modelSize)
        dest.writeInt(if (satisfied) 1 else 0)
        dest.writeDouble(trainScore)
        dest.writeDouble(predictScore)
        dest.writeInt(trainDays)
        dest.writeInt(trainTimes)
        writeMap(dest, learningHabitMap) { dest.writeInt(it) }
        writeMap(dest, predictPrecisionMap) { dest.writeDouble(it) }
        writeMap(dest, predictRecallMap) { dest.writeDouble(it) }
        dest.writeLong(lastTrainTime)
        dest.writeString(lastTrainDate)
    }

    override fun describeContents(): Int = 0

    companion object {
        private fun <V> writeMap(dest: Parcel, map: Map<String, V>?, writeValue: (V) -> Unit) {
            if (map == null) {
                dest.writeInt(-1)
                return
            }
            dest.writeInt(map.size)
            map.forEach { (key, value) ->
                dest.writeString(key)
                writeValue(value)
            }
        }

        private fun <V> readMap(source: Parcel, readValue: () -> V): Map<String, V>? {
            val size = source.readInt()
            if (size < 0) {
                return null
            }
            val map = HashMap<String, V>(size)
            repeat(size) {
                val key = source.readString() ?: ""
                map[key] = readValue()
            }
            return map
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ModelInfo> = object : Parcelable.Creator<ModelInfo> {
            override fun createFromParcel(source: Parcel): ModelInfo {
                val info = ModelInfo(
                    source.readString(),
                    source.readLong(),
                    source.readInt(),
                    source.readInt() != 0,
                    source.readDouble(),
                    source.readDouble(),
                    source.readInt(),
                    source.readInt(),
                    readMap(source) { source.readInt() },
                    readMap(source) { source.readDouble() },
                    readMap(source) { source.readDouble() }
                )
                info.lastTrainTime = source.readLong()
                info.lastTrainDate = source.readString()
                return info
            }

            override fun newArray(size: Int): Array<ModelInfo?> = arrayOfNulls(size)
        }
    }
}
