/*
 * Registers the deep-sleep training task with SimpleTrainManager, passing the name "deepsleep" and
 * a value of one day in milliseconds. getDefaultTrainImpl reloads the sleep configuration and
 * refreshes the cached switches. It then builds a SleepPredictTrain running the alarm predictor
 * and the DBSCAN algorithm, all sharing DeepSleepConfigHelper.sleepConfig. isEnabled reads the
 * cached switches and loads the configuration the first time either is null.
 */
package com.oplus.deepthinker.ability.ai.deepsleep;

import android.content.Context;

import androidx.annotation.Keep;

import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain;
import com.oplus.elvivia.internal.api.proton.learn.schedule.SimpleTrainManager;
import com.oplus.elvivia.internal.api.utils.MultiUserUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import app.sleep.config.DeepSleepConfigHelper;
import app.deepsleep.model.DeepSleepConfig;
import app.sleep.SleepAlarmPredictor;
import app.sleep.SleepPredictAlgorithm;

@Keep
public class SleepTrainManager extends SimpleTrainManager {
    private static final String TAG = "Op_SleepTrainManager";
    /**
     * Both switches stay null until first loaded; null means the configuration has not been read
     * yet.
     */
    private Boolean mSleepAlarmSwitchOff;
    private Boolean mSwitchOff;

    public SleepTrainManager(Context context) {
        super(context, "deepsleep", 86400000L);
    }

    private Boolean getSleepAlarmSwitchOff() {
        if (this.mSleepAlarmSwitchOff == null) {
            initSwitches();
        }
        return this.mSleepAlarmSwitchOff;
    }

    private Boolean getSwitchOff() {
        if (this.mSwitchOff == null) {
            initSwitches();
        }
        return this.mSwitchOff;
    }

    /**
     * Loads the configuration and sets both switches together, so a single load serves both
     * getters.
     */
    private void initSwitches() {
        updateSwitches(DeepSleepConfigHelper.loadSleepConfig(this.mContext));
    }

    private void updateSwitches(DeepSleepConfig config) {
        this.mSwitchOff = config.switchOff;
        this.mSleepAlarmSwitchOff = config.sleepAlarmSwitchOff;
    }

    @Override
    public AbstractTrain getDefaultTrainImpl() {
        // The returned config is discarded. The switches and all three objects below read the
        // static DeepSleepConfigHelper.sleepConfig instead.
        DeepSleepConfigHelper.loadSleepConfig(this.mContext);
        updateSwitches(DeepSleepConfigHelper.sleepConfig);
        SleepPredictTrain dateTrain = new SleepPredictTrain(DeepSleepConfigHelper.sleepConfig);
        SleepAlarmPredictor alarmAlg = new SleepAlarmPredictor(this.mContext, DeepSleepConfigHelper.sleepConfig);
        SleepPredictAlgorithm dbscanAlg = new SleepPredictAlgorithm(this.mContext, new DeepSleepPredictor.DbscanParams(DeepSleepConfigHelper.sleepConfig), DeepSleepConfigHelper.sleepConfig);
        // The alarm predictor is added before the DBSCAN algorithm.
        dateTrain.addAlgorithm(alarmAlg);
        dateTrain.addAlgorithm(dbscanAlg);
        return dateTrain;
    }

    @Override
    public boolean isEnabled() {
        // The checks run in order: the base class, then the system user, then the switches. The
        // configuration is therefore loaded only when the first two pass.
        if (!super.isEnabled()) {
            return false;
        }
        if (!MultiUserUtils.isSystemUser()) {
            return false;
        }
        // disabled only when both the deep sleep and the sleep alarm prediction are switched off
        if (getSwitchOff() && getSleepAlarmSwitchOff()) {
            OplusLog.i(TAG, "deep sleep predict function is turn off");
            return false;
        }
        return true;
    }
}
