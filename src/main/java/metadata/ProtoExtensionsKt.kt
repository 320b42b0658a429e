/*
 * Null-returning readers for protobuf-lite extensions that check presence or element count first,
 * so absent values give null instead of a default.
 */
package metadata

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite

fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionOrNull(
    extension: GeneratedMessageLite.GeneratedExtension<M, T>
): T? {
    return if (hasExtension(extension)) getExtension(extension) else null
}

fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionElementOrNull(
    extension: GeneratedMessageLite.GeneratedExtension<M, List<T>>,
    index: Int
): T? {
    // An index at or past the stored element count yields null.
    return if (index < getExtensionCount(extension)) getExtension(extension, index) else null
}
