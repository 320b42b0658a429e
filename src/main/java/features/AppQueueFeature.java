package features;

import java.util.List;

import featurebase.FeatureImpl;

/**
 * App queue sorted by usage (feature 502).
 */
public interface AppQueueFeature extends FeatureImpl {

    List<String> getAppQueueSortedByComplex();

    List<String> getAppQueueSortedByCount();

    List<String> getAppQueueSortedByTime();
}
