package com.oplus.elvivia.annotation.userprofile

/**
 * 注解 ActionGenerator
 */
@Target(AnnotationTarget.CLASS)
// only class
@Retention(AnnotationRetention.SOURCE)
annotation class ActionGenerator
