/*
 * Wraps a failure listener as a completion listener: when a finished task reports an error, its
 * error code and message go to the listener through the given executor, not on the thread that
 * completed the task.
 */
package app.task

import com.oplus.deepthinker.sdk.common.tasks.OnCompleteListener
import com.oplus.deepthinker.sdk.common.tasks.OnFailureListener
import com.oplus.deepthinker.sdk.common.tasks.Task
import java.util.concurrent.Executor

class FailureDispatcher<TResult> : OnCompleteListener<TResult> {
    private val executor: Executor
    private val failureListener: OnFailureListener


    constructor(executor: Executor, listener: OnFailureListener) {
        this.executor = executor
        this.failureListener = listener
    }

    override fun onComplete(task: Task<TResult>) {
        if (task.hasError()) {
            executor.execute { failureListener.onFailure((task.getErrorCode()), (task.getErrorMessage())) }
        }
    }

}
