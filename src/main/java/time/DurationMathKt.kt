package time

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Infinite duration with the sign of this value.
private fun Long.infiniteValue(): Duration =
  if (this < 0) -Duration.INFINITE else Duration.INFINITE

/**
 * Returns the [Duration] between the reading [a] and the origin [b], both in [unit].
 * A saturated origin gives the infinite duration of the opposite sign.
 */
fun diffSaturated(a: Long, b: Long, unit: DurationUnit): Duration {
  // True only when b is Long.MAX_VALUE or Long.MIN_VALUE: b - 1 is then MAX_VALUE - 1 or wraps to
  // MAX_VALUE, and setting the low bit gives MAX_VALUE.
  if ((1L or (b - 1)) == Long.MAX_VALUE) {
    // A saturated origin lies infinitely far away, so the result takes the sign opposite to the
    // origin's.
    return -b.infiniteValue()
  }
  return diffWithOverflowCheck(a, b, unit)
}

private fun diffWithOverflowCheck(a: Long, b: Long, unit: DurationUnit): Duration {
  // a - b overflows only when a and b differ in sign and the result's sign differs from a's, which
  // is what the check below tests.
  val diff = a - b
  // The subtraction overflowed: split sub-millisecond units into whole milliseconds and a remainder.
  if (((diff xor a) and (diff xor b).inv()) < 0L) {
    // Only NANOSECONDS and MICROSECONDS order before MILLISECONDS, so only sub-millisecond
    // readings take this split.
    if (unit < DurationUnit.MILLISECONDS) {
      val unitsInMilli = 1L.toDuration(DurationUnit.MILLISECONDS).toLong(unit)
      // With NANOSECONDS, unitsInMilli is 1_000_000, so both quotients and their difference fit in
      // a Long.
      val diffMillis = a / unitsInMilli - b / unitsInMilli
      // Each remainder lies within ±(unitsInMilli - 1), so this difference stays below two
      // milliseconds in size.
      val diffRemainder = a % unitsInMilli - b % unitsInMilli
      return diffMillis.toDuration(DurationUnit.MILLISECONDS) + diffRemainder.toDuration(unit)
    }
    // At millisecond or coarser units the true difference cannot be held, and the wrapped diff has
    // the wrong sign, so the negation restores it.
    return -diff.infiniteValue()
  }
  return diff.toDuration(unit)
}
