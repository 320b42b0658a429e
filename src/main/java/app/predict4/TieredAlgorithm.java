/*
 * Sorts every package in the data set into one tier: active, working_set, frequent or rare. It
 * first trains one base model per registered request config, with inverted labels. Each package is
 * then placed in the first tier, in priority order, whose model holds a timestamp for it. Packages
 * excluded by any tier config are left out of the result entirely.
 */
package app.predict4;

import android.content.Context;

import app.predict.config.AppUsageRecord;
import app.predict.config.AppUsageRequest;
import model.predict.PredictConfig;
import model.predict.StringListModel;

import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;
import com.oplus.elvivia.internal.api.proton.learn.data.DataSet;

import app.usage.stats.AppStandbyUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TieredAlgorithm extends PredictAlgorithm {

    /**
     * Request configs keyed by the bucket name derived from their model name. A second config
     * mapping to the same bucket replaces the first.
     */
    private Map<String, AppUsageRequest> tierAlgorithms = new HashMap<>();

    public void addConfig(AppUsageRequest requestConfig) {
        tierAlgorithms.put(AppStandbyUtils.toBucketName(requestConfig.getModelName()), requestConfig);
    }

    @Override
    public AbstractModel<AppUsageRecord> train(Context mContext, DataSet<AppUsageRecord> dataSet) {

        if (dataSet == null || dataSet.getDataList() == null) {
            return null;
        }

        Map<String, PredictConfig> tierModels = new HashMap<>();

        Set<String> usedKeys = new HashSet<>();

        // Set permanently on this instance, so later base training through it also inverts labels.
        inverted = true;

        for (Map.Entry<String, AppUsageRequest> entry : tierAlgorithms.entrySet()) {

            // The base training reads the shared config field, so each tier's config is set before training.
            config = entry.getValue();

            // Exclusions from every tier are pooled, so a package excluded by one tier is kept out
            // of all of them.
            usedKeys.addAll(config.getExcludedPackages());

            PredictConfig model = (PredictConfig) super.train(mContext, dataSet);

            tierModels.put(entry.getKey(), model);
        }

        AppUsageRequest activeConfig = tierAlgorithms.get("active");

        PredictConfig activeModel = tierModels.get("active");

        PredictConfig workingSetModel = tierModels.get("working_set");

        PredictConfig frequentModel = tierModels.get("frequent");

        StringListModel model = new StringListModel();

        model.setTimestamp(activeConfig == null ? 0L : activeConfig.getTimestamp());

        // Runs over the unfiltered list. Each package is classified once, at its first record,
        // because usedKeys blocks repeats. The lookup uses a fresh record carrying only the
        // package name.
        for (AppUsageRecord record : dataSet.getDataList()) {

            AppUsageRecord appInfo = new AppUsageRecord(record.getPackageName());

            if (usedKeys.contains(appInfo.getPackageName())) {
                continue;
            }

            String tierName = "rare";

            // A missing tier model is skipped in the chain, and a package matched by none of them
            // defaults to rare.
            if (activeModel != null && activeModel.getTimestampFor(appInfo) != null) {

                tierName = "active";

            } else if (workingSetModel != null && workingSetModel.getTimestampFor(appInfo) != null) {

                tierName = "working_set";

            } else if (frequentModel != null && frequentModel.getTimestampFor(appInfo) != null) {

                tierName = "frequent";
            }

            usedKeys.add(appInfo.getPackageName());

            model.addValue(tierName, appInfo.getPackageName());
        }

        return model;
    }
}
