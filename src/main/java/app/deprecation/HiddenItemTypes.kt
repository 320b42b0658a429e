/*
 * Holds one shared anonymous a_3 instance parameterized with HiddenByDefaultItem.
 */
package app.deprecation

import kotlin.reflect.jvm.internal.impl.descriptors.a_2

object HiddenItemTypes {
    val itemType: a_2.a_3<HiddenByDefaultItem> = object : a_2.a_3<HiddenByDefaultItem>() {}
}
