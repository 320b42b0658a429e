/*
 * Answers idle-screen results for long, middle and short time windows through a delegate made on
 * first use. Its config is read for binder code 8, which BinderImplUtils maps to feature code
 * "504". A force-disabled feature or an unreadable asset leaves the config null.
 */
package com.oplus.deepthinker.platform.server.feature.impl;

import android.content.Context;

import com.oplus.deepthinker.platform.server.feature.BinderImplUtils;

import featurebase.FeatureImpl;
import features.IdleScreenFeature;

public class IdleScreenImpl implements IdleScreenFeature {
    private Context appContext;
    private String binderConfig;
    private volatile IdleScreenFeature delegate;

    public IdleScreenImpl(Context context) {
        this.appContext = context.getApplicationContext();
        this.binderConfig = BinderImplUtils.getBinder(context, 8);
    }

    /**
     * The lock is on IdleScreenImpl.class, so first calls on separate instances wait for each
     * other while their delegates are created.
     */
    private IdleScreenFeature getDelegate() {
        if (this.delegate == null) {
            synchronized (IdleScreenImpl.class) {
                if (this.delegate == null) {
                    this.delegate = (IdleScreenFeature) getFeatureImpl(this.appContext, this.binderConfig);
                }
            }
        }
        return this.delegate;
    }

    @Override
    public FeatureImpl defaultFeatureImpl() {
        // Fallback that reports -1 for all three windows.
        return new IdleScreenFeature() {
            @Override
            public int getIdleScreenResultInLongTime() {
                return -1;
            }

            @Override
            public int getIdleScreenResultInMiddleTime() {
                return -1;
            }

            @Override
            public int getIdleScreenResultInShortTime() {
                return -1;
            }
        };
    }

    /**
     * Each result is whatever the delegate returns; no range check or mapping happens here.
     */
    @Override
    public int getIdleScreenResultInLongTime() {
        return getDelegate().getIdleScreenResultInLongTime();
    }

    @Override
    public int getIdleScreenResultInMiddleTime() {
        return getDelegate().getIdleScreenResultInMiddleTime();
    }

    @Override
    public int getIdleScreenResultInShortTime() {
        return getDelegate().getIdleScreenResultInShortTime();
    }
}
