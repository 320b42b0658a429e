/*
 * Registers a training schedule named "next_app" with the base manager and supplies its default
 * trainer, a NextAppPredictDataDao over AppPredictSample data with a RandomForestAlgorithm
 * attached.
 */
package com.oplus.deepthinker.ability.ai.nextapp;

import android.content.Context;

import androidx.annotation.Keep;

import app.predict.NextAppPredictDataDao;
import app.predict.sample.AppPredictSample;
import app.predict2.RandomForestAlgorithm;

import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain;
import com.oplus.elvivia.internal.api.proton.learn.schedule.SimpleTrainManager;
import com.oplus.elvivia.internal.api.utils.OplusLog;

@Keep
public class NextAppPredictTrainManager extends SimpleTrainManager {
    private static final String TAG = "NextAppPredictTrainManager";

    public NextAppPredictTrainManager(Context context) {
        // 86400000 ms is one day; how the 2.0f argument is used is decided by SimpleTrainManager.
        super(context, "next_app", 86400000L, 2.0f);
        OplusLog.d(TAG, "construct:" + 1424720597);
    }

    @Override
    public AbstractTrain getDefaultTrainImpl() {
        // Each call builds a fresh trainer and algorithm, so no training state is shared between
        // calls.
        AbstractTrain<AppPredictSample> dataDao = new NextAppPredictDataDao();
        dataDao.addAlgorithm(new RandomForestAlgorithm());
        return dataDao;
    }
}
