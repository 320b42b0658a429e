package app.userprofile.android

import services.BaseTimestampProvider

/**
 * The short-term labels are generated up to the start of the current day.
 */
class BaseTimestampProviderImpl : BaseTimestampProvider {
    override fun lastGeneratedTime(): Long {
        val now = System.currentTimeMillis()
        return now - now % DAY_MS
    }

    companion object {
        private const val DAY_MS = 86400000L
    }
}
