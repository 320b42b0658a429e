/*
 * Stand-in for the HeyTap HLog SDK (log capture and upload). Not present on this device:
 * isSupportHLog() is false, so the track SDK never turns it on.
 */
package hlog

import android.content.Context

class HLogController private constructor() {

    @Volatile
    private var enabled = false

    fun isSupportHLog(): Boolean = false

    fun init(context: Context) {}

    fun setEnable(enable: Boolean) {
        enabled = enable && isSupportHLog()
    }

    companion object {
        private val INSTANCE = HLogController()

        @JvmStatic
        fun getInstance(): HLogController = INSTANCE
    }
}
