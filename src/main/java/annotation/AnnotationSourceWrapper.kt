package annotation

import java.lang.annotation.Annotation
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile

/**
 * Source element backed by a Java annotation instance; it has no containing source file.
 */
internal class AnnotationSourceWrapper(val annotation: Annotation) : SourceElement {
  /**
   * Always NO_SOURCE_FILE, since only an annotation instance is held.
   */
  override fun getContainingFile(): SourceFile = SourceFile.NO_SOURCE_FILE
}
