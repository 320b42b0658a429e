package time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A time as "yyyy-MM-dd HH:mm:ss" in the local time zone.
 */
fun formatTimestamp(timestamp: Long): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(timestamp))
