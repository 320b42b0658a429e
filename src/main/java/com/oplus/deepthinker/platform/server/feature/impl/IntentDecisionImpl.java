package com.oplus.deepthinker.platform.server.feature.impl;

import android.content.Context;

import com.oplus.deepthinker.ability.ai.intentdecision.manager.IntentDecisionHelper;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.AppResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.IntentResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ModelResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ServiceResult;

import java.util.List;

/**
 * Intent decision results of the bridge (feature 522/524), answered by IntentDecisionHelper.
 */
public class IntentDecisionImpl {
    private final Context appContext;

    public IntentDecisionImpl(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public AppResult queryAwarenessApp() {
        return IntentDecisionHelper.getAppRecommendations();
    }

    public IntentResult queryAwarenessIntent(int limitNum) {
        return IntentDecisionHelper.getIntentRecommendations(limitNum);
    }

    public ServiceResult queryAwarenessService(int limitNum) {
        return IntentDecisionHelper.getServiceRecommendations(limitNum);
    }

    public ServiceResult queryAwarenessServiceByIntents(List<String> intents) {
        return IntentDecisionHelper.getServicesByIntents(intents);
    }

    public IntentResult sortAwarenessIntent(IntentResult result, boolean isDescend) {
        return IntentDecisionHelper.sortAwarenessIntent(result, isDescend);
    }

    public ServiceResult sortAwarenessService(ServiceResult result, boolean isDescend) {
        return IntentDecisionHelper.sortAwarenessService(result, isDescend);
    }

    public ModelResult getAppModelResult() {
        return IntentDecisionHelper.getAppPredictorModel();
    }

    public ModelResult getIntentModelResult() {
        return IntentDecisionHelper.getIntentPredictorModel();
    }

    public ModelResult getServiceModelResult() {
        return IntentDecisionHelper.getServicePredictorModel();
    }
}
