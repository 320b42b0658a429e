/*
 * Schedules a recurring training job through JobScheduler under the task id whenever perform is
 * called with state 1 or 3. The job info is built from the shared config bundle, either by a
 * caller-supplied injection or by preset rules. The preset rules are: persisted, a minimum latency
 * of the period minus half an hour, linear backoff, and a deadline of the period scaled by the
 * flex factor plus a delay into the 2:00 to 4:00 window, rounded up to a half-hour mark. A
 * non-zero period from the mock provider replaces the configured one before each build, and a
 * matching per-task config entry can drop the deadline. An expired-job injection is applied last
 * and also makes scheduling go ahead when a job is already pending.
 */
package com.oplus.elvivia.internal.api.proton.learn.schedule;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Pair;

import com.oplus.elvivia.internal.api.MockController;
import com.oplus.deepthinker.internal.api.oplus.OSUtils;
import com.oplus.elvivia.internal.api.oplus.ReflectUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.inner.proton.schedule.TrainJobService;
import com.oplus.elvivia.internal.inner.proton.schedule.TrainManagerImpl;
import com.oplus.elvivia.internal.inner.proton.schedule.TrainScheduleConfig;
import com.oplus.elvivia.internal.inner.utils.TrainJobHelper;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

public class PeriodicStrategy extends TrainStrategy {
    private static final String TAG = "PeriodicStrategy";
    private long periodMills;
    private final int networkType;
    /**
     * Extra fraction of the period allowed before the deadline; 1.0 puts the deadline two periods
     * out, before the night delay and alignment are added.
     */
    private final float flexFactor;
    private final String workManagerTag;
    private final Function<JobInfo.Builder, JobInfo.Builder> jobInfoInjection;

    /**
     * Supplies the random 0 to 120 minute spread used by getMidnightDelayMillis.
     */
    private Random random;

    public static class Builder {
        private int taskId;
        private PersistableBundle bundle;
        private long periodMills;
        /**
         * Defaults to 1.0; setFlexFactor ignores negative values, so 0 is the smallest factor that
         * can be set.
         */
        private float flexFactor = 1.0f;
        private String oplusJobSchedulerExtra;
        /**
         * 0 leaves the network requirement unset, because applyPresetConfigs only sets it when the
         * value is non-zero.
         */
        private int networkType = 0;
        private Function<JobInfo.Builder, JobInfo.Builder> jobInfoInjection;

        public PeriodicStrategy build() {
            return new PeriodicStrategy(bundle, taskId, periodMills, flexFactor, oplusJobSchedulerExtra, networkType,
                    jobInfoInjection);
        }

        public Builder setPeriodTimeMills(long periodMills) {
            this.periodMills = periodMills;
            return this;
        }

        public Builder setBundle(PersistableBundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder setFlexFactor(float flexFactor) {
            if (flexFactor >= 0.0f) {
                this.flexFactor = flexFactor;
            }
            return this;
        }

        public Builder setTaskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setOplusJobSchedulerExtra(String oplusJobSchedulerExtra) {
            this.oplusJobSchedulerExtra = oplusJobSchedulerExtra;
            return this;
        }

        public Builder setNetworkType(int networkType) {
            this.networkType = networkType;
            return this;
        }
    }

    private PeriodicStrategy(PersistableBundle originConfigs, int jobId, long periodMills,
            float flexFactor, String workManagerTag, int networkType,
            Function<JobInfo.Builder, JobInfo.Builder> jobInfoInjection) {
        super(originConfigs, jobId);
        try {
            random = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            OplusLog.e(TAG, "SecureRandom init failed");
        }
        this.periodMills = periodMills;
        this.flexFactor = flexFactor;
        this.workManagerTag = workManagerTag;
        this.networkType = networkType;
        this.jobInfoInjection = jobInfoInjection;
        // The flag is stored in the same bundle that buildJobInfo passes to setExtras, so it
        // travels with the scheduled job.
        originConfigs.putBoolean("exempt_customize", shouldExempt());
    }

    @Override
    public boolean isChanged(JobInfo oldJobInfo) {
        return false;
    }

    @Override
    public void perform(Context context, int which) {
        // Any other state is ignored.
        if (which == 1 || which == 3) {
            scheduleJob(context, taskId);
            OplusLog.i(TAG, "TaskId : " + taskId);
        }
    }

    /**
     * Whether a custom JobInfo injection is used instead of the preset configs.
     */
    public boolean shouldExempt() {
        return jobInfoInjection != null;
    }

    private void scheduleJob(Context context, int jobId) {
        OplusLog.i(TAG, "schedule job:" + originConfigs);
        // Runs before the job is built, so an override period feeds both the minimum latency and
        // the deadline.
        loadTestPeriod(context);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            OplusLog.e(TAG, "JobScheduler is unavailable");
            return;
        }
        JobInfo oldJobInfo = jobScheduler.getPendingJob(jobId);
        JobInfo jobInfo = buildJobInfo(context);
        // The job is scheduled when none is pending or when an expired-job injection is set;
        // JobScheduler replaces a pending job with the same id. Otherwise the pending job is kept
        // unchanged.
        if (oldJobInfo == null || expiredJobInjection != null) {
            if (jobScheduler.schedule(jobInfo) == JobScheduler.RESULT_FAILURE) {
                OplusLog.e(TAG, "Job Schedule Failed: " + jobId);
            } else {
                OplusLog.i(TAG, "newInfo : " + jobInfo + ", oldInfo : "
                        + oldJobInfo + ", period: " + periodMills);
            }
        } else {
            OplusLog.d(TAG, "Exist old job " + taskId);
        }
    }

    private JobInfo buildJobInfo(Context context) {
        ComponentName component = new ComponentName(context, TrainJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(taskId, component);
        builder.setExtras(originConfigs);
        JobInfo.Builder jobInfoBuilder;
        // A custom injection replaces all the preset configs, including persistence, latency,
        // deadline and network type.
        if (jobInfoInjection != null) {
            jobInfoBuilder = jobInfoInjection.apply(builder);
        } else {
            jobInfoBuilder = applyPresetConfigs(context, builder);
        }
        // Applied after either path, but its return value is ignored, so it has to change the
        // builder in place, as EXPIRE_JOB_INJECTION does by clearing the minimum latency.
        if (expiredJobInjection != null) {
            expiredJobInjection.apply(jobInfoBuilder);
        }
        return jobInfoBuilder.build();
    }

    private JobInfo.Builder applyPresetConfigs(Context context, JobInfo.Builder builder) {
        // Example: a 24-hour period gives a minimum latency of 23.5 hours, and failed runs retry
        // with linear backoff starting at 60 seconds.
        builder.setPersisted(true)
            .setMinimumLatency(getMinimumLatency())
            .setBackoffCriteria(60000L, JobInfo.BACKOFF_POLICY_LINEAR);
        updateJobInfoBuilder(context, builder);
        if (networkType != 0) {
            builder.setRequiredNetworkType(networkType);
        }
        int versionCode = OSUtils.getVersionCode();
        // Version codes up to 26 attach the tag set through setOplusJobSchedulerExtra; higher
        // codes use setOplusJobInfo instead.
        if (versionCode <= 26) {
            OplusLog.i(TAG, "applyPresetConfigs : versionCode: " + versionCode);
            ReflectUtils.setOplusWorkManagerWrapper(builder, workManagerTag);
        } else {
            ReflectUtils.setOplusJobInfo(builder);
        }
        return builder;
    }

    private long getMinimumLatency() {
        // Example: a 6-hour period gives 5.5 hours.
        return periodMills - 1800000L;
    }

    private void loadTestPeriod(Context context) {
        final MockController mockController = MockController.INSTANCE;
        long testPeriod = mockController.getTrainPeriodFromProvider(context);
        OplusLog.i(TAG, "testPeriod : " + testPeriod);
        // 0 means no test period is set, so the configured period is kept.
        if (testPeriod == 0) {
            return;
        }
        periodMills = testPeriod;
    }

    private void updateJobInfoBuilder(Context context, JobInfo.Builder builder) {
        long deadline;
        Pair<Boolean, TrainScheduleConfig.TaskConfigEntry> hitJobConfig = getHitJobConfig(context);
        // A matching config entry decides whether a deadline is set; with no match the deadline is
        // always set.
        if (hitJobConfig.first) {
            OplusLog.d(TAG, "updateJobInfoBuilder hit periodicStrategyConfig:" + hitJobConfig.second);
            TrainScheduleConfig.TaskConfigEntry configEntry = hitJobConfig.second;
            if (configEntry.isSetDeadline()) {
                deadline = calculateDeadline();
                builder.setOverrideDeadline(deadline);
            } else {
                // -1 is reported to show that no override deadline was set.
                deadline = -1L;
            }
        } else {
            deadline = calculateDeadline();
            builder.setOverrideDeadline(deadline);
        }
        // Reported on every build, whether or not a deadline was set.
        TrainJobHelper.Companion.getLazyInstance().reportJobDeadline(
                context, "job_schedule", taskId, deadline);
    }

    /**
     * Calculate deadline according to period and flex factor.
     */
    private long calculateDeadline() {
        // Example: a 24-hour period with flex 1.0 at 23:00 gives 48 hours plus a 3 to 5 hour night
        // delay, then rounds up to the next half-hour mark.
        long maxExecutionDelayMillis = getAlignedDeadline(
                (long) (periodMills * (flexFactor + 1.0f)) + getMidnightDelayMillis());
        OplusLog.i(TAG, "calculateDeadline mTaskId:" + taskId + ", maxExecutionDelayMillis : " + maxExecutionDelayMillis);
        if (MockController.INSTANCE.isEnable()) {
            // test mode, deadline is given period + 1 min
            maxExecutionDelayMillis = periodMills + 60 * 1000;
            OplusLog.d(TAG, "test mode deadline:" + maxExecutionDelayMillis);
        }
        return maxExecutionDelayMillis;
    }

    private Pair<Boolean, TrainScheduleConfig.TaskConfigEntry> getHitJobConfig(Context context) {
        TrainScheduleConfig trainStrategyConfig = TrainManagerImpl.getInstance(context).getStrategyConfig();
        OplusLog.i(TAG, "getHitJobConfig mTaskId:" + taskId + ", load trainStrategyConfig:"
                + trainStrategyConfig);
        if (trainStrategyConfig == null) {
            return new Pair<>(false, null);
        }
        List<TrainScheduleConfig.TaskConfigEntry> configList = trainStrategyConfig.getPeriodicStrategyConfigList();
        if (configList == null) {
            return new Pair<>(false, null);
        }
        // The first entry whose job id equals the task id wins.
        for (TrainScheduleConfig.TaskConfigEntry configEntry : configList) {
            if (configEntry.getJobId() == taskId) {
                return new Pair<>(true, configEntry);
            }
        }
        return new Pair<>(false, null);
    }

    /**
     * Get the delay until the next 2:00 plus a random delay from 0 to 2 hours,
     * or 0 if now is between 2:00 and 4:00.
     *
     * @return delay in milliseconds.
     */
    private long getMidnightDelayMillis() {
        Calendar nowCalendar = Calendar.getInstance();
        int dateTimeField = Calendar.HOUR_OF_DAY;
        int hour = nowCalendar.get(dateTimeField);
        // Inside the 2:00 to 4:00 window no extra delay is added.
        if (hour >= 2 && hour < 4) {
            OplusLog.i(TAG, "getMidnightDelayMillis, return 0, now is " + nowCalendar.getTime());
            return 0;
        }
        long minTriggerTimeMillis;
        // Before 2:00 the target is today's 2:00; from 4:00 on it is tomorrow's 2:00, through the
        // added 24 hours.
        if (hour < 2) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    2, 0, 0);
            minTriggerTimeMillis = calendar.getTimeInMillis();

        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    2, 0, 0);
            minTriggerTimeMillis = calendar.getTimeInMillis() + 24 * 60 * 60 * 1000;
        }

        // Translate timeMillis to real trigger delay millis.
        final int maxJobDelayFactorMinute = 120;
        // nextInt(121) adds 0 to 120 whole minutes, which spreads targets across 2:00 to 4:00; at
        // 23:00 the delay comes out between 3 and 5 hours.
        minTriggerTimeMillis += random.nextInt(maxJobDelayFactorMinute + 1) * 60 * 1000;
        long deltaTimeMillis = minTriggerTimeMillis - nowCalendar.getTimeInMillis();
        OplusLog.i(TAG, "getMidnightDelayMillis, deltaTime = " + deltaTimeMillis + ", now is " + nowCalendar.getTime());
        return deltaTimeMillis;
    }

    /**
     * Delay deadline to the nearest fixed moment per half hour(XX:00, XX:30).
     */
    public static long getAlignedDeadline(long deadlineMillis) {
        if (deadlineMillis < 0) {
            OplusLog.w(TAG, "deadline is illegal");
            return deadlineMillis;
        }
        long midnight = 24 * 60 * 60 * 1000;
        long halfHour = 30 * 60 * 1000;
        // Position within the day of the absolute deadline time, counted from midnight of the
        // epoch day.
        long deltaMidnight = (System.currentTimeMillis() + deadlineMillis) % midnight;
        long deltaHalfHour = deltaMidnight % halfHour;
        // Rounds up to the next :00 or :30 mark. If now plus the deadline falls at 10:17, this
        // adds 13 minutes; a time already on a mark gets a full 30 minutes added.
        return deadlineMillis + halfHour - deltaHalfHour;
    }
}
