package app.platform

/**
 * Adds a suppressed exception to its cause; the base looks up Throwable.addSuppressed by reflection,
 * so it does nothing where that method is missing.
 */
open class BaseThrowableSupport {
    open fun suppress(cause: Throwable, exception: Throwable) {
        runCatching { Throwable::class.java.getMethod("addSuppressed", Throwable::class.java) }
            .getOrNull()?.invoke(cause, exception)
    }
}
