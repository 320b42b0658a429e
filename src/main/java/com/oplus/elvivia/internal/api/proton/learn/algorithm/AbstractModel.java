package com.oplus.elvivia.internal.api.proton.learn.algorithm;

import android.content.Context;

/**
 * Abstract class for storing data after training.
 *
 */
public abstract class AbstractModel<T> {
    /**
     * Check if the model is empty.
     *
     * @return true if the model is empty, otherwise false
     */
    public boolean isEmpty() {
        // Base models always report non-empty; subclasses that can hold no result override this.
        return false;
    }

    /**
     * Save current model.
     *
     * @param context the context
     */
    public abstract void saveModel(Context context);
}
