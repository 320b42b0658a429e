package com.oplus.elvivia.internal.api.proton.learn.schedule;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain;

/**
 * It's a operational class. <p>
 * It holds the model tag, the training algorithm and the strategy of a train task.
 * "isSaveResult()" means whether the current task result will be saved.<p>
 *
 * Usage: <code>
 *     new TrainTaskInfo(modelTag, trainStrategy, trainImpl).setSaveResult(false)
 * </code>
 */
public class TrainTaskInfo {
    private final String modelTag;
    private final AbstractTrain trainImpl;
    private final TrainStrategy strategy;
    /**
     * Results are saved unless setSaveResult(false) is called.
     */
    private boolean saveResult = true;

    /**
     * The strategy may be null. getTaskId then returns 0 and performStrategy does nothing.
     */
    public TrainTaskInfo(String modelTag, TrainStrategy trainStrategy, AbstractTrain trainImpl) {
        this.modelTag = modelTag;
        this.strategy = trainStrategy;
        this.trainImpl = trainImpl;
    }

    /**
     * get model name related to train
     * @return model name string
     */
    public String getModelTag() {
        return modelTag;
    }

    /**
     * get strategy which the model will train
     * @return strategy
     */
    public TrainStrategy getStrategy() {
        return strategy;
    }

    /**
     * get task id from strategy
     * @return taskId if strategy is not empty, otherwise it returns 0;
     */
    public int getTaskId() {
        return strategy == null ? 0 : strategy.taskId;
    }

    /**
     * get algorithm for training a model
     * @return algorithm to train a model
     */
    public AbstractTrain getTrainImpl() {
        return trainImpl;
    }

    /**
     * whether the result will be saved.
     * @return true if the result will be saved; otherwise it returns false.
     */
    public boolean isSaveResult() {
        return saveResult;
    }

    /**
     * perform job strategy, such as set job or set alarm or do nothing.
     * @param context Context ; In order to prevent memory leaks, we suggest that user use application context
     * @param state the state of the strategy
     */
    public void performStrategy(Context context, int state) {
        // With a null strategy, any requested state is silently skipped.
        if (strategy != null) {
            strategy.perform(context, state);
        }
    }

    /**
     * mark whether the results will be saved.
     * @param saveResult true if the results will be saved.
     */
    public void setSaveResult(boolean saveResult) {
        this.saveResult = saveResult;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Null fields are shown as "null"; the other parts use their own toString.
        sb.append("[").append(modelTag).append(" ").append(trainImpl)
                .append(" ").append(strategy).append(" ").append(saveResult).append("]");
        return sb.toString();
    }
}
