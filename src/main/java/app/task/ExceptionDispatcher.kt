/*
 * Wraps an exception listener as a completion listener: once a finished task holds an exception,
 * the listener gets it on the given executor, and any other outcome is ignored.
 */
package app.task

import com.oplus.deepthinker.sdk.common.tasks.OnCompleteListener
import com.oplus.deepthinker.sdk.common.tasks.OnExceptionListener
import com.oplus.deepthinker.sdk.common.tasks.Task
import java.util.concurrent.Executor

class ExceptionDispatcher<TResult> : OnCompleteListener<TResult> {

    private val executor: Executor
    private val exceptionListener: OnExceptionListener


    constructor(executor: Executor, listener: OnExceptionListener) {
        this.executor = executor
        exceptionListener = listener
    }


    override fun onComplete(task: Task<TResult>) {
        if (task.hasException()) {
            executor.execute {
                // The exception is read inside the executor job, and a null skips the call.
                task.getException()?.let {
                    exceptionListener.onException(it)
                }
            }
        }
    }
}
