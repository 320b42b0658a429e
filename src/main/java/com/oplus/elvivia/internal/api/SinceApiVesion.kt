/*
 * Marker annotation for classes, fields and functions, kept in class files but not readable by
 * reflection.
 */
package com.oplus.elvivia.internal.api

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class SinceApiVesion
