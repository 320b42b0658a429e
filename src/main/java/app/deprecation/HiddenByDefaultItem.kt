/*
 * Lets subclasses set visibility through isHiddenByDefault, which defaults to visible (false).
 */
package app.deprecation

abstract class HiddenByDefaultItem : DeprecatableItem() {
    open val isHiddenByDefault: Boolean
        get() = false

    override val isHidden: Boolean
        get() = isHiddenByDefault
}
