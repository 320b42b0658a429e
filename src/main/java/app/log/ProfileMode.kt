package app.log

import android.content.Context

/**
 * Manages profile module operation modes.
 *
 * Modes:
 * - 1 (enabled): full functionality
 * - 0 (disabled): stdout logging, stub services
 */
object ProfileMode {

    private const val MODE_ENABLED = 1
    private const val MODE_DISABLED = 0

    /**
     * Starts enabled, but ServiceRegistry stays empty until applyMode is called with a context.
     */
    private var mode = MODE_ENABLED

    /**
     * Apply the specified mode, configuring all services accordingly.
     *
     * @param newMode 1 (enabled) or 0 (disabled)
     * @param context Application context (needed for enabled mode)
     */
    @JvmStatic
    fun applyMode(newMode: Int, context: Context?) {
        // Any value other than 0 or 1 is stored but matches no branch, so isEnabled and isDisabled
        // both return false.
        mode = newMode

        when (mode) {
            MODE_DISABLED -> {
                // Stdout logging + stub services
                Log2.isStdoutEnabled = true
                ServiceRegistry.useStubServices()
            }
            MODE_ENABLED -> {
                // Full functionality
                Log2.isStdoutEnabled = false
                // With a null context, services keep whatever was set before, including stubs from
                // an earlier disabled call.
                context?.let { ServiceRegistry.initialize(it) }
            }
        }
    }

    /**
     * Check if currently in enabled mode.
     */
    @JvmStatic
    fun isEnabled(): Boolean = mode == MODE_ENABLED

    /**
     * Check if currently in disabled mode.
     */
    @JvmStatic
    fun isDisabled(): Boolean = mode == MODE_DISABLED
}
