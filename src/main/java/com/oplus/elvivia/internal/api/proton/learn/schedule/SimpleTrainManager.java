/*
 * Gives every training request the default algorithm and a periodic schedule. The default args
 * bundle names the model and "default_function" but sets no strategy type, so the base getStrategy
 * passes it to getCustomStrategy. That builds a PeriodicStrategy keyed by the model name's hash.
 */
package com.oplus.elvivia.internal.api.proton.learn.schedule;

import android.content.Context;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;

import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain;

import java.util.ArrayList;
import java.util.List;

/**
 * Periodic training simplification, Using PeriodicStrategy with default algorithm implementation
 *
 */
public abstract class SimpleTrainManager extends ModelTrainManager {
    private static final String TAG = "SimpleTrainManager";
    private final long mPeriod;
    /**
     * Stays 0 with the three-argument constructor, which gives a deadline of one period before the
     * night delay and alignment.
     */
    private float mFlexFactor;

    public SimpleTrainManager(Context context, String modelName, long period) {
        super(context, modelName);
        mPeriod = period;
    }

    public SimpleTrainManager(Context context, String modelName, long period, float flexFactor) {
        this(context, modelName, period);
        mFlexFactor = flexFactor;
    }

    @Override
    public List<PersistableBundle> getDefaultTrainArgs() {
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("model_name", getModelName());
        bundle.putString("request_function_name",
                "default_function");
        bundle.putBoolean("train_save_model", true);

        List<PersistableBundle> bundleArgs = new ArrayList<>();
        bundleArgs.add(bundle);
        return bundleArgs;
    }

    @Override
    protected AbstractTrain getCustomTrainImpl(@NonNull PersistableBundle originConfigs) {
        return getDefaultTrainImpl();
    }

    @Override
    protected TrainStrategy getCustomStrategy(@NonNull PersistableBundle originConfigs) {
        // The task id depends only on the model name, so every bundle for one model shares a
        // single job id.
        return new PeriodicStrategy.Builder()
                .setTaskId(getModelName().hashCode())
                .setBundle(originConfigs)
                .setPeriodTimeMills(mPeriod)
                .setFlexFactor(mFlexFactor)
                .build();
    }

    @Override
    public AbstractTrain getTrainImpl(@NonNull PersistableBundle originConfigs) {
        // Ignores request_function_name, so custom bundles get the default algorithm too.
        return getDefaultTrainImpl();
    }
}
