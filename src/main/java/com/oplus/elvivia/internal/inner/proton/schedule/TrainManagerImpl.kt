/*
 * Schedules on-device model training. It creates one ModelTrainManager per asset-listed class by
 * reflection, caches them by model name, and turns each manager's default arguments into
 * JobScheduler jobs through its TrainStrategy. Ad-hoc train requests run at once when exempt.
 * Other requests wait in a pending queue that a handler drains only after the screen has been off
 * for fifteen minutes and no CPU pressure, game or camera state is reported. Screen broadcasts,
 * sensing callbacks and publisher events update the shared volatile flags and enabled-state map
 * that these paths read. init must run on the singleton first, because it creates the managers,
 * registers the receivers and arms the six-hour check that re-ensures every job.
 */
package com.oplus.elvivia.internal.inner.proton.schedule

import android.annotation.SuppressLint
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.PersistableBundle
import android.util.ArrayMap
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.internal.api.datalink.skeleton.scheduler.SchedulerManager
import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.AbstractSubscriber
import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.IListener
import com.oplus.elvivia.internal.api.datalink.utils.DataLinkEvent
import com.oplus.elvivia.internal.api.datalink.utils.DataLinkFinishedEvent
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController
import com.oplus.elvivia.internal.api.oplus.osense.IOSenseEventCallback
import com.oplus.elvivia.internal.api.oplus.osense.OSenseManager
import com.oplus.elvivia.internal.api.oplus.osense.ProxyEvent
import com.oplus.elvivia.internal.api.pacer.PacerApi
import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController
import com.oplus.elvivia.internal.api.proton.learn.schedule.ModelTrainManager
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainStrategy
import com.oplus.elvivia.internal.api.proton.learn.schedule.TrainTaskInfo
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.readAssetText
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedHandler
import com.oplus.elvivia.internal.api.work.NamedRunnable
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.Subscribe

/**
 * ClassName: TrainManagerImpl
 * ClassDescription: 单例模式 &#x8BAD;&#x7EC3;&#x547D;&#x4EE4;&#x8C03;&#x5EA6;&#x5B9E;&#x73B0;&#x7C7B;
 */
class TrainManagerImpl private constructor(context: Context) : AbstractSubscriber() {
    /**
     * 返回屏幕熄灭时间是否满足设置的时长
     * @return 满足为true，否则为false
     */
    private val isScreenOffSatisfied: Boolean
        get() {
            // Zero means no screen-off has been seen since start or since the last screen-on, so
            // the wait can never count as satisfied in that state.
            if (lastScreenOffTime == 0L) {
                return false
            }
            val currentTime = System.currentTimeMillis()
            // Requires 900000 ms (15 minutes) of continuous screen-off. For example, a screen
            // turned off at t=1,000,000 satisfies this from t=1,900,000 onward.
            return (currentTime - lastScreenOffTime) >= 900000L
        }

    /**
     * 判断系统是否满足调度
     * @return 满足为true，否则为false
     */
    private val isSystemSatisfied: Boolean
        get() {
            // Each flag is written by oSenseCallback; any single busy state blocks draining of the
            // pending queue.
            if (cpuPressure) {
                OplusLog.w(TAG, "isSystemSatisfied: isOnCpuPressure")
                return false
            }

            if (gameOn) {
                OplusLog.w(TAG, "isSystemSatisfied: isGameOn")
                return false
            }

            if (cameraOn) {
                OplusLog.w(TAG, "isSystemSatisfied: isCameraOn")
                return false
            }
            return true
        }

    // 注册一些状态监听器
    private val oSenseCallback: IOSenseEventCallback = object : IOSenseEventCallback {
        // Writes land in volatile fields, so the handler thread reading isSystemSatisfied sees the
        // newest status without locking.
        override fun onChange(proxyEvent: ProxyEvent, newStatus: Boolean) {
            OplusLog.i(TAG, "oSenseCallback event=" + proxyEvent + " newStatus=" + newStatus)
            when (proxyEvent) {
                ProxyEvent.CPU_EVENT -> this@TrainManagerImpl.cpuPressure = newStatus
                ProxyEvent.CAMERA_EVENT -> this@TrainManagerImpl.cameraOn = newStatus
                ProxyEvent.GAME_EVENT -> this@TrainManagerImpl.gameOn = newStatus
                else -> OplusLog.i(TAG, "oSenseCallback invalid event = $proxyEvent")
            }
        }
    }
    /**
     * Keyed by the manager's modelName. It is filled at init and lazily by getModelTrainManager,
     * and it is concurrent because listener, handler and worker threads all read it.
     */
    private val modelManagers: MutableMap<String, ModelTrainManager> =
        ConcurrentHashMap<String, ModelTrainManager>()
    /**
     * Per-model publisher enable flag. It is seeded to true when a manager is added and
     * overwritten by trainListener; ensurePeriodicJob ANDs it with the manager's own isEnabled.
     */
    private val enabledStates =
        ConcurrentHashMap<String, Boolean>()
    /**
     * Non-exempt train requests waiting for screen-off and system conditions. Copy-on-write lets
     * the handler iterate while scheduleTrain keeps adding from other threads.
     */
    private val pendingTrainArgs: MutableList<PersistableBundle> = CopyOnWriteArrayList()
    /**
     * Kept as a single instance so that sendCheckJobMsg can use hasCallbacks to tell whether the
     * six-hour check is already posted.
     */
    private val ensureJobTask = Runnable { this.startEnsureJob() }
    /**
     * Created lazily on the shared handler-thread looper. Every MSG_EXECUTE_PENDING_TRAIN_TASK
     * goes through this handler, so hasMessages and removeMessages all act on one queue.
     */
    private val checkHandler: NamedHandler by lazy {
        object : NamedHandler(
            TAG,
            ExecutorsHelper.getInstance().handlerThreadLooper!!
        ) {
            override fun onHandleMessage(msg: Message) {
                if (msg.what == MSG_EXECUTE_PENDING_TRAIN_TASK) {
                    OplusLog.i(TAG, "handleMessage: MSG_EXECUTE_PENDING_TRAIN_TASK")
                    executePendingScheduleTrainTasks()
                }
            }
        }
    }
    override fun getListener(): IListener = trainListener

    private val trainListener: IListener =
        object : IListener {
            // Resolves the publisher id to its manager, creating it if needed. It then stores the
            // new enable flag and re-evaluates only that manager's jobs, which cancels or
            // schedules them accordingly.
            override fun onchange(publishResult: Int, enable: Boolean) {
                val modelTrainManager = getModelManagerForPublisher(publishResult)
                if (modelTrainManager != null) {
                    enabledStates[modelTrainManager.modelName] = enable
                    OplusLog.i(
                        TAG,
                        "manager:" + modelTrainManager.modelName + ", enable:" + enable + ", should ensurePeriodicJob"
                    )
                    ensurePeriodicJob(modelTrainManager)
                }
            }

            override fun onchange(publishResult: Int, data: Bundle) {}
        }
    override fun getIdentifier(): String = TAG
    override fun getSubscribeEvents(): List<Int> = DataLinkEvent.AI_ABILITY_EVENTS

    /**
     * Loaded from the pacer configuration at construction and replaced whenever the update
     * listener registered in init fires. It stays null when there is no content or the JSON fails
     * to parse.
     */
    @Volatile
    private var strategyConfig: TrainScheduleConfig? =
        if (context != null) loadTrainStrategyConfig(context) else null
    private val context: Context = context

    /**
     * Wall-clock time of the last screen-off broadcast, reset to 0 on screen-on; read by
     * isScreenOffSatisfied.
     */
    @Volatile
    private var lastScreenOffTime: Long = 0

    @Volatile
    private var cpuPressure = false

    @Volatile
    private var cameraOn = false

    @Volatile
    private var gameOn = false
    private val screenReceiver =
        IBroadcastReceiver { broadcastContext: Context, intent: Intent ->
            this@TrainManagerImpl.onScreenReceived(
                broadcastContext,
                intent
            )
        }

    /**
     * Delivered through the event bus once init has called EventManager.registerSubscriber. Each
     * occurrence re-runs the parent's subscriberInit.
     */
    @Subscribe
    @Keep
    fun handleDataLinkFinishedEvent(event: DataLinkFinishedEvent) {
        OplusLog.d(TAG, "data link finished event occur!")
        subscriberInit()
    }

    /**
     * Order matters here. The managers must exist before publisher events or the ensure check can
     * look them up, while the screen receiver and sensing callbacks only feed flags that the
     * pending-queue path reads later.
     */
    fun init() {
        PacerApi.registerConfigurationUpdate(
            TRAIN_STRATEGY_CONFIG_TAG,
            object : com.oplus.elvivia.internal.api.pacer.IListener {
                override fun onConfigurationUpdated(tag: String) {
                    OplusLog.i(TAG, "onConfigurationUpdated " + tag)
                    if (context != null) {
                        strategyConfig = loadTrainStrategyConfig(context)
                    }
                }
            })
        initModelManagers(context)
        EventManager.registerSubscriber(this)
        // Only arms the six-hour ensure check; the first full ensurePeriodicJob pass happens when
        // that check fires, not here.
        sendCheckJobMsg()
        ObserverManager.getInstance().registerReceiver(
            context,
            screenReceiver, BroadcastConfig(Intent.ACTION_SCREEN_ON), BroadcastConfig(
                Intent.ACTION_SCREEN_OFF
            )
        )
        registerOSenseCallbacks()
    }

    /**
     * Runs on the shared handler when the delayed task fires. It hands the full job pass to a
     * worker thread and re-posts itself, so the check repeats every six hours.
     */
    private fun startEnsureJob() {
        ExecutorsHelper.getInstance().multiThreadWorker.execute(EnsureJobRunnable(this))
        sendCheckJobMsg()
    }

    /**
     * A null manager processes every cached manager; otherwise only the given one is processed.
     * ignoreExistingJob forces pending jobs to be cancelled and re-performed even when unchanged.
     */
    fun ensurePeriodicJob(pendingManager: ModelTrainManager?, ignoreExistingJob: Boolean = false) {
        OplusLog.d(
            TAG,
            "ensurePeriodicJob: pendingManager = " + (if (pendingManager != null) pendingManager.modelName else null) + ", updateOldJob = " + ignoreExistingJob
        )
        // 把所有第一个任务加入到JobScheduler调度队列
        val jobList: MutableList<ModelTrainManager> = ArrayList<ModelTrainManager>()
        if (pendingManager == null) {
            jobList.addAll(modelManagers.values)
        } else {
            jobList.add(pendingManager)
        }
        for (manager in jobList) {
            val allArgs = manager.defaultTrainArgs
            // Managers without default arguments produce no jobs, so nothing is cancelled for them
            // either.
            if (allArgs == null || allArgs.isEmpty()) {
                continue
            }

            // A model with no entry in enabledStates stays disabled here. addModelTrainManager
            // seeds the entry with true, and the publisher listener later overwrites it. The final
            // flag is the stored value ANDed with manager.isEnabled().
            var enable = false
            val publisherEnable = enabledStates[manager.modelName]
            if (publisherEnable != null) {
                enable = publisherEnable and manager.isEnabled()
            }
            // Each default argument bundle is handled on its own, through the strategy and job id
            // the manager derives from it.
            for (args in allArgs) {
                performTrainJob(manager, args!!, ignoreExistingJob, enable)
            }
        }
    }

    /**
     * 执行排队的训练任务
     */
    private fun executePendingScheduleTrainTasks() {
        // Drains only when the queue is non-empty, the screen has been off long enough and the
        // system is idle; each gate below stops early.
        if (pendingTrainArgs.isEmpty()) {
            OplusLog.i(TAG, "executePendingScheduleTrainTasks: train task is empty")
            return
        }
        if (!isScreenOffSatisfied) {
            OplusLog.i(
                TAG,
                "executePendingScheduleTrainTasks: screen off not satisfied, lastScreenOffTime = " + lastScreenOffTime
            )
            // The screen has not been off long enough yet, so a retry is posted in 300000 ms (5
            // minutes) while the tasks stay queued.
            this.checkHandler.sendEmptyMessageDelayed(
                MSG_EXECUTE_PENDING_TRAIN_TASK,
                300000L
            )
            return
        }
        // System busy: returns without posting a retry. The tasks stay queued until a later
        // scheduleTrain call, screen-off broadcast or already-posted message triggers another
        // drain.
        if (!isSystemSatisfied) {
            OplusLog.i(TAG, "executePendingScheduleTrainTasks: system load not satisfied")
            return
        }

        // Iterates over a snapshot, so removals inside the loop do not disturb the live list.
        // Tasks added meanwhile remain for a later drain.
        val trainTasks = ArrayList<PersistableBundle>(pendingTrainArgs)
        OplusLog.i(TAG, "executePendingScheduleTrainTasks: train task size = " + trainTasks.size)
        for (args in trainTasks) {
            // Each task is performed with state 1, the same value used for exempt requests and new
            // periodic jobs. It is removed from the queue only after its strategy has run.
            this.scheduleTrainWithState(args, 1)
            pendingTrainArgs.remove(args)
        }
    }

    /**
     * The cast requires the publisher registered under this id to be an AbstractTrainController.
     */
    private fun getModelManagerForPublisher(publishResult: Int): ModelTrainManager? {
        val publisher =
            SchedulerManager.getInstance()
                .getPublisher(publishResult) as AbstractTrainController
        val tag = publisher.modelName
        return this.getModelTrainManager(tag)
    }

    /**
     * Returns the cached manager if there is one. On a first request it re-reads the asset list,
     * then creates, initialises and caches the manager registered for this model name. It returns
     * null when the name is unknown or creation fails.
     */
    private fun getModelTrainManager(tag: String?): ModelTrainManager? {
        if (tag == null) {
            return null
        }

        // 内存中有就直接返回
        if (modelManagers.containsKey(tag)) {
            return modelManagers.get(tag)
        }

        // 根据ModelName加载ModelManager
        val configs =
            loadModelTrainManagerClasses(
                context
            )
        var manager: ModelTrainManager? = null
        // Nothing is cached for a manager that was skipped at init, whether it was forced-disabled
        // or failed reflection. Such a manager is therefore attempted again on each request for
        // its name.
        if (configs.containsKey(tag)) {
            val className = configs[tag]
            manager = this.createModelTrainManager(context, className!!)
            this.addModelTrainManager(manager)
        }
        return manager
    }

    /**
     * 被强制禁用的特性不创建，直接返回空
     */
    private fun createModelTrainManager(
        context: Context,
        className: String
    ): ModelTrainManager? {
        // Only classes listed in featureCodeMap are checked against the controller's
        // forced-disable list. A listed class whose code appears there yields null before any
        // reflection happens.
        var instance: Any? = null
        try {
            if (featureCodeMap.containsKey(className)) {
                val controller =
                    ElviViaFeatureController.getInstance(this.context)
                val forceDisableComponent = controller.forceDisableComponent
                val featureCode = featureCodeMap[className]!!
                OplusLog.d(
                    TAG,
                    "train Manager name=$className, feature code=$featureCode"
                )
                if (forceDisableComponent.contains(featureCode)) {
                    return null
                }
            }
            // create instance by reflection
            OplusLog.i(
                TAG, "createModelTrainManager: train manager class = " + className
            )
            // Reflection needs a public constructor taking a single Context. Each caught exception
            // is logged and leaves instance null.
            val constructor = Class.forName(className).getConstructor(Context::class.java)
            instance = constructor.newInstance(context)
        } catch (e: NoSuchMethodException) {
            OplusLog.w(TAG, e.toString())
        } catch (e: ClassNotFoundException) {
            OplusLog.w(TAG, e.toString())
        } catch (e: IllegalAccessException) {
            OplusLog.w(TAG, e.toString())
        } catch (e: InvocationTargetException) { // new instance error
            OplusLog.w(TAG, e.toString())
        }
        // A created object that is not a ModelTrainManager is dropped, so callers see null exactly
        // as they do for a failure.
        return if (instance is ModelTrainManager) {
            instance
        } else {
            null
        }
    }

    /**
     * 初始化所有模型管理器
     */
    private fun initModelManagers(context: Context) {
        // Creates one manager per configured class and logs how long each creation took. A failed
        // creation yields null, which addModelTrainManager ignores.
        val configs =
            loadModelTrainManagerClasses(
                context
            )
        OplusLog.i(TAG, "initModelManager: train manager size = " + configs.size)
        for (className in configs.values) {
            val initStartTime = System.currentTimeMillis()
            val modelTrainManager = this.createModelTrainManager(context, className)
            addModelTrainManager(modelTrainManager)
            val initEndTime = System.currentTimeMillis()
            OplusLog.i(
                TAG,
                "initModelManager: manager = " + (if (modelTrainManager != null) modelTrainManager.modelName else null) + ", cost = " + (initEndTime -
                        initStartTime) + " ms"
            )
        }
    }

    /**
     * Forwards memory callbacks to every manager currently in the map, including ones created
     * lazily after init.
     */
    fun onLowMemory() {
        for ((_, value) in modelManagers) {
            value.onLowMemory()
        }
    }

    fun onTrimMemory(level: Int) {
        for ((_, value) in modelManagers) {
            value.onTrimMemory(level)
        }
    }

    /**
     * 添加模型管理器
     * @param manager model train manager
     * @return 添加成功为true，否则为false
     */
    private fun addModelTrainManager(manager: ModelTrainManager?): Boolean {
        // onInit runs and enabledStates is seeded to true only when the model name was not already
        // in the map; the return value reports that case.
        var addSuccess = false
        if (manager == null) {
            return false
        }
        val tag = manager.modelName
        OplusLog.i(TAG, "addModelTrainManager: tag = $tag")
        val modelTrainManager = modelManagers.put(tag!!, manager)
        if (modelTrainManager != null) {
            OplusLog.w(
                TAG,
                tag + " key crashed! Older value was overridden."
            )
        } else {
            manager.onInit()
            enabledStates[tag] = true
            addSuccess = true
        }
        return addSuccess
    }

    /**
     * Requests flagged exempt_customize run immediately. Others are queued and either drained at
     * once, when the screen has already been off for 15 minutes, or a check is posted 900000 ms
     * later. For example, with the screen off for 10 minutes, the request is queued and checked 15
     * minutes later.
     */
    fun scheduleTrain(args: PersistableBundle) {
        if (args.getBoolean("exempt_customize", false)) {
            OplusLog.i(TAG, "scheduleTrain: exempt job")
            this.scheduleTrainWithState(args, 1)
        } else {
            pendingTrainArgs.add(args)
            if (isScreenOffSatisfied) {
                OplusLog.i(
                    TAG,
                    "scheduleTrain: screen off satisfied, lastScreenOffTime = " + lastScreenOffTime
                )
                executePendingScheduleTrainTasks()
            } else {
                OplusLog.i(
                    TAG,
                    "scheduleTrain: screen off not satisfied, lastScreenOffTime = " + lastScreenOffTime
                )
                // hasMessages keeps at most one pending check in the handler queue, so repeated
                // requests do not stack timers.
                if (!checkHandler.hasMessages(
                        MSG_EXECUTE_PENDING_TRAIN_TASK
                    )
                ) {
                    OplusLog.i(TAG, "scheduleTrain: send MSG_EXECUTE_PENDING_TRAIN_TASK")
                    checkHandler.sendEmptyMessageDelayed(
                        MSG_EXECUTE_PENDING_TRAIN_TASK,
                        900000L
                    )
                }
            }
        }
    }

    /**
     * Acts only on managers already cached. ignoreExistingJob=true forces their jobs to be
     * cancelled and re-performed.
     */
    fun updateModelJob(oicTag: String) {
        val modelTrainManager = modelManagers[oicTag]
        if (modelTrainManager != null) {
            ensurePeriodicJob(modelTrainManager, true)
        }
    }

    /**
     * Resolves, and possibly creates, the manager from the bundle's model_name. train_save_model
     * defaults to true, so only an explicit false turns saving off.
     */
    fun createTrainTaskInfo(args: PersistableBundle): TrainTaskInfo? {
        val modelName = args.getString("model_name")
        val modelTrainManager = this.getModelTrainManager(modelName)
        if (modelTrainManager == null) {
            return null
        }
        val strategy = modelTrainManager.getStrategy(args)
        val trainImpl = modelTrainManager.getTrainImpl(args)
        val trainTaskInfo = TrainTaskInfo(modelName, strategy, trainImpl)
        val needSave = args.getBoolean("train_save_model", true)
        if (!needSave) {
            trainTaskInfo.setSaveResult(false)
        }
        return trainTaskInfo
    }

    /**
     * Does nothing when the model is unknown or the manager returns no strategy for these args;
     * otherwise the strategy performs with the given state.
     */
    fun scheduleTrainWithState(args: PersistableBundle, oldState: Int) {
        val modelName = args.getString("model_name")
        val manager = getModelTrainManager(modelName)
        if (manager == null) {
            return
        }
        val strategy = manager.getStrategy(args)
        OplusLog.i(
            TAG,
            "scheduleTrainWithState: manager = " + manager.modelName + ", strategy = " + strategy
        )
        if (strategy != null) {
            strategy.perform(context, oldState)
        }
    }

    fun getStrategyConfig(): TrainScheduleConfig? {
        return strategyConfig
    }

    /**
     * Returns null when the configuration has no content or the JSON does not parse, and
     * getStrategyConfig then reports null.
     */
    private fun loadTrainStrategyConfig(context: Context): TrainScheduleConfig? {
        var result: TrainScheduleConfig? = null
        val config =
            PacerApi.getConfiguration(context, TRAIN_STRATEGY_CONFIG_TAG)
        val content = config.getConfigContent(context)
        if (content != null) {
            val gson = Gson()
            try {
                result =
                    gson.fromJson<TrainScheduleConfig>(content, TrainScheduleConfig::class.java)
            } catch (e: JsonSyntaxException) {
                OplusLog.e(TAG, "loadTrainStrategyConfig: json deserialize exception:$e")
            }
        }
        return result
    }

    /**
     * Runs on a worker thread and goes through getInstance, which returns the existing singleton,
     * to process every manager's jobs.
     */
    private class EnsureJobRunnable(private val trainManager: TrainManagerImpl) :
        NamedRunnable("EnsureJob") {
        override fun execute() {
            OplusLog.i(TAG, "Run msg ensurePeriodicJob")
            getInstance(trainManager.context).ensurePeriodicJob(null)
        }
    }

    /**
     * Subscribes one callback to CPU, camera and game events. When OSenseManager.getInstance()
     * returns null, the three flags keep their initial false.
     */
    private fun registerOSenseCallbacks() {
        val events: MutableSet<ProxyEvent> = HashSet<ProxyEvent>()
        events.add(ProxyEvent.CPU_EVENT)
        events.add(ProxyEvent.CAMERA_EVENT)
        events.add(ProxyEvent.GAME_EVENT)
        val oSenseManager = OSenseManager.getInstance()
        oSenseManager?.registerOSenseCallback(oSenseCallback, events)
    }

    private fun onScreenReceived(context: Context?, intent: Intent) {
        // Screen-on clears the off time and removes any pending drain message, so queued tasks are
        // not drained while the screen is on.
        if (Intent.ACTION_SCREEN_ON == intent.action) {
            // 熄屏时间置为0
            lastScreenOffTime = 0
            if (checkHandler.hasMessages(
                    MSG_EXECUTE_PENDING_TRAIN_TASK
                )
            ) {
                OplusLog.i(TAG, "onReceive: screen on, remove MSG_EXECUTE_PENDING_TRAIN_TASK")
                checkHandler.removeMessages(MSG_EXECUTE_PENDING_TRAIN_TASK)
            }
        } else if (Intent.ACTION_SCREEN_OFF == intent.action) {
            // Screen-off starts the 15-minute window. If tasks are queued and no check is pending,
            // a drain is posted for the moment the window ends.
            lastScreenOffTime = System.currentTimeMillis()
            // 如果queue不为空并且handler无MSG，添加一个msg
            if (!pendingTrainArgs.isEmpty() && !checkHandler.hasMessages(
                    MSG_EXECUTE_PENDING_TRAIN_TASK
                )
            ) {
                OplusLog.i(TAG, "onReceive: screen off, send MSG_EXECUTE_PENDING_TRAIN_TASK")
                checkHandler.sendEmptyMessageDelayed(
                    MSG_EXECUTE_PENDING_TRAIN_TASK,
                    900000L
                )
            }
        }
    }

    /**
     * Decides per job whether to cancel, perform or keep it. An existing job that is disabled is
     * cancelled only. An existing job that changed or is forced is cancelled, then performed again
     * if enabled. A missing job is performed when enabled. An existing, unchanged, enabled job is
     * kept as it is.
     */
    private fun performTrainJob(
        manager: ModelTrainManager,
        args: PersistableBundle,
        ignoreExistingJob: Boolean,
        enable: Boolean
    ) {
        val jobScheduler = this.context.getSystemService(Context.JOB_SCHEDULER_SERVICE)
        val service =
            if (jobScheduler is JobScheduler) jobScheduler as JobScheduler? else null
        // A missing or wrongly typed job service aborts before any job is touched.
        if (service == null) {
            OplusLog.w(TAG, "performTrainJob: jobScheduler is null.")
            return
        }
        val nextStrategy = manager.getStrategy(args)
        if (nextStrategy == null) {
            OplusLog.w(
                TAG,
                manager.modelName + ": Get a null Strategy from config."
            )
            return
        }
        // When no job with this id is pending, existJob is false and isJobInfoChanged receives
        // null extras.
        val pendingJob = service.getPendingJob(nextStrategy.taskId)
        val existJob = pendingJob != null
        val jobInfoChanged =
            manager.isJobInfoChanged(if (pendingJob != null) pendingJob.extras else null, args)
        // A job counts as changed when either the manager reports different extras or the strategy
        // reports a difference from the pending job.
        val changed = jobInfoChanged || nextStrategy.isChanged(pendingJob)
        val realIgnoreExistJob = changed || ignoreExistingJob
        OplusLog.i(
            TAG,
            "performTrainJob: existJob = " + existJob + ", ignoreExist = " + realIgnoreExistJob
        )
        // Cancels when the job is disabled, or when it must be replaced because it changed or a
        // rewrite was forced.
        if (existJob && (!enable || realIgnoreExistJob)) {
            service.cancel(nextStrategy.taskId)
            OplusLog.i(
                TAG,
                "performTrainJob: manager = " + manager.modelName + " is disabled, cancel job!"
            )
        }
        if (!existJob || realIgnoreExistJob) {
            if (enable) {
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(
                        TAG,
                        "performTrainJob: process task = " + nextStrategy.taskId + ", config = " + nextStrategy.originConfigs
                    )
                }
                // Performing with state 1 matches the state used for queued and exempt requests.
                nextStrategy.perform(context, 1)
            }
        } else if (enable) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(
                    TAG,
                    "performTrainJob: task already exist " + nextStrategy.originConfigs
                )
            }
        }
    }

    /**
     * Posts ensureJobTask 21600000 ms (6 hours) ahead unless it is already posted on the shared
     * handler, so repeated calls keep a single pending check.
     */
    private fun sendCheckJobMsg() {
        val handler = ExecutorsHelper.getInstance().handler
        if (!handler.hasCallbacks(ensureJobTask)) {
            // 6 hours
            handler.postDelayed(ensureJobTask, 21600000L)
            OplusLog.d(TAG, "sendCheckJobMsg: check")
        } else {
            OplusLog.d(TAG, "sendCheckJobMsg: ignore because of existed callback")
        }
    }

    /**
     * 根据配置解析出所有的 ModelTrainManager
     * @param context
     * @return model train manager class list for init
     */
    private fun loadModelTrainManagerClasses(context: Context): MutableMap<String, String> {
        // Scans assets/proton for files starting with trainmanagerinstance_, each a JSON object
        // with model_name and model_class. Empty, unparsable or incomplete files are skipped, and
        // a later file with the same model name overwrites an earlier entry.
        val modelTrainManagers = ArrayMap<String, String>()

        var assets: Array<String?>? = null
        try {
            assets = context.getAssets()
                .list("proton")
            if (assets == null || assets.isEmpty()) {
                return modelTrainManagers
            }

            for (asset in assets) {
                if (asset!!.startsWith("trainmanagerinstance_")) {
                    val content =
                        readAssetText(
                            context,
                            "proton" + File.separator + asset
                        )
                    val instanceBean =
                        if (content.isNullOrEmpty()) {
                            null
                        } else {
                            runCatching {
                                GsonBuilder().create().fromJson<TrainManagerInstanceBean?>(
                                    content,
                                    TrainManagerInstanceBean::class.java
                                )
                            }
                                .onFailure { exception: Throwable? -> OplusLog.e("GsonUtils", "fromJson exception: $exception") }
                                .getOrNull()
                        }
                    if (instanceBean != null && (instanceBean.modelName != null) && (instanceBean.modelClass != null)) {
                        modelTrainManagers[instanceBean.modelName] = instanceBean.modelClass
                    }
                }
            }
        } catch (ex: IOException) {
            // An IOException ends the scan; entries collected before it are still returned.
            OplusLog.w(TAG, "getModelTrainManagerClasses: " + ex)
        }

        return modelTrainManagers
    }

    /**
     * Gson target for one asset file; equality and hashing cover both fields, and either field may
     * be null.
     */
    class TrainManagerInstanceBean(
        @field:SerializedName("model_name") val modelName: String? = null,
        @field:SerializedName("model_class") val modelClass: String? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TrainManagerInstanceBean) return false

            if (modelName != other.modelName) return false
            if (modelClass != other.modelClass) return false

            return true
        }

        override fun hashCode(): Int {
            var result = modelName?.hashCode() ?: 0
            result = 31 * result + (modelClass?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "TrainManagerInstanceBean(modelName=$modelName, modelClass=$modelClass)"
        }
    }

    companion object {
        /**
         * Holds the application context that getInstance passes in, not the caller's context.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: TrainManagerImpl? = null

        // 更新训练策略配置
        private const val TRAIN_STRATEGY_CONFIG_TAG: String = "train_strategy_config.json"

        // 待执行训练任务检查
        private const val MSG_EXECUTE_PENDING_TRAIN_TASK = 1
        private const val TAG = "TrainManager"

        /**
         * Maps a manager class name to the feature code that createModelTrainManager checks
         * against the forced-disable list.
         */
        private val featureCodeMap: MutableMap<String?, String?>

        /**
         * Double-checked locking over a volatile field creates the single instance; the context
         * passed on later calls is ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): TrainManagerImpl {
            if (instance == null) {
                synchronized(TrainManagerImpl::class.java) {
                    if (instance == null) {
                        instance = TrainManagerImpl(context.applicationContext)
                    }
                }
            }
            return instance!!
        }

        init {
            featureCodeMap = HashMap<String?, String?>()
            featureCodeMap.put(
                "com.oplus.elvivia.ability.ai.userprofile.trainimpl.UserLabelTrainManager",
                "510"
            )
            featureCodeMap.put(
                "com.oplus.deepthinker.ability.ai.nextapp.NextAppPredictTrainManager",
                "505"
            )
            featureCodeMap.put(
                "com.oplus.deepthinker.ability.ai.fenrenex.FenreNexTrainManager",
                "508"
            )
            featureCodeMap.put(
                "com.oplus.deepthinker.ability.ai.periodtopapps.learn.TopAppsTrainManager",
                "507"
            )
            featureCodeMap.put(
                "com.oplus.elvivia.ability.ai.noticeimportance.NoticeImportanceTrainManager",
                "506"
            )
            featureCodeMap.put(
                "com.oplus.elvivia.ability.ai.idlescreen.IdleScreenTrainManager",
                "504"
            )
            featureCodeMap.put(
                "com.oplus.deepthinker.ability.ai.deepsleep.SleepTrainManager",
                "503"
            )
            featureCodeMap.put(
                "com.oplus.elvivia.ability.ai.appusagesort.AppSortTrainManager",
                "502"
            )
            featureCodeMap.put(
                "com.oplus.elvivia.ability.ai.appunuse.learn.PredictTrainManager",
                "501"
            )
            featureCodeMap.put(
                "com.oplus.deepthinker.ability.ai.intentdecision.train.IntentDecisionTrainManager",
                "524"
            )
            featureCodeMap.put(
                "com.oplus.elvivia.ability.ai.userprofilellm.trainimpl.UserprofileLLMTrainManager",
                "525"
            )
        }
    }
}
