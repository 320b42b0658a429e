/*
 * Wraps a success listener as a completion listener: a successful task's result is handed to the
 * listener through the given executor, not on the completing thread.
 */
package app.task

import com.oplus.deepthinker.sdk.common.tasks.OnCompleteListener
import com.oplus.deepthinker.sdk.common.tasks.OnSuccessListener
import com.oplus.deepthinker.sdk.common.tasks.Task
import java.util.concurrent.Executor

class SuccessDispatcher<TResult> : OnCompleteListener<TResult>{


    private val executor: Executor
    private val successListener: OnSuccessListener<TResult>

    constructor(executor: Executor, listener: OnSuccessListener<TResult>) {
        this.executor = executor
        this.successListener = listener
    }

    override fun onComplete(task: Task<TResult>) {
        if (task.isSuccessful()) {
            executor.execute {
                // A null result is not delivered, so the listener never receives null, even for a
                // task counted as successful.
                task.getResult()?.let { successListener.onSuccess(it) }
            }
        }
    }


}
