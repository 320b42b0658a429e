/*
 * Holds the per-model app statistics for next-app prediction: a class list that maps package names
 * to indexes, a jump matrix counting which app follows which within six hours, per-time-slot usage
 * counts, and the packages with too few samples. init must run on non-empty data before
 * calculateJumpMatrixAndTimeSlotFreq; until then the matrix and slot maps are null and every
 * update is skipped. The query methods turn those counts into weights that sum to 1, keeping only
 * counts of at least 3.
 */
package com.oplus.deepthinker.ability.ai.nextapp.model.randomforest;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.predict.sample.AppPredictSample;

import com.oplus.deepthinker.internal.api.calendar.CalendarUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class ModelPackage implements Serializable {
    private static final int APP_FOLLOWER_THRESHOLD = 3;
    private static final int APP_FREQ_THRESHOLD = 3;
    private static final int RELATED_NUM = 2;
    private static final int SMALL_SAMPLE_THRESHOLD = 5;
    private static final String TAG = "ModelPackage";
    /**
     * 21600000 ms is six hours; the same literal bounds the jump window in
     * calculateJumpMatrixAndTimeSlotFreq.
     */
    private static final long TIME_WINDOW_LENGTH = 21600000;
    private static final int UNKNOWN = -1;
    private static final long serialVersionUID = 1000;
    /**
     * Entry [i][j] counts how often app j was used within six hours after app i; null until init
     * runs.
     */
    private int[][] mAppJumpMatrix = null;
    /**
     * Distinct package names in first-seen order; a package's position here is its class index in
     * the matrix.
     */
    private final ArrayList<String> mModelPackages = new ArrayList<>();
    private List<String> mSmallSampleList = new ArrayList();
    /**
     * One map per CalendarUtils.TIME_SLOT entry, from package name to usage count in that slot.
     */
    private List<Map<String, Integer>> mTimeSlotAppFreqMap = null;

    /**
     * Indexes outside the matrix, including the -1 "empty" marker, are dropped silently.
     */
    private void updateAppJumpMatrix(int prePkgIndex, int curPkgIndex) {
        int[][] jumpMatrix = this.mAppJumpMatrix;
        if (jumpMatrix != null && prePkgIndex >= 0 && prePkgIndex < jumpMatrix.length && jumpMatrix[prePkgIndex] != null && curPkgIndex >= 0 && curPkgIndex < jumpMatrix[prePkgIndex].length) {
            jumpMatrix[prePkgIndex][curPkgIndex] = jumpMatrix[prePkgIndex][curPkgIndex] + 1;
        }
    }

    /**
     * An out-of-range slot is ignored; the first sighting stores 1 and each later one adds 1.
     */
    private void updateTimeSlotAppFreqMap(int timeSlotIndex, String pkgName) {
        List<Map<String, Integer>> slotFreqMaps = this.mTimeSlotAppFreqMap;
        if (slotFreqMaps != null && timeSlotIndex >= 0 && timeSlotIndex < slotFreqMaps.size()) {
            Map<String, Integer> appFreqMap = this.mTimeSlotAppFreqMap.get(timeSlotIndex);
            int freq = 1;
            if (appFreqMap.get(pkgName) != null) {
                freq = 1 + appFreqMap.get(pkgName).intValue();
            }
            appFreqMap.put(pkgName, Integer.valueOf(freq));
        }
    }

    /**
     * Walks samples in list order with a window of the last two indexed apps, both starting as -1.
     * Every sample counts toward its time slot, but only packages known to the model add jumps and
     * enter the window. Example: A at 0h, B at 1h, A at 8h gives A→B (gap 1h); at 8h the gaps to A
     * and B are 8h and 7h, so no jump, and the window becomes B, A.
     */
    public void calculateJumpMatrixAndTimeSlotFreq(List<AppPredictSample> trainDataList) {
        if (trainDataList != null && trainDataList.size() > 0) {
            List<Integer> pkgIndexList = new ArrayList<>(2);
            List<Long> timestampList = new ArrayList<>(2);
            for (int i = 0; i < 2; i++) {
                pkgIndexList.add(-1);
                timestampList.add(-1L);
            }
            for (AppPredictSample sample : trainDataList) {
                String pkgName = sample.getPkgName();
                long timestamp = sample.getTimestamp();
                int pkgIndex = pkgToIndex(pkgName);
                updateTimeSlotAppFreqMap(CalendarUtils.convertHourToTimeSlotIndex(timestamp), pkgName);
                if (pkgIndex != -1) {
                    // count jumps from the recent apps used within the time window
                    for (int i = 0; i < 2; i++) {
                        // Both slots are checked, so one sample can add two jumps, and a repeated
                        // app adds a self-jump; a sample older than its predecessor gives a
                        // negative gap and still counts.
                        if (pkgIndexList.get(i).intValue() != -1 && timestamp - timestampList.get(i).longValue() < 21600000) {
                            updateAppJumpMatrix(pkgIndexList.get(i).intValue(), pkgIndex);
                        }
                    }
                    // Dropping the oldest entry and appending the newest keeps the window at
                    // exactly two.
                    pkgIndexList.remove(0);
                    timestampList.remove(0);
                    pkgIndexList.add(Integer.valueOf(pkgIndex));
                    timestampList.add(Long.valueOf(timestamp));
                }
            }
        }
    }

    /**
     * Returns the column indexes whose jump count from pkgIndex is at least 3, or null if the
     * matrix is missing or the index is out of range.
     */
    public List<Integer> getAppFollowers(int pkgIndex) {
        int[][] jumpMatrix = this.mAppJumpMatrix;
        if (jumpMatrix == null || pkgIndex >= jumpMatrix.length || pkgIndex < 0) {
            return null;
        }
        List<Integer> followerList = new ArrayList<>();
        for (int j = 0; j < this.mAppJumpMatrix[0].length; j++) {
            if (this.mAppJumpMatrix[pkgIndex][j] >= 3) {
                followerList.add(Integer.valueOf(j));
            }
        }
        return followerList;
    }

    /**
     * Sums the listed followers' jump counts, then maps each follower's package to its share of
     * that sum; counts 6 and 3 give 0.667 and 0.333. A zero total gives an empty map. Indexes must
     * be non-negative; ones past the last column are skipped, and a duplicated index is summed
     * twice but stored once.
     */
    public Map<String, Float> getAppFollowersWeight(int preIndex, List<Integer> nextIndexList) {
        int[][] jumpMatrix = this.mAppJumpMatrix;
        if (jumpMatrix == null || nextIndexList == null || preIndex >= jumpMatrix.length || preIndex < 0) {
            return null;
        }
        int appFollowersTotalWeight = 0;
        for (Integer nextIndex : nextIndexList) {
            int nextPkgIndex = nextIndex.intValue();
            if (nextPkgIndex < this.mAppJumpMatrix[0].length) {
                appFollowersTotalWeight += this.mAppJumpMatrix[preIndex][nextPkgIndex];
            }
        }
        Map<String, Float> followerWeightMap = new HashMap<>();
        if (appFollowersTotalWeight > 0) {
            for (Integer nextIndex : nextIndexList) {
                int nextPkgIndex = nextIndex.intValue();
                if (nextPkgIndex < this.mAppJumpMatrix[0].length) {
                    followerWeightMap.put(indexToPkg(nextPkgIndex), Float.valueOf(((float) this.mAppJumpMatrix[preIndex][nextPkgIndex]) / ((float) appFollowersTotalWeight)));
                }
            }
        }
        return followerWeightMap;
    }

    public int getClassNum() {
        return this.mModelPackages.size();
    }

    /**
     * Only apps counted at least 3 times in the slot take part: counts A=6, B=2, C=3 give total 9,
     * so A 0.667, C 0.333, and B is left out.
     */
    public Map<String, Float> getFreqWeight(int timeSlotIndex) {
        List<Map<String, Integer>> slotFreqMaps = this.mTimeSlotAppFreqMap;
        if (slotFreqMaps == null || timeSlotIndex < 0 || timeSlotIndex >= slotFreqMaps.size()) {
            return null;
        }
        Map<String, Integer> appFreqMap = this.mTimeSlotAppFreqMap.get(timeSlotIndex);
        int totalFreq = 0;
        for (Map.Entry<String, Integer> entry : appFreqMap.entrySet()) {
            if (entry.getValue().intValue() >= 3) {
                totalFreq += entry.getValue().intValue();
            }
        }
        Map<String, Float> appFreqWeightMap = new HashMap<>();
        if (totalFreq > 0) {
            for (Map.Entry<String, Integer> entry : appFreqMap.entrySet()) {
                if (entry.getValue().intValue() >= 3) {
                    appFreqWeightMap.put(entry.getKey(), Float.valueOf(((float) entry.getValue().intValue()) / ((float) totalFreq)));
                }
            }
        }
        return appFreqWeightMap;
    }

    public List<String> getSmallSampleList() {
        return this.mSmallSampleList;
    }

    /**
     * Out-of-range indexes log a warning and return null.
     */
    public String indexToPkg(int index) {
        if (index >= 0 && index < this.mModelPackages.size()) {
            return this.mModelPackages.get(index);
        }
        OplusLog.w(TAG, "illegal index!");
        return null;
    }

    /**
     * A package with fewer than 5 samples goes to the small-sample list. A second call keeps
     * earlier packages and small-sample entries but replaces the matrix and slot maps with empty
     * ones.
     */
    public void init(List<AppPredictSample> trainingData) {
        if (trainingData != null && trainingData.size() > 0) {
            Map<String, Integer> pkgNumberMap = new HashMap<>();
            for (AppPredictSample sample : trainingData) {
                String pkgName = sample.getPkgName();
                if (!this.mModelPackages.contains(pkgName)) {
                    this.mModelPackages.add(pkgName);
                }
                int count = 1;
                if (pkgNumberMap.get(pkgName) != null) {
                    count = 1 + pkgNumberMap.get(pkgName).intValue();
                }
                pkgNumberMap.put(pkgName, Integer.valueOf(count));
            }
            for (Map.Entry<String, Integer> entry : pkgNumberMap.entrySet()) {
                if (entry.getValue().intValue() < 5) {
                    this.mSmallSampleList.add(entry.getKey());
                }
            }
            int classNumber = getClassNum();
            this.mAppJumpMatrix = (int[][]) Array.newInstance(int.class, classNumber, classNumber);
            for (int i = 0; i < classNumber; i++) {
                for (int j = 0; j < classNumber; j++) {
                    this.mAppJumpMatrix[i][j] = 0;
                }
            }
            int timeSlotNumber = CalendarUtils.TIME_SLOT.size();
            // Sized from CalendarUtils.TIME_SLOT, so only slot indexes within that list are
            // accepted by the update and query methods.
            this.mTimeSlotAppFreqMap = new ArrayList(timeSlotNumber);
            for (int i = 0; i < timeSlotNumber; i++) {
                this.mTimeSlotAppFreqMap.add(new HashMap());
            }
        }
    }

    public boolean isSmallSample(String pkgName) {
        return this.mSmallSampleList.contains(pkgName);
    }

    /**
     * Null, empty and unknown names all give -1, which calculateJumpMatrixAndTimeSlotFreq treats
     * as outside the model.
     */
    public int pkgToIndex(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return -1;
        }
        return this.mModelPackages.indexOf(pkgName);
    }

    @Override
    public String toString() {
        return this.mModelPackages.toString();
    }
}
