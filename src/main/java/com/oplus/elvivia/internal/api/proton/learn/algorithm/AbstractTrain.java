/*
 * Base for training drivers. A subclass builds the shared ClassifiedDataSet in
 * createClassifiedDataSet and runs the algorithms registered with addAlgorithm in train, returning
 * their models. An optional Executor and a PersistableBundle of arguments are stored for
 * subclasses and callers.
 */
package com.oplus.elvivia.internal.api.proton.learn.algorithm;

import android.content.Context;
import android.os.PersistableBundle;

import com.oplus.elvivia.internal.api.proton.learn.data.DataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Abstract class for all data processing.
 *
 */
public abstract class AbstractTrain<T> {
    /**
     * Monitor that subclasses use to guard results written from executor threads.
     */
    protected final Object lock = new Object();
    protected List<AbstractAlgorithm<T>> algorithms = new ArrayList<>();
    protected Executor executor;
    private PersistableBundle args;

    /**
     * Get classified dataset the algorithm needed.
     *
     * @param context the context
     * @return named classified dataset
     */
    protected abstract ClassifiedDataSet<T> createClassifiedDataSet(Context context);

    /**
     * Train the model.
     *
     * @return abstract model
     */
    public abstract List<AbstractModel<T>> train(Context context);

    /**
     * Recreates the list if a subclass set it to null; null algorithms are accepted here and
     * skipped later by MultiTaskTrain.
     */
    public void addAlgorithm(AbstractAlgorithm algorithm) {
        if (algorithms == null) {
            algorithms = new ArrayList<>();
        }
        algorithms.add(algorithm);
    }

    public PersistableBundle getArgs() {
        return args;
    }

    public void setArgs(PersistableBundle args) {
        this.args = args;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public static class ClassifiedDataSet<T> {
        public DataSet<T> mTrainDataSet;
    }
}
