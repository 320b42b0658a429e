package com.oplus.deepthinker.sdk.common.tasks;

/**
 * Called once a task has completed, whatever the outcome.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
