package com.oplus.deepthinker.sdk.common.tasks;

/**
 * Called with the result of a task that completed successfully.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
