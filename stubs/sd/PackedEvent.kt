/*
 * Stand-in for the NearX track SDK's stored event row (one per upload table): the encrypted event
 * with its time, queue and state.
 */
package sd

interface PackedEvent {
    var _id: Long
    var data: String
    var eventTime: Long
    val netType: Int
    val isRealTime: Boolean
    val uploadType: Int
    val encryptType: Int
    val dataType: Int
    val eventCacheStatus: Int
}
