package com.oplus.elvivia.internal.api.proton.learn.schedule;

import android.app.job.JobInfo;
import android.content.Context;
import android.os.PersistableBundle;

import java.util.function.Function;

/**
 * It's an abstract class to TrainStrategy.
 * We should set return value of {@link #isChanged(JobInfo)}
 * which determines whether JobInfo is changed.<p>
 * Subclasses schedule the job in {@link #perform(Context, int)}
 * according to their schedule strategy.
 *
 */
public abstract class TrainStrategy {
    protected PersistableBundle originConfigs;
    protected int taskId;

    /**
     * Clears the minimum latency of the job builder.
     */
    public static final Function<JobInfo.Builder, JobInfo.Builder> EXPIRE_JOB_INJECTION =
            cleanMinimumLatency -> clearMinimumLatency(cleanMinimumLatency);
    /**
     * This is null by default. PeriodicStrategy replaces an already pending job only when it is
     * set.
     */
    protected Function<JobInfo.Builder, JobInfo.Builder> expiredJobInjection;

    /**
     * The bundle is kept by reference, and subclasses write keys into it, so the caller's bundle
     * changes too.
     */
    public TrainStrategy(PersistableBundle originConfigs, int taskId) {
        this.originConfigs = originConfigs;
        this.taskId = taskId;
    }

    /**
     * Get job args
     * @return TrainTask args
     */
    public PersistableBundle getOriginConfigs() {
        return originConfigs;
    }

    /**
     * get TrainTask ID
     * @return TrainTask ID
     */
    public int getTaskId() {
        return taskId;
    }

    public abstract boolean isChanged(JobInfo oldJobInfo);

    /**
     * The scheduler will register alarm or execute job according to jobState.
     *
     * @param context Application Context
     * @param jobState state of the strategy
     */
    public abstract void perform(Context context, int jobState);

    /**
     * set injection to be executed when job expired
     * @param expiredJobInjection injection to be executed when job expired
     */
    public void setExpiredJobInjection(Function<JobInfo.Builder, JobInfo.Builder> expiredJobInjection) {
        this.expiredJobInjection = expiredJobInjection;
    }

    private static JobInfo.Builder clearMinimumLatency(JobInfo.Builder builder) {
        if (builder == null) {
            return null;
        }
        // A latency of 0 means the job has no start delay.
        builder.setMinimumLatency(0L);
        return builder;
    }
}
