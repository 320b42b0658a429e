package com.oplus.deepthinker.platform.server.feature.delegate;

import android.content.Context;

import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictAABResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictResult;

import java.util.List;

import app.predict.data.PredictDBHelper;
import features.AppActionPredictFeature;

/**
 * App unuse predictions stored by PredictDBHelper (named by asset sdk/impl/binderpool_2).
 */
public class AppActionPredictFeatureImpl implements AppActionPredictFeature {
    private final Context context;

    public AppActionPredictFeatureImpl(Context context) {
        this.context = context;
    }

    @Override
    public PredictResult getAppPredictResult(String pkgName) {
        return PredictDBHelper.loadResult(context, pkgName);
    }

    @Override
    public List<PredictResult> getAppPredictResultMap(String pkgName) {
        return PredictDBHelper.loadResultList(context, pkgName);
    }

    @Override
    public PredictAABResult getPredictAABResult() {
        return PredictDBHelper.loadAabResult(context);
    }
}
