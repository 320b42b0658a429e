/*
 * Defines how an input becomes an Intent to launch and how the returned result code and Intent
 * become an output.
 */
package intent.contract

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * By default this returns null, so no result is ever available without a launch.
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        return null
    }

    class SynchronousResult<T>(private val value: T) {
        fun getValue(): T {
            return value
        }
    }
}
