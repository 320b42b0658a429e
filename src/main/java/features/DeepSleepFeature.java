package features;

import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.DeepSleepPredictResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.SleepRecord;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.TotalPredictResult;

import featurebase.FeatureImpl;

/**
 * Deep sleep prediction (feature 503).
 */
public interface DeepSleepFeature extends FeatureImpl {

    DeepSleepPredictResult getDeepSleepPredictResult();

    DeepSleepPredictResult getPredictResultWithFeedBack();

    TotalPredictResult getDeepSleepTotalPredictResult();

    SleepRecord getLastDeepSleepRecord();

    String getDeepSleepPredictPercentiles();
}
