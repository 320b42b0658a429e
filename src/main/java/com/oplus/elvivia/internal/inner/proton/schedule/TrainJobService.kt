/*
 * A JobService that runs training jobs on a two-thread pool: onStartJob registers the job with
 * WorkFlowManager and queues a runnable, keyed by job id in runnables so onStopJob can still pull
 * it from the queue before it starts. executeTrainJob first checks screen and thermal state and
 * reschedules instead of training when they fail; otherwise it builds a TrainTaskInfo, trains,
 * posts events and saves models, then finishes the job, records timing and completes the work. A
 * main-looper handler manages lifetime: a 5-minute idle check stops the service once nothing runs
 * or waits, and onDestroy posts a delayed task that kills the process if no service instance
 * remains. onStartCommand also hands a bundle from one intent action to
 * TrainManagerImpl.scheduleTrainWithState.
 */
package com.oplus.elvivia.internal.inner.proton.schedule

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PersistableBundle
import android.os.PowerManager
import android.os.Process
import android.util.SparseArray

import com.google.gson.GsonBuilder
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.oplus.HoraeProxyUtil
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel
import com.oplus.elvivia.internal.api.proton.learn.event.JobFinishedEvent
import com.oplus.elvivia.internal.api.proton.learn.event.ModelSerializeEvent
import com.oplus.elvivia.internal.api.proton.learn.event.TrainTaskFinishEvent
import com.oplus.elvivia.internal.api.proton.learn.schedule.ScheduleConstants
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainManager
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainStrategy
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainTaskInfo
import com.oplus.elvivia.internal.api.subprocess.WorkFlowManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.CustomThreadFactory
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedHandler
import com.oplus.elvivia.internal.api.work.NamedRunnable
import com.oplus.elvivia.internal.inner.utils.TrainJobHelper

import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger

/**
 * service running as child process
 */
class TrainJobService : JobService() {
    /**
     * Created in onCreate; every use through !! relies on onCreate having run first.
     */
    private var executor: ThreadPoolExecutor? = null
    /**
     * Counts jobs past the reschedule check in executeTrainJob and not yet done; a rescheduled job
     * never touches it.
     */
    private var jobCount: AtomicInteger = AtomicInteger(0)
    /**
     * Runs on the main looper, so idle checks and the kill task run on the main thread.
     */
    private val handler: Handler = TrainJobHandler(Looper.getMainLooper())
    /**
     * Guarded by synchronized on itself because executor threads remove entries while onStopJob
     * reads them on the main thread.
     */
    private val runnables: SparseArray<Runnable> = SparseArray<Runnable>()
    /**
     * One shared instance so hasCallbacks can tell whether a kill is already pending.
     */
    private val killWorkerTask =
        KillWorkerTask()

    private fun isIdle(): Boolean {
        // Idle needs both no running job and an empty queue, so waiting jobs also keep the service
        // alive.
        return jobCount.get() <= 0 && executor!!.getQueue().size <= 0
    }

    private fun dumpTrainJobInfo(
        jobId: Int, args: PersistableBundle, timeAdded: Long, startTime: Long, errorDetail: String) {
        // The end time is taken now, so end minus start is the full run; error_detail is "" when
        // no exception carried a message.
        val resultMap: MutableMap<String, String> = HashMap()
        resultMap.put("train_args", ScheduleConstants.bundleToString(args))
        resultMap.put("train_add_time", timeAdded.toString())
        resultMap.put("train_start_time", startTime.toString())
        resultMap.put("train_end_time", System.currentTimeMillis().toString())
        resultMap.put("error_detail", errorDetail)
        val dumpInfo = GsonBuilder().create().toJson(resultMap)
        OplusLog.printI("TrainJobService", "End train job:$jobId, dump info:$dumpInfo")
    }

    private fun executeTrainJob(context: Context, params: JobParameters, timeAdded: Long) {
        val jobId = params.getJobId()
        val args = params.getExtras()

        val workInfo =
            WorkFlowManager.WorkInfo
                .Builder().setWorkInfo(jobId.toString())
                .build()

        // Rescheduling goes through the task's strategy, so jobFinished passes false and the work
        // is completed here, without training or finishJob.
        if (shouldReschedule(args)) {
            OplusLog.i("TrainJobService", "executeTrainJob: not match executing conditions for $jobId")
            rescheduleJob(params)
            jobFinished(params, false)
            WorkFlowManager.getInstance().completeWork(workInfo)
            return
        }

        OplusLog.printI("TrainJobService", "start train job:" + jobId + ", jobCount = " + jobCount.incrementAndGet())
        val startTime = System.currentTimeMillis()
        var validJob = false

        var errorDetail = ""
        var trainTaskInfo: TrainTaskInfo? = null

        try {
            trainTaskInfo = TrainManagerImpl
                .getInstance(context).createTrainTaskInfo(args)
            // A null task info leaves validJob false; the job is still finished and recorded
            // below.
            if (trainTaskInfo != null) {
                if (TrainManager.isValidTask(trainTaskInfo)) {
                    validJob = true
                    val ti = trainTaskInfo.trainImpl
                    ti.setArgs(args)
                    postTrainTaskFinished(context, args, ti.train(context), trainTaskInfo)
                } else {
                    OplusLog.w("TrainJobService", "run: $args get invalid job.")
                }
            }
        } catch (e: Throwable) {
            // Catching Throwable covers Errors too; if the failure came from train or
            // postTrainTaskFinished, validJob is already true and the strategy still runs in
            // finishJob.
            OplusLog.e("TrainJobService", "onTrain exception: $e", e)
            if (e.message != null) {
                errorDetail = e.message.orEmpty()
            }
        }

        // Runs on every path past the reschedule check, success or failure, so the runnable entry
        // is always removed.
        finishJob(params, validJob, trainTaskInfo, context, jobId, args)

        val timeCost = System.currentTimeMillis() - startTime
        OplusLog.i("TrainJobService", "executeTrainJob:$jobId cost $timeCost ms")
        recordJobCost(context, jobId, timeCost)
        dumpTrainJobInfo(jobId, args, timeAdded, startTime, errorDetail)

        // Decremented before completeWork, so an idle check after this sees the job gone.
        jobCount.decrementAndGet()
        WorkFlowManager.getInstance().completeWork(workInfo)
    }

    private fun isHighThermal(powerManager: PowerManager): Boolean {
        val currentTempTemp: Float = HoraeProxyUtil.getInstance().getCurrentThermal()
        // -1 is treated as having no reading, so the PowerManager status decides: SEVERE or above
        // counts as high.
        if (currentTempTemp == -1f) {
            // if Horae return default value, transform thermal to former temperature index.
            OplusLog.w("TrainJobService", "Horae getCurrentThermal return default value")
            if (powerManager.currentThermalStatus >= PowerManager.THERMAL_STATUS_SEVERE) {
                return true
            }
        } else if (currentTempTemp > 38.0f) {
            return true
        }
        return false
    }

    /**
     * submit job to executor
     *
     * @param context context
     * @param params  JobParameter
     */
    private fun scheduleTrainJob(context: Context, params: JobParameters): Boolean {
        // Captured when queued, so start time minus this value in the dump shows how long the job
        // waited.
        val timeAdded = System.currentTimeMillis()
        val jobId = params.getJobId()
        val task: Runnable =
            object : NamedRunnable("TrainJobSched") {
                protected override fun execute() {
                    executeTrainJob(context, params, timeAdded)
                }
            }
        // Registered before execute, so the entry exists before the task can run and finishJob
        // removes it.
        synchronized(runnables) { runnables.put(jobId, task) }
        executor!!.execute(task)
        // Always true: the work continues on the executor and ends with jobFinished.
        return true
    }

    private fun postTrainTaskFinished(
        context: Context, extras: PersistableBundle, models: List<*>?, taskInfo: TrainTaskInfo) {
        // Null or empty results post no event and save nothing.
        if (models == null || models.isEmpty()) {
            OplusLog.w("TrainJobService", "postTrainTaskFinished: models is empty")
            return
        }
        val event = TrainTaskFinishEvent(extras, models)
        // Posted before the isSaveResult check, so listeners get the results even when models are
        // not saved.
        EventManager.postEventToMain(context, event)

        if (!taskInfo.isSaveResult) {
            OplusLog.i("TrainJobService", "postTrainTaskFinished: no need to save result")
            return
        }

        OplusLog.i("TrainJobService", "Train process generated models size:" + models.size)

        for (o in models) {
            // Entries that are not AbstractModel are skipped without a log; empty models are
            // logged and not saved.
            if (o is AbstractModel<*>) {
                val model = o
                if (!model.isEmpty()) {
                    model.saveModel(context)
                    // post model generated to internal bus.
                    EventManager.postEventToMain(context, ModelSerializeEvent(extras, model))
                } else {
                    OplusLog.w(
                        "TrainJobService", ("${taskInfo.modelTag}:${taskInfo.taskId}:" +
                                "Error when saveModel. Model-$o isEmpty"))
                }
            }
        }
    }

    /**
     * schedule or reschedule the Idle stop work
     */
    private fun resetIdleTimer() {
        // Removing first restarts the five minutes from now; scheduleIdleCheck alone would keep an
        // older pending message.
        handler.removeMessages(MSG_IDLE)
        scheduleIdleCheck()
    }

    /**
     * record the wait time of jobs
     */
    private fun recordJobCost(context: Context, jobId: Int, timeCost: Long) {
        val timeStamp =
            TrainJobHelper.getInstance().readJobTimestamp(context, jobId)
        // Stays -1 when no earlier timestamp exists. For example, a stored 1,000 ms and a current
        // 61,000 ms give 60,000 ms since the previous run of this job id.
        var jobWaitTime: Long = -1
        if (timeStamp > 0) {
            jobWaitTime = System.currentTimeMillis() - timeStamp
        }
        // Saved after reading, so the next run measures from this one.
        TrainJobHelper.getInstance().saveJobTimestamp(context, jobId)
        TrainJobHelper.getInstance().reportJobStats(
            context, "job_start", jobId, jobWaitTime, timeCost)
    }

    /**
     * reschedule a job if needed
     */
    private fun rescheduleJob(params: JobParameters) {
        val helper = TrainManagerImpl
            .getInstance(getApplicationContext())
        val bundle = params.getExtras()
        // Rebuilds the task info from the extras only to reach its strategy; a null result
        // reschedules nothing.
        val strategy = helper.createTrainTaskInfo(bundle)
        if (strategy != null) {
            rescheduleStrategy(strategy.strategy)
        }
    }

    private fun rescheduleStrategy(strategy: TrainStrategy?) {
        if (strategy == null) {
            return
        }
        if (OplusLog.isLogOn()) {
            OplusLog.printI("TrainJobService", "rescheduleJob " + strategy.originConfigs)
        }
        // Marked with the expired-job injection before perform, which gets the same argument 3
        // that finishJob passes to performStrategy.
        strategy.setExpiredJobInjection(TrainStrategy.EXPIRE_JOB_INJECTION)
        strategy.perform(applicationContext, 3)
    }

    /**
     * send delay MSG_IDLE to handler, so when later this maybe killed.
     */
    private fun scheduleIdleCheck() {
        // Keeps at most one idle message pending.
        if (!handler.hasMessages(MSG_IDLE)) {
            handler.sendEmptyMessageDelayed(MSG_IDLE, LIFECYCLE_ALIVE_MILLIS)
        }
    }

    /**
     * check whether the job should be rescheduled (screen interactive or high thermal)
     */
    private fun shouldReschedule(args: PersistableBundle): Boolean {
        // Exempt jobs and once-only jobs run regardless of screen or thermal state.
        if (args.getBoolean("exempt_customize", false)) {
            OplusLog.i("TrainJobService", "shouldReschedule: exempt job")
            return false
        }
        val strategyType = args.getString("train_strategy_type")
        if (strategyType != null && "strategy_type_once" == strategyType) {
            OplusLog.i("TrainJobService", "once job , not reschedule")
            return false
        }

        val powerManager =
            getSystemService(Context.POWER_SERVICE) as PowerManager
        // A screen in interactive use defers training.
        if (powerManager.isInteractive) {
            OplusLog.w("TrainJobService", "shouldReschedule:isInteractive true")
            return true
        }

        if (isHighThermal(powerManager)) {
            OplusLog.w("TrainJobService", "shouldReschedule:high thermal")
            return true
        }
        return false
    }

    /**
     * schedule the suicide of worker process
     */
    private fun scheduleKill() {
        // Prevents stacking several kill posts when the service is destroyed more than once.
        if (!handler.hasCallbacks(killWorkerTask)) {
            handler.postDelayed(killWorkerTask, HANDLER_TIMEOUT_WORKER_TASK.toLong())
        }
    }

    /**
     * finish job and process the following work
     */
    private fun finishJob(
        params: JobParameters, isValidJob: Boolean, trainTaskInfo: TrainTaskInfo?,
        context: Context, jobId: Int, args: PersistableBundle) {
        // Reports completion with no reschedule request; any follow-up comes from the strategy.
        jobFinished(params, false)
        if (isValidJob) {
            // Only valid jobs run their strategy, posted to the main thread with zero delay.
            ExecutorsHelper.getInstance()
                .runOnMainThread({ trainTaskInfo?.performStrategy(context, 3) }, 0)
        } else {
            OplusLog.w("TrainJobService", "running a invalid task - $trainTaskInfo")
        }

        synchronized(runnables) { runnables.remove(jobId) }
        EventManager.postEventToMain(
            context, JobFinishedEvent(args))
    }

    override fun onCreate() {
        super.onCreate()
        OplusLog.i("TrainJobService", "onCreated!")
        // Two fixed threads with zero keep-alive and an unbounded queue, so extra jobs wait rather
        // than being rejected.
        executor = ThreadPoolExecutor(
            RUNNING_DEFAULT_THREAD,
            RUNNING_DEFAULT_THREAD,
            0L,
            ExecutorsHelper.TIME_UNIT,
            LinkedBlockingQueue(),
            CustomThreadFactory("train-job"))
        // Counted in the companion, so it spans all instances in this process and lets
        // KillWorkerTask see a recreated service.
        runningServiceCount++
    }

    override fun onDestroy() {
        OplusLog.i("TrainJobService", "on service destroy!")
        // shutdown lets queued and running jobs finish but accepts no new ones.
        executor!!.shutdown()
        runningServiceCount--
        scheduleKill()
    }

    /**
     * Every start, even with a null intent, pushes the idle stop back by a full period.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        OplusLog.i("TrainJobService", "onStartCommand:$intent")
        resetIdleTimer()
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId)
        }

        val ctx = getApplicationContext()
        when (intent.getAction()) {
            "oplus.intent.action.PROTON_SCHEDULE_TRAIN" -> {
                val parcelable =
                    intent.getParcelableExtra<PersistableBundle>("train_args_bundle")
                if (parcelable == null) {
                    OplusLog.w("TrainJobService", "onStartCommand : bundle is null!")
                    return super.onStartCommand(intent, flags, startId)
                }
                OplusLog.i(
                    "TrainJobService", "onStartCommand : performed strategy of args $parcelable")
                // Only this action with a non-null "train_args_bundle" extra schedules training;
                // any other action is ignored.
                TrainManagerImpl.getInstance(ctx).scheduleTrainWithState(
                    parcelable, 2)
            }
            else -> {}
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * start job, callback from JobSchedulerService
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        // Returning false with null params tells the scheduler no work is pending.
        if (params == null) {
            OplusLog.e("TrainJobService", "onStartJob: params is null.")
            return false
        }
        val workInfo =
            WorkFlowManager.WorkInfo
                .Builder().setWorkInfo(params.getJobId().toString())
                .build()

        // Paired with completeWork in executeTrainJob on both its reschedule and normal paths.
        WorkFlowManager.getInstance().assignWork(workInfo)

        if (OplusLog.isLogOn()) {
            OplusLog.printI(
                "TrainJobService", ("onStartJob: jobId = " + params.getJobId()
                        + ", args: " + ScheduleConstants.bundleToString(params.getExtras())))
        }
        return scheduleTrainJob(getApplicationContext(), params)
    }

    /**
     * stop job, callback from JobSchedulerService
     */
    override fun onStopJob(params: JobParameters): Boolean {
        OplusLog.i("TrainJobService", "on stop job:" + params.getJobId())
        val runnable: Runnable?
        synchronized(runnables) { runnable = runnables.get(params.getJobId()) }

        var encumber = false
        var result = true
        // A job still in the queue is removed and true asks for a reschedule. One already running
        // or finished gives false. With no entry, result stays true.
        if (runnable != null) {
            encumber = executor!!.getQueue().remove(runnable)
            result = encumber
        }

        val resultMap: MutableMap<String, String> = HashMap()
        resultMap.put("train_args", ScheduleConstants.bundleToString(params.getExtras()))
        resultMap.put("is_in_queue", encumber.toString())
        resultMap.put("is_rescheduled", result.toString())
        val dumpInfo = GsonBuilder().create().toJson(resultMap)
        OplusLog.i("TrainJobService", dumpInfo)
        return result
    }

    private inner class TrainJobHandler(looper: Looper) :
        NamedHandler(
            "TrainJobService", looper) {
        protected override fun onHandleMessage(msg: Message) {
            // When idle the service stops; otherwise the check repeats after another five minutes.
            if (msg.what == MSG_IDLE) {
                if (isIdle()) {
                    stopSelf()
                } else {
                    resetIdleTimer()
                }
            }
        }
    }

    private class KillWorkerTask :
        NamedRunnable("killWorker") {
        protected override fun execute() {
            // A service created in the 20 seconds after onDestroy raises the count again and keeps
            // the process alive.
            if (runningServiceCount == 0) {
                OplusLog.i("TrainJobService", "no task running, kill worker process")
                Process.killProcess(Process.myPid())
            } else {
                OplusLog.i(
                    "TrainJobService",
                    "runningServiceCount:$runningServiceCount, don't kill process!")
            }
        }
    }

    companion object {
        /**
         * The only message what handled by TrainJobHandler.
         */
        private const val MSG_IDLE = 1

        /**
         * 5 * 60 * 1000 = 300,000 ms.
         */
        private const val LIFECYCLE_ALIVE_MILLIS = (5 * 60 * 1000).toLong() // 5 minutes
        private const val RUNNING_DEFAULT_THREAD = 2
        /**
         * Delay in milliseconds, 20,000, between onDestroy and the kill check.
         */
        private const val HANDLER_TIMEOUT_WORKER_TASK = 20 * 1000

        /**
         * Changed in onCreate and onDestroy and read by KillWorkerTask; all three run on the main
         * thread.
         */
        @Volatile
        private var runningServiceCount = 0
    }
}
