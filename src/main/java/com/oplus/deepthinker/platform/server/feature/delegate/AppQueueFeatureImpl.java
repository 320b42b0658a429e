package com.oplus.deepthinker.platform.server.feature.delegate;

import android.content.Context;

import com.oplus.elvivia.ability.ai.appusagesort.AppSortQuery;

import java.util.List;

import features.AppQueueFeature;

/**
 * App queues from AppSortQuery (named by asset sdk/impl/binderpool_6).
 */
public class AppQueueFeatureImpl implements AppQueueFeature {
    private final Context context;

    public AppQueueFeatureImpl(Context context) {
        this.context = context;
    }

    @Override
    public List<String> getAppQueueSortedByComplex() {
        return AppSortQuery.getSortComplexPackages(context);
    }

    @Override
    public List<String> getAppQueueSortedByCount() {
        return AppSortQuery.getSortCountPackages(context);
    }

    @Override
    public List<String> getAppQueueSortedByTime() {
        return AppSortQuery.getSortTimePackages(context);
    }
}
