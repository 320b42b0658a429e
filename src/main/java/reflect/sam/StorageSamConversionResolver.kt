/*
 * A SamConversionResolver that holds the given SAM-with-receiver resolvers and a MemoizedCache
 * from ClassDescriptor to SimpleType. The StorageManager creates this cache once for each
 * instance, at construction.
 */
package reflect.sam

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.sam.SamConversionResolver
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import storage.MemoizedCache
import storage.StorageManager

internal class StorageSamConversionResolver(
    storageManager: StorageManager,
    samWithReceiverResolvers: Iterable<Any>
) : SamConversionResolver {

    private val samResolvers: Iterable<Any> = samWithReceiverResolvers

    private val cache: MemoizedCache<ClassDescriptor, SimpleType> = storageManager.createCache()

}
