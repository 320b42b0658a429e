/*
 * Reports top apps by usage duration or by frequency, for one period or for all periods, with a
 * weekend flag on every query. Calls go to a delegate created on the first query. It comes from
 * getFeatureImpl, given the application context and the config read for binder code 7. That code
 * maps to feature code "507" in BinderImplUtils.
 */
package com.oplus.deepthinker.platform.server.feature.impl;

import android.content.Context;

import com.oplus.deepthinker.platform.server.feature.BinderImplUtils;
import com.oplus.deepthinker.sdk.app.aidl.proton.periodtopapps.PeriodTopAppsResult;

import java.util.List;

import featurebase.FeatureImpl;
import features.PeriodTopAppsFeature;

public class PeriodTopAppsImpl implements PeriodTopAppsFeature {
    private Context appContext;
    private String binderConfig;
    /**
     * Volatile and assigned once under the class lock. Reads after that skip synchronization.
     */
    private volatile PeriodTopAppsFeature delegate;

    public PeriodTopAppsImpl(Context context) {
        this.appContext = context.getApplicationContext();
        this.binderConfig = BinderImplUtils.getBinder(context, 7);
    }

    private PeriodTopAppsFeature getDelegate() {
        if (this.delegate == null) {
            synchronized (PeriodTopAppsImpl.class) {
                if (this.delegate == null) {
                    this.delegate = (PeriodTopAppsFeature) getFeatureImpl(this.appContext, this.binderConfig);
                }
            }
        }
        return this.delegate;
    }

    @Override
    public FeatureImpl defaultFeatureImpl() {
        // Fallback that returns null from all four queries, for both single and list results.
        return new PeriodTopAppsFeature() {
            @Override
            public PeriodTopAppsResult getCertainPeriodDurationTopApps(float period, int weekendFlag) {
                return null;
            }

            @Override
            public PeriodTopAppsResult getCertainPeriodFrequencyTopApps(float period, int weekendFlag) {
                return null;
            }

            @Override
            public List<PeriodTopAppsResult> getAllPeriodDurationTopApps(int weekendFlag) {
                return null;
            }

            @Override
            public List<PeriodTopAppsResult> getAllPeriodFrequencyTopApps(int weekendFlag) {
                return null;
            }
        };
    }

    /**
     * period and weekendFlag pass through unchanged; their meaning and valid range are left to the
     * delegate.
     */
    @Override
    public PeriodTopAppsResult getCertainPeriodDurationTopApps(float period, int weekendFlag) {
        return getDelegate().getCertainPeriodDurationTopApps(period, weekendFlag);
    }

    @Override
    public PeriodTopAppsResult getCertainPeriodFrequencyTopApps(float period, int weekendFlag) {
        return getDelegate().getCertainPeriodFrequencyTopApps(period, weekendFlag);
    }

    /**
     * Works like the single-period form but takes no period and returns a list.
     */
    @Override
    public List<PeriodTopAppsResult> getAllPeriodDurationTopApps(int weekendFlag) {
        return getDelegate().getAllPeriodDurationTopApps(weekendFlag);
    }

    @Override
    public List<PeriodTopAppsResult> getAllPeriodFrequencyTopApps(int weekendFlag) {
        return getDelegate().getAllPeriodFrequencyTopApps(weekendFlag);
    }
}
