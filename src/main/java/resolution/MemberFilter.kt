package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.r0_2

interface MemberFilter {
    fun include(classDescriptor: ClassDescriptor, functionDescriptor: r0_2): Boolean

    /**
     * Keeps every function.
     */
    object AcceptAll : MemberFilter {
        override fun include(classDescriptor: ClassDescriptor, functionDescriptor: r0_2): Boolean = true
    }

    object ExcludeAnnotated : MemberFilter {
        override fun include(classDescriptor: ClassDescriptor, functionDescriptor: r0_2): Boolean {
            // Keeps a function only when annotations.o returns false for platformDependentFqName.
            return !functionDescriptor.annotations.o(
                platformDependentFqName
            )
        }
    }
}
