package app.suppress

import app.platform.BaseThrowableSupport

/**
 * Adds suppressed exceptions directly when the Android SDK level allows it.
 */
open class ThrowableSuppressor : BaseThrowableSupport() {
    override fun suppress(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed exists from API 19 on; older levels fall back to the base
        // implementation.
        if (isSdkAtLeast(19)) cause.addSuppressed(exception) else super.suppress(cause, exception)
    }

    /** An unknown SDK level counts as new enough. */
    private fun isSdkAtLeast(minSdk: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        return sdkInt == null || sdkInt >= minSdk
    }

    /** Build.VERSION.SDK_INT read by reflection; null when missing or not positive. */
    private object SdkVersion {
        @JvmField
        val sdkInt: Int? = try {
            // Reflection lets this run off Android, where the class lookup fails and the catch
            // yields null.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
