package com.oplus.elvivia.internal.api.proton.learn.schedule;

import android.content.Context;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;

import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.List;

/**
 * Abstract train manager<br>
 * Abstract implementation of model train manager, manages model training configuration,
 * constraints, and training methods.
 *
 */
public abstract class ModelTrainManager {
    private static final String TAG = "ModelTrainManager";
    private final String mModelName;
    protected Context mContext;


    public ModelTrainManager(Context context, String modelName) {
        // Only the application context is kept, so the caller's context must not be null.
        mContext = context.getApplicationContext();
        mModelName = modelName;
    }

    /**
     * Get strategy
     * @return a {@link TrainStrategy} object
     */
    public TrainStrategy getStrategy(@NonNull PersistableBundle originConfigs) {
        String strategyType = originConfigs.getString(
                "train_strategy_type");
       OplusLog.i(TAG, "getStrategy: strategy = " + strategyType);
        // Only the "once" and "constraint" types map to CycleStrategy. A null or any other type is
        // left to the subclass.
        if ("strategy_type_once".equals(strategyType)
                || "strategy_type_constraint".equals(strategyType)) {
            // The default job id is the hash of model name plus type, so the same model and type
            // always share one job id.
            int jobId = (getModelName() + strategyType).hashCode();
            // A stored strategy_task_id of 0 counts as unset, so 0 cannot be chosen as an explicit
            // job id.
            if (0 != originConfigs.getInt(
                    "strategy_task_id", 0)) {
                jobId = originConfigs.getInt(
                        "strategy_task_id");
            }
            return new CycleStrategy.Builder()
                    .setTaskId(jobId)
                    .setBundle(originConfigs)
                    .setExecuteImmediately(true)
                    .build();
        } else {
            return getCustomStrategy(originConfigs);
        }
    }

    /**
     * Model's name
     * @return Model's name
     */
    public String getModelName() { return mModelName; }

    /**
     * Get train implementation
     * @param originConfigs default arguments of the implementation
     * @return instance of the training method implementation
     */
    public AbstractTrain getTrainImpl(@NonNull PersistableBundle originConfigs) {
        String requestFunction = originConfigs.getString(
                "request_function_name");
        // Only the exact value "default_function" selects the default implementation. A missing or
        // different value goes to the subclass.
        if (null != requestFunction && "default_function"
                .equals(requestFunction)) {
            return getDefaultTrainImpl();
        } else {
            return getCustomTrainImpl(originConfigs);
        }
    }

    /**
     * Whether the train manager is enabled
     * @return Whether the train manager is enabled
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Get training method implementation.
     * It is suggested to let user customize the arguments of the training method.
     * @param originConfigs user customized parameters
     * @return training method implementation
     */
    protected abstract AbstractTrain getCustomTrainImpl(@NonNull PersistableBundle originConfigs);

    /**
     * Default training method implementation. Use default parameters
     * @return training method implementation
     */
    protected abstract AbstractTrain getDefaultTrainImpl();

    /**
     * Get custom model training strategy.
     * @param arguments user customized parameters
     * @return strategy
     */
    protected abstract TrainStrategy getCustomStrategy(@NonNull PersistableBundle arguments);

    /**
     * Default model training args.
     * @return default model training args
     */
    public abstract List<PersistableBundle> getDefaultTrainArgs();

    /**
     * Compare job info
     * @param oldJobInfo old JobInfo object
     * @param newArgs updated parameters
     * @return whether the args have changed, false by default
     */
    public boolean isJobInfoChanged(PersistableBundle oldJobInfo, PersistableBundle newArgs) {
        return false;
    }

    /**
     * Callback on init, default do nothing.
     */
    public void onInit() {
    }

    /**
     * Callback on create.
     */
    public void onCreate() {
    }

    /**
     * Callback on destroy. do nothing.
     */
    public void onDestroy() {
    }

    public void onTrimMemory(int level) {
    }

    public void onLowMemory() {
    }
}
