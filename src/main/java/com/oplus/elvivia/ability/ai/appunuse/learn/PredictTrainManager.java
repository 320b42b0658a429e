/*
 * Schedules and builds training for the appactionpredict model from PersistableBundles that carry
 * a model name and a request function name. getCustomStrategy turns any bundle into a periodic job
 * whose period comes from the loaded PredictConfig. getCustomTrainImpl accepts only the run_all
 * function and returns the trainer from getDefaultTrainImpl. That trainer pairs a PredictDataTrain
 * data source with algorithms built from each configured app-usage request.
 */
package com.oplus.elvivia.ability.ai.appunuse.learn;

import android.content.Context;
import android.os.PersistableBundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.oplus.elvivia.ability.ai.appunuse.event.JobEventMonitor;
import com.oplus.deepthinker.internal.api.eventbus.EventManager;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain;
import com.oplus.elvivia.internal.api.proton.learn.schedule.ModelTrainManager;
import com.oplus.elvivia.internal.api.proton.learn.schedule.PeriodicStrategy;
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainStrategy;
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;

import app.predict.config.AppUsageRecord;
import app.predict.config.AppUsageRequest;
import app.predict.config.TrainConfigHelper;
import app.predict4.AutoArgsAlgorithm;
import app.predict4.PredictAlgorithm;
import app.predict4.TieredAlgorithm;
import app.usage.stats.AppStandbyUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PredictTrainManager extends ModelTrainManager {
    /**
     * Constructor
     *
     * @param context Application Context
     */
    public PredictTrainManager(Context context) {
        super(context, "appactionpredict");
    }

    /**
     * Uses the same model and function name as the default arguments, so getCustomTrainImpl
     * accepts it, but sets the once strategy type.
     */
    public PersistableBundle assembleTrainOnceArgs() {
        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putString("model_name",
                "appactionpredict");
        persistableBundle.putString("request_function_name",
                "appactionpredictfunc_run_all");
        persistableBundle.putString("train_strategy_type",
                "strategy_type_once");
        return persistableBundle;
    }

    @Override
    public TrainStrategy getCustomStrategy(@NonNull PersistableBundle data) {
        TrainConfigHelper.PredictConfig config =
                new TrainConfigHelper.PredictConfigLoader(mContext).getConfig();
        // The period is in milliseconds. A non-zero configured interval is used as is, and a
        // missing config or a zero value falls back to 172800000 ms, which is two days.
        long intervalMinute;
        if (config != null && config.getPredictTrainInterval() != 0L) {
            intervalMinute = config.getPredictTrainInterval();
        } else {
            intervalMinute = 172800000L;
        }
        // The strategy is periodic whatever the bundle's strategy type says, and it always uses
        // the same task ID and job scheduler extra.
        return new PeriodicStrategy.Builder()
                .setBundle(data)
                .setTaskId(1976742242)
                .setPeriodTimeMills(intervalMinute)
                .setOplusJobSchedulerExtra("smart_clear")
                .build();
    }

    @Override
    public AbstractTrain getCustomTrainImpl(@NonNull PersistableBundle data) {
        // Any other or absent function name yields null. equals already rejects null, so the
        // explicit null test only short-circuits.
        String functionName = data.getString("request_function_name");
        if (functionName == null || !"appactionpredictfunc_run_all".equals(functionName)) {
            return null;
        }
        return getDefaultTrainImpl();
    }

    @Override
    public List<PersistableBundle> getDefaultTrainArgs() {
        // Builds a single default bundle, whose strategy type key holds the function name string.
        List<PersistableBundle> persistableBundles = new ArrayList<PersistableBundle>();
        PersistableBundle itemOne = new PersistableBundle();
        itemOne.putString("model_name",
                "appactionpredict");
        itemOne.putString("request_function_name",
                "appactionpredictfunc_run_all");
        itemOne.putString("train_strategy_type",
                "appactionpredictfunc_run_all");
        persistableBundles.add(itemOne);
        return persistableBundles;
    }

    @Override
    protected AbstractTrain getDefaultTrainImpl() {
        // The config is loaded fresh on each call and shared by the data source and every
        // algorithm built below.
        TrainConfigHelper.PredictConfig config =
                new TrainConfigHelper.PredictConfigLoader(mContext).getConfig();
        AbstractTrain<AppUsageRecord> train = new PredictDataTrain(config);
        train.setExecutor(ExecutorsHelper.getInstance().getMultiThreadWorker());

        // Requests are split by package. Those AppStandbyUtils reports as standby-bucket packages
        // all go into this one TieredAlgorithm, which is added last even if it received no config.
        TieredAlgorithm tieredAlgorithm = new TieredAlgorithm();
        for (AppUsageRequest appUsageRequest : config.getTrainConfigs()) {
            if (AppStandbyUtils.isStandbyBucketPackage(appUsageRequest.getPackageName())) {
                tieredAlgorithm.addConfig(appUsageRequest);
            } else {
                // Each other request gets a PredictAlgorithm plus one AutoArgsAlgorithm per time
                // window, so a request with three windows adds four algorithms.
                PredictAlgorithm predictAlgorithm = new PredictAlgorithm();
                predictAlgorithm.setConfig(appUsageRequest);
                train.addAlgorithm(predictAlgorithm);
                for (long timeWin : appUsageRequest.getTimeWindows()) {
                    AutoArgsAlgorithm autoArgsAlgorithm = new AutoArgsAlgorithm();
                    // Every window algorithm takes the config's package-used minimum time as its
                    // window millis. The window itself is set on a separate request built from the
                    // original.
                    autoArgsAlgorithm.setWindowMillis(config.getPackageUsedMinTime());
                    AppUsageRequest windowRequest = new AppUsageRequest(appUsageRequest);
                    windowRequest.setTimeWindow(timeWin);
                    autoArgsAlgorithm.setConfig(windowRequest);
                    train.addAlgorithm(autoArgsAlgorithm);
                }
            }
        }
        train.addAlgorithm(tieredAlgorithm);
        return train;
    }

    @Override
    public void onInit() {
        super.onInit();
        // In other processes the subscription is skipped. The monitor receives the application
        // context.
        if (MultiProcessManager.getInstance().isMainProcess()) {
            //注册任务事件监听
            EventManager.registerSubscriber(new JobEventMonitor(mContext.getApplicationContext()));
        }
    }
}
