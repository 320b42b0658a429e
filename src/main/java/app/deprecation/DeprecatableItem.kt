package app.deprecation

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue

/**
 * Ordered by deprecation level; on a tie a hidden item sorts after a visible one.
 */
abstract class DeprecatableItem : Comparable<DeprecatableItem> {
    abstract val deprecationLevel: DeprecationLevelValue
    abstract val isHidden: Boolean

    override fun compareTo(other: DeprecatableItem): Int {
        // Deprecation level decides the order first; isHidden only matters on a tie.
        val base = deprecationLevel.compareTo(other.deprecationLevel)
        if (base != 0) return base
        if (isHidden) return if (other.isHidden) base else 1
        return if (other.isHidden) -1 else base
    }
}
