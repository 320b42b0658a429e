/*
 * Runs a near-field shop awareness capability: it starts and stops an external scene-recognition
 * SDK, turns the SDK's "resident shop" and "leave shop" callbacks into enter and exit capability
 * events, and keeps a live list of entered shops for queries. All init, release and dump requests
 * go through one handler thread as messages 1, 2 and 3, while SDK callbacks are handed to worker
 * threads and routed by dispatchSdkCallback. onInit registers the listeners and schedules the
 * first init; onRelease flushes counters, releases the SDK and unregisters everything. A daily cap
 * on enter events, shared across restarts through VeldaNoHelper, can release the SDK and postpone
 * re-init by 8 hours.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.capability.veldano

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.annotation.Keep
import com.oplus.deepthinker.ability.ai.awareness.core.manager.ContextHolder
import com.oplus.elvivia.ability.ai.awareness.integrate.capability.veldano.VeldaNoConfigManager
import com.oplus.elvivia.ability.ai.awareness.integrate.capability.veldano.VeldaNoLocation
import com.oplus.elvivia.internal.api.MockController
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.OnAppSwitchObserverAdapter
import com.oplus.elvivia.internal.api.oplus.OplusAppInfo
import com.oplus.elvivia.internal.api.proton.learn.event.LogSwitchChangedEvent
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StartUpDelayTimeUtils
import com.oplus.elvivia.internal.api.utils.StaticHandler
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.NamedRunnable
import com.oplus.elvivia.internal.api.work.TaskRunnable
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager
import com.oplus.deepthinker.internal.inner.privatedata.manager.SwitchListener
import com.oplus.elvivia.internal.inner.utils.getAuid
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEvent
import com.oplus.deepthinker.sdk.app.awareness.capability.CapabilityEventCategory
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.NearFieldEvent
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.NearFieldRecommendShopData
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.ProvinceCityEvent
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.NearFieldFence
import com.lorleza.geek.sdk.BaseGeekSdk
import com.lorleza.geek.sdk.GeekCallback
import capability.AbstractCapability
import capability.CapabilityController
import capability.CapabilityEventReceiver
import app.query2.CapabilityEvent2
import app.util.GsonParser
import shop.data.LeaveShopResponse
import shop.data.NearFieldShopData
import shop.data.ResidentShopResponse
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * Acts both as the capability that publishes near-field events and as a receiver of other
 * capability events (province/city changes) once the SDK has initialised successfully.
 */
class VeldaNoCapability : AbstractCapability(), CapabilityEventReceiver {

    companion object {
        private const val TAG = "VeldaNoCapability"

        // 进入这些反馈页面时触发 dump
        private val excludedActivities = listOf(
            "com.heytap.ocsp.client.olc.activity.AutoCatchActivity",
            "com.heytap.ocsp.client.ui.main.FeedbackMainActivity"
        )

        /**
         * Only the thermal-level action is handled; both extras default to 0 when absent, so a
         * broadcast without "currenttemperature" reports 0 to the SDK.
         */
        private fun onThermalReceive(context: Context, intent: Intent) {
            if ("oplus.intent.action.THERMAL_LEVEL_CHANGE" == intent.action) {
                val thermalLevel = intent.getIntExtra("thermallevel", 0)
                val currentTemperature = intent.getIntExtra("currenttemperature", 0)
                OplusLog.i(
                    TAG,
                    "onReceive thermalLevel: " + thermalLevel + ", currentTemperature: "
                        + currentTemperature
                )
                // 向 SDK 上报当前温度
                BaseGeekSdk.setTemperature(currentTemperature)
            }
        }
    }

    /**
     * Holds the placeholder value until initSdk replaces it; events built before the first init
     * carry this placeholder in their "auid" extra.
     */
    private var auid: String = "auid"

    /**
     * Owns the single looper that serialises init, release and dump messages; the reporter shares
     * the same looper.
     */
    private val handlerThread: HandlerThread
    private lateinit var handler: Handler
    private val reporter: VeldaNoReporter
    private val location: VeldaNoLocation

    /**
     * Set only by the init callback (on success) and cleared by the release callback, both running
     * on worker threads, and read by releaseSdk and flushEnterSceneCount on other threads.
     */
    @Volatile
    private var sdkInitialized = false
    /**
     * Created just before each SDK release and counted down by the release callback, so releaseSdk
     * can block until the SDK confirms or the timeout expires.
     */
    private var releaseLatch: CountDownLatch? = null
    // 注意访问同步性，多线程可见性。
    @Volatile
    private var initCount = 0
    /**
     * Start of the current 24-hour counting window, restored from persisted state; -1 means no
     * window is open, so the next check treats the gap as longer than 24 hours.
     */
    private var lastEnterSceneTime = VeldaNoHelper.getFirstCountTime()
    /**
     * Enter events counted in the current window, also restored from persisted state so the daily
     * cap survives process restarts.
     */
    private var enterSceneCount = VeldaNoHelper.getEnterSceneNum()
    private var geekCallback: GeekCallback

    /**
     * Shops currently considered entered; a copy-on-write list, so the loops below can remove
     * items while iterating and worker threads can read it concurrently.
     */
    private val enterSceneList: CopyOnWriteArrayList<NearFieldShopData> by lazy { CopyOnWriteArrayList() }
    private val context: Context? = ContextHolder.getInstance().context

    private val appSwitchObserver: OnAppSwitchObserverAdapter
    private val thermalReceiver = IBroadcastReceiver { context: Context, intent: Intent ->
        onThermalReceive(context, intent)
    }

    // 隐私数据开关监控，这里是机器学习总开关
    private val privateDataListener = object : SwitchListener {
        // Each direction uses a 2000 ms delay and first removes its own pending message, so
        // several toggles in the same direction within 2 s collapse into one init or one release.
        override fun onChange(isOn: Boolean) {
            if (isOn) {
                // 防止反复关打开开关，输出日志不成对，此处先移除InitSDK，然后再下发
                val initSDKMessageDelay = 2000L
                handler.removeMessages(1)
                handler.sendEmptyMessageDelayed(1, initSDKMessageDelay)
            } else {
                // 防止反复关打开开关，输出日志不成对，此处先移除ReleaseSDK，然后再下发
                val releaseSDKMessageDelay = 2000L
                handler.removeMessages(2)
                handler.sendEmptyMessageDelayed(2, releaseSDKMessageDelay)
            }
        }
    }

    init {
        OplusLog.d(TAG, "init near filed capability")
        handlerThread = HandlerThread(TAG)
        handlerThread.start()
        // The handler must exist before any listener can post to it, which is why it is created
        // first in init.
        handler = VeldaNoHandler(this, handlerThread.looper)
        reporter = VeldaNoReporter(handlerThread.looper)
        location = VeldaNoLocation()
        // Every app switch replaces the pending message 3 and waits 5000 ms, so only the app still
        // entered last after a burst of switches is checked for a dump.
        appSwitchObserver = object : OnAppSwitchObserverAdapter() {
            override fun onAppEnter(appInfo: OplusAppInfo?) {
                val message = Message.obtain()
                message.what = 3
                message.obj = appInfo
                handler.removeMessages(3)
                val notifyDelayTime = 5000L
                handler.sendMessageDelayed(message, notifyDelayTime)
            }
        }

        // SDK callbacks are moved off the SDK's calling thread onto a worker, which also lets the
        // release callback count down releaseLatch while the handler thread is blocked in
        // releaseSdk.
        geekCallback =
            GeekCallback { function_id: Int, jsonData: JSONObject ->
                ExecutorsHelper.getInstance().executeOnMultiWorker(
                    TaskRunnable(TAG) {
                        dispatchSdkCallback(
                            event = function_id,
                            jsonData = jsonData
                        )
                    }
                )
            }
    }

    /**
     * SDK 回调结果分发，在工作线程中执行
     */
    private fun dispatchSdkCallback(event: Int, jsonData: JSONObject) {
        // Missing "result" reads as 0, which no handler treats as success.
        val result = jsonData.optInt("result")
        when (event) {
            110 -> handleUploadLogResult(result)
            116 -> handleReleaseResult()
            101 -> handleInitResult(result)
            // The enter count is advanced for every 102 callback, whether or not the resident-shop
            // result was a success.
            102 -> {
                handleResidentShop(result, jsonData)
                countEnterScene()
            }
            103 -> handleLeaveShop(result, jsonData)
            else -> OplusLog.i(TAG, "SDK Callback other: event=$event, jsonData=$jsonData")
        }
        // Every callback, including unrecognised event ids, is forwarded to the reporter with its
        // id and result as strings.
        reporter.reportEvent(event.toString(), result.toString())
    }

    /**
     * 取消队列中所有消息
     */
    private fun cancelPendingMessages() {
        // Clears every queued init, release and dump message, and drops the latch so a late
        // release callback has nothing to count down.
        handler.removeCallbacksAndMessages(null)
        releaseLatch = null
    }

    /**
     * Returns only the permissions among the four checked that are not granted, in a fixed order;
     * an empty list means all four are held.
     */
    private fun getMissingPermissions(context: Context): ArrayList<String> {
        val neededPermission: ArrayList<String> = ArrayList()
        if (androidx.core.content.ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            neededPermission.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            neededPermission.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CHANGE_WIFI_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            neededPermission.add(Manifest.permission.CHANGE_WIFI_STATE)
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_ADMIN
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            neededPermission.add(Manifest.permission.BLUETOOTH_ADMIN)
        }
        return neededPermission
    }

    /**
     * 构建 CapabilityEvent 实例
     * @param eventType 事件类型
     * @param state 事件状态
     * @param shop 门店数据
     * @param receiveReason 事件接收原因
     */
    private fun buildCapabilityEvent(
        eventType: Int,
        state: Int,
        shop: NearFieldShopData,
        receiveReason: Int = 1
    ): CapabilityEvent<NearFieldEvent> {
        // Core fields come straight from the shop; the remaining shop details travel in the extras
        // bundle under the keys below.
        val event = NearFieldEvent(
            eventType, state, shop.shopName, shop.poiId, shop.categoryId,
            shop.categoryName, shop.longitude, shop.latitude
        )
        val recommendShopParcelableArrayList: ArrayList<NearFieldRecommendShopData> =
            VeldaNoHelper.toRecommendShopData(shop.recommendShop)
        event.setExtras(
            Bundle().apply {
                putIntegerArrayList("category_list", shop.categoryList)
                putParcelableArrayList(
                    "recommend_shop_list",
                    recommendShopParcelableArrayList
                )
                putIntegerArrayList("tag_list", shop.tagList)
                putString("province", shop.province)
                putString("city", shop.city)
                putInt("brand_id", shop.brandId)
                putString("brand_name", shop.brandName)
                putStringArrayList("floor", shop.floorList)
                // 1 is passed for live enter/exit reports and 0 for results returned by onQuery,
                // letting receivers tell pushed events from queried ones.
                putInt("capabilityEventReceiveReason", receiveReason)
                putLong("enter_timestamp", shop.enterTimestamp)
                // Uses the auid current when the event is built, which is the placeholder until
                // initSdk has run.
                putString("auid", auid)
            }
        )
        return CapabilityEvent(
            NearFieldEvent::class.java,
            event,
            10060001
        )
    }

    private fun scheduleRetryInit() {
        // Removing any pending message 1 first keeps a single scheduled init. With initCount 1
        // (first failure) the retry is 300,000 ms (5 min); from the second attempt on it is
        // 3,600,000 ms (60 min).
        handler.removeMessages(1)
        if (initCount > 1) {
            OplusLog.i(TAG, "retryInitSDK after 60 min, alreadyInitCount = $initCount")
            handler.sendEmptyMessageDelayed(1, 3600000L)
        } else {
            OplusLog.i(TAG, "retryInitSDK after 5 min, alreadyInitCount = $initCount")
            handler.sendEmptyMessageDelayed(1, 300000L)
        }
    }

    private fun getEventCategories(): List<CapabilityEventCategory> {
        return listOf(CapabilityEventCategory(10070001, 1))
    }

    /**
     * 进入事件计数上限判断
     */
    @Synchronized
    private fun countEnterScene() {
        // A clock set backwards closes the window (-1) and zeroes the persisted count without
        // counting this entry.
        if (System.currentTimeMillis() < lastEnterSceneTime) {
            OplusLog.w(TAG, "handleEnterSceneCount return, currentTimeMillis < mLastEnterSceneTimestamp")
            lastEnterSceneTime = -1L
            enterSceneCount = 0
            VeldaNoHelper.saveEnterSceneContent(-1L, 0)
            return
        }
        // Example: if the window began 25 h ago, 90,000,000 ms ≥ 86,400,000 ms, so a new window
        // starts now at count 0 and this entry itself is not counted; a -1 start always lands
        // here.
        if (System.currentTimeMillis() - lastEnterSceneTime >= 86400000L) {
            OplusLog.d(TAG, "handleEnterSceneCount return, reset count 0, > 24h")
            lastEnterSceneTime = System.currentTimeMillis()
            enterSceneCount = 0
            VeldaNoHelper.saveEnterSceneContent(lastEnterSceneTime, enterSceneCount)
            return
        }
        enterSceneCount++
        OplusLog.d(TAG, "handleEnterSceneCount, count: $enterSceneCount")
        // 每累计 5 次存盘一次
        if (enterSceneCount % 5 == 0) {
            VeldaNoHelper.saveEnterSceneNum(enterSceneCount)
        }

        // On reaching the configured cap the SDK is released (reason 2) and re-init is queued for
        // 28,800,000 ms (8 h); clearing initCount makes later retries start at the 5-minute
        // interval again.
        if (enterSceneCount >= VeldaNoConfigManager.getInstance().getEnterSceneCountMax()) {
            OplusLog.i(
                TAG,
                "handleEnterSceneCount，release sdk by reset, " +
                    "count($enterSceneCount) >= ENTER_SCENE_COUNT_MAX"
            )
            releaseSdk(2)
            handler.sendEmptyMessageDelayed(
                1,
                28800000L
            )
            lastEnterSceneTime = -1L
            enterSceneCount = 0
            initCount = 0
        }
    }

    /**
     * 驻足门店信息返回
     */
    private fun handleResidentShop(result: Int, jsonData: JSONObject) {
        if (result == 1) {
            OplusLog.i(TAG, "RESIDENT_SHOP success, $auid")
            // 将 class 替换为 clazz 后再解析
            val newJSONData: String =
                jsonData.toString().replace(Regex("class"), "clazz")
            val residentShopResponse: ResidentShopResponse? =
                GsonParser.jsonStrToBean(newJSONData, ResidentShopResponse::class.java)
            OplusLog.d(TAG, "RESIDENT_SHOP jsonData: $newJSONData")
            // A parse that yields null is dropped silently apart from the debug log above.
            residentShopResponse?.let { handleResidentShopData(residentShopResponse.data) }
        } else {
            OplusLog.w(TAG, "RESIDENT_SHOP error: $result, $auid")
        }
    }

    private fun handleInitResult(result: Int) {
        // 1 and 1021 are both treated as success; 1022 is the only failure that schedules no
        // retry.
        if (result == 1 || result == 1021) {
            OplusLog.i(TAG, "init sdk success, start scene recognition")
            sdkInitialized = true
            // Scene recognition, the province/city subscription and passive location are started
            // only after the SDK confirms init, and releaseSdk undoes them in the same group.
            BaseGeekSdk.startSceneRecognization() // 开始场景识别
            capabilityController?.subscribe(
                getEventCategories(),
                this@VeldaNoCapability
            )
            location.startPassiveLocation(context)
        } else {
            OplusLog.w(TAG, "init sdk fail, sdk result = $result")
            if (result == 1022) {
                OplusLog.i(TAG, "no need to retry init SDK")
            } else {
                scheduleRetryInit()
            }
        }

        // Runs after both success and failure so a switch turned off while init was in flight
        // still leads to a release; releaseSdk returns early if init had failed.
        context?.let {
            if (!PrivateDataSwitchManager.getInstance(it).readSwitchStatus()) {
                OplusLog.w(TAG, "privateDataSwitch is false, send msg to release sdk")
                // 防止反复关打开开关，输出日志不成对，此处先移除MSG_RELEASE_SDK，然后再下发
                handler.removeMessages(2)
                handler.sendEmptyMessage(2)
            }
        }
    }

    /**
     * 离开门店信息返回
     */
    private fun handleLeaveShop(result: Int, jsonData: JSONObject) {
        if (result == 1) {
            OplusLog.i(TAG, "LEAVE_SHOP success, $auid")
            val leaveShopResponse: LeaveShopResponse? =
                GsonParser.jsonStrToBean(jsonData.toString(), LeaveShopResponse::class.java)
            OplusLog.d(TAG, "LEAVE_SHOP jsonData: $jsonData")
            leaveShopResponse?.let { handleLeaveShopData(leaveShopResponse.data) }
        } else {
            OplusLog.w(TAG, "LEAVE_SHOP error: $result, $auid")
        }
    }

    /**
     * 离开情况元数据处理
     */
    private fun handleLeaveShopData(dataList: List<LeaveShopResponse.LeaveShopItem>?) {
        // An empty or null leave list clears every entered shop without reporting any exit events.
        if (dataList.isNullOrEmpty()) {
            OplusLog.w(TAG, "handleLeaveShopData, dataList is null or empty")
            enterSceneList.clear()
            return
        }

        // Leave items are matched by poiId; only the first matching entered shop is removed and
        // reported, and leave items with no match are ignored.
        dataList.forEach { leaveShop ->
            // 过滤出本地驻足门店列表中的数据进行处理，对于不在本地的数据进行抛弃，不上报
            for (enterShop in enterSceneList) {
                if (leaveShop.poiId == enterShop.poiId) {
                    enterSceneList.remove(enterShop)
                    val veldaNoType: Int =
                        VeldaNoConfigManager.getInstance().getVeldaNoTypeByCategory(enterShop.categoryList)
                    OplusLog.i(
                        TAG, "handleLeaveShopData, type: " + veldaNoType
                            + ", categoryList: " + enterShop.categoryList + ", poiId: " + enterShop.poiId
                    )
                    reportShopEvent(
                        veldaNoType,
                        NearFieldFence.State.EXIT.value,
                        enterShop
                    )
                    break
                }
            }
        }
    }

    private fun handleReleaseResult() {
        OplusLog.i(TAG, "release sdk success")
        // Cleared before the latch is released so that, once releaseSdk resumes, the SDK already
        // reads as not initialised.
        sdkInitialized = false
        releaseLatch?.countDown()
    }

    /**
     * 驻足门店数据处理
     */
    private fun handleResidentShopData(dataList: List<NearFieldShopData>?) {
        if (dataList.isNullOrEmpty()) {
            OplusLog.w(TAG, "handleResidentShopData, dataList is null or empty")
            return
        }

        // All shops in one callback share the same enter timestamp.
        val enterTimestamp: Long = System.currentTimeMillis()
        dataList.forEach { shop ->
            //  enterSceneList 去重
            if (enterSceneList.contains(shop)) {
                OplusLog.i(
                    TAG, "handleResidentShopData filter, categoryList: "
                        + shop.categoryList + ", poiId:" + shop.poiId
                )
                return@forEach
            }
            shop.enterTimestamp = enterTimestamp
            enterSceneList.add(shop)
            val veldaNoType: Int =
                VeldaNoConfigManager.getInstance().getVeldaNoTypeByCategory(shop.categoryList)
            OplusLog.i(
                TAG,
                "handleResidentShopData, type: $veldaNoType" +
                    ", categoryId: ${shop.categoryId}" +
                    ", categoryList: ${shop.categoryList}" +
                    ", poiId: ${shop.poiId}"
            )
            reportShopEvent(veldaNoType, NearFieldFence.State.ENTER.value, shop)
        }
    }

    /**
     * 上传日志结果处理
     */
    private fun handleUploadLogResult(result: Int) {
        if (result == 1) {
            OplusLog.i(TAG, "UPLOAD_LOG success")
        } else {
            OplusLog.w(TAG, "UPLOAD_LOG fail, result: $result")
        }
    }

    private fun initSdk() {
        OplusLog.i(TAG, "init sdk start")
        // Without a context nothing is sent to the SDK and no init callback will arrive, so no
        // retry is scheduled on this path.
        if (context != null) {
            auid = getAuid(context)
            OplusLog.i(TAG, "init sdk, $auid")
            val params =
                JSONObject().apply {
                    put("Context", context)
                    put("oaid", auid)
                }
            BaseGeekSdk.init(params, geekCallback)
            // Records when init was requested, not when it succeeded; success is only known in the
            // 101 callback.
            VeldaNoHelper.updateInitTimestamp(sdkInitTimestamp = System.currentTimeMillis())
        } else {
            OplusLog.w(TAG, "init sdk error, context is null")
        }
    }

    // true:可以初始化  false:不可以初始化
    private fun canInitSdk(): Boolean {
        // Mirrors countEnterScene's window rules but only reads them: a clock earlier than the
        // window start allows init, as does a window older than 24 hours or a count below the cap.
        val currentTime = System.currentTimeMillis()
        if (currentTime < lastEnterSceneTime) {
            OplusLog.w(TAG, "isCanInitSDK, currentTimeMillis < mLastEnterSceneTimestamp")
            return true
        }

        if (currentTime - lastEnterSceneTime < 86400000L
            && enterSceneCount >= VeldaNoConfigManager.getInstance().getEnterSceneCountMax()
        ) {
            return false
        }
        return true
    }

    private fun checkEventEnable(event: CapabilityEvent2<*>): Int {
        val category = CapabilityEventCategory(10060001)
        // Returns the controller's publish result, or 32 when no controller is attached;
        // reportShopEvent does not inspect the returned code.
        return capabilityController?.publishEvent(category, event)
            ?: 32
    }

    private fun flushEnterSceneCount() {
        // Only flushes while the SDK is marked initialised; otherwise the last multiple-of-5 value
        // stays on disk.
        if (sdkInitialized) {
            // 把enterSceneCount的最新数据存盘
            VeldaNoHelper.saveEnterSceneNum(enterSceneCount)
        }
    }

    private fun processCapabilityEvent(event: CapabilityEvent2<*>) {
        val obj: Any? = event.get()
        // The value from size() is only logged here.
        val eventId: Int = event.size()
        OplusLog.d(TAG, "processCapabilityEvent: event = $obj, eventId = $eventId")
        if (obj is ProvinceCityEvent) {
            val type = obj.eventType
            val name = obj.name
            OplusLog.d(TAG, "processCapabilityEvent, type: $type, name: $name")
            // Only ProvinceCityEvent with type 10010 passes its name to the SDK's city check;
            // every other event is logged and ignored.
            if (type == 10010) {
                OplusLog.i(TAG, "processCapabilityEvent: checkCurrentCityScene")
                BaseGeekSdk.checkCurrentCityScene(name)
            }
        }
    }

    private fun reportShopEvent(eventType: Int, state: Int, shop: NearFieldShopData) {
        checkEventEnable(buildCapabilityEvent(eventType, state, shop))
        // 记录围栏事件
        VeldaNoHelper.recordFenceEvent(eventType, state, shop.poiId)
    }

    private fun releaseSdk(reason: Int) {
        // Without a confirmed init there is nothing to undo, so the subscription, location and
        // latch steps are skipped.
        if (!sdkInitialized) {
            OplusLog.i(TAG, "release sdk return, no init sdk")
            return
        }
        OplusLog.i(TAG, "release sdk start")
        capabilityController?.unsubscribe(getEventCategories(), this)
        location.stopPassiveLocation(context)
        // The latch is created before release() so a fast callback on a worker thread already
        // finds it; the wait is capped at 8 s and execution continues afterwards even if the SDK
        // never confirms.
        releaseLatch = CountDownLatch(1)
        BaseGeekSdk.release()
        VeldaNoHelper.saveSdkReleaseInfo(reason = reason)
        try {
            releaseLatch?.await(8, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            OplusLog.w(TAG, "release sdk InterruptedException", e)
        }
        enterSceneList.clear()
    }

    private fun notifyDump(msg: Message) {
        try {
            // Any failure here, such as msg.obj not being an OplusAppInfo, is caught and logged so
            // the handler thread keeps running.
            val appInfo = msg.obj as OplusAppInfo
            val className: String? = appInfo.intent.component?.className
            // The foreground component's class name must equal one of the listed activities
            // exactly; a null name never matches.
            if (excludedActivities.contains(className) &&
                context != null
            ) {
                // 进入反馈页面时 dump 数据，便于查看反馈
                VeldaNoHelper.dump(context)
            }
        } catch (e: Throwable) {
            OplusLog.e(
                TAG,
                "notifyDumpIfNeed failed:" + e.stackTraceToString()
            )
        }
    }

    // --------------------------------------CapabilityEventReceiver start----------------------------------------------
    override fun onCapabilityEventReceive(capabilityEvent: CapabilityEvent2<*>) {
        processCapabilityEvent(capabilityEvent)
    }
    // --------------------------------------CapabilityEventReceiver end----------------------------------------------

    // --------------------------------------CapabilityServer property override start----------------------------------------------
    override fun checkEnable(category: CapabilityEventCategory): Int {
        // Checks run in a fixed order and the first failure decides the code: missing context 32,
        // non-CN build 5001, any missing permission 256, otherwise 1.
        if (context == null) {
            OplusLog.i(TAG, "disable, context is null")
            return 32
        }
        if (!OSUtils.isCNVersion(context)) {
            OplusLog.i(TAG, "disable, not cn version")
            return 5001
        }
        val missingPermissions = getMissingPermissions(context)
        if (missingPermissions.isNotEmpty()) {
            OplusLog.i(TAG, "disable, noPermissionList: $missingPermissions")
            return 256
        }
        return 1
    }

    override fun onInit(capabilityController: CapabilityController) {
        super.onInit(capabilityController)
        // Stamps the capability start time separately from the SDK init timestamp written in
        // initSdk.
        VeldaNoHelper.updateInitTimestamp(capabilityInitTimestamp = System.currentTimeMillis())
        EventManager.registerSubscriber(this)
        // The listeners need the context; without one the capability still schedules init, but
        // message 1 is then a no-op because the handler also requires the context.
        if (context != null) {
            // 注册私有数据开关监控
            PrivateDataSwitchManager.getInstance(context).addSwitchListener(privateDataListener)
            // 注册应用切换监听
            ObserverManager.getInstance().registerAppSwitchObserver(context, appSwitchObserver)
            // 注册温度变化监听
            val config = BroadcastConfig(
                "oplus.permission.OPLUS_COMPONENT_SAFE",
                BroadcastConfig.IntentFilterInner.Builder()
                    .setAction("oplus.intent.action.THERMAL_LEVEL_CHANGE").build()
            )
            ObserverManager.getInstance().registerReceiver(context, thermalReceiver, config)
        } else {
            OplusLog.w(TAG, "onInit exception, context is null")
        }

        // Normally init waits for the shared startup delay; if today's enter count already reached
        // the cap, init is pushed back 8 hours and the gray id report is skipped.
        if (canInitSdk()) {
            val delay = StartUpDelayTimeUtils.getDelayTime()
            handler.sendEmptyMessageDelayed(1, delay)
            reporter.reportGrayIdIfNeeded()
        } else {
            OplusLog.w(TAG, "onInit, delay init sdk because too much enter scene in a day")
            handler.sendEmptyMessageDelayed(
                1,
                28800000L
            )
        }
    }

    /**
     * Subscription changes need no work because events are pushed whenever the SDK reports shops.
     */
    override fun onSubscribe(category: CapabilityEventCategory): Int {
        return 1
    }

    override fun onUnsubscribe(category: CapabilityEventCategory): Int {
        return 1
    }

    /**
     * Rebuilds an ENTER event for each shop still in the list, marked with receive reason 0, so a
     * late subscriber can learn current state.
     */
    override fun onQuery(category: CapabilityEventCategory): List<CapabilityEvent2<*>> {
        val enterSceneCapabilityList = ArrayList<CapabilityEvent2<*>>()
        enterSceneList.forEach { shop ->
            val veldaNoType: Int =
                VeldaNoConfigManager.getInstance().getVeldaNoTypeByCategory(shop.categoryList)
            enterSceneCapabilityList.add(
                buildCapabilityEvent(
                    veldaNoType,
                    NearFieldFence.State.ENTER.value,
                    shop,
                    0,
                )
            )
        }
        return enterSceneCapabilityList
    }

    override fun onRelease() {
        OplusLog.i(TAG, "onRelease")
        // The count is flushed before release so the exact value is stored, and pending messages
        // are cancelled only after releaseSdk, which blocks up to 8 s on the release callback.
        super.onRelease()
        flushEnterSceneCount()
        releaseSdk(3)
        cancelPendingMessages()
        context?.run {
            PrivateDataSwitchManager.getInstance(this).removeSwitchListener(privateDataListener)
            // 注销应用切换监听
            ObserverManager.getInstance().unregisterAppSwitchObserver(this, appSwitchObserver)
            // 注销温度变化监听
            ObserverManager.getInstance().unregisterReceiver(thermalReceiver)
        }
        EventManager.unregisterSubscriber(this)
    }
    // --------------------------------------CapabilityServer property override end----------------------------------------------

    // --------------------------------------EventBus subscribe start----------------------------------------------
    @Subscribe
    @Keep
    fun handleLogSwitchChangedEvent(logSwitchChangedEvent: LogSwitchChangedEvent) {
        OplusLog.i(TAG, "handleLogSwitchChangedEvent start.")
        // Only switching logging on triggers a dump, and it runs on a worker thread so the event
        // bus thread is not blocked.
        if (logSwitchChangedEvent.getIsSwitchOn()) {
            ExecutorsHelper.getInstance().getMultiThreadWorker().execute(
                object : NamedRunnable(TAG) {
                    override fun execute() {
                        context?.let { VeldaNoHelper.dump(it) }
                    }
                }
            )
        }
    }

    @Subscribe
    @Keep
    fun handleMockEvent(geekMockEvent: MockController.GeekMockEvent) {
        OplusLog.printI(TAG, "handleMockEvent start.")
        // mockData supplies the event type (first), fence state (second) and shop JSON (third); a
        // JSON that does not parse is ignored.
        val veldaNoShopData: NearFieldShopData? =
            GsonParser.jsonStrToBean(
                geekMockEvent.mockData.third as String,
                NearFieldShopData::class.java
            )
        veldaNoShopData?.run {
            // For an enter, every listed shop with the same name gets the new timestamp, and the
            // shop is appended only when no name matches; any other state removes every same-named
            // shop.
            if ((geekMockEvent.mockData.second as Number).toInt() == NearFieldFence.State.ENTER.value) {
                enterTimestamp = System.currentTimeMillis()
                // 修改更新存在的场景数据
                var contains = false
                for (shop in enterSceneList) {
                    if (TextUtils.equals(shop.shopName, veldaNoShopData.shopName)) {
                        contains = true
                        shop.enterTimestamp = veldaNoShopData.enterTimestamp
                    }
                }
                if (!contains) {
                    enterSceneList.add(veldaNoShopData)
                }
            } else {
                // 移除场景数据
                for (shop in enterSceneList) {
                    if (TextUtils.equals(shop.shopName, veldaNoShopData.shopName)) {
                        enterSceneList.remove(shop)
                    }
                }
            }
            // The mock is reported with the given type and state even when the list did not
            // change.
            reportShopEvent(
                (geekMockEvent.mockData.first as Number).toInt(),
                (geekMockEvent.mockData.second as Number).toInt(),
                veldaNoShopData
            )
            OplusLog.printI(TAG, "handleMockEvent end.")
        }
    }

    @Subscribe
    @Keep
    fun handleUploadLog(event: MockController.GeekSDKEvent) {
        // Only type 1 triggers an upload; its outcome arrives later through callback 110.
        if (event.type == 1) {
            OplusLog.printI(TAG, "start sdk UPLOAD_LOG")
            // Ask the SDK to upload its logs
            BaseGeekSdk.uploadLog()
        }
    }
    // --------------------------------------EventBus subscribe end----------------------------------------------

    private class VeldaNoHandler(
        veldaNoCapability: VeldaNoCapability,
        looper: Looper
    ) : StaticHandler<VeldaNoCapability>(veldaNoCapability, looper) {
        /**
         * Runs on the capability's handler thread; a return inside the run block exits
         * processMessage, so a blocked init leaves initCount unchanged.
         */
        override fun processMessage(msg: Message, veldaNoCapability: VeldaNoCapability) {
            when (msg.what) {
                1 -> {
                    OplusLog.i(TAG, "handleMessage MSG_INIT_SDK")
                    veldaNoCapability.context?.run {
                        val privateDataSwitch =
                            PrivateDataSwitchManager.getInstance(this).readSwitchStatus()
                        // Init requires both the private data switch and the configured init
                        // switch; if either is off the attempt is dropped without scheduling a
                        // retry.
                        if (!privateDataSwitch) {
                            OplusLog.w(TAG, "privateDataSwitch is false, no init sdk")
                            return
                        }
                        if (!VeldaNoConfigManager.getInstance().getInitSDKSwitch()) {
                            OplusLog.w(TAG, "rusInitSDKSwitch is false, no init sdk")
                            return
                        }
                        veldaNoCapability.initCount++
                        veldaNoCapability.initSdk()
                    }
                }

                2 -> {
                    OplusLog.i(TAG, "handleMessage MSG_RELEASE_SDK")
                    // Reason 1 marks a release requested through the private data switch path,
                    // compared with 2 for the daily cap and 3 for onRelease.
                    veldaNoCapability.releaseSdk(1)
                }

                3 -> {
                    OplusLog.d(TAG, "handleMessage MSG_NOTIFY_DUMP")
                    veldaNoCapability.notifyDump(msg)
                }
            }
        }
    }
}
