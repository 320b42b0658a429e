package features;

import featurebase.FeatureImpl;

/**
 * Idle screen prediction (feature 504).
 */
public interface IdleScreenFeature extends FeatureImpl {

    int getIdleScreenResultInLongTime();

    int getIdleScreenResultInMiddleTime();

    int getIdleScreenResultInShortTime();
}
