/*
 * Exposes app action prediction through a delegate built on first use. The constructor reads the
 * config for binder code 2, which maps to feature code "501" in BinderImplUtils. The config is
 * null when that feature is force-disabled or its asset cannot be read. On the first call,
 * getFeatureImpl receives the application context and that config.
 */
package com.oplus.deepthinker.platform.server.feature.impl;

import android.content.Context;

import com.oplus.deepthinker.platform.server.feature.BinderImplUtils;
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictAABResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictResult;

import java.util.List;

import featurebase.FeatureImpl;
import features.AppActionPredictFeature;

public class AppUnuseImpl implements AppActionPredictFeature {
    private Context appContext;
    private String binderConfig;
    private volatile AppActionPredictFeature delegate;

    public AppUnuseImpl(Context context) {
        this.appContext = context.getApplicationContext();
        this.binderConfig = BinderImplUtils.getBinder(context, 2);
    }

    /**
     * Uses double-checked creation with the lock held on the class, so concurrent first calls on
     * one instance build one delegate. A null from getFeatureImpl is not cached and is requested
     * again on the next call.
     */
    private AppActionPredictFeature getDelegate() {
        if (this.delegate == null) {
            synchronized (AppUnuseImpl.class) {
                if (this.delegate == null) {
                    this.delegate = (AppActionPredictFeature) getFeatureImpl(this.appContext, this.binderConfig);
                }
            }
        }
        return this.delegate;
    }

    @Override
    public FeatureImpl defaultFeatureImpl() {
        // Fallback in which all three methods return null.
        return new AppActionPredictFeature() {
            @Override
            public PredictResult getAppPredictResult(String pkgName) {
                return null;
            }

            @Override
            public List<PredictResult> getAppPredictResultMap(String pkgName) {
                return null;
            }

            @Override
            public PredictAABResult getPredictAABResult() {
                return null;
            }
        };
    }

    @Override
    public PredictResult getAppPredictResult(String pkgName) {
        return getDelegate().getAppPredictResult(pkgName);
    }

    @Override
    public List<PredictResult> getAppPredictResultMap(String pkgName) {
        return getDelegate().getAppPredictResultMap(pkgName);
    }

    @Override
    public PredictAABResult getPredictAABResult() {
        return getDelegate().getPredictAABResult();
    }
}
