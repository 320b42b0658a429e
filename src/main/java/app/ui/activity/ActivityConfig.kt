package app.ui.activity

/**
 * Interface for Activity configuration.
 */
interface ActivityConfig {
    /**
     * The Activity itself must implement this interface; ActivityDelegate casts it directly.
     */
    fun getStatusBarMode(): Int
    fun isHomeAsUpEnabled(): Boolean
    fun shouldUpdateTitle(): Boolean
}
