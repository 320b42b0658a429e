package com.oplus.deepthinker.platform.server.feature.impl;

import android.content.Context;

import com.oplus.deepthinker.platform.server.feature.BinderImplUtils;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.AppResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.IntentResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ModelResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ServiceResult;

import java.util.List;

import featurebase.FeatureImpl;
import features.IntentDecisionFeature;

/**
 * Intent decision results of the bridge from binder code 10 (feature code "524"), through a lazily
 * built delegate.
 */
public class IntentDecisionImpl implements IntentDecisionFeature {
    private Context appContext;
    private String binderConfig;
    private volatile IntentDecisionFeature delegate;

    public IntentDecisionImpl(Context context) {
        this.appContext = context.getApplicationContext();
        this.binderConfig = BinderImplUtils.getBinder(context, 10);
    }

    private IntentDecisionFeature getDelegate() {
        if (this.delegate == null) {
            synchronized (IntentDecisionImpl.class) {
                if (this.delegate == null) {
                    this.delegate = (IntentDecisionFeature) getFeatureImpl(this.appContext, this.binderConfig);
                }
            }
        }
        return this.delegate;
    }

    @Override
    public FeatureImpl defaultFeatureImpl() {
        // Fallback in which every result is null.
        return new IntentDecisionFeature() {
            @Override
            public AppResult queryAwarenessApp() {
                return null;
            }

            @Override
            public IntentResult queryAwarenessIntent(int limitNum) {
                return null;
            }

            @Override
            public ServiceResult queryAwarenessService(int limitNum) {
                return null;
            }

            @Override
            public ServiceResult queryAwarenessServiceByIntents(List<String> intents) {
                return null;
            }

            @Override
            public IntentResult sortAwarenessIntent(IntentResult result, boolean isDescend) {
                return null;
            }

            @Override
            public ServiceResult sortAwarenessService(ServiceResult result, boolean isDescend) {
                return null;
            }

            @Override
            public ModelResult getAppModelResult() {
                return null;
            }

            @Override
            public ModelResult getIntentModelResult() {
                return null;
            }

            @Override
            public ModelResult getServiceModelResult() {
                return null;
            }
        };
    }

    @Override
    public AppResult queryAwarenessApp() {
        return getDelegate().queryAwarenessApp();
    }

    @Override
    public IntentResult queryAwarenessIntent(int limitNum) {
        return getDelegate().queryAwarenessIntent(limitNum);
    }

    @Override
    public ServiceResult queryAwarenessService(int limitNum) {
        return getDelegate().queryAwarenessService(limitNum);
    }

    @Override
    public ServiceResult queryAwarenessServiceByIntents(List<String> intents) {
        return getDelegate().queryAwarenessServiceByIntents(intents);
    }

    @Override
    public IntentResult sortAwarenessIntent(IntentResult result, boolean isDescend) {
        return getDelegate().sortAwarenessIntent(result, isDescend);
    }

    @Override
    public ServiceResult sortAwarenessService(ServiceResult result, boolean isDescend) {
        return getDelegate().sortAwarenessService(result, isDescend);
    }

    @Override
    public ModelResult getAppModelResult() {
        return getDelegate().getAppModelResult();
    }

    @Override
    public ModelResult getIntentModelResult() {
        return getDelegate().getIntentModelResult();
    }

    @Override
    public ModelResult getServiceModelResult() {
        return getDelegate().getServiceModelResult();
    }
}
