/*
 * Returns a list of BSSID strings from a delegate built on first use. Its config is read for
 * binder code 9, which maps to feature code "508" for the force-disable check.
 */
package com.oplus.deepthinker.platform.server.feature.impl;

import android.content.Context;

import com.oplus.deepthinker.platform.server.feature.BinderImplUtils;

import java.util.List;

import featurebase.FeatureImpl;
import features.SmartGpsFeature;

public class FenreNexImpl implements SmartGpsFeature {
    private Context appContext;
    private String binderConfig;
    /**
     * Null until the first call to getFenreNexBssidList. Volatile for the unlocked check in
     * getDelegate.
     */
    private volatile SmartGpsFeature delegate;

    public FenreNexImpl(Context context) {
        this.appContext = context.getApplicationContext();
        this.binderConfig = BinderImplUtils.getBinder(context, 9);
    }

    private SmartGpsFeature getDelegate() {
        if (this.delegate == null) {
            synchronized (FenreNexImpl.class) {
                if (this.delegate == null) {
                    this.delegate = (SmartGpsFeature) getFeatureImpl(this.appContext, this.binderConfig);
                }
            }
        }
        return this.delegate;
    }

    @Override
    public FeatureImpl defaultFeatureImpl() {
        // Fallback whose only method returns null.
        return new SmartGpsFeature() {
            @Override
            public List<String> getFenreNexBssidList() {
                return null;
            }
        };
    }

    @Override
    public List<String> getFenreNexBssidList() {
        return getDelegate().getFenreNexBssidList();
    }
}
