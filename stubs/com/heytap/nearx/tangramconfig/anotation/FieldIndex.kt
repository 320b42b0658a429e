/*
 * Stand-in for the cloud-config SDK's field annotation: the column of a config row that fills the
 * field. Rows are matched to fields by name in this stand-in; the index is kept for callers.
 */
package com.heytap.nearx.tangramconfig.anotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class FieldIndex(val index: Int)
