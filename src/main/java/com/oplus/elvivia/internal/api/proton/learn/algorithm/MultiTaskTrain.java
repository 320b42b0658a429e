/*
 * Runs every registered algorithm against a shared or per-algorithm dataset and gathers the
 * non-null models into one list. train clears the previous results under the lock and builds the
 * shared dataset once. It then trains concurrently when an executor is set and serially otherwise.
 * An algorithm's own private dataset takes precedence over the shared one, and the returned list
 * is null when no algorithm produced a model.
 */
package com.oplus.elvivia.internal.api.proton.learn.algorithm;

import android.content.Context;

import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.work.NamedRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * An abstract to support multiple of train algorithm.
 *
 */
public abstract class MultiTaskTrain<T> extends AbstractTrain<T> {
    /**
     * Results of the current train call; null until the first model is added.
     */
    private List<AbstractModel<T>> models;

    /**
     * Train with multi-threads.
     *
     * @param context the context
     * @param dataSet the dataset to train
     */
    private void trainConcurrently(final Context context, final ClassifiedDataSet<T> dataSet) {
        OplusLog.d("MultiTaskTrain", "trainConcurrently");
        // Starts at the algorithm count; every algorithm, skipped or run, counts down once, so
        // await returns as soon as all are done.
        final CountDownLatch latch = new CountDownLatch(algorithms.size());
        for (final AbstractAlgorithm<T> algorithm : algorithms) {
            // Skips null algorithms and those with no dataset from either source, still counting
            // down to keep the latch balanced.
            if (algorithm == null || (dataSet == null && algorithm.getPrivateDataSet() == null)) {
                latch.countDown();
                continue;
            }
            final ClassifiedDataSet<T> privateDataSet;
            if (algorithm.getPrivateDataSet() != null) {
                privateDataSet = algorithm.getPrivateDataSet();
            } else {
                privateDataSet = dataSet;
            }
            executor.execute(new NamedRunnable("MultiTaskTrain") {
                @Override
                protected void execute() {
                    try {
                        AbstractModel<T> model = algorithm.train(context, privateDataSet.mTrainDataSet);
                        if (model != null) {
                            // Worker threads add at the same time, so creating and filling the
                            // list shares the lock with the reset in train.
                            synchronized (lock) {
                                if (models == null) {
                                    models = new ArrayList<>();
                                }
                                models.add(model);
                            }
                        }
                    } finally {
                        // Counted down in finally so an exception from train does not leave the
                        // caller waiting the full timeout.
                        latch.countDown();
                    }
                }
            });
        }
        try {
            // Waits at most five minutes; on timeout the result of await is ignored and train
            // returns whatever models were added so far, while slower tasks may still add later.
            latch.await(5, TimeUnit.MINUTES);
        } catch (InterruptedException exception) {
            OplusLog.e("MultiTaskTrain", "train latch interrupted!", exception);
        }
    }

    /**
     * Train with one thread.
     *
     * @param context the context
     * @param dataSet the dataset to train
     */
    private void trainSerially(Context context, ClassifiedDataSet<T> dataSet) {
        OplusLog.d("MultiTaskTrain", "trainSerially");
        for (AbstractAlgorithm<T> algorithm : algorithms) {
            if (algorithm == null) {
                continue;
            }
            final ClassifiedDataSet<T> privateDataSet;
            if (algorithm.getPrivateDataSet() != null) {
                privateDataSet = algorithm.getPrivateDataSet();
            } else {
                privateDataSet = dataSet;
            }
            if (privateDataSet == null) {
                OplusLog.w("MultiTaskTrain", algorithm + " does not have valid dataSet.");
                continue;
            }
            AbstractModel<T> model = algorithm.train(context, privateDataSet.mTrainDataSet);
            if (model == null) {
                continue;
            }
            if (models == null) {
                models = new ArrayList<>();
            }
            models.add(model);
        }
    }

    @Override
    public List<AbstractModel<T>> train(final Context context) {
        OplusLog.d("MultiTaskTrain", "train");
        synchronized (lock) {
            models = null;
        }
        final ClassifiedDataSet<T> dataSet = createClassifiedDataSet(context);
        if (executor != null) {
            trainConcurrently(context, dataSet);
        } else {
            trainSerially(context, dataSet);
        }
        return models;
    }
}
