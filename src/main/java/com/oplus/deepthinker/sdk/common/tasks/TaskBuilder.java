package com.oplus.deepthinker.sdk.common.tasks;

/**
 * The caller's view of a task: listeners for each outcome and the result once it is there.
 */
public interface TaskBuilder<TResult> {

    TaskBuilder<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    TaskBuilder<TResult> addOnFailureListener(OnFailureListener listener);

    TaskBuilder<TResult> addOnExceptionListener(OnExceptionListener listener);

    TResult getResult();
}
