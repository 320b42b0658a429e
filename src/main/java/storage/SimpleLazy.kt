/*
 * Zero-argument supplier typed to return a non-null T.
 */
package storage

import kotlin.jvm.functions.Function0

interface SimpleLazy<out T> : Function0<T & Any>
