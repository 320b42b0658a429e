package app.task

import com.oplus.deepthinker.sdk.common.tasks.Task
import com.oplus.deepthinker.sdk.common.tasks.TaskCompletionSource
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.function.Supplier

object AsyncTasks2 {
    fun <TResult> supplyAsync(
        executor: Executor,
        supplier: Supplier<TResult>
    ): Task<TResult> {
        val taskCompletionSource = TaskCompletionSource<TResult>()
        // t is null whenever the supplier throws, so a failure records only the exception,
        // while a null result records only the error.
        CompletableFuture.supplyAsync(supplier, executor)
            .whenComplete { t, e ->
                if (t != null) {
                    taskCompletionSource.setResult(t)
                } else if (e !is Exception) {
                    taskCompletionSource.setError(-1, "result is null")
                }
                if (e is Exception) {
                    taskCompletionSource.setException(e)
                }
            }
        return taskCompletionSource.getTask()
    }
}
