/*
 * Stand-in for the NearX track SDK's per-event switches taken from the event rule bitmap.
 */
package model

data class EventBitMapConfig(
    val enable: Boolean = false,
    val strictEnable: Boolean = false,
    val realTime: Boolean = false,
    val ccAppSecret: Boolean = false
)
