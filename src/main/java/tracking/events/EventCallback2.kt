/*
 * Lets a listener receive tracking events as string maps; every method defaults to a no-op, so
 * implementers override only the events they need.
 */
package tracking.events

import android.content.ContentValues

interface EventCallback2 {
    fun onLaunch(values: Map<String, String>): Unit = Unit
    fun onResume(values: Map<String, String>): Unit = Unit
    fun onPause(values: Map<String, String>): Unit = Unit
    fun onStop(values: Map<String, String>): Unit = Unit
    fun onClick(values: Map<String, String>): Unit = Unit
    /**
     * Unlike the other methods, this one takes nullable ContentValues instead of a string map.
     */
    fun onInsert(values: ContentValues?): Unit = Unit
    fun onScroll(values: Map<String, String>): Unit = Unit
    fun onExpose(values: Map<String, String>): Unit = Unit
    fun onSubmit(values: Map<String, String>): Unit = Unit
    fun onError(values: Map<String, String>): Unit = Unit
}
