package resolution

import kotlin.reflect.jvm.internal.impl.name.FqName

/**
 * Shared top-level name that MemberFilter.ExcludeAnnotated passes to annotations.hasAnnotation.
 */
val platformDependentFqName = FqName("kotlin.internal.PlatformDependent")
