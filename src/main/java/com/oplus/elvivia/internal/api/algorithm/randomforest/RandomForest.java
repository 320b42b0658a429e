/*
 * Trains a bagged ensemble of DecisionTree classifiers and combines their votes. train creates
 * mTreeNum trees, each trained on its own sample of rows drawn with replacement by
 * baggingInstances. predict and predicting ask every tree for a label, ignore
 * DecisionTree.DEFAULT_LABEL and count votes per label. predict returns the labels with at least
 * TREE_THRESHOLD votes ordered by vote count, while predicting returns each label's share of all
 * trees; both read mForest, which exists only after train.
 */
package com.oplus.elvivia.internal.api.algorithm.randomforest;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RandomForest implements Serializable {

    /**
     * Minimum vote count a label needs for getSortedLabels to keep it.
     */
    public static final int TREE_THRESHOLD = 3;
    private static final String TAG = "RandomForest";
    private static final int LABEL_NUMBER = 1;
    private static final int MAX_TRAIN_DATA_NUM = 20000;// max training data num for each tree
    private static final int DEFAULT_TREE_NUM = 50; // default number of trees in forest
    private static final int MIN_ADJUST_TREE_NUM = 100; // min number of trees in forest
    private static final int MAX_ADJUST_TREE_NUM = 200;// max number of trees in forest
    /**
     * Starts at 50, below the range adjustTreeNum accepts, so any call to adjustTreeNum raises it
     * to at least 100.
     */
    private int mTreeNum = DEFAULT_TREE_NUM;
    private DecisionTree[] mForest;

    public RandomForest() {
        OplusLog.v(TAG, "RandomForest created");
    }

    /**
     * Draws min(n, 20000) rows uniformly with replacement, so rows may repeat or be left out. Each
     * feature row is cloned, so a tree's training never writes into the caller's arrays. labels
     * must be non-empty, because Random.nextInt(0) throws, and features needs at least as many
     * rows.
     */
    private BaggingInstances baggingInstances(int[][] features, int[] labels) {
        BaggingInstances baggingInstances = new BaggingInstances();
        int dataSize = labels.length;
        int fetchNum = Math.min(dataSize, MAX_TRAIN_DATA_NUM);
        OplusLog.d(TAG, "data size:" + dataSize + ", fetch num:" + fetchNum);
        Random random = new Random();
        baggingInstances.sampleFeatures = new int[fetchNum][];
        baggingInstances.sampleLabels = new int[fetchNum];
        baggingInstances.sampleIndices = new int[fetchNum];
        int index;
        for (int i = 0; i < fetchNum; i++) {
            index = random.nextInt(dataSize);
            baggingInstances.sampleFeatures[i] = features[index].clone();
            baggingInstances.sampleLabels[i] = labels[index];
            baggingInstances.sampleIndices[i] = index;
        }
        return baggingInstances;
    }

    /**
     * Clamps to [100, 200]: 50 becomes 100, 250 becomes 200, and 150 stays 150. It takes effect at
     * the next train call.
     */
    public void adjustTreeNum(int treeNum) {
        if (treeNum < MIN_ADJUST_TREE_NUM) {
            mTreeNum = MIN_ADJUST_TREE_NUM;
        } else if (treeNum > MAX_ADJUST_TREE_NUM) {
            mTreeNum = MAX_ADJUST_TREE_NUM;
        } else {
            mTreeNum = treeNum;
        }
        OplusLog.v(TAG, "Forest mTreeNum = " + mTreeNum);
    }

    /**
     * Factory called once per tree by train; a subclass can override it to supply a DecisionTree
     * subclass, for example one with a different getModifiedGainRatio.
     */
    public DecisionTree constructDecisionTree(int featureNum, int[][] features, int[] labels) {
        return new DecisionTree(featureNum, features, labels);
    }

    /**
     * Sorts the label/vote entries by descending votes and keeps labels with at least
     * TREE_THRESHOLD votes. Example: {5:10, 2:4, 7:2} gives [5, 2]. Equal counts keep map
     * iteration order because Collections.sort is stable. Null or empty input gives an empty list.
     */
    public List<Integer> getSortedLabels(Map<Integer, Integer> predicList) {
        if (predicList == null || predicList.isEmpty()) {
            OplusLog.w(TAG, "getSortedLabels:input null!");
            return new ArrayList<Integer>();
        }
        ValueComparator bvc = new ValueComparator();
        List<Map.Entry<Integer, Integer>> predicGroupStringList = new ArrayList<Map.Entry<Integer, Integer>>(predicList.entrySet());
        Collections.sort(predicGroupStringList, bvc);
        int resultSize = predicGroupStringList.size();
        OplusLog.v(TAG, "predictList size is:" + resultSize);
        List<Integer> sortedLabels = new ArrayList<Integer>();
        for (int i = 0; i < resultSize; i++) {
            if (predicGroupStringList.get(i).getValue() >= TREE_THRESHOLD) {
                sortedLabels.add(predicGroupStringList.get(i).getKey());
            }
        }
        return sortedLabels;
    }

    /**
     * Returns null when no tree produced a label, and otherwise the possibly empty list from
     * getSortedLabels.
     */
    public List<Integer> predict(int[] inputFeature) {
        Map<Integer, Integer> predicList = new HashMap<Integer, Integer>();
        for (DecisionTree iTree : mForest) {
            int label = iTree.predict(inputFeature);
            if (label != DecisionTree.DEFAULT_LABEL) {
                if (predicList.get(label) == null) {
                    predicList.put(label, LABEL_NUMBER);
                } else {
                    predicList.put(label, predicList.get(label) + LABEL_NUMBER);
                }
            }
        }
        return predicList.isEmpty() ? null : getSortedLabels(predicList);
    }

    public SparseArray<Float> predicting(int[] inputFeature) {
        if (inputFeature == null) {
            return null;
        }
        SparseIntArray labelCount = new SparseIntArray();
        for (DecisionTree iTree : mForest) {
            int label = iTree.predict(inputFeature);
            if (label != DecisionTree.DEFAULT_LABEL) {
                // SparseIntArray.get returns 0 for an absent label, so a label's first vote takes
                // this branch and stores 1.
                if (labelCount.get(label) < LABEL_NUMBER) {
                    labelCount.put(label, LABEL_NUMBER);
                } else {
                    labelCount.put(label, labelCount.get(label) + LABEL_NUMBER);
                }
            }
        }
        if (labelCount.size() == 0) {
            return null;
        }

        // The divisor counts every tree, including those that returned DEFAULT_LABEL, so the
        // shares can sum to less than 1.
        SparseArray<Float> predicList = new SparseArray<>();
        for (int i = 0; i < labelCount.size(); ++i) {
            int tempLabel = labelCount.keyAt(i);
            // Example: 30 votes from 50 trees give 30 / 50 = 0.6.
            float tempProbability = labelCount.get(tempLabel) / (float) mForest.length;
            predicList.put(tempLabel, tempProbability);
            OplusLog.d(TAG, "label is: " + tempLabel
                    + " probability is : " + tempProbability);
        }

        return predicList;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        if (mForest != null) {
            for (int i = 0; i < mForest.length; i++) {
                if (mForest[i] != null) {
                    result.append("mForest_");
                    result.append(i);
                    result.append(":");
                    result.append(mForest[i].toString());
                    result.append("\t");
                }
            }
        }
        return result.toString();
    }

    /**
     * Call this function to train a random forest model.
     *
     * @param featureNum   number of features
     * @param trainFeature features of samples to be trained.
     * @param trainLabel   labels of samples to be trained.
     */
    public void train(int featureNum, int[][] trainFeature, int[] trainLabel) {
        if (trainFeature == null || trainLabel == null || featureNum <= 0) {
            OplusLog.w(TAG, "Input parameter is illegal, please check!");
            return;
        }

        OplusLog.d(TAG, "feature.length = " + trainFeature.length + " mLabels.length = " + trainLabel.length);

        // A new array replaces any previous forest, so retraining discards the earlier trees, and
        // each tree gets a fresh bootstrap sample.
        mForest = new DecisionTree[mTreeNum];
        BaggingInstances baggingInstances;
        for (int i = 0; i < mTreeNum; i++) {
            baggingInstances = baggingInstances(trainFeature, trainLabel);
            mForest[i] = constructDecisionTree(featureNum, baggingInstances.sampleFeatures, baggingInstances.sampleLabels);
            mForest[i].train();
        }
    }

    class BaggingInstances {
        /**
         * Each entry maps a sampled row back to its row index in the caller's arrays.
         */
        int[] sampleIndices; // index info of sampled data
        int[] sampleLabels; // labels of sampled data
        int[][] sampleFeatures;// features of sampled data
    }

    /**
     * Orders entries by descending value by subtracting the counts, which here are vote counts and
     * so non-negative and small. A null entry compares as equal.
     */
    private class ValueComparator implements Comparator<Map.Entry<Integer, Integer>> {
        @Override
        public int compare(Map.Entry<Integer, Integer> obj1, Map.Entry<Integer, Integer> obj2) {
            if (obj1 == null || obj2 == null) {
                return 0;
            }
            return obj2.getValue() - obj1.getValue();
        }
    }
}
