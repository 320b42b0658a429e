/*
 * Trains a random-forest classifier that predicts the next app from usage samples. train calls
 * buildTrainingData, which lets modelPackage index all samples, drops samples whose package
 * appears in its small-sample list, then turns each remaining sample into an 8-value feature row
 * and a package-index label. Labels are shifted by one so that each row predicts the following
 * sample's package. The classifier and modelPackage passed to RandomForestModel are this
 * instance's own fields, which later train calls use again.
 */
package app.predict2;

import app.predict.RecentAppHistory;
import app.predict.sample.AppPredictSample;

import android.content.Context;

import com.oplus.deepthinker.ability.ai.nextapp.model.randomforest.ModelPackage;
import com.oplus.elvivia.internal.api.algorithm.randomforest.RandomForest;
import com.oplus.deepthinker.internal.api.calendar.CalendarUtils;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractAlgorithm;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;
import com.oplus.elvivia.internal.api.proton.learn.data.DataSet;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.List;

public class RandomForestAlgorithm extends AbstractAlgorithm<AppPredictSample> {

    // 算法
    private RandomForest classifier = null;

    // 数据预处理工具类
    private ModelPackage modelPackage = null;

    public RandomForestAlgorithm() {
        classifier = new RandomForest();
        modelPackage = new ModelPackage();
    }

    /**
     * 过滤小样本
     */
    private List<AppPredictSample> filterSmallSamples(List<AppPredictSample> totalSampleList) {
        List<AppPredictSample> available = new ArrayList<>();

        List<String> smallSample = modelPackage.getSmallSampleList();
        // With no small-sample list, the input list itself is returned rather than a copy;
        // otherwise matching samples are dropped and the order is kept.
        if (smallSample == null || smallSample.size() <= 0) {
            return totalSampleList;
        }

        for (AppPredictSample sample : totalSampleList) {
            if (smallSample.contains(sample.getPackageName())) {
                continue;
            }
            available.add(sample);
        }
        return available;
    }

    /**
     * 构建训练样本
     */
    private TrainingData buildTrainingData(DataSet<AppPredictSample> dataSet, Context context) {
        if (dataSet == null) {
            return null;
        }

        List<AppPredictSample> totalSampleList = dataSet.getDataList();
        if (totalSampleList == null || totalSampleList.size() <= 0) {
            return null;
        }

        // 样本预处理及转换
        modelPackage.init(totalSampleList);
        // modelPackage.init sees every sample, while the jump matrix and time-slot counts below
        // see only the filtered ones.
        List<AppPredictSample> sampleList = filterSmallSamples(totalSampleList);
        if (sampleList.isEmpty()) {
            return null;
        }
        modelPackage.calculateJumpMatrixAndTimeSlotFreq(sampleList);
        int[][] features = new int[sampleList.size()][8];
        int[] labels = new int[sampleList.size()];
        RecentAppHistory recentAppHistory = new RecentAppHistory();
        int i = 0;
        for (AppPredictSample temp : sampleList) {
            final String pkg = temp.getPackageName();
            final long timestamp = temp.getTimestamp();
            final int battery = temp.getBattery();
            final int wifi = temp.getWifi();
            final int charging = temp.getCharging();

            // The current package is pushed before getRecent(3) is read, and hist[0] to hist[2]
            // fill feature columns 2 to 4.
            recentAppHistory.push(pkg);
            String[] hist = recentAppHistory.getRecent(3);
            features[i][0] = CalendarUtils.convertHourToTimeSlotIndex(timestamp);// 时间段编号
            features[i][1] = CalendarUtils.getDayOfWeek(timestamp);// 星期
            features[i][2] = modelPackage.pkgToIndex(hist[0]);// 前1个APP
            features[i][3] = modelPackage.pkgToIndex(hist[1]);// 前2个APP
            features[i][4] = modelPackage.pkgToIndex(hist[2]);// 前3个APP
            // Columns 5 to 7 copy battery, wifi and charging as given, with no index mapping.
            features[i][5] = battery;
            features[i][6] = wifi;
            features[i][7] = charging;
            labels[i] = modelPackage.pkgToIndex(pkg);

            ++i;
        }

        // There is one row fewer than samples because the last sample has no successor: with 5
        // samples, rows 0 to 3 take the features of samples 0 to 3 and the labels of samples 1 to
        // 4, and a single sample gives zero rows.
        TrainingData trainingData = new TrainingData(sampleList.size() - 1, 8);
        for (int n = 0; n < features.length - 1; ++n) {
            // 标签向前推一个，用当前行特征预估下一行的APP
            trainingData.features[n] = features[n];
            trainingData.labels[n] = labels[n + 1];
        }

        // classNum is read from modelPackage after filtering, and train refuses to fit the
        // classifier when it is zero or below.
        trainingData.classNum = modelPackage.getClassNum();
        OplusLog.d("RandomForestAlgorithm", "class num is:" + trainingData.classNum);
        return trainingData;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("mClassifier:").append(classifier.toString()).append("\n");
        str.append(" mModelPackage:").append(modelPackage.toString());
        return str.toString();
    }

    @Override
    public AbstractModel<AppPredictSample> train(Context context, DataSet<AppPredictSample> dataSet) {
        OplusLog.d("RandomForestAlgorithm", "start training.");
        TrainingData trainingData = buildTrainingData(dataSet, context);
        // On null data or no classes, null is returned and classifier.train is not called.
        if (trainingData == null || trainingData.classNum <= 0) {
            OplusLog.d("RandomForestAlgorithm", "don't training.");
            return null;
        }
        classifier.train(trainingData.featureNum, trainingData.features, trainingData.labels);
        OplusLog.d("RandomForestAlgorithm", "finish training.");
        // The model receives these same objects rather than copies, so later calls on this
        // instance act on the objects the returned model holds.
        return new RandomForestModel(classifier, modelPackage);
    }

    /**
     * 训练数据
     */
    class TrainingData {
        /**
         * 类别个数
         */
        int classNum = 0;

        /**
         * 特征维度
         */
        int featureNum;

        /**
         * 特征数据
         */
        int[][] features;

        /**
         * 标签
         */
        int[] labels;

        /**
         * 构造函数
         */
        TrainingData(int recordNum, int featNum) {
            // recordNum is the sample count minus one, and featNum has to match the 8 columns
            // filled in buildTrainingData.
            this.featureNum = featNum;
            this.features = new int[recordNum][featNum];
            this.labels = new int[recordNum];
        }
    }
}
