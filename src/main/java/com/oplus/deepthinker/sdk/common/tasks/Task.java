package com.oplus.deepthinker.sdk.common.tasks;

/**
 * A unit of asynchronous work that ends with a result, an error code or an exception.
 * app.task.TaskImpl is the implementation.
 */
public abstract class Task<TResult> implements TaskBuilder<TResult> {

    public abstract boolean isSuccessful();

    public abstract boolean hasError();

    public abstract boolean hasException();

    public abstract int getErrorCode();

    public abstract String getErrorMessage();

    public abstract Exception getException();

    public abstract void setResult(TResult result);

    public abstract void setError(int errorCode, String errorMessage);
}
