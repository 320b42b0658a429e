/*
 * Contract exposing a count through size and a single value of type T.
 */
package app.query2

interface CapabilityEvent2<T> {
    fun size() : Int
    fun get() : T

}
