package com.oplus.deepthinker.intent.producer

import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.Intent
import com.oplus.deepthinker.intent.IntentContext
import com.oplus.deepthinker.intent.IntentProducer
import com.oplus.elvivia.intent.producer.app.statistic.AppIntentStatistic
import com.oplus.elvivia.internal.api.datalink.ApiStateUtils
import com.oplus.deepthinker.internal.api.eventbus.DebugEvent
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.deepthinker.internal.api.eventfountain.EventCallbackRegistry
import com.oplus.elvivia.internal.api.observers.IContentObserver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.PackageUtils
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConditionConfig
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConfig
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConfigCenter
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationResult
import org.greenrobot.eventbus.Subscribe

/**
 * Turns event-fountain callbacks into app prediction intents and habit statistics; the statistic
 * and event registry are built at construction, while start() and stop() attach and detach them
 * along with an ability-state observer.
 */
class AppIntentProducer(intentContext: IntentContext) : IntentProducer(intentContext) {
    val tag: String = "AppIntentProducer"

    /**
     * The keys in this list are the ones passed to statistic.updateResult below; each trailing
     * lambda receives a package name and tests it against a game check in PackageUtils, membership
     * in gamePackages, or the single xhs package.
     */
    private val statistic = AppIntentStatistic(intentContext.context, listOf(
        AppIntentStatistic.KeyStatistic("next_app"),
        AppIntentStatistic.KeyStatistic("next_app_game", saveOnSystemStop = true),
        AppIntentStatistic.KeyStatistic("app_habit", saveOnSystemStop = true, maxKeepDays = 30),
        AppIntentStatistic.KeyStatistic("game_habit", saveOnSystemStop = true, maxKeepDays = 30) {
            PackageUtils.isGame(intentContext.context, it)
        },
        AppIntentStatistic.KeyStatistic("music_habit", saveOnSystemStop = true, maxKeepDays = 30) {
            it in gamePackages
        },
        AppIntentStatistic.KeyStatistic("xhs_habit", saveOnSystemStop = true, maxKeepDays = 30) {
            "com.xingin.xhs" == it
        }
    ))

    /**
     * 注册事件
     */
    private val eventRegistry = EventCallbackRegistry(
        ctx = intentContext.context,
        callback = object : IEventCallback.Stub() {
            // Dispatches on eventType, and for 10007 also on the businessId in extraData; any
            // other type or id is ignored.
            override fun onEventStateChanged(result: DeviceEventResult?) {
                /** 10001 代表App预测事件回调 */
                when(result?.eventType) {
                    // Ids 402, 403 and 404 read the same "eventAssociation" list and differ only
                    // in the statistic key they update, and only 403 also emits an intent; 407
                    // carries its result as JSON instead.
                    10007 -> when (result.extraData?.getInt("businessId")) {

                        402 -> {
                            result.extraData?.getStringArrayList("eventAssociation")
                                ?.let { if (it.isEmpty()) null else it }
                                ?.let {
                                    statistic.updateResult("app_habit", it)
                                }
                        }

                        403 -> {
                            result.extraData?.getStringArrayList("eventAssociation")
                                ?.let { if (it.isEmpty()) null else it }
                                ?.let {
                                    statistic.updateResult("game_habit", it)
                                    // The from field comes from "relatedEventsId", which must be
                                    // present because of the non-null assertion.
                                    intentContext.onIntentProduced(listOf(buildEventPacket(
                                        "com.pantanal.action.APPS_GAME",
                                        result.extraData.getIntegerArrayList("relatedEventsId")!!,
                                        it)))
                                }

                        }

                        404 -> {
                            result.extraData?.getStringArrayList("eventAssociation")
                                ?.let { if (it.isEmpty()) null else it }
                                ?.let {
                                    statistic.updateResult("music_habit", it)
                                }
                        }

                        407 -> {
                            parseHabitAppTimeResult(result)
                        }

                        else -> {}
                    }

                    10001 -> {
                        result.extraData?.getStringArrayList("next_app")
                            ?.let { apps ->
                                intentContext.run {
                                    // filter and the list minus below both keep the callback's
                                    // order, which buildEventPacket turns into descending scores.
                                    val gameApps = apps.filter {
                                        PackageUtils.isGame(context, it)
                                    }
                                    val nonEmptyGameApps = gameApps.let {
                                        if (it.isEmpty()) null else it
                                    }
                                    // Games and the remaining apps go to separate statistic keys
                                    // and separate intent atoms, both with from = [3]; a list
                                    // holding only games yields one APPS_GAME packet and no
                                    // APPS_LIST packet.
                                    if (nonEmptyGameApps != null) {
                                        statistic.updateResult("next_app_game", nonEmptyGameApps)
                                        intentContext.onIntentProduced(listOf(buildEventPacket(
                                            "com.pantanal.action.APPS_GAME",
                                            listOf(3),
                                            nonEmptyGameApps
                                        )))
                                    }
                                    (apps - gameApps).let { if (it.isEmpty()) null else it }?.let {
                                        statistic.updateResult("next_app", it)
                                        intentContext.onIntentProduced(listOf(
                                            buildEventPacket(
                                                "com.pantanal.action.APPS_LIST",
                                                listOf(3),
                                                it
                                            )
                                        ))
                                    }
                                }
                            }
                    }

                    else -> {}
                }
            }
        },
        config = EventConfig(HashSet<Event>().apply {
            // 10001 is requested without options, while 10007 carries the bundle naming
            // businessIds and the association config that the 407 case later answers.
            add(Event(10001, null))
            add(Event(10007, buildEventConfigBundle()))
        })
    )

    override fun start() {
        intentContext.run {
            // register apps list ability state observer
            ObserverManager.getInstance().registerObserver(context, object: IContentObserver {
                override fun onChange(selfChange: Boolean) {}

                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    // encodedPath starts with "/", so splitting yields an empty first element; for
                    // example "/x/505/3" gives ["", "x", "505", "3"], making abilityState 505 and
                    // configPriority 3.
                    uri?.encodedPath?.split("/")?.let {
                        // A non-numeric segment becomes -1, which matches no case and so changes
                        // nothing.
                        val abilityState = try { it[2]?.toInt() } catch (_: NumberFormatException) { null } ?: -1
                        val configPriority = try { it[3]?.toInt() } catch (_: NumberFormatException) { null } ?: -1
                        when(abilityState) {
                            // Only state 505 is handled; it updates both the APPS_LIST and
                            // APPS_GAME api states with the same priority taken from the URI.
                            505 -> {
                                ApiStateUtils.updateApiState(intentContext.context, 100401, "com.pantanal.action.APPS_LIST", configPriority)
                                ApiStateUtils.updateApiState(intentContext.context, 100402, "com.pantanal.action.APPS_GAME", configPriority)
                            }
                            else -> {}
                        }
                    }
                }
            }, ApiStateUtils.getApiStateUri(505), true)
        }

        // The registry and the statistic are registered after the observer, and stop() undoes
        // these two in the same order.
        eventRegistry.register()
        statistic.register()

        /* 订阅 DebugEvent */
        if (OplusLog.isDebugging()) {
            // The debug subscription depends on whether debugging is on at the moment start()
            // runs.
            EventManager.registerSubscriber(this)
        }
    }

    override fun stop() {
        eventRegistry.unregister()
        statistic.unregister()

        /* 取消订阅 DebugEvent */
        EventManager.unregisterSubscriber(this)
    }

    /**
     * 通过EventBus接收DebugEvent事件
     * 支持通过cmd触发Statistic.flushAll
     */
    @Subscribe
    @Keep
    fun handleDebugCommand(debugEvent: DebugEvent) {
        // The command is taken from the first element of cmd; getOrNull turns an empty cmd into a
        // no-op instead of an exception.
        if (debugEvent.module == "app_intent") {
            when(debugEvent.cmd.getOrNull(0)) {
                "stat_flush" -> statistic.flushAll()
                else -> {}
            }
        }
    }

    /**
     * 根据推测的下一批app封装EventPacket
     */
    private fun buildEventPacket(atom: String, from: List<Int>, apps: List<String>): EventPacket {
        val jsonObject = JsonObject()

        val jsonFrom = JsonArray()
        from.forEach {
            jsonFrom.add(it)
        }
        jsonObject.add("from", jsonFrom)

        val jsonApps = JsonArray()
        // Scores fall linearly by position: with 3 apps maxContextId is 4, so the apps get 3/4,
        // 2/4 and 1/4, that is 0.75, 0.5 and 0.25, and a divisor one above the size keeps every
        // score between 0 and 1.
        val maxContextId = apps.size.toFloat() + 1
        apps.forEachIndexed { index, s ->
            val jsonApp = JsonObject()
            // Each app becomes its own single-key object mapping package name to score, so
            // predict_apps is an array of one-entry objects rather than one map.
            jsonApp.addProperty(s, (apps.size - index).div(maxContextId))
            jsonApps.add(jsonApp)
        }
        jsonObject.add("predict_apps", jsonApps)

        // The timestamp is taken when the packet is built inside the callback.
        return EventPacket.newBuilder()
            .setTimestamp(System.currentTimeMillis())
            .setIntent(
                Intent.newBuilder().apply {
                    setAtom(atom)
                    // params holds the JSON text with the "from" and "predict_apps" fields.
                    setParams(jsonObject.toString())
                }
            ).build()
    }

    /**
     * 构造一个 Bundle 来用于打开 AppEventFountain 提供的各种事件
     */
    private fun buildEventConfigBundle(): Bundle {
        return Bundle().apply {
            // 配置需要增加的业务
            putIntegerArrayList("businessId", ArrayList(businessIds))
            // 配置研判需要用的Config
            putString("EventAssociationConfig", buildAssociationConfigJson())
        }
    }

    /**
     * 构造研判需要的Config
     */
    private fun buildAssociationConfigJson(): String {
        // Builds a single association config for business 407 and serializes it with Gson into the
        // string placed under "EventAssociationConfig".
        val eventAssociationConfigCenter = EventAssociationConfigCenter()
        val activityName: ArrayList<String> = arrayListOf()
        activityName.add("TIME")
        activityName.add("LocationEntity")
        // Both conditions share the same activity-name list of TIME and LocationEntity and differ
        // only in their numeric arguments.
        val conditions = listOf(
            EventAssociationConditionConfig(activityName, 30, 8f),
            EventAssociationConditionConfig(activityName, 7, 2f)
        )
        // The id 407 ties this config to the 407 case in the callback, and the package list
        // matches the one package that xhs_habit accepts.
        val associationConfig = EventAssociationConfig(
            407,
            conditions,
            listOf("com.xingin.xhs")
        )
        eventAssociationConfigCenter.appendConfig(associationConfig)
        return Gson().toJson(eventAssociationConfigCenter)
    }

    companion object {
        /**
         * music_habit 统计所用的音乐类 app 包名
         */
        private val gamePackages = setOf(
            "com.tencent.qqmusic", "com.kugou.android", "cn.kuwo.player", "com.netease.cloudmusic")

        /* 记录当前 Intent 所有的业务 Id */
        private val businessIds = listOf(
            402,
            403,
            404,
            407
        )
    }

    /**
     * 解析 businessId 407 回调中 "resultUnderConfig" 的研判结果
     */
    private fun parseHabitAppTimeResult(result: DeviceEventResult) {
        // With plain let, a missing "resultUnderConfig" reaches fromJson as null, for which Gson
        // returns null, so the null-safe calls below end with nothing recorded.
        result.extraData?.getString("resultUnderConfig").let {
            try {
                val parsedResult =
                    GsonBuilder().create().fromJson(it, EventAssociationResult::class.java)
                parsedResult?.results?.forEach { resultEach ->
                    resultEach.candidate?.let { candidate ->
                        if (candidate == "com.xingin.xhs") {
                            statistic.updateResult("xhs_habit", listOf(candidate))
                        }
                    }
                }
            } catch (exception: JsonSyntaxException) {
                // Malformed JSON is only logged, and no statistic is updated for that callback.
                OplusLog.e(tag, "habitAppTimeResult: ABILITY_HABIT_APP_TIME${exception.message}")
            }
        }
    }

}
