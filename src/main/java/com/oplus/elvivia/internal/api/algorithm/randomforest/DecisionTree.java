/*
 * Builds a multiway classification tree over integer features and labels, then classifies feature
 * vectors by walking it. train computes per-column modal values and then calls buildDecisionTree,
 * which recurses from the root. At each node, getBestSplit takes a random subset of the attributes
 * still available and keeps the one with the highest gain ratio. gainRatioByAttribute computes
 * that ratio from entropy and from the partition splitByAttribute makes, with one child per
 * distinct value. When building ends, the training arrays, the per-node sample lists and the
 * defaults are released, so only Node labels, split attributes and split values remain. predict
 * then follows matching split values down to a node label.
 */
package com.oplus.elvivia.internal.api.algorithm.randomforest;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class DecisionTree implements Serializable {

    /**
     * Returned by predict when no label can be produced; RandomForest skips votes that carry this
     * value.
     */
    public static final int DEFAULT_LABEL = -1;
    private static final String TAG = "DecisionTree";
    private static final double LOG_BASE = 2.0D;
    /**
     * Intrinsic values below this are treated as zero, which turns the gain ratio into 0.
     */
    private static final double EPSILON = 1.0E-4D;
    private static final int DEFAULT_SPLIT_ATTR = -1;
    /**
     * Nodes with fewer samples than this are not split and keep their majority label.
     */
    private static final int NO_SPLIT_NUM = 7;
    private static final int DEFAULT_FEATURE = -1;
    private final int mFeatureNum;
    /**
     * Most frequent value per feature column; filled by train and dropped again when training
     * ends.
     */
    private int[] mDefaultForMissingFeature;
    private int[][] mFeatures; // all the sample features, dimensions: number of sample * number of features
    private int[] mLabels; // all the sample labels, dimensions: number of sample
    /**
     * Null until train builds the tree; predict starts its walk here.
     */
    private DecisionTree.Node mRoot;// root node of decision tree

    /**
     * The arrays are held by reference. Each row must have at least featureNum columns, and labels
     * needs one entry per row because rows are looked up by the same index.
     */
    public DecisionTree(int featureNum, int[][] features, int[] labels) {
        mFeatureNum = featureNum;
        mFeatures = features;
        mLabels = labels;
        OplusLog.v(TAG, "DecisionTree created");
    }

    /**
     * Recursively builds the subtree for the rows listed in sampleIndex, splitting only on
     * attributes in splitAttributes; depth and nodeIndex are used only for logging. Returns null
     * for an empty set. It returns a leaf when the labels agree, the attributes are used up or no
     * useful split is found. Otherwise it returns an inner node with one child per distinct value
     * of the chosen attribute.
     */
    private DecisionTree.Node buildDecisionTree(int[] sampleIndex, int[] splitAttributes, int depth,
            int nodeIndex) {
        if (sampleIndex == null || sampleIndex.length <= 0) {
            OplusLog.d(TAG, "training set is empty in layer/nodeNum: " + depth + "/" + nodeIndex
                    + ", don't need to split anymore!");
            return null;
        }
        // The sample and attribute lists are stored on the node because getBestSplit reads them
        // from there. Every return path clears them, so the finished tree keeps only label and
        // split data.
        DecisionTree.Node node = new DecisionTree.Node();
        node.mInstanceSet = sampleIndex;
        node.mAvailableAttr = splitAttributes;
        node.mLabel = DEFAULT_LABEL;
        node.mSplitAttr = DEFAULT_SPLIT_ATTR;
        node.mChildrenNodes = null;
        //check whether all labels are the same in the node
        int currentLabel = mLabels[sampleIndex[0]];
        // Uniform labels make a pure leaf; a single mismatch is enough to stop the scan.
        boolean sameClass = true;
        for (int i : sampleIndex) {
            int iLabel = mLabels[i];
            if (iLabel != currentLabel) {
                sameClass = false;
                break;
            }
        }
        if (sameClass) {
            node.mLabel = currentLabel;
            OplusLog.d(TAG, "this node " + depth + ":" + nodeIndex
                            + " has the same class, don't need to split! label:" + currentLabel
                            + " setNum:" + node.mInstanceSet.length);
            node.mInstanceSet = null;
            node.mAvailableAttr = null;
            return node;
        } else {
            // The majority label is set before any split attempt. This way every early return and
            // every inner node carries the fallback label that predictByDecisionTree returns when
            // no child matches.
            node.mLabel = findMostLabel(sampleIndex);// update current node's label
            if (splitAttributes == null || splitAttributes.length <= 0) {
                //attribute is empty, don't need to split anymore. set this node as leaf node
                OplusLog.d(TAG, "attributes is empty, don't need to split!"
                                + " the label is:" + node.mLabel);
                node.mInstanceSet = null;
                node.mAvailableAttr = null;
                return node;
            }
            // current node attributes are not empty and labels are not the same
            // find the best split of this node
            SplitSet splitSet = getBestSplit(node);
            if (splitSet == null) {
                OplusLog.w(TAG, "split result is null!");
                node.mInstanceSet = null;
                node.mAvailableAttr = null;
                return node;
            }
            OplusLog.d(TAG, "at the layer:" + depth + ", split attr is:" + splitSet.splitAttr);
            // we have got a split, update current node attribute: node (depth,nodeIndex)
            node.mSplitAttr = splitSet.splitAttr;
            if (node.mSplitAttr < 0) {
                //current split attribute is invalid
                OplusLog.v(TAG, "node.mSplitAttr = " + node.mSplitAttr);
                node.mInstanceSet = null;
                node.mAvailableAttr = null;
                return node;
            }
            node.mSplitPoints = splitSet.splitPoints;
            if (node.mSplitPoints == null || node.mSplitPoints.length <= 0) {
                //current split result is invalid
                node.mInstanceSet = null;
                node.mAvailableAttr = null;
                return node;
            }
            if (splitSet.instanceSets == null) {
                OplusLog.w(TAG, "split.mInstanceSets is null!");
                // current split failed
                node.mInstanceSet = null;
                node.mAvailableAttr = null;
                return node;
            }
            int nextDepth = depth + 1;
            for (int j = 0; j < splitSet.instanceSets.length; ++j) {
                OplusLog.v(TAG, "the node in layer/num :" + nextDepth + ":" + j
                               + "\nthe instance set is:" + Arrays.toString(splitSet.instanceSets[j]));
            }
            // construct available attribute for children nodes
            int[] attr = new int[splitAttributes.length - 1];
            // Children may split on every attribute except the one just used. The array is one
            // shorter, so splitAttributes must contain the chosen attribute exactly once. Example:
            // [0,1,2,3] split on 2 gives [0,1,3].
            int m = 0;
            for (int attribute : splitAttributes) {
                if (attribute != node.mSplitAttr) {
                    attr[m] = attribute;
                    ++m;
                }
            }
            OplusLog.d(TAG, "after split " + nextDepth + " time, the attrs is:"
                            + Arrays.toString(attr));
            // since we have got sample set of each split, construct all the children nodes
            node.mChildrenNodes = new DecisionTree.Node[splitSet.instanceSets.length];
            // Child i receives the rows whose split value is splitPoints[i]; predictByDecisionTree
            // relies on that parallel order.
            for (int i = 0; i < splitSet.instanceSets.length; ++i) {
                node.mChildrenNodes[i] = this
                        .buildDecisionTree(splitSet.instanceSets[i], attr, nextDepth, i);
            }
            node.mInstanceSet = null;
            node.mAvailableAttr = null;
            OplusLog.d(TAG, "finally split all the sample!");
            return node;
        }
    }

    /**
     * Shannon entropy in bits of the label distribution over the given row indices, or 0 for null
     * or empty input. Example: labels a,a,b,b give 2 × (-0.5 × log2 0.5) = 1.0, and all-equal
     * labels give 0.
     */
    private double entropy(int[] sampleSet) {
        double result = 0.0F;
        if (sampleSet != null && sampleSet.length > 0) {
            SparseIntArray labelCounterArr = new SparseIntArray();
            for (int i : sampleSet) {
                int label = mLabels[i];
                labelCounterArr.put(label, labelCounterArr.get(label) + 1);
            }
            int size = sampleSet.length;
            for (int i = 0; i < labelCounterArr.size(); ++i) {
                double numerator = (double) labelCounterArr.valueAt(i) / (double) size;
                // Dividing by log(2) turns the natural log into base 2. Every counted label has at
                // least one row, so numerator is never 0 and log never receives 0.
                result += -numerator * Math.log(numerator) / Math.log(LOG_BASE);
            }
        }
        return result;
    }

    /**
     * Writes the column default from mDefaultForMissingFeature over each entry the isNaN check
     * flags, in place in mFeatures. findMostFeature must therefore have filled the defaults first.
     */
    private void fillMissingFeature() {
        boolean isFilled = false;
        for (int i = 0; i < mFeatures.length; i++) {
            for (int j = 0; j < mFeatureNum; j++) {
                if (Double.isNaN((double) mFeatures[i][j])) {
                    mFeatures[i][j] = mDefaultForMissingFeature[j];
                    isFilled = true;
                    OplusLog.v(TAG, "feature in(" + i + "," + j + ")is missing");
                }
            }
        }
        if (isFilled) {
            OplusLog.d(TAG, "do fill missing feature!");
        } else {
            OplusLog.d(TAG, "no missing feature!");
        }
    }

    /**
     * For each feature column, counts the values across all rows and keeps the most frequent one.
     * Ties go to the smaller value, because SparseIntArray iterates keys in ascending order and
     * only a strictly larger count replaces the best. A column that yields no counts keeps
     * DEFAULT_FEATURE. Example: column values 4,2,4,2 give 2.
     */
    private int[] findMostFeature() {
        // current find max method is for int data type
        // for other data type, the method can not work properly
        int[] result = new int[mFeatureNum];
        int label;
        int count;
        int resultIndex;
        for (int i = 0; i < mFeatureNum; i++) {
            SparseIntArray featureCounterArr = new SparseIntArray();
            for (int[] iFeature : mFeatures) {
                label = iFeature[i];
                if (!Double.isNaN((double) label)) {
                    featureCounterArr.put(label, featureCounterArr.get(label) + 1);
                }
            }
            count = 0;
            resultIndex = DEFAULT_FEATURE;
            for (int j = 0; j < featureCounterArr.size(); j++) {
                int labelCount = featureCounterArr.valueAt(j);
                if (labelCount > count) {
                    count = labelCount;
                    resultIndex = featureCounterArr.keyAt(j);
                }
            }
            result[i] = resultIndex;
        }
        return result;
    }

    /**
     * Majority label of the given rows. Ties go to the smallest label, for the same ascending-key
     * reason as in findMostFeature. Null input gives DEFAULT_LABEL, and an empty array gives -1
     * from the initial result.
     */
    private int findMostLabel(int[] indexSet) {
        int result = -1;
        if (indexSet == null) {
            return DEFAULT_LABEL;
        } else {
            SparseIntArray labelCounterArr = new SparseIntArray();
            int label;
            for (int i : indexSet) {
                label = mLabels[i];
                labelCounterArr.put(label, labelCounterArr.get(label) + 1);
            }
            int max = 0;
            for (int j = 0; j < labelCounterArr.size(); ++j) {
                int labelCount = labelCounterArr.valueAt(j);
                if (labelCount > max) {
                    result = labelCounterArr.keyAt(j);
                    max = labelCount;
                }
            }
            return result;
        }
    }

    /**
     * Gain ratio of splitting instanceSet on attr. Information gain (parent entropy minus the
     * size-weighted child entropies) is divided by the intrinsic value of the partition, and the
     * result passes through getModifiedGainRatio. Returns null for null or empty input.
     */
    private SplitInfo gainRatioByAttribute(int[] instanceSet, int attr) {
        if (instanceSet != null && instanceSet.length > 0) {
            SplitInfo splitInfo = new SplitInfo();
            double entropySet = entropy(instanceSet);
            splitInfo.setInfo = splitByAttribute(instanceSet, attr);
            double iv = 0.0F;
            double childrenSetEntropy = 0.0F;
            int[][] childSets = splitInfo.setInfo.instanceSets;
            int numAll = instanceSet.length;
            for (int[] is : childSets) {
                if (is != null) {
                    double numerator = (double) is.length / (double) numAll;
                    childrenSetEntropy += entropy(is) * numerator;
                    iv += -numerator * Math.log(numerator) / Math.log(LOG_BASE);
                }
            }
            // avoid dividing by a (nearly) zero intrinsic value
            if (iv < EPSILON) {
                iv = 0.0F;
            } else {
                iv = (entropySet - childrenSetEntropy) / iv;
            }
            splitInfo.gainRatio = getModifiedGainRatio(iv);
            return splitInfo;
        } else {
            OplusLog.w(TAG, "set is empty, can't calculate gainRatio!");
            return null;
        }
    }

    /**
     * Picks numberOfAttribute distinct positions in [0, attrLength) by redrawing duplicates, and
     * returns the attributes at those positions in draw order. The range check keeps the loop
     * finite, and out-of-range counts yield null. Each call uses a new unseeded Random, so the
     * picks differ from run to run.
     */
    private int[] generateRandomAttribute(int numberOfAttribute, int attrLength, int[] attributes) {
        if (numberOfAttribute > 0 && numberOfAttribute <= attrLength) {
            List<Integer> randomNums = new ArrayList<>();
            Random r = new Random();
            while (randomNums.size() < numberOfAttribute) {
                int rd = r.nextInt(attrLength);
                if (!randomNums.contains(rd)) {
                    randomNums.add(rd);
                }
            }
            int[] res = new int[numberOfAttribute];
            for (int i = 0; i < randomNums.size(); ++i) {
                res[i] = attributes[randomNums.get(i)];
            }
            return res;
        } else {
            OplusLog.w(TAG, "to be generated attribute number is more than the available attributes, pls check!");
            return null;
        }
    }

    /**
     * Chooses the split attribute for a node from a random subset of its available attributes.
     * Returns null when the node or its lists are missing. Returns a SplitSet with splitAttr -1
     * when no split is made, and otherwise the partition of the sampled attribute with the highest
     * gain ratio.
     */
    private SplitSet getBestSplit(Node node) {
        int availableAttrNumber;
        if (node != null && node.mInstanceSet != null && node.mAvailableAttr != null) {
            SplitSet resultSplitInfo = new SplitSet();
            resultSplitInfo.splitAttr = -1;
            if (node.mInstanceSet.length < NO_SPLIT_NUM) {
                OplusLog.d(TAG, "instance set num < 7, don't need to split anymore!");
                return resultSplitInfo;
            } else {
                availableAttrNumber = node.mAvailableAttr.length;
                if (availableAttrNumber <= 0) {
                    OplusLog.d(TAG, "available attr num <= 0, can't split!");
                    return resultSplitInfo;
                } else {
                    int maxGainRatioSplitAttr = -1;
                    double maxGainRatio = 0.0D;
                    // Subset size is floor(log2(n + 1)) clamped to [1, n]. For example, 7
                    // available attributes give 3, 2 give 1, and 1 gives 1.
                    int chooseNum = (int) (Math.log(availableAttrNumber + 1) / Math.log(2.0D));
                    if (chooseNum < 1) {
                        chooseNum = 1;
                    } else if (chooseNum > availableAttrNumber) {
                        chooseNum = availableAttrNumber;
                    }
                    OplusLog.d(TAG, "random attribute chooseNum = " + chooseNum);
                    int[] randomAttribute = this.generateRandomAttribute(chooseNum, availableAttrNumber, node.mAvailableAttr);
                    if (randomAttribute == null) {
                        return resultSplitInfo;
                    } else {
                        OplusLog.d(TAG, "generate random attributes: "
                                        + Arrays.toString(randomAttribute));
                        for (int i : randomAttribute) {
                            DecisionTree.SplitInfo result = gainRatioByAttribute(node.mInstanceSet, i);
                            // Only a ratio strictly above the best so far wins, starting from 0.
                            // Ties therefore keep the earlier attribute, and zero or negative
                            // ratios never produce a split.
                            if (result != null && result.gainRatio > maxGainRatio) {
                                maxGainRatio = result.gainRatio;
                                maxGainRatioSplitAttr = i;
                                resultSplitInfo = result.setInfo;
                                OplusLog.v(TAG, "attr:" + i + ",mGainRatio:" + result.gainRatio
                                        + ",mSetInfo:" + resultSplitInfo.toString());
                            } else if (result == null) {
                                OplusLog.w(TAG, "SplitInfo is null!");
                            } else {
                                OplusLog.v(TAG, "mGainRatio :" + result.gainRatio);
                            }
                        }
                        OplusLog.d(TAG, "bestSplitAttr is:" + maxGainRatioSplitAttr
                                + ", maxRatio:" + maxGainRatio);
                        return resultSplitInfo;
                    }
                }
            }
        } else {
            OplusLog.w(TAG, "node is null!");
            return null;
        }
    }

    /**
     * At an inner node, reads the input's value for the split attribute and descends into the
     * child whose split point equals it. Returns the node's majority label when the node has no
     * children, the child and split-point counts differ, the attribute index is outside the input,
     * or the value matches no split point. A null node or input gives DEFAULT_LABEL.
     */
    private int predictByDecisionTree(int[] inputFeature, DecisionTree.Node node) {
        int mostLabel;
        if (node != null && inputFeature != null) {
            if (node.mChildrenNodes != null && node.mSplitPoints != null) {
                if (node.mChildrenNodes.length != node.mSplitPoints.length) {
                    mostLabel = node.mLabel;
                    return mostLabel;
                } else if (node.mSplitAttr >= 0 && node.mSplitAttr < inputFeature.length) {
                    mostLabel = inputFeature[node.mSplitAttr];
                    for (int i = 0; i < node.mSplitPoints.length; ++i) {
                        if (node.mSplitPoints[i] == mostLabel) {
                            return predictByDecisionTree(inputFeature, node.mChildrenNodes[i]);
                        }
                    }
                    mostLabel = node.mLabel;
                    return mostLabel;
                } else {
                    mostLabel = node.mLabel;
                    return mostLabel;
                }
            } else {
                mostLabel = node.mLabel;
                return mostLabel;
            }
        } else {
            OplusLog.w(TAG, "the decision tree or the input feature is null!");
            return DEFAULT_LABEL;
        }
    }

    /**
     * Partitions instanceSet by the value of attribute, with one group per distinct value in
     * first-seen order. A first pass counts each value and assigns its group index. A second pass
     * fills splitPoints with each group's value, and a third copies row indices into arrays
     * presized from the counts. Example: values 3,1,3 for rows 5,6,7 give splitPoints [3,1] and
     * instanceSets [[5,7],[6]].
     */
    private SplitSet splitByAttribute(int[] instanceSet, int attribute) {
        SplitSet resultSplitSet = new SplitSet();
        resultSplitSet.splitAttr = attribute;
        SparseArray<SubFeatureCounter> valueCountArr = new SparseArray<>();
        int valueNumCount = 0;
        for (int i : instanceSet) {
            int value = mFeatures[i][attribute];
            SubFeatureCounter iValue = (SubFeatureCounter) valueCountArr.get(value);
            if (iValue != null) {
                ++iValue.count;
            } else {
                iValue = new SubFeatureCounter();
                iValue.valueIndex = valueNumCount;
                iValue.count = 1;
                valueCountArr.put(value, iValue);
                ++valueNumCount;
            }
        }
        resultSplitSet.splitPoints = new int[valueNumCount];
        int i;
        for (i = 0; i < valueCountArr.size(); ++i) {
            int pointValue = valueCountArr.keyAt(i);
            SubFeatureCounter pointValueIndex = (SubFeatureCounter) valueCountArr.get(pointValue);
            if (pointValueIndex != null) {
                resultSplitSet.splitPoints[pointValueIndex.valueIndex] = pointValue;
                OplusLog.v(TAG, "splitPoint featureID/featureValue/featureCount: "
                        + pointValueIndex.valueIndex + " : " + pointValue
                        + " : " + pointValueIndex.count);
            }
        }
        OplusLog.d(TAG, "---------------------------------------------------------");
        resultSplitSet.instanceSets = new int[valueNumCount][];
        // valueInstanceIndex holds the next free slot in each group's array.
        int[] valueInstanceIndex = new int[valueNumCount];
        for (i = 0; i < valueNumCount; ++i) {
            valueInstanceIndex[i] = 0;
        }
        for (int instanceIndex : instanceSet) {
            SubFeatureCounter valueObject = (SubFeatureCounter) valueCountArr.get(mFeatures[instanceIndex][attribute]);
            if (valueObject != null) {
                int valueRealIndex = valueObject.valueIndex;
                if (resultSplitSet.instanceSets[valueRealIndex] == null) {
                    resultSplitSet.instanceSets[valueRealIndex] = new int[valueObject.count];
                    OplusLog.v(TAG, "sub instances set: num =  : " + valueObject.count + " valueID: " + valueObject.valueIndex);
                }
                resultSplitSet.instanceSets[valueRealIndex][valueInstanceIndex[valueRealIndex]] = instanceIndex;
                ++valueInstanceIndex[valueRealIndex];
            }
        }
        return resultSplitSet;
    }

    /**
     * Classifies one feature vector with the trained tree. Returns DEFAULT_LABEL for null input,
     * and otherwise the label from predictByDecisionTree, with an ArithmeticException also mapped
     * to DEFAULT_LABEL. Before train has built mRoot, the walk returns DEFAULT_LABEL.
     */
    public int predict(int[] features) {
        if (features == null) {
            return DEFAULT_LABEL;
        }
        for (int i = 0; i < features.length; i++) {
            if (Double.isNaN((double) features[i])) {
                if (i >= mDefaultForMissingFeature.length) {
                    return DEFAULT_LABEL;
                } else {
                    features[i] = mDefaultForMissingFeature[i];
                }
            }
        }

        int predictLabel;
        try {
            predictLabel = DecisionTree.this.predictByDecisionTree(features, mRoot);
        } catch (ArithmeticException e) {
            OplusLog.e(TAG, "predict-predictByDecisionTree error" + e);
            predictLabel = DEFAULT_LABEL;
        }
        return predictLabel;
    }

    @Override
    public String toString() {
        // Dumps the defaults when they are set, then the feature count, then the tree rendered
        // recursively from layer 0 when it exists.
        StringBuilder result = new StringBuilder();
        if (mDefaultForMissingFeature != null) {
            result.append("mDefaultForMissingFeature:");
            result.append(Arrays.toString(mDefaultForMissingFeature));
            result.append("\n");
        }

        result.append("mFeatureNum:");
        result.append(mFeatureNum);
        result.append("\n");
        if (mRoot != null) {
            result.append("mRoot:");
            result.append(mRoot.toString(0));
        }

        return result.toString();
    }

    /**
     * Trains on the constructor data, using index lists 0..n-1 for rows and 0..featureNum-1 for
     * attributes. The steps run in order: compute column defaults, fill missing values, build the
     * tree from the root at depth 0, then drop the features, labels and defaults. Because the data
     * is nulled, a second call only logs a warning and keeps the existing tree. Empty data or
     * featureNum <= 0 leaves mRoot null.
     */
    public void train() {
        if (mFeatures != null && mLabels != null) {
            int sampleNumber = mFeatures.length;
            if (sampleNumber <= 0 || mFeatureNum <= 0) {
                OplusLog.w(TAG, "sampleNum or mFeatureNum is illegal, don't train!");
                return;
            }
            OplusLog.d(TAG, "sample number = " + sampleNumber);

            int[] sampleIndex = new int[sampleNumber];
            for (int i = 0; i < sampleNumber; ++i) {
                sampleIndex[i] = i;
            }
            int[] attrIndex = new int[mFeatureNum];
            for (int i = 0; i < mFeatureNum; ++i) {
                attrIndex[i] = i;
            }
            // update majority feature value for fill-missing-value operation.
            mDefaultForMissingFeature = findMostFeature();
            OplusLog.d(TAG, "default values:"
                            + Arrays.toString(mDefaultForMissingFeature));
            // fill missing feature value.
            fillMissingFeature();

            mRoot = buildDecisionTree(sampleIndex, attrIndex, 0, 0);

            mFeatures = null;
            mLabels = null;
            mDefaultForMissingFeature = null;
        } else {
            OplusLog.w(TAG, "mFeatures or mLabels is null, don't train!");
        }
    }

    /**
     *  Call this function to modify the gain ratio value.
     * @param ratio Gain ratio value before modified.
     * @return modified gain ratio value.
     */
    public double getModifiedGainRatio(double ratio) {
        // Applied to every gain ratio before comparison. This version returns the ratio unchanged;
        // because the method is public and non-final, a subclass can override it to reweight
        // splits.
        return ratio;
    }

    /**
     * One per distinct value in splitByAttribute: its group position in first-seen order and the
     * number of rows that hold it.
     */
    class SubFeatureCounter {
        int valueIndex;
        int count;
    }

    /**
     * Pairs one attribute's gain ratio with the partition it produced.
     */
    class SplitInfo {
        double gainRatio;
        SplitSet setInfo;
    }

    /**
     * Partition on splitAttr: splitPoints[i] is the value shared by every row index in
     * instanceSets[i].
     */
    class SplitSet {
        int splitAttr;
        int[] splitPoints;
        int[][] instanceSets;

        @Override
        public String toString() {
            StringBuilder instanceSetsString = new StringBuilder();
            StringBuilder result = new StringBuilder();
            result.append("mSplitAttr:").append(splitAttr).append("\t");
            result.append("mSplitPoints:").append(Arrays.toString(splitPoints)).append("\t");
            if (instanceSets != null) {
                for (int[] instanceItem : instanceSets) {
                    instanceSetsString.append(Arrays.toString(instanceItem));
                    instanceSetsString.append("_");
                }
            }
            result.append("mInstanceSets:").append(instanceSetsString);
            return result.toString();
        }
    }

    /**
     * Tree node. mLabel is the majority or pure label, mSplitAttr is -1 at leaves, and
     * mChildrenNodes[i] handles inputs whose split attribute equals mSplitPoints[i]. mInstanceSet
     * and mAvailableAttr are used only while building and are null in the finished tree.
     */
    static class Node implements Serializable {
        int[] mSplitPoints;
        int mLabel;
        int[] mInstanceSet;
        int[] mAvailableAttr;
        int mSplitAttr;
        DecisionTree.Node[] mChildrenNodes;

        /**
         * Renders this node, then each child on its own line, indented by one tab per depth level
         * and tagged with its layer and child index.
         */
        public String toString(int layer) {
            StringBuilder ret = new StringBuilder();
            ret.append("mLabel:");
            ret.append(mLabel);
            ret.append("\t");
            ret.append("mSplitAttr:");
            ret.append(mSplitAttr);
            ret.append("\t");
            if (mSplitPoints != null) {
                ret.append("mSplitPoints:");
                ret.append(Arrays.toString(mSplitPoints));
                ret.append("\n");
            }
            int nextLayer = layer + 1;
            if (mChildrenNodes != null) {
                for (int i = 0; i < mChildrenNodes.length; i++) {
                    for (int j = 0; j < nextLayer; j++) {
                        ret.append("\t");
                    }
                    ret.append("mChildrenNode_");
                    ret.append(nextLayer);
                    ret.append("_");
                    ret.append(i);
                    ret.append(":");
                    ret.append(mChildrenNodes[i].toString(nextLayer));
                    ret.append("\n");
                }
            }
            return ret.toString();
        }
    }
}
