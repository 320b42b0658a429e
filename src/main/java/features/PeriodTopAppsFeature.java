package features;

import com.oplus.deepthinker.sdk.app.aidl.proton.periodtopapps.PeriodTopAppsResult;

import java.util.List;

import featurebase.FeatureImpl;

/**
 * Top apps of a period of the day (feature 507).
 */
public interface PeriodTopAppsFeature extends FeatureImpl {

    PeriodTopAppsResult getCertainPeriodDurationTopApps(float period, int weekendFlag);

    PeriodTopAppsResult getCertainPeriodFrequencyTopApps(float period, int weekendFlag);

    List<PeriodTopAppsResult> getAllPeriodDurationTopApps(int weekendFlag);

    List<PeriodTopAppsResult> getAllPeriodFrequencyTopApps(int weekendFlag);
}
