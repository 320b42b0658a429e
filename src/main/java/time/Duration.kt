package time

import kotlin.time.DurationUnit

/**
 * Formats a measured cost for the logs, in milliseconds.
 */
object Duration {
  fun format(duration: kotlin.time.Duration): String = duration.toString(DurationUnit.MILLISECONDS, 3)
}

// The same formatter under the name some callers import.
typealias Duration2 = Duration
