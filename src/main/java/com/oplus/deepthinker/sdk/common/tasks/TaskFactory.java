package com.oplus.deepthinker.sdk.common.tasks;

import java.util.concurrent.Callable;

/**
 * Starts a callable on the background executor and returns the task that completes with its
 * result, or with the exception it throws.
 */
public final class TaskFactory {
    private TaskFactory() {
    }

    public static <TResult> Task<TResult> create(Callable<TResult> callable) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        TaskExecutors.getInstance().getBackgroundExecutor().execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
