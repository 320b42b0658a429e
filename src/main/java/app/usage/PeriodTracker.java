/*
 * Aggregates per-package usage for one period and ranks it. updateUsed folds incoming PkgRecord
 * samples into the records map and merges samples with the same package name. buildResult copies
 * the map's records into a list and drops packages seen under too few distinct ids. It then
 * optionally boosts recently installed packages and sorts the list twice, once by count and once
 * by time, to take the top names. The list is a copy, but its record objects are shared with the
 * map, so the boosts stay in the stored records.
 */
package app.usage;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PeriodTracker {
    private static final String TAG = "TimePeriodEntity";

    private int periodId;
    private double totalNumbers;
    private double totalTime;
    /**
     * Keyed by package name. updateUsed fills it and buildResult reads it.
     */
    private Map<String, PkgRecord> records;

    // Extra usage credited to a package installed within the last daysNumber days.
    private static double calcWeight(long instDate, long curDate, double used, long daysNumber) {
        double weightPara = 0;
        double weight = 0;
        if (curDate - instDate > 0) {
            // The ratio is the part of the window still ahead at install divided by the time since
            // install. Example with daysNumber 7: a package installed 2 days before curDate gives
            // 5 days / 2 days = 2.5, so the weight is 2.5 × used. One installed 10 days before
            // gives a negative ratio and a weight of 0. Equal dates leave the ratio at 0.
            weightPara = (instDate - (curDate - daysNumber * 24 * 60 * 60 * 1000)) * 1.0 / (curDate - instDate);
        }

        if (weightPara >= 0) {
            weight = used * weightPara;
        }
        return weight;
    }

    public PeriodTracker(int periodId, double totalNumbers, double totalTime, Map<String, PkgRecord> records) {
        this.periodId = periodId;
        this.totalNumbers = totalNumbers;
        this.totalTime = totalTime;
        this.records = records;
    }

    /**
     * Removes records whose distinct-id count is below paraMinTimesNumber, from the given list
     * only. For example, with a threshold of 2, a package seen under one id is dropped.
     */
    private void filterSmallUsed(List<PkgRecord> pkgNumbersTimeRecs, int paraMinTimesNumber) {
        if (pkgNumbersTimeRecs == null || pkgNumbersTimeRecs.isEmpty()) {
            OplusLog.w(TAG, "pkgNumbersTimeRecs is null!");
            return;
        }

        List<PkgRecord> filterUsedRecs = new ArrayList<>();
        for (int i = 0; i < pkgNumbersTimeRecs.size(); ++i) {
            PkgRecord pkgRec = pkgNumbersTimeRecs.get(i);
            if (pkgRec.getIdCount() < paraMinTimesNumber) {
                filterUsedRecs.add(pkgRec);
            }
        }

        if (!filterUsedRecs.isEmpty()) {
            pkgNumbersTimeRecs.removeAll(filterUsedRecs);
            OplusLog.d(TAG, "filterSmallUsedRecs size:" + filterUsedRecs.size());
        }
    }

    private List<String> collectNames(List<PkgRecord> pkgRecords, int paraTopNums) {
        List<String> topNames = new ArrayList<>();

        for (PkgRecord pkgRec : pkgRecords) {
            if (pkgRec == null) {
                continue;
            }

            // Ends the whole scan, rather than skipping the entry, at the first record with zero
            // count or zero time, or once paraTopNums names are taken.
            if (topNames.size() >= paraTopNums || pkgRec.getNumbers() == 0 || pkgRec.getTime() == 0) {
                break;
            }
            topNames.add(pkgRec.getPkgName());
        }

        return topNames;
    }

    /**
     * Adds the install-recency weight to both count and time of each record whose package has an
     * install time. The weight uses the record's current totals.
     */
    private void applyNewUsage(List<PkgRecord> recs, Map<String, Long> installMap, long newestUsedTime, long days) {

        if (recs == null || recs.isEmpty()) {
            OplusLog.w(TAG, "recs  is null");
            return;
        }

        for (PkgRecord pkgRec : recs) {
            if (pkgRec == null) {
                continue;
            }

            if (!installMap.containsKey(pkgRec.getPkgName())) {
                continue;
            }

            long installTime = installMap.get(pkgRec.getPkgName());
            double pkgNumbers = calcWeight(installTime, newestUsedTime, pkgRec.getNumbers(), days);
            double pkgTime = calcWeight(installTime, newestUsedTime, pkgRec.getTime(), days);
            OplusLog.d(TAG, "installPkg:" + pkgRec.getPkgName() + ",addedNumbers:" + pkgNumbers + ",addedTime:" + pkgTime);
            pkgRec.addValues(pkgNumbers, pkgTime);
        }
    }

    private static int compareByNumbers(PkgRecord first, PkgRecord second) {
        if (first == null) {
            return 1;
        }
        if (second == null) {
            return -1;
        }
        // Sorts descending by count with nulls last. Counts 3 and 5 give Double.compare(5, 3) = 1,
        // so the count-3 record sorts after the count-5 one.
        return Double.compare(second.getNumbers(), first.getNumbers());
    }

    /**
     * Same ordering as compareByNumbers, keyed on time.
     */
    private static int compareByTime(PkgRecord first, PkgRecord second) {
        if (first == null) {
            return 1;
        }
        if (second == null) {
            return -1;
        }
        return Double.compare(second.getTime(), first.getTime());
    }

    /**
     * Sorts the caller's list in place, so topByTime later re-sorts the same list.
     */
    private List<String> topByNumbers(List<PkgRecord> records, int paraTopNums) {
        Collections.sort(records, (s1, s2) -> compareByNumbers(s1, s2));
        return collectNames(records, paraTopNums);
    }

    private List<String> topByTime(List<PkgRecord> records, int paraTopNums) {
        Collections.sort(records, (s1, s2) -> compareByTime(s1, s2));
        return collectNames(records, paraTopNums);
    }

    /**
     * Returns null when the period has no records or either ranking ends up empty. Filtering runs
     * before weighting, so only packages past the id-count threshold get boosts. Weighting runs
     * before sorting, so both rankings use the boosted values.
     */
    public TrainResult buildResult(long newestUsedTime, int paraMinTimesNumber, int days, int paraTopNums, Map<String, Long> installMap) {
        Collection<PkgRecord> recs = this.records.values();
        List<PkgRecord> pkgNumbersTimeRecs = new ArrayList<PkgRecord>(recs);

        if (pkgNumbersTimeRecs.isEmpty()) {
            OplusLog.w(TAG, "this period recs is empty!");
            return null;
        }

        filterSmallUsed(pkgNumbersTimeRecs, paraMinTimesNumber);

        if (installMap != null && !installMap.isEmpty()) {
            applyNewUsage(pkgNumbersTimeRecs, installMap, newestUsedTime, days);
        }

        List<String> topByNumbers = topByNumbers(pkgNumbersTimeRecs, paraTopNums);
        List<String> topByTime = topByTime(pkgNumbersTimeRecs, paraTopNums);
        if (topByNumbers.isEmpty() || topByTime.isEmpty()) {
            OplusLog.w(TAG, "this period trainResult is null");
            return null;
        }

        TrainResult trainResult = new TrainResult(periodId, totalNumbers, totalTime, topByNumbers, topByTime);

        return trainResult;
    }

    /**
     * Ignores samples with non-positive count or time. Otherwise it merges into the stored record
     * for the package, or stores the given object itself when no record exists or the stored value
     * is null.
     */
    public void updateUsed(PkgRecord pkgRec) {
        if (pkgRec == null || pkgRec.getNumbers() <= 0 || pkgRec.getTime() <= 0) {
            OplusLog.w(TAG, "pkgRec is null when updateUsedRecs");
            return;
        }

        String pkgName = pkgRec.getPkgName();
        if (records.containsKey(pkgName)) {
            PkgRecord tmpRec = records.get(pkgName);
            if (tmpRec != null) {
                tmpRec.merge(pkgRec);
                return;
            }
        }

        records.put(pkgName, pkgRec);
    }

}
