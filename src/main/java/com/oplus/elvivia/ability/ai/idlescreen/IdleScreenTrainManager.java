/*
 * Connects the IdleScreen model to the shared training scheduler by turning request bundles into
 * schedules and train tasks. getCustomStrategy reads each bundle's request_function_name and
 * returns an immediate one-shot cycle strategy for the first-train request, a periodic strategy
 * for the period request, and null for anything else. getCustomTrainImpl builds an
 * IdleScreenTrainTask for any non-null name and leaves it to the task to interpret that name. The
 * default arguments and the default task both use the period request, so the default path ends in
 * periodic training.
 */
package com.oplus.elvivia.ability.ai.idlescreen;

import android.content.Context;
import android.os.PersistableBundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain;
import com.oplus.elvivia.internal.api.proton.learn.schedule.CycleStrategy;
import com.oplus.elvivia.internal.api.proton.learn.schedule.ModelTrainManager;
import com.oplus.elvivia.internal.api.proton.learn.schedule.PeriodicStrategy;
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainStrategy;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.List;

import app.timeutil.TimeConstants;
import trainconfig.IdleScreenTrainConfig;
import trainconfig.IdleScreenTrainConfigReader;

/**
 * Idle screen train manager.
 *
 */
@Keep
public class IdleScreenTrainManager extends ModelTrainManager {
    private static final String TAG = "IdleScreenTrainManager";

    /**
     * constructor method
     */
    public IdleScreenTrainManager(Context context) {
        // This model name matches the model_name that getDefaultTrainArgs puts into the default
        // bundle.
        super(context, "IdleScreen");
    }

    @Override
    public TrainStrategy getCustomStrategy(@NonNull PersistableBundle bundle) {
        TrainStrategy strategy = null;
        String functionName = bundle.getString("request_function_name");
        if (functionName == null) {
            OplusLog.i(TAG, "getStrategy function is null");
            return strategy;
        }
        if (functionName.equals("IdleScreenfunc_run_first_train")) {
            // A trigger time of 0 combined with execute-immediately asks the builder for a first
            // training run that does not wait for a scheduled time.
            strategy = new CycleStrategy.Builder().setBundle(bundle)
                    .setTaskId(TimeConstants.magicA)
                    .setTriggerTimeMills(0)
                    .setExecuteImmediately(true)
                    .build();
            OplusLog.d(TAG, "getStrategy TASK_RUN_FIRST_TRAIN");
        } else if (functionName.equals("IdleScreenfunc_run_period")) {
            // two days unless the train config gives a period
            long periodTimeMills = 172800000L;
            // The config is read again on every call. A null config or a zero period keeps the
            // default of 172,800,000 ms (2 × 24 × 3,600,000).
            IdleScreenTrainConfig mTrainConfig = IdleScreenTrainConfigReader.getTrainConfig(mContext);
            if (mTrainConfig != null) {
                if (mTrainConfig.getPeriodTimeMillis() != 0) {
                    periodTimeMills = mTrainConfig.getPeriodTimeMillis();
                }
            }
            strategy = new PeriodicStrategy.Builder().setBundle(bundle)
                    .setTaskId(TimeConstants.magicB)
                    .setPeriodTimeMills(periodTimeMills)
                    .build();
            OplusLog.d(TAG, "getStrategy TASK_RUN_PERIOD");
        }
        // Stays null when the name matches neither request.
        return strategy;
    }

    @Override
    public AbstractTrain getCustomTrainImpl(@NonNull PersistableBundle bundle) {
        // Any non-null name yields a task, including names the task itself does not act on; a null
        // name yields null.
        String functionName = bundle.getString("request_function_name");
        if (functionName == null) {
            OplusLog.d(TAG, "getTrainImpl function is null.");
            return null;
        }

        return new IdleScreenTrainTask(functionName, mContext);
    }

    @Override
    public List<PersistableBundle> getDefaultTrainArgs() {
        // Only one default schedule is registered, the periodic request, which getCustomStrategy
        // turns into a PeriodicStrategy.
        List<PersistableBundle> bundleList = new ArrayList<>();
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("model_name", "IdleScreen");
        bundle.putString("request_function_name", "IdleScreenfunc_run_period");
        bundleList.add(bundle);
        return bundleList;
    }

    @Override
    protected AbstractTrain getDefaultTrainImpl() {
        // Uses the same periodic function name as the default bundle, so both default paths run
        // the same work.
        return new IdleScreenTrainTask("IdleScreenfunc_run_period", mContext);
    }
}
