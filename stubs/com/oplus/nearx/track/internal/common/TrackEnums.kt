/*
 * Stand-in for the NearX track SDK's constants: data type (business / technical events), upload
 * type (timed batch, realtime, hashed time slot), network type of a queue, server environment.
 */
package com.oplus.nearx.track.internal.common

enum class DataType(private val value: Int) {
    BIZ(1),
    TECH(2);

    fun value(): Int = value
}

enum class UploadType(private val value: Int) {
    TIMING(0),
    REALTIME(1),
    HASH(2);

    fun value(): Int = value
}

enum class EventNetType(private val value: Int) {
    NET_TYPE_ALL_NET(0),
    NET_TYPE_WIFI(1);

    fun value(): Int = value
}

enum class TrackEnv {
    RELEASE,
    TEST
}
