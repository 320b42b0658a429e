/*
 * Reads time as nanoseconds since this object was first loaded, which keeps marks small;
 * elapsedSince subtracts a stored mark from a fresh reading and saturates on overflow.
 */
package time

import kotlin.time.Duration
import kotlin.time.DurationUnit

object MonotonicTimeSource {
  private val startNanos = System.nanoTime()

  private fun elapsedNanos() = System.nanoTime() - startNanos

  fun elapsedSince(timeMark: Long): Duration =
    diffSaturated(elapsedNanos(), timeMark, DurationUnit.NANOSECONDS)

  fun read(): MonotonicClock.TimeMarkValue = MonotonicClock.TimeMarkValue(elapsedNanos())

  override fun toString(): String = "TimeSource(System.nanoTime())"
}
