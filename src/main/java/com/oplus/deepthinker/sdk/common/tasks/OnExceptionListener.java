package com.oplus.deepthinker.sdk.common.tasks;

/**
 * Called with the exception a task's work threw.
 */
public interface OnExceptionListener {
    void onException(Exception exception);
}
