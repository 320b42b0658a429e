package com.oplus.deepthinker.sdk.common.tasks;

import app.task.TaskImpl;

/**
 * The producer side of a task: the code doing the work completes the task through this.
 */
public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    public void setError(int errorCode, String errorMessage) {
        task.setError(errorCode, errorMessage);
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }
}
