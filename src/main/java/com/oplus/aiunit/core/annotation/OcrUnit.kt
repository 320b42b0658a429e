package com.oplus.aiunit.core.annotation

/**
 * Text Recognition Feature Units
 * Used to identify Text Recognition Feature Units
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class OcrUnit()
