package com.oplus.deepthinker.platform.server.feature.delegate;

import android.content.Context;

import com.oplus.deepthinker.sdk.app.aidl.proton.periodtopapps.PeriodTopAppsResult;

import java.util.List;

import app.toppers.TopResultDao;
import features.PeriodTopAppsFeature;

/**
 * Period top apps stored by TopResultDao (named by asset sdk/impl/binderpool_7). Rows of flag 0
 * rank by frequency, rows of flag 1 by duration.
 */
public class PeriodTopAppsFeatureImpl implements PeriodTopAppsFeature {
    private static final int FLAG_FREQUENCY = 0;
    private static final int FLAG_DURATION = 1;

    private final Context context;

    public PeriodTopAppsFeatureImpl(Context context) {
        this.context = context;
    }

    @Override
    public PeriodTopAppsResult getCertainPeriodDurationTopApps(float period, int weekendFlag) {
        return TopResultDao.queryCertainPeriodTopApps(context, period, weekendFlag, FLAG_DURATION);
    }

    @Override
    public PeriodTopAppsResult getCertainPeriodFrequencyTopApps(float period, int weekendFlag) {
        return TopResultDao.queryCertainPeriodTopApps(context, period, weekendFlag, FLAG_FREQUENCY);
    }

    @Override
    public List<PeriodTopAppsResult> getAllPeriodDurationTopApps(int weekendFlag) {
        return TopResultDao.queryAllPeriodTopApps(context, weekendFlag, FLAG_DURATION);
    }

    @Override
    public List<PeriodTopAppsResult> getAllPeriodFrequencyTopApps(int weekendFlag) {
        return TopResultDao.queryAllPeriodTopApps(context, weekendFlag, FLAG_FREQUENCY);
    }
}
