/*
 * Turns the device's passively reported locations into place events: it checks whether the user is
 * at a kind of place (airport, train station, shopping mall, subway station, bus station) or at a
 * specified place, using the NorvoLix SDK, and hands the results to the registered
 * TypeLocationCapability and SpecifiedLocationCapability. Nearly all the work runs as messages on
 * one private HandlerThread through LocationHandler. Those messages cover setup, teardown,
 * location changes, fence additions and switch-driven start and stop. The SDK runs only while the
 * private-data switch is on. Recognition is held back by distance, time, CPU-pressure, camera and
 * cost-based delay checks. Hit and miss records are kept through LocalPoiDataManager in two
 * Preferences DataStores.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.capability.locationpoidetection

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import androidx.annotation.Keep
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import callback.PlaceTypeCallback
import com.baidu.norvolix.PlaceType
import com.google.gson.GsonBuilder
import com.oplus.deepthinker.ability.ai.awareness.core.manager.ContextHolder
import com.oplus.elvivia.ability.ai.awareness.integrate.capability.locationpoidetection.LocalPoiDataManager
import com.oplus.elvivia.internal.api.MockController
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.location.LocationUtils
import com.oplus.elvivia.internal.api.observers.ILocationListener
import com.oplus.elvivia.internal.api.observers.LocationInfoManager
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.ReflectUtils
import com.oplus.elvivia.internal.api.oplus.osense.IOSenseEventCallback
import com.oplus.elvivia.internal.api.oplus.osense.OSenseManager
import com.oplus.elvivia.internal.api.oplus.osense.ProxyEvent
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StartUpDelayTimeUtils
import com.oplus.elvivia.internal.api.utils.StaticHandler
import com.oplus.elvivia.internal.api.work.PerformanceInterface
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager
import com.oplus.deepthinker.internal.inner.privatedata.manager.SwitchListener
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.PlacePoi
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.SpecifiedLocationEvent
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.TypeLocationEvent
import location.poi.PoiReportUtils
import org.greenrobot.eventbus.Subscribe
import placedata.BdLocationData
import placedata.BdPoiData
import placedata.BdSpecifiedResponse
import placedata.BdTypeResponse
import norvolix.PlaceRequest
import norvolix.NorvoLix
import norvolix.NorvoLixConfig
import norvolix.PlaceSpecifiedRequest
import poicallback.PoiDetectorCallback
import report.PoiRecognizeReport

/**
 * 百度POI识别地点语义算法模块
 *
 * 主要提供坐标数据识别类型地点服务，例如：坐标在 机场、车站、商场 内的匹配。
 * 同时提供坐标数据识别指定地点服务。
 */
class LocationPoiDetector private constructor() : ILocationListener, PlaceTypeCallback,
        PoiDetectorCallback {

    /**
     * Message codes are dispatched by LocationHandler.processMessage; the delays are in
     * milliseconds.
     */
    companion object {
        private const val TAG = "LocationPoiDetector"

        /**
         * Sets up handler message
         */
        private const val MSG_ON_SETUP = 0

        /**
         * Teardown handler message
         */
        private const val MSG_ON_TEARDOWN = 1

        /**
         * Location change handler message
         */
        private const val MSG_ON_LOCATION_CHANGE = 2

        /**
         * force start SDK handler message
         */
        private const val MSG_FORCE_START_SDK = 3

        /**
         * force stop SDK handler message
         */
        private const val MSG_FORCE_STOP_SDK = 4

        /**
         * fence add handler message
         */
        private const val MSG_ON_FENCE_ADD = 5

        /**
         * Setup message delay is 2s
         */
        private const val SETUP_DELAY = 2000L

        /**
         * fence add message delay is 10s
         */
        private const val FENCE_ADD_DELAY = 10000L

        /**
         * LocationPoiDetector单一实例reference
         */
        private val instanceLazy = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            // The private constructor runs once, under the synchronized lazy, on the first
            // getInstance call. That run starts the handler thread and registers the listeners in
            // init.
            LocationPoiDetector()
        }

        /**
         * Callers must obtain the detector here because the constructor is private; every call
         * returns the same instance.
         */
        fun getInstance(): LocationPoiDetector = instanceLazy.value

        /**
         * 将百度类型转换为机型中使用的类型值
         * 5种类型用1，2，……5表示，其他类型用0表示
         * @param bdType The type of BaiDu
         */
        fun toTypeValue(bdType: PlaceType): Int {
            // Maps an SDK PlaceType to the local type value: AIRPORT→1, TRAIN_STATION→2,
            // SHOPMALL→3, SUBWAY_STATION→4, BUS_STATION→5, and any other type→0. Specified-place
            // handling adds 5 to this value for its not-hit records.
            var localTypeValue = 0
            when (bdType) {
                PlaceType.AIRPORT -> {
                    localTypeValue = 1
                }
                PlaceType.TRAIN_STATION -> {
                    localTypeValue = 2
                }
                PlaceType.SHOPMALL -> {
                    localTypeValue = 3
                }
                PlaceType.SUBWAY_STATION -> {
                    localTypeValue = 4
                }
                PlaceType.BUS_STATION -> {
                    localTypeValue = 5
                }
                else -> {
                    localTypeValue = 0
                }
            }
            return localTypeValue
        }
    }

    /**
     * 获取到的位置信息
     */
    private var lastLocation: Location? = null

    /**
     * 是否启动百度 SDK
     */
    @Volatile
    private var sdkInitialized = false

    /**
     * 上次识别开始时间
     */
    private var lastRecognizeTime = 0L

    /**
     * 本次至下次识别Poi的间隔时间
     */
    private var nextRecognizeDelay = 0L

    /**
     * 接受并处理 特定类型地点poi事件
     */
    private var typeCapability: TypeLocationCapability? = null

    /**
     * 接受并处理 特定指定地点poi事件
     */
    private var specifiedCapability: SpecifiedLocationCapability? = null

    /**
     * 私有数据管控开关状态
     */
    @Volatile
    private var privateSwitch = false

    /**
     * 高负载会暂时暂停识别
     */
    @Volatile
    private var onCpuPressure = false

    /**
     * 摄像头打开会暂时暂停识别
     */
    @Volatile
    private var cameraOn = false

    /***
     * 识别间隔时间有限制，debug情况下，绕过该条件
     *
     */
    private var isDebugging = false

    /**
     * OS 14.0 及以上支持摄像头感知
     */
    private val isCameraSenseSupported: Boolean


    /**
     * OS 14.1 及以上支持高负载感知
     */
    private val isHighLoadSupported: Boolean


    /**
     * Context , application level
     */
    private val context: Context? = ContextHolder.getInstance().context

    /**
     * Runs to handle setup message handler thread
     */
    private val handlerThread = HandlerThread("LocationPoiDetector")

    /**
     * 缓存的 DataStore，保证 DataStore 单例
     */
    private val Context.timeSettingStore: DataStore<Preferences> by preferencesDataStore(
        name = "timer_settings",
        corruptionHandler = ReplaceFileCorruptionHandler { exception ->
            OplusLog.e("LocationPoiDetector",
                "DataStore timeSettingStore corruption detected, exception: ${exception.message}")
            // On a corrupted timer_settings file, the contents are replaced with empty preferences
            // instead of throwing, so the stored timer settings start over.
            emptyPreferences()
        }
    )

    /**
     * 缓存的 DataStore，保证 DataStore 单例
     */
    private val Context.hitHashMapStore: DataStore<Preferences> by preferencesDataStore(
        name = "hit_hash_map",
        corruptionHandler = ReplaceFileCorruptionHandler { exception ->
            OplusLog.e("LocationPoiDetector",
                "DataStore hitHashMapStore corruption detected, exception: ${exception.message}")
            // On a corrupted hit_hash_map file, the contents are likewise replaced with empty
            // preferences, so recorded hit counts start over.
            emptyPreferences()
        }
    )

    /**
     * 处理检测器消息的 Handler
     */
    private lateinit var handler: Handler

    /**
     * 本地POI数据管理
     */
    private lateinit var dataManager: LocalPoiDataManager

    /**
     * Kotlin runs initializers in declaration order, so context, handlerThread and both DataStore
     * delegates are ready before this block. The handler must exist before dataManager and the
     * switch listener are created, because both use it.
     */
    init {
        // check if it supports high load
        isCameraSenseSupported =
            OSUtils.getVersionCode() >= ReflectUtils.getOsdkVersion("OS_14_0")
        isHighLoadSupported =
            OSUtils.getVersionCode() >= ReflectUtils.getOsdkVersion("OS_14_1_0")
        // The thread must be started before its looper is read; otherwise looper is null and the
        // handler cannot be built.
        handlerThread.start()
        handler = LocationHandler(this, handlerThread.looper)
        // When context is null both stores are passed as null; dataManager shares the detector's
        // handler.
        dataManager = LocalPoiDataManager(context?.timeSettingStore, context?.hitHashMapStore,
                                          handler)
        // The switch listener never starts or stops the SDK directly. It schedules
        // MSG_FORCE_START_SDK or MSG_FORCE_STOP_SDK 2000 ms later on the handler thread, and
        // removes any pending message of the same kind first, so quick toggles collapse into one
        // action per direction.
        context?.let {
            // 注册私有数据管控开关监听器
            PrivateDataSwitchManager.getInstance(it).addSwitchListener(object : SwitchListener {
                override fun onChange(newSwitch: Boolean) {
                    OplusLog.printI(TAG, "onChange: switch=$newSwitch")
                    privateSwitch = newSwitch
                    if (privateSwitch) {
                        //移除队列中现有消息，2秒后执行
                        handler.removeMessages(MSG_FORCE_START_SDK)
                        handler.sendEmptyMessageDelayed(MSG_FORCE_START_SDK, 2000)
                    } else {
                        //移除队列中现有消息，2秒后执行
                        handler.removeMessages(MSG_FORCE_STOP_SDK)
                        handler.sendEmptyMessageDelayed(MSG_FORCE_STOP_SDK, 2000)
                    }
                }
            })
        }

        // 获取私有数据管控开关状态
        privateSwitch = context?.let {
            // The current switch value is read after the listener is added; it is false when
            // context is null. trySetup checks this value.
            PrivateDataSwitchManager.getInstance(it).readSwitchStatus()
        } ?: false
        // Registration with the event bus is what delivers MockController.LocationPoiEvent to
        // resetRequestDelayTime.
        EventManager.registerSubscriber(this)
        OplusLog.printI(TAG, "init location POI detector, curPrivateSwitch=$privateSwitch")
    }

    /**
     * Passes the requested delay to the SDK and turns on debug mode here and in dataManager.
     */
    @Subscribe
    @Keep
    fun resetRequestDelayTime(event: MockController.LocationPoiEvent) {
        // resetRequestDelayTime用来修改识别间隔
        val result =
            NorvoLix.getInstance().setDebugRequestDataDelayTime(event.requestDelayTime)
        // Nothing in this class sets isDebugging back to false. From here on, recognize skips its
        // cost-based delay check and handleLocationChange skips its distance and time filters.
        isDebugging = true
        dataManager.enableDebugging()
        OplusLog.printI(TAG, "resetRequestDelayTime result = $result and setDebugMode")
    }

    /**
     * Called by LocationInfoManager for each passive fix after initSdk registers this listener. A
     * null location is dropped.
     */
    override fun onLocationChanged(location: Location?) {
        OplusLog.i(TAG, "onLocationChanged")
        location?.let {
            val bundle = Bundle().apply {
                putParcelable("location", it)
            }
            // The same message is removed and re-sent, so fixes arriving within SETUP_DELAY (2 s)
            // of each other collapse into the newest one.
            sendDelayedMessage(MSG_ON_LOCATION_CHANGE, bundle, SETUP_DELAY)
        }
    }

    /**
     * 本地数据刷新回调
     *
     * @param placeTypeList 刷新的类型列表
     */
    override fun onPlaceTypes(placeTypeList: List<PlaceType>?) {
        // Called when the SDK refreshes its local data after registerDataRefreshListener; it only
        // logs the refreshed types.
        OplusLog.printI(TAG, "BDInterface : local data refreshed, typeList=$placeTypeList")
    }

    /**
     * The SDK calls this through registerHeavyTaskListener. The result of compareAndSetOifaceGroup
     * with expected 0 and the given traceid is returned unchanged.
     */
    override fun handleHeavyTask(traceid: Int): Boolean {
        val stage = PerformanceInterface.compareAndSetOifaceGroup(0, traceid)
        OplusLog.i(TAG, "handleHeavyTask in $traceid result=$stage, and curTid=${Process.myTid()}")
        return stage
    }

    /**
     * 发送延时消息
     * @param what
     * @param bundle
     * @param delay
     */
    private fun sendDelayedMessage(what: Int, bundle: Bundle, delay: Long) {
        // Removing pending messages with the same code drops any older bundle, so only the latest
        // data for that code is delivered after the delay.
        handler.removeMessages(what)
        val message = handler.obtainMessage().apply {
            this.what = what
            this.data = bundle
        }
        handler.sendMessageDelayed(message, delay)
    }

    /**
     * 初始化SDK
     *
     */
    private fun trySetup(): Boolean {
        // Runs on the handler thread for MSG_ON_SETUP.
        OplusLog.printI(TAG, "tryToSetup curPrivateSwitch=$privateSwitch isSdkInit=$sdkInitialized")
        // When the switch is off, no SDK work starts. The SDK is started again only by a later
        // setup message or by MSG_FORCE_START_SDK.
        if (!privateSwitch) {
            OplusLog.printI(TAG, "tryToSetup: refuse to open the sdk, cause private switch")
            return false
        }
        // Calling this again while the SDK is already up does nothing and reports success.
        if (sdkInitialized) {
            OplusLog.printI(TAG, "tryToSetup onSubscribe: location POI detector has been subscribed")
            return true
        }
        // A false result leaves sdkInitialized false, so the next MSG_ON_SETUP calls initSdk
        // again.
        sdkInitialized = initSdk()
        return sdkInitialized
    }

    /**
     * 结束识别并关闭SDK
     *
     */
    private fun tryTeardown(): Boolean {
        // Despite their names, these two values hold the request lists themselves, not their
        // sizes; either may be null.
        val typeRequestsSize = typeCapability?.getTypeRequestList()
        val specifiedRequestsSize = specifiedCapability?.getSpecifiedLocationRequest()
        OplusLog.printI(TAG, "tryToTeardown typeRequestsSize=$typeRequestsSize " +
                "specifiedRequestsSize=$specifiedRequestsSize")

        // Teardown happens only when the SDK is up and neither capability has any request left.
        // Otherwise nothing changes and the result is false.
        if (sdkInitialized) {
            if (typeRequestsSize.isNullOrEmpty() && specifiedRequestsSize.isNullOrEmpty()) {
                if (teardownSdk()) {
                    sdkInitialized = false
                    // Reports code 102 with 0 after a successful release, or with 1 when
                    // teardownSdk fails. In the failed case sdkInitialized stays true.
                    PoiReportUtils.reportResult(102, 0)
                    return true
                }
                PoiReportUtils.reportResult(102, 1)
            }
        }
        return false
    }

    /**
     * 关闭SDK
     *
     */
    private fun teardownSdk(): Boolean {
        // The OSense callback is unregistered under the same version check that initSdk uses to
        // register it.
        if (isCameraSenseSupported) {
            OSenseManager.getInstance()?.unregisterOSenseCallback(oSenseCallback)
        }
        else {
            OplusLog.i(TAG, "system version is not above 14.0, not support high load.")
        }

        val releaseSdkResult = NorvoLix.getInstance().unInit()
        // context must be non-null here; the !! throws otherwise.
        LocationInfoManager.getInstance(context!!).unregisterLocationListener(TAG)
        // Clearing lastLocation means the first fix after a later initSdk passes the distance and
        // time filters in handleLocationChange.
        lastLocation = null
        OplusLog.printI(TAG, "onTeardown, releaseSdkResult=$releaseSdkResult and " +
                "unregisterLocationListener")
        return releaseSdkResult
    }

    /**
     * 注册指定地点能力
     *
     * @param capability Capability
     */
    fun setSpecifiedCapability(capability: SpecifiedLocationCapability) {
        // Only one specified capability is held at a time; a second call replaces the first.
        this.specifiedCapability = capability
    }

    /**
     * 注册类型地点能力
     *
     * @param capability TypeCapability
     */
    fun setTypeCapability(capability: TypeLocationCapability) {
        // Only one type capability is held at a time; a second call replaces the first.
        this.typeCapability = capability
    }

    /**
     * Setup
     *
     */
    fun scheduleSetup() {
        // The delay comes from StartUpDelayTimeUtils. A pending setup message is replaced, so
        // repeated calls restart the wait instead of queueing several setups.
        val bootDelayTime = StartUpDelayTimeUtils.getDelayTime()
        handler.removeMessages(MSG_ON_SETUP)
        handler.sendEmptyMessageDelayed(MSG_ON_SETUP, bootDelayTime)
        OplusLog.printI(TAG, "setupDetector bootDelayTime=$bootDelayTime")
    }

    /**
     *  teardown detector
     *
     */
    fun requestTeardownCheck() {
        // Nothing is removed first, so each call queues its own teardown check. tryTeardown tears
        // down only when no requests remain.
        handler.sendEmptyMessage(MSG_ON_TEARDOWN)
    }

    /**
     * 新增围栏时，延迟触发一次识别
     *
     */
    fun scheduleFenceAdd() {
        // This debounces fence additions: several calls within FENCE_ADD_DELAY (10 s) lead to one
        // onFenceAdd, 10 s after the last call.
        handler.removeMessages(MSG_ON_FENCE_ADD)
        handler.sendEmptyMessageDelayed(MSG_ON_FENCE_ADD, FENCE_ADD_DELAY)
    }

    /**
     * 注销类型地点能力
     *
     */
    fun unregisterTypeCapability(capability: TypeLocationCapability) {
        // The capability is cleared only if it is the one currently held, so a stale capability
        // cannot drop a newer one.
        if (capability == typeCapability) {
            typeCapability = null
        }
    }

    /**
     * 注销指定地点能力
     *
     */
    fun unregisterSpecifiedCapability(capability: SpecifiedLocationCapability) {
        // The capability is cleared only if it is the one currently held.
        if (capability == specifiedCapability) {
            specifiedCapability = null
        }
    }

    /**
     * 调用百度接口识别当前位置的类型地点及指定地点
     *
     * @param location
     * @param typeRequestList
     * @param specifiedRequestList
     */
    private fun recognize(location: BdLocationData,
                          typeRequestList: List<PlaceRequest>?,
                          specifiedRequestList: List<PlaceSpecifiedRequest>?) {
        // Starts an SDK recognition for one location and handles the result later on the handler
        // thread.
        val beginTime = System.currentTimeMillis()
        val curRecognizeDelay = beginTime - lastRecognizeTime
        // Rate limit: recognition is skipped while less than nextRecognizeDelay has passed since
        // the last started recognition. Both values start at 0, so the first call always gets past
        // this check. For example, with nextRecognizeDelay = 3600000, a call 1800000 ms after the
        // last start is ignored.
        if (curRecognizeDelay < nextRecognizeDelay && !isDebugging) {
            OplusLog.printI(TAG, "recognize: insufficient latency, " +
                    "curRecognizeDelay=$curRecognizeDelay nextRecognizeDelay=$nextRecognizeDelay " +
                    "ignore recognize!")
            return
        }
        // from OS 14.1 to support high-load, only do this logic larger to OS 14.1
        if (onCpuPressure) {
            OplusLog.i(TAG, "recognize: on cpu pressure, ignore recognize.")
            PoiReportUtils.reportResult(106, 1)
            return
        }
        // The start time is recorded only after both checks pass, so skipped calls do not push the
        // next allowed time further out.
        lastRecognizeTime = beginTime

        // The log line also records the value returned by the SDK's recognize call. The response
        // lists arrive later through the lambda.
        OplusLog.i(TAG, "BDInterface: recognize result = " +
                NorvoLix.getInstance().recognize(location, typeRequestList,
                    specifiedRequestList
                ) { errno, errMsg, responseList, specifiedPlaceList ->
                        OplusLog.i(TAG, "recognize: onResult")
                        // recognizeDur covers the whole time from the call to the callback.
                        val recognizeDur = System.currentTimeMillis() - beginTime
                        // Posting to handler moves response handling onto the detector's thread.
                        // There it runs in sequence with the other messages that use dataManager
                        // and the capabilities.
                        handler.post {
                            val handleStartTime = System.currentTimeMillis()
                            // Only errno 0 updates the capabilities and local data. For other
                            // values, only the cost delay and the report below are produced.
                            when(errno) {
                                0 -> {
                                    OplusLog.i(TAG, "recognize success, start to handle response")
                                    handleTypeResponses(responseList, location)
                                    handleSpecifiedResponses(specifiedPlaceList, location)
                                    dataManager.checkIfNeedRefreshRecordMap()
                                    dataManager.checkIfNeedRequestData(location)
                                }
                            }
                            val handleEndTime = System.currentTimeMillis()
                            val handleDur = handleEndTime - handleStartTime

                            // The next delay grows with the total cost in milliseconds: under 5 s
                            // none, under 10 s one hour, under 20 s five hours, otherwise 24
                            // hours. Example: 3000 ms of recognition plus 4000 ms of handling
                            // gives 7000, so nextRecognizeDelay becomes 3600000. This also runs
                            // when errno is not 0.
                            val costTime = recognizeDur + handleDur
                            nextRecognizeDelay = when {
                                costTime < 5000 -> 0
                                costTime < 10000 -> 3600000
                                costTime < 20000 -> 18000000
                                else -> 86400000
                            }

                            // The request lists may be null, so their sizes default to 0. The
                            // response lists are used directly and must be non-null.
                            val typeRequestsSize = typeRequestList?.size ?: 0
                            val specifiedRequestsSize =
                                    specifiedRequestList?.size ?: 0
                            val responseListSize = responseList.size
                            val specifiedPlaceListSize = specifiedPlaceList.size
                            OplusLog.i(TAG, "recognize: resultCode=$errno, errorMsg=$errMsg," +
                                    " recognizeDur=$recognizeDur, handleDur=$handleDur, " +
                                    "nextRecognizeDelay=$nextRecognizeDelay, " +
                                    "typeRequestSize=$typeRequestsSize, " +
                                    "spRequestSize=$specifiedRequestsSize, " +
                                    "responseList.size=$responseListSize, " +
                                    "specifiedPlaceList.size=$specifiedPlaceListSize")

                            // Collects timings, the result code, request and response summaries,
                            // and dataManager's local data into one report. Its first field is the
                            // end time as a string.
                            val recognizeReport = PoiRecognizeReport(
                                    handleEndTime.toString(),
                                    recognizeDur,
                                    handleDur,
                                    errno,
                                    PoiReportUtils.toAreaRecords(typeRequestList),
                                    PoiReportUtils.toCountRecords(specifiedRequestList),
                                    PoiReportUtils.toPoiSummaries(responseList),
                                    PoiReportUtils.toTimeRecords(specifiedPlaceList),
                                    dataManager.getLocalData()
                            )
                            // The report is serialized to JSON with a default Gson and sent as
                            // code 201.
                            val recognizeJson = GsonBuilder().create().toJson(recognizeReport)
                            PoiReportUtils.reportResultText(201,
                                recognizeJson)
                        }
                    })
    }

    /**
     * 处理所有类型地点识别结果
     *
     * @param responses
     * @param location
     */
    private fun handleTypeResponses(responses: List<BdTypeResponse>?,
                                    location: BdLocationData) {
        OplusLog.i(TAG, "handleTypeResponses")
        // A null list is ignored.
        responses ?: return

        // 公交站结果与其他类型分开处理
        val busResponses = mutableListOf<BdTypeResponse>()
        // Bus-station responses are handled in a separate group after the others. Because of this,
        // a success among the other types does not set the flag in the bus group, and the reverse.
        val certainResponses = mutableListOf<BdTypeResponse>()

        for (it in responses) {
            if (it.placeType != PlaceType.BUS_STATION) {
                certainResponses.add(it)
            } else {
                busResponses.add(it)
            }
        }

        // Non-bus types are delivered to the capability before bus stations.
        handleCertainTypeResponses(certainResponses, location)
        handleCertainTypeResponses(busResponses, location)
    }

    /**
     * 按类型处理识别结果
     *
     * @param responses
     * @param location
     */
    private fun handleCertainTypeResponses(responses: List<BdTypeResponse>?,
                                           location: BdLocationData) {
        // Handles one group of type responses; the callers pass non-null lists.
        responses ?: return
        // Despite its name, noResultFlag becomes true when at least one response in this group has
        // errorCode 0.
        var noResultFlag = false
        for (it in responses) {
            if (it.errorCode == 0) {
                noResultFlag = true
                break
            }
        }

        OplusLog.i(TAG, "handleCertainTypeResponses, responseList.size=${responses.size}, " +
                "noResultFlag=$noResultFlag")
        // Each response is dispatched on its errorCode. Only codes 0 and 4 produce an event for
        // the capability.
        for (reponse in responses) {
            val curTime = reponse.currentMillis
            val bdTypeValue = toTypeValue(reponse.placeType)
            val errCode = reponse.errorCode
            val bdPoiList = reponse.responseList
            when (errCode) {
                0 -> {
                    OplusLog.i(TAG, "RecognizeCode.SUCCESS localTypeValue=$bdTypeValue")
                    // bdPoiList!! throws if the SDK returns a success with a null list. The event
                    // is delivered with the request index the SDK sent back.
                    val typeLocationEvent = buildTypeEvent(bdTypeValue, bdPoiList!!)
                    typeCapability?.onTypeEventReceive(reponse.index, typeLocationEvent)
                }
                1, 2, 5 -> {
                    OplusLog.e(TAG, "handleTypeResponses error = $errCode")
                }
                4 -> {
                    OplusLog.i(TAG,
                        "RecognizeCode.NO_LOCAL_DATA localTypeValue=$bdTypeValue bdPoiList=$bdPoiList")
                    // A miss is recorded only when no type in this group succeeded and dataManager
                    // confirms the no-local-data case for this type and location.
                    if (!noResultFlag) {
                        if (dataManager.isRealNoLocalData(bdTypeValue, location)) {
                            dataManager.addNotHitLocation(bdTypeValue, location)
                        }
                        // 证明所有本次识别到的都是NO LOCAL DATA，没有真实的识别结果
                        OplusLog.i(TAG, "All responses have no poi results")
                    } else {
                        // 证明有类型识别结果为SUCCESS
                        OplusLog.i(TAG, "A type is SUCCESS, " +
                                "this type is NO_LOCAL : no results")
                    }
                    // An event is also built for no-local-data (code 4), so the capability still
                    // receives a result for that request; bdPoiList must be non-null here as well.
                    val typeLocationEvent = buildTypeEvent(bdTypeValue, bdPoiList!!)
                    typeCapability?.onTypeEventReceive(reponse.index, typeLocationEvent)
                }
                else -> {
                    OplusLog.e(TAG, "handleTypeResponses invalid error code = $errCode")
                }
            }
        }
    }

    /**
     * 处理所有指定地点识别结果
     *
     * @param placeList
     * @param location
     */
    private fun handleSpecifiedResponses(placeList: List<BdSpecifiedResponse>?,
                                         location: BdLocationData) {
        OplusLog.i(TAG, "handleSpecifiedResponses, placeList=$placeList")
        // Each specified-place response is dispatched on its errorCode. Codes 0, 4 and 7 send an
        // event.
        placeList ?: return
        for (it in placeList) {
            val curTime = it.currentMillis
            val bdTypeValue = toTypeValue(it.placeType)
            // 指定地点的类型值在类型地点之后偏移5
            val localTypeValue = bdTypeValue + 5

            // The not-hit record uses the offset value, for example AIRPORT 1 + 5 = 6. The events
            // and hit counts below use the unshifted value.
            val errCode = it.errorCode
            when (errCode) {
                // Codes 4 and 7 record a miss and then report a placeholder PlacePoi. It has no
                // enter flag and a distance of 10e6, which is 1.0 × 10^7 m, effectively
                // unreachable.
                4, 7 -> {
                    OplusLog.i(TAG, "RecognizeCode.NO_LOCAL_DATA " +
                            "localTypeValue=$localTypeValue place=$it")
                    dataManager.addNotHitLocation(localTypeValue, location)
                    // 无结果时返回一个似无穷远的距离(10^7米)
                    val placePoi = PlacePoi(
                        "NULL_UID",
                        "NULL_NAME",
                            bdTypeValue,
                        false,
                            10e6
                        )
                    // The capability receives this event with the request index returned by the
                    // SDK.
                    val specifiedLocationEvent = SpecifiedLocationEvent(bdTypeValue, placePoi)
                    specifiedCapability?.onSpecifiedEventReceive(it.index, specifiedLocationEvent)

                }
                0 -> {
                    OplusLog.i(TAG, "RecognizeCode.SUCCESS localTypeValue=$bdTypeValue")
                    // place hit hash
                    val placeHitHash = it.dataSetHashcode
                    // The dataset hash of the hit place is counted under the unshifted type value.
                    dataManager.countHitHash(placeHitHash, bdTypeValue)

                    OplusLog.i(TAG, "success to get the specified place")
                    // The uid, name, enter flag and invDis of the hit are copied into the event.
                    val placePoi = PlacePoi(
                        it.uid,
                        it.name,
                        bdTypeValue,
                        it.isEnterType,
                        // 返回invDis参数
                        it.invDis
                    )
                    val specifiedLocationEvent = SpecifiedLocationEvent(bdTypeValue, placePoi)
                    specifiedCapability?.onSpecifiedEventReceive(it.index, specifiedLocationEvent)
                }
                1, 2, 5 -> {
                    OplusLog.e(TAG, "handleSpecifiedResponses error = $errCode")
                }
                else -> {
                    OplusLog.e(TAG, "handleSpecifiedResponses invalid error code = $errCode")
                }
            }
        }
    }

    /**
     * Builds TypeLocationEvent
     *
     * @param localTypeValue localTypeValue 数值，详情见toTypeValue
     * @param bdPoiList responseList内容
     */
    private fun buildTypeEvent(localTypeValue: Int,
                               bdPoiList: List<BdPoiData>):TypeLocationEvent {
        // Builds the event that handleCertainTypeResponses delivers for codes 0 and 4.
        OplusLog.i(TAG, "processTypePlaceDataList, typeValue=$localTypeValue bdPoiList=$bdPoiList")
        val typePoiList = mutableListOf<PlacePoi>()
        // Despite the name, this is a set. It removes duplicate dataset hashes, so several POIs
        // from the same dataset are counted once.
        val poiHitMap = mutableSetOf<String>()
        bdPoiList.forEach {
            // Each PlacePoi takes its type from the POI's own placeType, while the event as a
            // whole uses localTypeValue.
            val placePoi = PlacePoi(
                it.uid,
                it.name,
                toTypeValue(it.placeType),
                it.isEnterType,
                // 返回invDis参数 米
                it.invDis
            )
            poiHitMap.add(it.dataSetHashcode)
            typePoiList.add(placePoi)
        }
        // Hits are counted under the type of the request, not the POI. Example: three POIs with
        // two distinct hashes lead to two countHitHash calls.
        poiHitMap.forEach { uid ->
            dataManager.countHitHash(uid, localTypeValue)
        }
        // An empty bdPoiList yields an event with an empty POI list and no hit counts.
        return TypeLocationEvent(localTypeValue, typePoiList)
    }


    /**
     * Updates the volatile flags from OSense. cameraOn delays handleLocationChange, and
     * onCpuPressure makes recognize skip.
     */
    private val oSenseCallback = object : IOSenseEventCallback {
        override fun onChange(event: ProxyEvent, newStatus: Boolean) {
            OplusLog.i(TAG, "oSenseCallback event=$event newStatus=$newStatus")
            when (event) {
                ProxyEvent.CAMERA_EVENT -> {
                    cameraOn = newStatus
                }
                ProxyEvent.CPU_EVENT -> {
                    onCpuPressure = newStatus
                }
                else -> OplusLog.i(TAG, "oSenseCallback invalid event = $event")
            }
        }
    }

    /**
     * 初始化地点语义SDK并注册相关监听
     *
     * @return 初始化及注册是否全部成功
     */
    private fun initSdk(): Boolean {
        // Runs on the handler thread, from trySetup or MSG_FORCE_START_SDK. The SDK is initialized
        // with the context before the config is applied; only updateConfig's result counts as SDK
        // init success.
        val config = NorvoLixConfig.Builder()
                .setNeedName(true)  // 识别时是否需要返回name信息
                .setAk("YOUR_AK_HERE")
                .setSk("YOUR_SK_HERE")
                .setTransitDataRadius(10000)  // 设置本地数据的更新半径
                .setUpdateInternalDays(14)  // 设置自动从网络获取本地数据的天数间隔
                .setUpdateWhenWifiConnected(true)  // 设置自动获取网络数据时的网络环境。
                .build()
        NorvoLix.getInstance().init(context)
        NorvoLix.getInstance().enableLog(false, true)
        val initSdkResult = NorvoLix.getInstance().updateConfig(config)

        // The passive location listener feeds onLocationChanged. context must be non-null here;
        // the !! throws otherwise.
        LocationInfoManager.getInstance(context!!)
            .registerPassiveLocationListener(TAG, this)
        // Clearing lastLocation lets the first fix after setup pass the distance and time filters.
        lastLocation = null
        val heavyTaskRegisterResult = NorvoLix.registerHeavyTaskListener(this)

        val dataRefreshRegisterResult =
            NorvoLix.getInstance().registerDataRefreshListener(this)

        OplusLog.printI(TAG, "onSetUp, initSdkResult=$initSdkResult  " +
                "heavyTaskRegisterResult=$heavyTaskRegisterResult " +
                "dataRefreshRegisterResult=$dataRefreshRegisterResult")

        // Reports code 101 with 0 or 1. Only on success are local data queried and the OSense
        // callback registered.
        if (initSdkResult) {
            PoiReportUtils.reportResult(101, 0)
            // 初始化地点语义SDK后，立即检查一次本地数据
            dataManager.queryLocalDataWhenSdkInit()

            if (isCameraSenseSupported) {
                OplusLog.i(TAG, "onSetUp: system version is above 14.0, so support camera sense.")
                // The camera event needs OS 14.0. The CPU event is added only on OS 14.1 and
                // later, so older devices never set onCpuPressure.
                val events = mutableSetOf(ProxyEvent.CAMERA_EVENT)
                if (isHighLoadSupported) {
                    OplusLog.i(TAG, "onSetUp: system version is above 14.1, so support high load.")
                    events.add(ProxyEvent.CPU_EVENT)
                }
                OSenseManager.getInstance()?.registerOSenseCallback(oSenseCallback, events)
            }
            else {
                OplusLog.i(TAG, "onSetUp: system version is not above 14.0, not support high load.")
            }
        } else {
            PoiReportUtils.reportResult(101, 1)
        }

        // True only if updateConfig and both listener registrations succeed. A false result does
        // not undo the registrations already made, and trySetup will call initSdk again on the
        // next MSG_ON_SETUP.
        return initSdkResult && dataRefreshRegisterResult && heavyTaskRegisterResult
    }

    /**
     * 新增围栏后，对上次的位置识别一次.
     */
    fun onFenceAdd() {
        // Runs on the handler thread 10 s after scheduleFenceAdd. It recognizes again at the last
        // accepted location, so a new fence can match without waiting for movement.
        val curTime = System.currentTimeMillis()
        OplusLog.i(TAG, "handleFenceAdd: curTime=$curTime, isSdkInit=$sdkInitialized, " +
                "lastLocation=$lastLocation")
        // No action before setup has succeeded, or before any fix has been accepted since setup.
        if (!sdkInitialized) {
            return
        }
        if (lastLocation == null) {
            return
        }

        // Unlike handleLocationChange, this path does not apply the distance or time filters.
        // recognize's cost delay and CPU check still apply.
        val curLocation = BdLocationData(lastLocation!!.latitude, lastLocation!!.longitude)
        val typeRequestList = typeCapability?.getTypeRequestList()
        val specifiedRequestList = specifiedCapability?.getSpecifiedLocationRequest()

        val haveTypeFence = !typeRequestList.isNullOrEmpty()
        val haveSpecifiedFence = !specifiedRequestList.isNullOrEmpty()
        // Recognition is attempted only when at least one type or specified request exists.
        if (haveTypeFence || haveSpecifiedFence) {
            OplusLog.i(TAG, "handleFenceAdd: check if need recognize, " +
                    "haveTypeFence=$haveTypeFence haveSpecifiedFence=$haveSpecifiedFence")
            recognize(curLocation, typeRequestList, specifiedRequestList)
        } else {
            OplusLog.printI(TAG, "handleFenceAdd: have no fence register, just return.")
        }
    }

    /**
     * get notification of location change
     *
     * @param location
     */
    fun handleLocationChange(location: Location) {
        // Runs on the handler thread for MSG_ON_LOCATION_CHANGE. It decides whether this fix is
        // far enough and late enough after the last accepted one to be worth recognizing.
        val curTime = System.currentTimeMillis()
        OplusLog.i(TAG, "handleLocationChange: curTime = $curTime, isSdkInit=$sdkInitialized")
        // While the camera is on, the fix is re-posted after FENCE_ADD_DELAY (10 s) instead of
        // being processed. This check runs before the SDK check, so the fix keeps being re-posted
        // for as long as the camera is on.
        if (cameraOn) {
            OplusLog.i(TAG, "handleLocationChange: CAMERA ON, delay check this location.")
            val bundle = Bundle().apply {
                putParcelable("location", location)
            }
            sendDelayedMessage(MSG_ON_LOCATION_CHANGE, bundle, FENCE_ADD_DELAY)
            return
        }
        // Fixes that arrive before setup succeeds are dropped, not queued.
        if (!sdkInitialized) {
            return
        }
        val curBdLocation = BdLocationData(location.latitude, location.longitude)
        val typeRequestList = typeCapability?.getTypeRequestList()
        val specifiedRequestList = specifiedCapability?.getSpecifiedLocationRequest()

        val haveTypeFence = !typeRequestList.isNullOrEmpty()
        val haveSpecifiedFence = !specifiedRequestList.isNullOrEmpty()
        // Without any registered request, the fix is dropped and lastLocation is not updated.
        if (!haveTypeFence && !haveSpecifiedFence) {

            OplusLog.printI(TAG,
                    "handleLocationChange: have no fence register, just return.")
            return
        }

        // With no previous fix, both filters stay true, so the first fix after setup is always
        // recognized.
        val tempLastLocation = lastLocation
        val curLocationLongitude = location.longitude
        val curLocationLatitude = location.latitude
        var distanceAvailable = true
        tempLastLocation?.let {
            val distance = LocationUtils.getDistance(it.longitude,
                it.latitude,
                curLocationLongitude,
                curLocationLatitude)
            OplusLog.i(TAG, "distance=$distance, " +
                    "oSdkVersion:${OSUtils.getVersionCode()}")
            // 识别距离：OS 16.0 及以上需大于99米，否则需大于20米
            val sdkVersion16_0 = ReflectUtils.getOsdkVersion("OS_16_0")
            // The required movement depends on the OS: more than 99 m on OS 16.0 and later,
            // otherwise more than 20 m. Example: moving 50 m passes on older versions but fails on
            // OS 16.0.
            distanceAvailable = if (OSUtils.getVersionCode() >= sdkVersion16_0) {
                distance > 99
            }
            else {
                distance > 20
            }
        } ?: OplusLog.i(TAG, "distance: startup")

        var timeIntervalAvailable = true
        tempLastLocation?.let {
            // Uses the fixes' own time values (milliseconds). The gap must exceed 240000 ms, or
            // 240 s, so a fix 200 s after the last accepted one is dropped even after a long move.
            val timeInterval = location.time - it.time
            OplusLog.i(TAG, "timeInterval=$timeInterval")
            // 识别时间间隔需大于240s
            timeIntervalAvailable = timeInterval > 240000

        } ?: OplusLog.i(TAG, "timeInterval: startup")

        OplusLog.i(TAG, "handleLocationChange: check if need recognize, " +
                "haveTypeFence=$haveTypeFence " +
                "haveSpecifiedFence=$haveSpecifiedFence " +
                "distanceAvailable=$distanceAvailable " +
                "timeIntervalAvailable=$timeIntervalAvailable " +
                "isDebugging=$isDebugging")
        // 初始化后，第一次上报的时候，上一次点位是空，所以第一次不会被过滤
        if ((distanceAvailable && timeIntervalAvailable) || isDebugging) {
            // Debug mode bypasses both filters.
            recognize(curBdLocation, typeRequestList, specifiedRequestList)
            // lastLocation moves only when recognition is attempted, even if recognize then skips
            // for cost delay or CPU pressure. Rejected fixes are measured against the older
            // accepted point, so small moves can add up until they pass the distance filter.
            lastLocation = location
        }
    }

    /**
     * 内部类，处理地点语义相关消息的队列
     *
     */
    class LocationHandler(locationPoiDetector: LocationPoiDetector,
                                  looper: Looper) :
            StaticHandler<LocationPoiDetector>(locationPoiDetector, looper) {
        /**
         * Runs on handlerThread's looper and dispatches each message code to the matching detector
         * method, so those methods run in sequence on that thread.
         */
        override fun processMessage(msg: Message, locationPoiDetector: LocationPoiDetector) {
            when (msg.what) {
                MSG_ON_SETUP -> {
                    OplusLog.i(TAG, "tryToSetup result=${locationPoiDetector.trySetup()}")
                }
                MSG_ON_TEARDOWN -> {
                    OplusLog.i(TAG, "tryToTeardown result=${locationPoiDetector.tryTeardown()}")
                }
                MSG_ON_LOCATION_CHANGE -> {
                    OplusLog.i(TAG, "MSG_ON_LOCATION_CHANGE")
                    // The Location travels in the message bundle under the key "location"; a
                    // message without it is ignored.
                    msg.data.getParcelable<Location>("location")?.let {
                        locationPoiDetector.handleLocationChange(it)
                    }
                }
                // Unlike MSG_ON_SETUP, this calls initSdk directly, without the privateSwitch and
                // sdkInitialized checks that trySetup applies.
                MSG_FORCE_START_SDK -> {
                    val initResult = locationPoiDetector.initSdk()
                    locationPoiDetector.sdkInitialized = initResult
                    OplusLog.i(TAG, "MSG_FORCE_START_SDK: onSetUp result=${initResult}")
                }
                // sdkInitialized becomes false only when the release succeeds. This path does not
                // check for remaining requests, unlike tryTeardown.
                MSG_FORCE_STOP_SDK -> {
                    val teardownResult = locationPoiDetector.teardownSdk()
                    locationPoiDetector.sdkInitialized = !teardownResult
                    OplusLog.i(TAG, "MSG_FORCE_STOP_SDK: onTeardown result=${teardownResult}")
                }
                // Comes from scheduleFenceAdd after its 10 s debounce.
                MSG_ON_FENCE_ADD -> {
                    OplusLog.i(TAG, "MSG_ON_FENCE_ADD")
                    locationPoiDetector.onFenceAdd()
                }
            }

        }

    }




}
