package features;

import java.util.List;
import java.util.Map;

import featurebase.FeatureImpl;

/**
 * App type of a package (feature 500).
 */
public interface AppTypeFeature extends FeatureImpl {

    int getAppType(String pkgName);

    Map<String, Integer> getAppTypeMap(List<String> pkgNames);
}
