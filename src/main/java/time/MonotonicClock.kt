package time

import kotlin.time.Duration

/**
 * A monotonic clock that measures time elapsed since some unspecified starting point.
 *
 * [MonotonicClock] is guaranteed to always move forward, and it is not affected by changes in the system clock.
 */
object MonotonicClock {

  /**
   * A mark of a point in time.
   */
  @JvmInline
  value class TimeMarkValue(private val value: Long) : Comparable<TimeMarkValue> {

    /**
     * Duration elapsed since this time mark.
     */
    fun elapsedFromMark(): Duration = MonotonicTimeSource.elapsedSince(value)

    /**
     * Marks compare by raw reading, so a later mark compares greater.
     */
    override fun compareTo(other: TimeMarkValue): Int = value.compareTo(other.value)

    companion object {
      /**
       * Duration elapsed since [mark].
       */
      fun elapsedSinceMark(mark: TimeMarkValue): Duration = mark.elapsedFromMark()
    }
  }

  /**
   * Each call takes a fresh reading; call elapsedFromMark on the result to measure the interval
   * since then.
   */
  fun read(): TimeMarkValue {
    return MonotonicTimeSource.read()
  }

  /**
   * Returns a string representation of the object.
   */
  override fun toString(): String = MonotonicTimeSource.toString()

}
