/*
 * Supplies app-usage training data to the MultiTaskTrain base class. The config given at
 * construction is handed to PredictDataDao, and only the training part of the returned
 * ClassifiedDataSet is filled.
 */
package com.oplus.elvivia.ability.ai.appunuse.learn;

import android.content.Context;

import com.oplus.elvivia.internal.api.proton.learn.algorithm.MultiTaskTrain;

import app.predict.config.AppUsageRecord;
import app.predict.config.TrainConfigHelper;
import app.predict.data.PredictDataDao;

public class PredictDataTrain extends MultiTaskTrain<AppUsageRecord> {

    private TrainConfigHelper.PredictConfig config;


    public PredictDataTrain(TrainConfigHelper.PredictConfig config) {
        this.config = config;
    }

    @Override
    protected ClassifiedDataSet<AppUsageRecord> createClassifiedDataSet(Context mContext) {
        ClassifiedDataSet<AppUsageRecord> dataSet = new ClassifiedDataSet<>();
        // The literal 1 is passed to getDataSet as it stands, and the other fields of the data set
        // keep their defaults.
        dataSet.mTrainDataSet = new PredictDataDao(config).getDataSet(mContext, 1);
        return dataSet;
    }
}
