package com.oplus.aiunit.core.annotation

/**
 * Gesture Feature Units
 * Used to identify API Of Gesture Feature Units
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class GestureUnit()
