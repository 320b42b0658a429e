package features;

import java.util.List;

import featurebase.FeatureImpl;

/**
 * BSSIDs of the FenreNex smart GPS feature (feature 508).
 */
public interface SmartGpsFeature extends FeatureImpl {

    List<String> getFenreNexBssidList();
}
