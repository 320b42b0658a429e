package common

/**
 * One-line description of a throwable for logs: its class, message and the frame it was thrown
 * at, followed by the same for each cause.
 */
object ThrowableFormatter {

    @JvmStatic
    fun format(t: Throwable?): String {
        if (t == null) {
            return "null"
        }
        val sb = StringBuilder()
        var cur: Throwable? = t
        var depth = 0
        while (cur != null && depth < 5) {
            if (depth > 0) {
                sb.append(" <- caused by ")
            }
            sb.append(cur.javaClass.name).append(": ").append(cur.message)
            cur.stackTrace.firstOrNull()?.let { sb.append(" at ").append(it) }
            cur = cur.cause?.takeIf { it !== cur }
            depth++
        }
        return sb.toString()
    }
}
