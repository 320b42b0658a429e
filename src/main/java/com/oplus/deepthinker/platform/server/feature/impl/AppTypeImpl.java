/*
 * Forwards app-type queries to a delegate that is created lazily. The constructor keeps the
 * application context and the asset config for binder code 4. That code has no entry in the
 * BinderImplUtils map, so no force-disable check applies. The first query passes both values to
 * getFeatureImpl and caches the result.
 */
package com.oplus.deepthinker.platform.server.feature.impl;

import android.content.Context;

import com.oplus.deepthinker.platform.server.feature.BinderImplUtils;

import java.util.List;
import java.util.Map;

import featurebase.FeatureImpl;
import features.AppTypeFeature;

public class AppTypeImpl implements AppTypeFeature {
    private Context appContext;
    private String binderConfig;
    /**
     * Volatile, so a delegate set under the lock is visible to threads that skip the lock.
     */
    private volatile AppTypeFeature delegate;

    public AppTypeImpl(Context context) {
        this.appContext = context.getApplicationContext();
        this.binderConfig = BinderImplUtils.getBinder(context, 4);
    }

    private AppTypeFeature getDelegate() {
        if (this.delegate == null) {
            synchronized (AppTypeImpl.class) {
                if (this.delegate == null) {
                    this.delegate = (AppTypeFeature) getFeatureImpl(this.appContext, this.binderConfig);
                }
            }
        }
        return this.delegate;
    }

    @Override
    public FeatureImpl defaultFeatureImpl() {
        // Fallback whose methods return -1 and null.
        return new AppTypeFeature() {
            @Override
            public int getAppType(String pkgName) {
                return -1;
            }

            @Override
            public Map<String, Integer> getAppTypeMap(List<String> pkgNames) {
                return null;
            }
        };
    }

    @Override
    public int getAppType(String pkgName) {
        return getDelegate().getAppType(pkgName);
    }

    @Override
    public Map<String, Integer> getAppTypeMap(List<String> pkgNames) {
        return getDelegate().getAppTypeMap(pkgNames);
    }
}
