package com.oplus.deepthinker.platform.server.feature.delegate;

import android.content.Context;

import com.oplus.deepthinker.ability.ai.fenrenex.FenreNexTrainManager;

import java.util.List;

import features.SmartGpsFeature;

/**
 * BSSIDs kept by the last FenreNex training (named by asset sdk/impl/binderpool_9).
 */
public class SmartGpsFeatureImpl implements SmartGpsFeature {
    private final Context context;

    public SmartGpsFeatureImpl(Context context) {
        this.context = context;
    }

    @Override
    public List<String> getFenreNexBssidList() {
        return FenreNexTrainManager.getBssidList(context);
    }
}
