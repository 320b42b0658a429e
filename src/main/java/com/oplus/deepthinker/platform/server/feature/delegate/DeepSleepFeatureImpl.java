package com.oplus.deepthinker.platform.server.feature.delegate;

import android.content.Context;

import com.oplus.deepthinker.ability.ai.deepsleep.DeepSleepPredictor;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.DeepSleepPredictResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.SleepRecord;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.TotalPredictResult;

import app.sleep.config.DeepSleepConfigHelper;
import features.DeepSleepFeature;

/**
 * Deep sleep results from DeepSleepPredictor with the current sleep config (named by asset
 * sdk/impl/binderpool_3).
 */
public class DeepSleepFeatureImpl implements DeepSleepFeature {
    private final DeepSleepPredictor predictor;

    public DeepSleepFeatureImpl(Context context) {
        this.predictor = new DeepSleepPredictor(context);
    }

    @Override
    public DeepSleepPredictResult getDeepSleepPredictResult() {
        return predictor.getPredictResult(DeepSleepConfigHelper.sleepConfig, false);
    }

    @Override
    public DeepSleepPredictResult getPredictResultWithFeedBack() {
        return predictor.getPredictResult(DeepSleepConfigHelper.sleepConfig, true);
    }

    @Override
    public TotalPredictResult getDeepSleepTotalPredictResult() {
        return predictor.getTotalPredictResult(DeepSleepConfigHelper.sleepConfig);
    }

    @Override
    public SleepRecord getLastDeepSleepRecord() {
        return predictor.getSleepRecord(DeepSleepConfigHelper.sleepConfig);
    }

    @Override
    public String getDeepSleepPredictPercentiles() {
        return predictor.getLastPredictResult(DeepSleepConfigHelper.sleepConfig);
    }
}
