/*
 * Base training for app-usage prediction: decides, per record, whether its package stays unused
 * over each configured span, then turns those labels into per-package probabilities. labelApps
 * must run before buildTables/buildTablesInRange, because it writes positive or negative marks
 * into the records that the table builders later read back through labelOf. The protected config
 * field holds the request that every step reads, and inverted flips which outcome counts as
 * positive. train chains window filtering, labelling and table building, then wraps the matches in
 * a PredictConfig.
 */
package app.predict4;

import android.content.Context;
import android.util.LongSparseArray;

import app.predict.config.AppUsageRecord;
import app.predict.config.AppUsageRequest;
import model.predict.PredictConfig;

import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractAlgorithm;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;
import com.oplus.elvivia.internal.api.proton.learn.data.DataSet;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import app.usage.stats.AppStandbyUtils;
import app.usage.stats.AppUnuseVerifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PredictAlgorithm extends AbstractAlgorithm<AppUsageRecord> {

    /**
     * Label counters per package, keyed first by anchor and then by span.
     */
    public static class ProbabilityTable {

        private LongSparseArray<LongSparseArray<Integer>> positives = new LongSparseArray<>();
        private LongSparseArray<LongSparseArray<Integer>> negatives = new LongSparseArray<>();

        public ProbabilityTable() {
        }

        public void addNegative(long anchor, long span) {

            LongSparseArray<Integer> spanTable = negatives.get(anchor);

            if (spanTable == null) {
                spanTable = new LongSparseArray<>();
                negatives.put(anchor, spanTable);
            }

            // Missing span entries start at 0, so the first call for a key stores 1.
            spanTable.put(span, spanTable.get(span, 0) + 1);
        }

        public void addPositive(long anchor, long span) {

            LongSparseArray<Integer> spanTable = positives.get(anchor);

            if (spanTable == null) {
                spanTable = new LongSparseArray<>();
                positives.put(anchor, spanTable);
            }

            spanTable.put(span, spanTable.get(span, 0) + 1);
        }

        // Share of positive labels among all labels for the anchor and span.
        public double probability(long anchor, long span) {

            LongSparseArray<Integer> positivesSpanTable = positives.get(anchor, null);
            LongSparseArray<Integer> negativesSpanTable = negatives.get(anchor, null);

            int p = 0;

            if (positivesSpanTable != null) {
                p += positivesSpanTable.get(span, 0);
            }

            int n = 0;

            if (negativesSpanTable != null) {
                n += negativesSpanTable.get(span, 0);
            }

            // n becomes the total label count; e.g. 3 positives and 1 negative give 3 / 4 = 0.75.
            // A key with no labels returns 0 rather than dividing by zero.
            n += p;

            if (n == 0) {
                return 0;
            }

            return p / (double) n;
        }
    }

    protected AppUsageRequest config;
    /**
     * When true, labelApps swaps the positive and negative marks.
     */
    protected boolean inverted = false;

    // Returns 1 if the package is not launched within the span, 0 if it is, -1 if that cannot be decided.
    public int isNotLaunchedInPeriod(List<AppUsageRecord> dataList, String packageName, int startIndex, long span) {

        if (startIndex >= dataList.size()) {
            OplusLog.d("PredictAlgorithm", "checkDoNotLaunchInPeriodTime index unbound:" + startIndex);
            return -1;
        }

        AppUsageRecord current = dataList.get(startIndex);

        if (current == null) {
            OplusLog.d("PredictAlgorithm", "checkDoNotLaunchInPeriodTime appInfo is null, index is :" + startIndex);
            return -1;
        }

        long timestamp = current.getTimestamp();

        long targetTimestamp = timestamp + span;

        int size = dataList.size();

        AppUsageRecord last = dataList.get(size - 1);

        // Assumes records are sorted by time. If the newest record is earlier than the span's end,
        // the span is not fully covered by data, so the answer is undecided.
        if (last == null || last.getTimestamp() < targetTimestamp) {
            return -1;
        }

        int ret = 1;

        size = dataList.size();

        // The window starts at the record at startIndex itself and includes records stamped
        // exactly at targetTimestamp.
        for (int i = startIndex; i < size; i++) {

            AppUsageRecord next = dataList.get(i);

            if (next.getTimestamp() > targetTimestamp) {
                break;
            }

            if (packageName.equals(next.getPackageName())) {
                ret = 0;
                break;
            }
        }

        return ret;
    }

    protected Map<String, ProbabilityTable> buildTables(List<AppUsageRecord> dataList, Long[] durations, Long[] timestamps) {

        if (dataList.isEmpty()) {
            return new HashMap<>();
        }

        long startTimestamp = dataList.get(0).getTimestamp();
        long endTimestamp = dataList.get(dataList.size() - 1).getTimestamp();

        return buildTablesInRange(dataList, durations, timestamps, startTimestamp, endTimestamp);
    }

    /**
     * Counts labels for records stamped within [startTimestamp, endTimestamp], both bounds
     * inclusive, for every anchor and duration pair. Records still labelled -1 add nothing.
     */
    protected Map<String, ProbabilityTable> buildTablesInRange(List<AppUsageRecord> dataList,
                                                               Long[] durations,
                                                               Long[] timestamps,
                                                               long startTimestamp,
                                                               long endTimestamp) {

        Map<String, ProbabilityTable> tables = new HashMap<>();

        for (AppUsageRecord appInfo : dataList) {

            if (appInfo.getTimestamp() < startTimestamp || appInfo.getTimestamp() > endTimestamp) {
                continue;
            }

            // A table is created for any in-range package even if none of its labels count, so
            // that package later gets probability 0.
            ProbabilityTable table = tables.get(appInfo.getPackageName());

            if (table == null) {
                table = new ProbabilityTable();
                tables.put(appInfo.getPackageName(), table);
            }

            for (Long anchor : timestamps) {

                long startTime = anchor;

                for (Long endTime : durations) {

                    long time = endTime;

                    int label = appInfo.labelOf(startTime, time);

                    if (label == -1) {
                        continue;
                    }

                    if (label == 1) {
                        table.addPositive(startTime, time);
                    } else {
                        table.addNegative(startTime, time);
                    }
                }
            }
        }

        return tables;
    }

    /**
     * Labels only records whose labelOf gives -1 for this anchor and period. A record whose
     * package reappears within `period` stays at -1. Otherwise the record is marked positive when
     * the package also stays absent for `period + anchor`, and negative when it returns in that
     * longer stretch (reversed when inverted is set).
     */
    protected void labelApps(List<AppUsageRecord> dataList, Long[] durations, Long anchor) {

        for (Long duration : durations) {

            long period = duration;

            int size = dataList.size();

            for (int i = 0; i < size; i++) {

                AppUsageRecord appInfo = dataList.get(i);

                int label = appInfo.labelOf(anchor, period);

                if (label != -1) {
                    continue;
                }

                // The window starts at the next record, so the record being labelled never counts
                // as its own relaunch.
                int ret = isNotLaunchedInPeriod(dataList, appInfo.getPackageName(), i + 1, period);

                if (ret == -1) {
                    // Records are in time order, so once coverage runs out for one record it runs
                    // out for all later ones, and the rest of this duration is skipped.
                    break;
                }

                if (ret != 1) {
                    continue;
                }

                ret = isNotLaunchedInPeriod(dataList, appInfo.getPackageName(), i + 1, period + anchor);

                if (ret == -1) {
                    break;
                }

                boolean state = ret == 1;

                if (inverted) {
                    state = !state;
                }

                if (state) {

                    appInfo.markPositive(anchor, period);

                } else {

                    appInfo.markNegative(anchor, period);
                }
            }
        }
    }

    // Drops records older than the configured window; windows of 60 days or more keep everything.
    protected List<AppUsageRecord> filterByWindow(List<AppUsageRecord> dataList) {

        if (config.getWindowMillis() >= 5184000000L) {
            return dataList;
        }

        int start = 0;

        long currentTime = System.currentTimeMillis();

        int size = dataList.size();

        // Only leading records are dropped; the scan stops at the first record inside the window,
        // so any older record after it is kept.
        for (int i = start; i < size; i++) {

            AppUsageRecord record = dataList.get(i);

            if (currentTime - record.getTimestamp() <= config.getWindowMillis()) {
                break;
            }

            start++;
        }

        // The short-window path returns a new list, while the 60-day path returns the caller's
        // list itself.
        return new ArrayList<>(dataList.subList(start, dataList.size()));
    }

    public void setConfig(AppUsageRequest requestConfig) {
        this.config = requestConfig;
    }

    @Override
    public AbstractModel<AppUsageRecord> train(Context context, DataSet<AppUsageRecord> dataSet) {

        if (dataSet == null || dataSet.getDataList() == null) {
            return null;
        }

        List<AppUsageRecord> dataList = filterByWindow(dataSet.getDataList());

        long minTimestamp = (int) config.getTimestamp();

        List<Long> slots = config.getSlotList();

        // The same slot list serves both as the label periods and as the table spans, with a
        // single anchor.
        labelApps(dataList, slots.toArray(new Long[0]), minTimestamp);

        Map<String, ProbabilityTable> tables = buildTables(dataList, slots.toArray(new Long[0]), new Long[]{minTimestamp});

        PredictConfig model = new PredictConfig();

        model.setTimestamp(minTimestamp);

        model.setThreshold(config.getThreshold());

        model.setModelName(config.getModelName());

        model.collectMatches(tables, slots.toArray(new Long[0]));

        model.removeKeys(config.getExcludedPackages());

        // The unuse check is skipped for models whose name AppStandbyUtils recognises as a
        // standby-bucket package.
        if (!AppStandbyUtils.isStandbyBucketPackage(config.getModelName())) {
            AppUnuseVerifier.verifyAppUnuse(context, model, dataList, config.getExcludedPackages());
        }

        return model;
    }
}
