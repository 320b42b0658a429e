package resolution

import names.QualifiedName

/**
 * Shared top-level name that MemberFilter.ExcludeAnnotated passes to annotations.o.
 */
val platformDependentFqName = QualifiedName("kotlin.internal.PlatformDependent")
