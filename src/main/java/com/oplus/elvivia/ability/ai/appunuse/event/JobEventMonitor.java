/*
 * An EventBus subscriber holds a context and, when a learning job finishes for the model
 * "appactionpredict", asks PredictDBHelper to notify about unused apps.
 */
package com.oplus.elvivia.ability.ai.appunuse.event;

import android.content.Context;

import androidx.annotation.Keep;

import app.predict.data.PredictDBHelper;
import com.oplus.elvivia.internal.api.proton.learn.event.JobFinishedEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * ProtonJob机制的监听。当模型训练完成之后，会发出JobFinishedEvent消息。
 * 本类将监听该消息，当appactionpredict模型的任务完成后，
 * 在这里调用处理逻辑
 *
 */
public class JobEventMonitor {
    private Context context;

    public JobEventMonitor(Context context) {
        this.context = context;
    }

    /**
     * 处理定时任务完成消息
     *
     * @param event 消息定义
     */
    @Subscribe
    @Keep
    public void handleJobFinished(JobFinishedEvent event) {
        // Events for any other model name are ignored.
        if (event.getModelName().equals("appactionpredict")) {
            PredictDBHelper.notifyUnusedApps(context);
        }
    }
}
