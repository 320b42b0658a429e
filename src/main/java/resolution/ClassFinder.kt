/*
 * Declares three lookups of class descriptors: one by ClassId, all classes of a package, and a
 * check for a simple name within a package.
 */
package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.name.FqName

interface ClassFinder {
    fun findClass(classId: ClassId): ClassDescriptor?
    fun getClassesInPackage(packageFqName: FqName): Collection<ClassDescriptor>
    fun hasClassifier(packageFqName: FqName, name: Name): Boolean
}
