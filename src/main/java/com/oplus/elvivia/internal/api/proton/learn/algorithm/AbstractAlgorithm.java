package com.oplus.elvivia.internal.api.proton.learn.algorithm;

import android.content.Context;

import com.oplus.elvivia.internal.api.proton.learn.data.DataSet;

/**
 * Abstract class for algorithm processing.
 *
 */
public abstract class AbstractAlgorithm<T> {
    /**
     * When set, MultiTaskTrain trains this algorithm on this data set instead of the one the train
     * task builds.
     */
    private AbstractTrain.ClassifiedDataSet<T> privateDataSet;

    /**
     * Run the algorithm.
     *
     * @param context the context
     * @param dataSet the train dataset
     * @return a model that contains training result
     */
    public abstract AbstractModel<T> train(Context context, DataSet<T> dataSet);

    public AbstractTrain.ClassifiedDataSet<T> getPrivateDataSet() {
        return privateDataSet;
    }
}
