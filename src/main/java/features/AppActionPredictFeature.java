package features;

import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictAABResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictResult;

import java.util.List;

import featurebase.FeatureImpl;

/**
 * App unuse prediction (feature 501).
 */
public interface AppActionPredictFeature extends FeatureImpl {

    PredictResult getAppPredictResult(String pkgName);

    List<PredictResult> getAppPredictResultMap(String pkgName);

    PredictAABResult getPredictAABResult();
}
