/*
 * Declares how a class descriptor's supertypes, functions of a given name, constructors and nested
 * class names are supplied. EmptyMemberProvider answers each of the four queries with an empty
 * list.
 */
package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.name.Name

interface MemberProvider {
    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType>
    /**
     * Takes a name, so a single call can return several overloads.
     */
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor>
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor>
    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * Returns emptyList() for every query, so callers get no members and never null.
     */
    object EmptyMemberProvider : MemberProvider {
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor> = emptyList()
        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor> = emptyList()
        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType> = emptyList()
        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> = emptyList()
    }
}
