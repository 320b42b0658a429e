/*
 * Serves app usage queues sorted by count, by time or by a combined order, all through a delegate
 * fetched once. The config comes from binder code 6, which maps to feature code "502". If that
 * feature is force-disabled, the config is already null when the delegate is requested.
 */
package com.oplus.deepthinker.platform.server.feature.impl;

import android.content.Context;

import com.oplus.deepthinker.platform.server.feature.BinderImplUtils;

import java.util.List;

import featurebase.FeatureImpl;
import features.AppQueueFeature;

public class AppUsageSortImpl implements AppQueueFeature {
    private Context appContext;
    private String binderConfig;
    /**
     * Written once under the class lock. The volatile read lets later calls return it without
     * locking.
     */
    private volatile AppQueueFeature delegate;

    public AppUsageSortImpl(Context context) {
        this.appContext = context.getApplicationContext();
        this.binderConfig = BinderImplUtils.getBinder(context, 6);
    }

    private AppQueueFeature getDelegate() {
        if (this.delegate == null) {
            synchronized (AppUsageSortImpl.class) {
                if (this.delegate == null) {
                    this.delegate = (AppQueueFeature) getFeatureImpl(this.appContext, this.binderConfig);
                }
            }
        }
        return this.delegate;
    }

    @Override
    public FeatureImpl defaultFeatureImpl() {
        // Fallback whose three queue getters all return null, not empty lists.
        return new AppQueueFeature() {
            @Override
            public List<String> getAppQueueSortedByComplex() {
                return null;
            }

            @Override
            public List<String> getAppQueueSortedByCount() {
                return null;
            }

            @Override
            public List<String> getAppQueueSortedByTime() {
                return null;
            }
        };
    }

    /**
     * Each getter calls getDelegate, so whichever getter runs first triggers creation.
     */
    @Override
    public List<String> getAppQueueSortedByCount() {
        return getDelegate().getAppQueueSortedByCount();
    }

    @Override
    public List<String> getAppQueueSortedByTime() {
        return getDelegate().getAppQueueSortedByTime();
    }

    @Override
    public List<String> getAppQueueSortedByComplex() {
        return getDelegate().getAppQueueSortedByComplex();
    }
}
