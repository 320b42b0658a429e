package com.oplus.deepthinker.sdk.common.tasks;

/**
 * Called with the error code and message of a task that completed with an error.
 */
public interface OnFailureListener {
    void onFailure(int errorCode, String errorMessage);
}
