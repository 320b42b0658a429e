/*
 * Trains an app-usage prediction model whose per-span probability thresholds are picked by a grid
 * search instead of being fixed. train filters and labels the records, builds every threshold
 * candidate from the configured base values, slopes and spans, and back-tests each one day by day.
 * The candidate with the best F-beta score sets the final model, which is built from tables over
 * all filtered records. Packages that are new within windowMillis are added to the excluded
 * packages before scoring. The config field from the base class must be set through setConfig
 * before train runs.
 */
package app.predict4;

import android.content.Context;
import android.util.LongSparseArray;

import app.predict.config.AppUsageRecord;
import app.predict.config.AppUsageRequest;
import model.predict.PredictConfig;

import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;
import com.oplus.elvivia.internal.api.proton.learn.data.DataSet;

import app.usage.stats.AppStandbyUtils;
import app.usage.stats.AppUnuseVerifier;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AutoArgsAlgorithm extends PredictAlgorithm {

    /**
     * One point of the grid search: the threshold per span in weights, plus the F-beta score that
     * scoreCandidate writes back (0 until scored).
     */
    private static class ArgsCandidate {

        double score;
        LongSparseArray<Double> weights = new LongSparseArray<>();

        ArgsCandidate(Long[] spans, double start, double length, int thresholds) {

            // Thresholds rise linearly over the first `thresholds` spans; e.g. start 0.5, length
            // 0.3 and 4 thresholds give an interval of 0.1 and weights 0.5, 0.6, 0.7, 0.8, while a
            // single threshold gets just the start value.
            double interval = thresholds <= 1 ? 0.0 : length / (thresholds - 1);

            for (int i = 0; i < thresholds; i++) {
                weights.put(spans[i], start + (i * interval));
            }
        }

        /**
         * Fallback when nothing scores above zero: the first `points` spans all get a flat 0.8
         * threshold.
         */
        static ArgsCandidate createInitial(Long[] spans, int points) {
            return new ArgsCandidate(spans, 0.8f, 0.0, points);
        }
    }

    private long windowMillis;

    /**
     * Cartesian product of starts, lengths and every threshold count from `points` up to the
     * number of spans. If `points` exceeds the span count, the list comes back empty.
     */
    private ArrayList<ArgsCandidate> buildCandidates(Long[] durations, int points, double[] starts, double[] lengths) {

        ArrayList<ArgsCandidate> candidates = new ArrayList<>();

        for (double start : starts) {
            for (double length : lengths) {
                for (int points2 = points; points2 <= durations.length; points2++) {
                    candidates.add(new ArgsCandidate(durations, start, length, points2));
                }
            }
        }

        return candidates;
    }

    /**
     * Takes the last record's timestamp as "now" and returns packages whose records all fall
     * within windowMillis of it. A single record older than the window disqualifies its package.
     */
    private Set<String> findRecentApps(List<AppUsageRecord> dataList) {

        if (dataList.isEmpty()) {
            return new HashSet<>();
        }

        Set<String> expireApps = new HashSet<>();
        Set<String> usedApps = new HashSet<>();

        long lastTimestamp = dataList.get(dataList.size() - 1).getTimestamp();
        long startTimestamp = lastTimestamp - windowMillis;

        for (AppUsageRecord data : dataList) {

            String packageName = data.getPackageName();

            if (data.getTimestamp() < startTimestamp) {
                expireApps.add(packageName);
            }

            usedApps.add(packageName);
        }

        // A package seen both before and inside the window is dropped here, so only packages first
        // seen inside the window remain.
        usedApps.removeAll(expireApps);

        return usedApps;
    }

    /**
     * For each span, any package whose probability at the configured anchor reaches that span's
     * threshold is registered with the span. Spans are visited in ascending key order, as
     * LongSparseArray keeps its keys sorted.
     */
    private PredictConfig buildModel(Map<String, ProbabilityTable> tables, LongSparseArray<Double> thresholds) {

        PredictConfig model = new PredictConfig();

        model.setTimestamp(config.getTimestamp());

        for (int i = 0; i < thresholds.size(); i++) {

            long span = thresholds.keyAt(i);
            double threshold = thresholds.valueAt(i);

            for (Map.Entry<String, ProbabilityTable> entry : tables.entrySet()) {

                String packageName = entry.getKey();

                double probability = entry.getValue().probability(model.getTimestamp(), span);

                if (probability >= threshold) {
                    model.putMinTimestamp(packageName, span);
                }
            }
        }

        return model;
    }

    // Scores the candidate by training on earlier data and testing day by day, combined as an F-beta value.
    private void scoreCandidate(ArgsCandidate candidate, List<AppUsageRecord> dataList) {

        if (dataList.isEmpty()) {
            return;
        }

        int day = config.getDayCount();

        // Test days are whole days counted back from the day boundary of the last record. For i =
        // 1 the window is the day just before that boundary, so records on the last partial day
        // are never tested.
        long endTimestamp = AppStandbyUtils.truncateToDay(dataList.get(dataList.size() - 1).getTimestamp());
        long startTimestamp = dataList.get(0).getTimestamp();

        int r = 0;
        int w = 0;
        int k = 0;

        for (int i = 1; i < day + 1; i++) {

            long testStart = endTimestamp - (i * 86400000L);
            long testEnd = endTimestamp - ((i - 1) * 86400000L);

            Map<String, ProbabilityTable> tables;
            PredictConfig model;
            int[] results;

            // Tables are built only from records up to the start of the test day, so each day is
            // predicted from earlier data. The labels reused here were set once by labelApps over
            // the whole list.
            tables = buildTablesInRange(dataList, config.getSpans(), new Long[]{config.getTimestamp()}, startTimestamp,
                    testStart);
            model = buildModel(tables, candidate.weights);

            results = model.countByTimeWindow(dataList, testStart, testEnd, config.getSpans()[0]);

            r += results[0];
            w += results[1];

            k += results[2];
        }

        double fBeta = 0;
        double beta = config.getBeta();

        // No hits or no predictions leave the score at 0. For example, r = 6, w = 2, k = 10 and
        // beta = 1 give recall 0.75 and precision 0.6, so fBeta = 2 * 0.45 / 1.35 ≈ 0.667.
        if (r != 0 && k != 0) {

            float hits = r;
            double recall = hits / (w + r);
            double precision = hits / k;
            fBeta = (1 + beta) * recall * precision / (recall + beta * precision);
        }

        candidate.score = fBeta;
    }


    @Override
    public void setConfig(AppUsageRequest requestConfig) {
        // This mutates the passed request, so every later reader of it sees the suffixed model
        // name.
        requestConfig.setModelName(requestConfig.getModelName() + "_auto_args");
        super.setConfig(requestConfig);
    }

    public void setWindowMillis(long windowMillis) {
        this.windowMillis = windowMillis;
    }

    @Override
    public AbstractModel<AppUsageRecord> train(Context context, DataSet<AppUsageRecord> dataSet) {

        if (dataSet == null || dataSet.getDataList() == null) {
            return null;
        }

        List<AppUsageRecord> dataList = filterByWindow(dataSet.getDataList());

        double[] starts = config.getBaseValues();
        double[] lengths = config.getSlopeValues();

        Long[] durations = config.getSpans();

        // Recently appeared packages join the excluded set before scoring, so train strips them
        // from the final model and passes them to the unuse verifier.
        config.getExcludedPackages().addAll(findRecentApps(dataList));

        int points = config.getMinCount();

        // Labels are stored on the records, so this must run before any table is built, both in
        // scoring and for the final model.
        labelApps(dataList, durations, config.getTimestamp());

        ArrayList<ArgsCandidate> candidates = buildCandidates(durations, points, starts, lengths);

        ArgsCandidate bestArgs = null;

        for (ArgsCandidate candidate : candidates) {

            scoreCandidate(candidate, dataList);

            // The strict comparison keeps the earliest candidate when scores tie.
            if (bestArgs == null || bestArgs.score < candidate.score) {
                bestArgs = candidate;
            }
        }

        Map<String, ProbabilityTable> tables = buildTables(dataList, config.getSpans(), new Long[]{config.getTimestamp()});

        boolean enabled;

        // A zero best score (or no candidates at all) still yields a model, built from the flat
        // fallback thresholds but marked disabled.
        if (bestArgs == null || bestArgs.score == 0) {

            enabled = false;

            bestArgs = ArgsCandidate.createInitial(durations, points);

        } else {

            enabled = true;
        }

        PredictConfig model = buildModel(tables, bestArgs.weights);

        model.setEnabled(enabled);

        model.setModelName(config.getModelName());

        model.removeKeys(config.getExcludedPackages());

        AppUnuseVerifier.verifyAppUnuse(context, model, dataList, config.getExcludedPackages());

        return model;
    }
}
