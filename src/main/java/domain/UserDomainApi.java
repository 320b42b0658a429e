package domain;

import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.TotalPredictResult;

import java.util.Map;

/**
 * The user-domain queries of the client (habits, deep sleep, user-profile labels), answered by
 * app.userdomain.UserDomainManager over the bridge.
 */
public interface UserDomainApi {

    Map<String, Integer> getHabitCounts();

    TotalPredictResult getDeepSleepTotalPredictResult();

    String getHabitAfterFilter(Bundle bundle);

    Bundle getUserProfileLabel(Bundle bundle);

    /**
     * Package name to notification level. The bridge has no query for it, so null by default.
     */
    default Map<String, Integer> getAppLevelMap() {
        return null;
    }
}
