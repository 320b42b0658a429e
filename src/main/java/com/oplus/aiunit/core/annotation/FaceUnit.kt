package com.oplus.aiunit.core.annotation

/**
 * Multiple Face Feature Units
 * Used to identify API Of Multiple Face Feature Units
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class FaceUnit()
