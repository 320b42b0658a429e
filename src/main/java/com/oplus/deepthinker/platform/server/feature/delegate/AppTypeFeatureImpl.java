package com.oplus.deepthinker.platform.server.feature.delegate;

import android.content.Context;

import com.oplus.elvivia.ability.ai.apptype.AppTypeManager;

import java.util.List;
import java.util.Map;

import features.AppTypeFeature;

/**
 * App types from AppTypeManager (named by asset sdk/impl/binderpool_4).
 */
public class AppTypeFeatureImpl implements AppTypeFeature {
    private final Context context;

    public AppTypeFeatureImpl(Context context) {
        this.context = context;
    }

    @Override
    public int getAppType(String pkgName) {
        return AppTypeManager.getAppType(context, pkgName);
    }

    @Override
    public Map<String, Integer> getAppTypeMap(List<String> pkgNames) {
        return AppTypeManager.getAppTypeMap(context, pkgNames);
    }
}
