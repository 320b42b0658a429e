/*
 * Marker annotation for classes only, discarded after compilation.
 */
package com.oplus.elvivia.annotation.userprofile

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class LabelGenerator
