package com.oplus.deepthinker.sdk.common.api;

import com.oplus.deepthinker.sdk.common.tasks.Task;
import com.oplus.deepthinker.sdk.common.tasks.TaskFactory;

import java.util.concurrent.Callable;

/**
 * Runs a callable as a task on the background executor.
 */
public final class CommonTasks {
    private CommonTasks() {
    }

    public static <TResult> Task<TResult> call(Callable<TResult> callable) {
        return TaskFactory.create(callable);
    }
}
