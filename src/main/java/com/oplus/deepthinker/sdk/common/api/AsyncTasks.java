package com.oplus.deepthinker.sdk.common.api;

import com.oplus.deepthinker.sdk.common.tasks.Task;
import com.oplus.deepthinker.sdk.common.tasks.TaskFactory;

/**
 * Runs a piece of work without a result as a task on the background executor.
 */
public final class AsyncTasks {
    private AsyncTasks() {
    }

    public static Task<Void> runAsync(Runnable runnable) {
        return TaskFactory.create(() -> {
            runnable.run();
            return null;
        });
    }
}
