package features;

import java.util.List;

import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.AppResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.IntentResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ModelResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ServiceResult;

import featurebase.FeatureImpl;

/**
 * Intent decision results (features 522/524).
 */
public interface IntentDecisionFeature extends FeatureImpl {

    AppResult queryAwarenessApp();

    IntentResult queryAwarenessIntent(int limitNum);

    ServiceResult queryAwarenessService(int limitNum);

    ServiceResult queryAwarenessServiceByIntents(List<String> intents);

    IntentResult sortAwarenessIntent(IntentResult result, boolean isDescend);

    ServiceResult sortAwarenessService(ServiceResult result, boolean isDescend);

    ModelResult getAppModelResult();

    ModelResult getIntentModelResult();

    ModelResult getServiceModelResult();
}
