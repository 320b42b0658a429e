package com.oplus.aiunit.core.annotation

/**
 * Picture Analysis Units
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class PictureUnit()
