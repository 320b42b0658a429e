package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import kotlin.reflect.jvm.internal.impl.descriptors.r0_2
import kotlin.reflect.jvm.internal.impl.types.d0_2
import names.Name

/**
 * Member lookups for one class descriptor. Every query returns a collection, so an empty
 * collection means nothing was found.
 */
interface MemberProvider {
    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<d0_2>
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<r0_2>
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<c_2>
    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * Answers every query with an empty list: the class has no functions, constructors, supertypes
     * or nested classes.
     */
    object EmptyMemberProvider : MemberProvider {
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<r0_2> = emptyList()
        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<c_2> = emptyList()
        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<d0_2> = emptyList()
        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> = emptyList()
    }
}
