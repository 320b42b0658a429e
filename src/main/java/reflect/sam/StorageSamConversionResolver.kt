package reflect.sam

import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.types.j0_2
import storage.MemoizedCache
import storage.StorageManager

internal class StorageSamConversionResolver(
    storageManager: StorageManager,
    samWithReceiverResolvers: Iterable<Any>
) : SamConversionResolver {

    private val samResolvers: Iterable<Any> = samWithReceiverResolvers

    /**
     * Built once per resolver by the supplied storageManager.
     */
    private val cache: MemoizedCache<d_2, j0_2> = storageManager.createCache()

}
