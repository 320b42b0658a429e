/*
 * Stand-in for the NearX track SDK's field annotation: the field goes into the event under this
 * key (or its own name when empty).
 */
package com.oplus.nearx.visulization_assist

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class TrackField(val value: String = "")
