package com.oplus.deepthinker.platform.server.feature.delegate;

import android.content.Context;

import com.oplus.elvivia.ability.ai.idlescreen.IdleScreenResultQuery;

import features.IdleScreenFeature;

/**
 * Idle screen results from IdleScreenResultQuery (named by asset sdk/impl/binderpool_8).
 */
public class IdleScreenFeatureImpl implements IdleScreenFeature {
    private final Context context;

    public IdleScreenFeatureImpl(Context context) {
        this.context = context;
    }

    @Override
    public int getIdleScreenResultInLongTime() {
        return IdleScreenResultQuery.getLongTimeResult(context);
    }

    @Override
    public int getIdleScreenResultInMiddleTime() {
        return IdleScreenResultQuery.getMiddleTimeResult(context);
    }

    @Override
    public int getIdleScreenResultInShortTime() {
        return IdleScreenResultQuery.getShortTimeResult(context);
    }
}
