package com.oplus.deepthinker.platform.server.feature.delegate;

import android.content.Context;

import com.oplus.deepthinker.ability.ai.intentdecision.manager.IntentDecisionHelper;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.AppResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.IntentResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ModelResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ServiceResult;

import java.util.List;

import features.IntentDecisionFeature;

/**
 * Intent decision results from IntentDecisionHelper (named by asset sdk/impl/binderpool_10).
 */
public class IntentDecisionFeatureImpl implements IntentDecisionFeature {
    private final Context appContext;

    public IntentDecisionFeatureImpl(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public AppResult queryAwarenessApp() {
        return IntentDecisionHelper.getAppRecommendations();
    }

    @Override
    public IntentResult queryAwarenessIntent(int limitNum) {
        return IntentDecisionHelper.getIntentRecommendations(limitNum);
    }

    @Override
    public ServiceResult queryAwarenessService(int limitNum) {
        return IntentDecisionHelper.getServiceRecommendations(limitNum);
    }

    @Override
    public ServiceResult queryAwarenessServiceByIntents(List<String> intents) {
        return IntentDecisionHelper.getServicesByIntents(intents);
    }

    @Override
    public IntentResult sortAwarenessIntent(IntentResult result, boolean isDescend) {
        return IntentDecisionHelper.sortAwarenessIntent(result, isDescend);
    }

    @Override
    public ServiceResult sortAwarenessService(ServiceResult result, boolean isDescend) {
        return IntentDecisionHelper.sortAwarenessService(result, isDescend);
    }

    @Override
    public ModelResult getAppModelResult() {
        return IntentDecisionHelper.getAppPredictorModel();
    }

    @Override
    public ModelResult getIntentModelResult() {
        return IntentDecisionHelper.getIntentPredictorModel();
    }

    @Override
    public ModelResult getServiceModelResult() {
        return IntentDecisionHelper.getServicePredictorModel();
    }
}
