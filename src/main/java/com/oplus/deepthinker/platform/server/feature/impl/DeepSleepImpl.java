/*
 * Provides deep-sleep predictions, totals, the last sleep record and percentile text by forwarding
 * each call to one delegate that is created lazily. Unlike the sibling classes, the constructor
 * passes the application context, not the given one, to BinderImplUtils. It uses that context to
 * read the config for binder code 3, which maps to feature code "503". The config and the same
 * context later go to getFeatureImpl on the first call.
 */
package com.oplus.deepthinker.platform.server.feature.impl;

import android.content.Context;

import com.oplus.deepthinker.platform.server.feature.BinderImplUtils;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.DeepSleepPredictResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.SleepRecord;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.TotalPredictResult;

import featurebase.FeatureImpl;
import features.DeepSleepFeature;

public class DeepSleepImpl implements DeepSleepFeature {
    private Context appContext;
    private String binderConfig;
    private volatile DeepSleepFeature delegate;

    public DeepSleepImpl(Context context) {
        this.appContext = context.getApplicationContext();
        // This read happens in the constructor, so the disable list is checked once per instance,
        // not on every call.
        this.binderConfig = BinderImplUtils.getBinder(this.appContext, 3);
    }

    /**
     * The check outside the lock avoids locking once the delegate exists. The check inside the
     * lock stops a thread that waited on the lock from building a second delegate.
     */
    private DeepSleepFeature getDelegate() {
        if (this.delegate == null) {
            synchronized (DeepSleepImpl.class) {
                if (this.delegate == null) {
                    this.delegate = (DeepSleepFeature) getFeatureImpl(this.appContext, this.binderConfig);
                }
            }
        }
        return this.delegate;
    }

    @Override
    public FeatureImpl defaultFeatureImpl() {
        // Fallback in which all five getters return null.
        return new DeepSleepFeature() {
            @Override
            public DeepSleepPredictResult getDeepSleepPredictResult() {
                return null;
            }

            @Override
            public DeepSleepPredictResult getPredictResultWithFeedBack() {
                return null;
            }

            @Override
            public TotalPredictResult getDeepSleepTotalPredictResult() {
                return null;
            }

            @Override
            public SleepRecord getLastDeepSleepRecord() {
                return null;
            }

            @Override
            public String getDeepSleepPredictPercentiles() {
                return null;
            }
        };
    }

    /**
     * Every forwarding method can block on the class lock, but only until this instance's delegate
     * has been set.
     */
    @Override
    public DeepSleepPredictResult getDeepSleepPredictResult() {
        return getDelegate().getDeepSleepPredictResult();
    }

    @Override
    public TotalPredictResult getDeepSleepTotalPredictResult() {
        return getDelegate().getDeepSleepTotalPredictResult();
    }

    @Override
    public SleepRecord getLastDeepSleepRecord() {
        return getDelegate().getLastDeepSleepRecord();
    }

    @Override
    public DeepSleepPredictResult getPredictResultWithFeedBack() {
        return getDelegate().getPredictResultWithFeedBack();
    }

    @Override
    public String getDeepSleepPredictPercentiles() {
        return getDelegate().getDeepSleepPredictPercentiles();
    }
}
