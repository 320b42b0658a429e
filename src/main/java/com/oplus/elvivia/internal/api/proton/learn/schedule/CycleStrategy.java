package com.oplus.elvivia.internal.api.proton.learn.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import com.oplus.elvivia.internal.api.MockController;
import com.oplus.deepthinker.internal.api.oplus.OSUtils;
import com.oplus.elvivia.internal.api.oplus.ReflectUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.inner.proton.schedule.TrainJobService;

/**
 * CycleStrategy schedules the training job once, or through an alarm at the trigger time
 * when a period is set. It can set network type, such as execute the job when network
 * changed to Wifi.<p>
 *
 * usage:
 * <code>
 * CycleStrategy strategy =
 *      new CycleStrategy.Builder()
 *      .setTriggerTimeMills(triggerTime)
 *      .setTaskId(taskId)
 *      .setNetworkType(networkType)
 *      .setExecuteImmediately(executeImmediately)
 *      .build();
 * </code>
 */
public class CycleStrategy extends TrainStrategy {
    private static final String TAG = "CycleStrategy";

    /**
     * Strategy state as used by perform: 1 starts scheduling, 2 means an alarm is armed, 3 means a
     * job was scheduled or has run, and 4 ends a one-shot cycle because perform ignores it.
     */
    private int scheduleState;
    private final boolean isPeriodic;
    private final boolean oplusEnabled;
    private final int networkType;
    private PendingIntent pendingIntent;
    private final String workManagerTag;
    private long periodMills;

    private long triggerTimeMills;

    public static class Builder {
        private int networkType;
        private long periodMills;
        private long triggerTimeMills;
        private int taskId;
        private String workManagerTag;
        private PersistableBundle bundle;
        private boolean executeImmediately;

        public Builder() {
            triggerTimeMills = 0L;
            periodMills = 0L;
            networkType = 0;
        }

        /**
         * make an CycleStrategy object according to the Builder.
         * @return return a CycleStrategy object which has been equipped with parameters,
         * such as trigger time.
         */
        public CycleStrategy build() {
            return new CycleStrategy(bundle,
                    triggerTimeMills, periodMills, workManagerTag, executeImmediately,
                    networkType, taskId);
        }

        /**
         *  set the PersistableBundle in order to carry some args related to TrainTask
         * @param bundle which contains some args related to TrainTask
         * @return this Builder
         */
        public Builder setBundle(PersistableBundle bundle) {
            this.bundle = bundle;
            return this;
        }

        /**
         * if set, the job will be executed immediately. In other cases,
         * scheduler will decide when to execute this job.
         * @param executeImmediately true if the job should be executed at now.
         * @return this Builder
         */
        public Builder setExecuteImmediately(boolean executeImmediately) {
            this.executeImmediately = executeImmediately;
            return this;
        }

        /**
         * Specify network that is required for the job.
         * @param networkType can be NETWORK_TYPE_ANY, NETWORK_TYPE_NONE,
         *                    NETWORK_TYPE_METERED, NETWORK_TYPE_NOT_ROAMING, NETWORK_TYPE_UNMETERED
         * @return this Builder
         */
        public Builder setNetworkType(int networkType) {
            this.networkType = networkType;
            return this;
        }

        /**
         * An identifier for this job. Subsequent calls to cancel, or jobs created with the same
         * jobId, will update the pre-existing job with the same id.
         * @param taskId an identifier for this job.
         * @return this Builder
         */
        public Builder setTaskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        /**
         * the job will be executed at the time you designate, <b>NOT cycled</b>.
         * @param triggerTimeMills the time when you set.
         * @return this Builder
         */
        public Builder setTriggerTimeMills(long triggerTimeMills) {
            this.triggerTimeMills = triggerTimeMills;
            return this;
        }
    }

    private CycleStrategy(PersistableBundle originConfigs, long triggerTimeMills,
            long periodMills, String workManagerTag, boolean executeImmediately,
            int networkType, int taskId) {
        super(originConfigs, taskId);
        // A new strategy starts in state 1, so its first perform call should pass 1 to schedule
        // anything.
        scheduleState = 1;
        this.triggerTimeMills = triggerTimeMills;
        this.periodMills = periodMills;
        this.workManagerTag = workManagerTag;
        // The executeImmediately flag is kept under this name. It selects the short job deadline
        // and the vendor JobInfo extras in scheduleJob.
        this.oplusEnabled = executeImmediately;
        this.networkType = networkType;
        // This is fixed at construction, so a test period loaded later does not turn a one-shot
        // strategy into a periodic one. The Builder has no period setter, so strategies it builds
        // always have a zero period here.
        isPeriodic = (periodMills != 0);
    }

    /**
     * Check if the job info is changed.
     * @param jobInfo the job info to be checked.
     * @return always false.
     */
    @Override
    public boolean isChanged(JobInfo jobInfo) {
        return false;
    }

    /**
     * perform the strategy. how to schedule the job is decided by isPeriodic variable.
     * @param context The Context, but suggested to pass Application Context
     * @param which the state of the strategy: 1 detected, 2 alarm, 3 job.
     */
    @Override
    public void perform(Context context, int which) {
        // The state is recorded before dispatch, so the helpers below can overwrite it only when
        // their step succeeds.
        scheduleState = which;
        switch (scheduleState) {
            case 1:
                scheduleTask(context, taskId);
                break;
            case 2:
                scheduleJob(context, taskId);
                break;
            case 3:
                // After a job has run, a periodic strategy returns to state 1 to arm the next
                // alarm. A one-shot strategy moves to state 4, which perform ignores.
                if (isPeriodic) {
                    scheduleState = 1;
                } else {
                    scheduleState = 4;
                }
                // This recursion is at most one level deep, because states 1 and 4 never call
                // perform again.
                perform(context, scheduleState);
                break;
            default:
                break;
        }
    }

    private void scheduleTask(Context context, int id) {
        if (isPeriodic) {
            advanceTriggerTime();
            scheduleAlarm(context, id);
        } else {
            scheduleJob(context, id);
        }
    }

    private JobInfo.Builder buildJobInfoBuilder(Context context, int id) {
        JobInfo.Builder jobInfoBuilder = new JobInfo.Builder(id, new ComponentName(
                context, TrainJobService.class));
        // The deadline is 12 ms when execution should be immediate. Otherwise it is 12 hours
        // (3,600,000 ms × 12 = 43,200,000 ms).
        final long d = oplusEnabled ? 1L : 3600000L;
        jobInfoBuilder.setOverrideDeadline(d * 12);
        jobInfoBuilder.setExtras(originConfigs);
        jobInfoBuilder.setPersisted(true);
        // A type of 0 leaves the JobInfo network requirement at its default, so no network
        // condition is added.
        if (networkType != 0) {
            jobInfoBuilder.setRequiredNetworkType(networkType);
        }
        return jobInfoBuilder;
    }

    // Moves a past trigger time forward by whole periods until it lies in the future.
    private void advanceTriggerTime() {
        final long current = System.currentTimeMillis();
        if (triggerTimeMills < current) {
            // Only a past trigger time moves. For example, trigger 1000, period 600 and now 2500
            // give (1500 / 600 + 1) × 600 = 1800, so the trigger becomes 2800. periodMills is
            // nonzero here because this runs only when isPeriodic is true.
            triggerTimeMills += ((current - triggerTimeMills) / periodMills + 1) * periodMills;
        }
    }

    private void scheduleAlarm(Context context, int id) {
        OplusLog.i(TAG, "schedule future job:" + originConfigs
                + ",triggerTimeMills = " + triggerTimeMills);
        // The PendingIntent is built once and reused for later alarms. Its request code is the
        // task id, so different tasks get distinct intents, and FLAG_UPDATE_CURRENT refreshes the
        // extras.
        if (pendingIntent == null) {
            Intent intent = new Intent(context, TrainJobService.class);
            intent.setPackage(context.getPackageName());
            intent.setAction("oplus.intent.action.PROTON_SCHEDULE_TRAIN");
            intent.putExtra("extra_task_id", id);
            intent.putExtra("train_args_bundle", originConfigs);
            pendingIntent = PendingIntent.getService(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            OplusLog.i(TAG, "Alarm Manager is null!");
            return;
        }
        // Any earlier alarm for this intent is dropped first, so each strategy keeps at most one
        // pending alarm.
        am.cancel(pendingIntent);
        // RTC uses wall-clock time and does not wake the device, so the alarm may fire late if the
        // device is asleep.
        am.set(AlarmManager.RTC, triggerTimeMills, pendingIntent);
        // The state advances to 2 only after the alarm is set. A missing AlarmManager leaves the
        // previous state unchanged.
        scheduleState = 2;
    }

    private void scheduleJob(Context context, int id) {
        // A nonzero period from the provider replaces periodMills. This keeps the bundle from
        // being tagged as a one-shot strategy below.
        loadTestPeriod(context);
        // This tag must be written before the job builder copies the bundle as extras. The tag
        // lets ModelTrainManager.getStrategy rebuild a CycleStrategy from the job's extras. It
        // also changes the caller's bundle.
        if (periodMills == 0 && (originConfigs != null)
                && (originConfigs.getString("train_strategy_type") == null)) {
            originConfigs.putString("train_strategy_type",
                    "strategy_type_once");
        }
        OplusLog.i(TAG, "schedule job:" + originConfigs);
        JobInfo.Builder jobInfoBuilder = buildJobInfoBuilder(context, id);
        final MockController mockController = MockController.INSTANCE;
        // Vendor job extras are added only for immediate strategies, and only when the provider's
        // train key is false.
        if (oplusEnabled && !mockController.getTrainKeyFromProvider(context)) {
            final int versionCode = OSUtils.getVersionCode();
            // Version codes up to 26 use the work-manager wrapper with workManagerTag. Later
            // versions use the plain vendor JobInfo setting.
            if (versionCode <= 26) {
                OplusLog.i(TAG, "scheduleJob : versionCode: " + versionCode);
                ReflectUtils.setOplusWorkManagerWrapper(jobInfoBuilder, workManagerTag);
            } else {
                ReflectUtils.setOplusJobInfo(jobInfoBuilder);
            }
        }
        JobScheduler scheduler = (JobScheduler) context.getSystemService(
                Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            OplusLog.w(TAG, "JobScheduler is null!");
            return;
        }
        // A pending job with the same id is removed first, so the new JobInfo fully replaces it.
        if (scheduler.getPendingJob(id) != null) {
            OplusLog.i(TAG, "cancel old task " + id);
            scheduler.cancel(id);
        }
        final int result = scheduler.schedule(jobInfoBuilder.build());
        OplusLog.i(TAG, "schedule result " + result);
        // JobScheduler returns RESULT_SUCCESS (1) on success. On failure the state stays where it
        // was.
        if (result > 0) {
            scheduleState = 3;
        }
    }

    private void loadTestPeriod(Context context) {
        final MockController mockController = MockController.INSTANCE;
        long testPeriod = mockController.getTrainPeriodFromProvider(context);
        OplusLog.d(TAG, "testPeriod:" + testPeriod);
        if (testPeriod != 0) {
            periodMills = testPeriod;
        }
    }
}
