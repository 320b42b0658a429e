/*
 * Decides, for each function of a class, whether it is kept. AcceptAll keeps every function;
 * ExcludeAnnotated drops those carrying the annotation named by platformDependentFqName.
 */
package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

interface MemberFilter {
    fun include(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean

    object AcceptAll : MemberFilter {
        /**
         * Neither filter reads the class argument; only ExcludeAnnotated looks at the function.
         */
        override fun include(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean = true
    }

    object ExcludeAnnotated : MemberFilter {
        override fun include(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            // Keeps a function only when annotations.hasAnnotation returns false for platformDependentFqName.
            return !functionDescriptor.annotations.hasAnnotation(
                platformDependentFqName
            )
        }
    }
}
