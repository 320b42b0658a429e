/*
 * Constant switch; BasePreferenceFragment hides its hideable view only when true.
 */
package app.ui.activity

object FeatureFlags {
    val isEnabled: Boolean = false
}
