package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import names.ClassId
import names.Name
import names.QualifiedName

interface ClassFinder {
    /**
     * The result is nullable, so callers must handle a class id that has no descriptor.
     */
    fun findClass(classId: ClassId): ClassDescriptor?
    fun getClassesInPackage(packageFqName: QualifiedName): Collection<ClassDescriptor>
    fun hasClassifier(packageFqName: QualifiedName, name: Name): Boolean
}
