package com.oplus.deepthinker.sdk.app;

import android.os.Bundle;

/**
 * A feature reachable through the bridge's call(feature, method, args): its tag is the feature
 * name, and call answers one method.
 */
public interface FeatureProvider {

    Bundle call(String method, Bundle args);

    String getTag();
}
