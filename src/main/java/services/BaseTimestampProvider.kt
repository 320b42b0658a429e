package services

/** Time of the last short-term label generation. */
interface BaseTimestampProvider {
    fun lastGeneratedTime(): Long
}
