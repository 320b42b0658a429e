/*
 * Wraps the health data service behind three blocking queries: heart-rate samples, daily
 * heart-rate statistics and daily activity statistics. Each one turns the service's asynchronous
 * callback into a Pair of a Datum and an integer result code. The constructor initialises the
 * service and caches its client in api. Each query then builds HeytapHealthParams for its data
 * type and mode, issues query, and suspends inside runBlocking until a callback or a timeout
 * coroutine resumes it. Records are mapped one by one into EventPacket items of a single Datum.
 * Code 0 comes with data; every other path returns a null Datum.
 */
package com.oplus.elvivia.internal.inner.health

import android.content.Context
import com.heytap.databaseengine.HeytapHealthApi
import com.heytap.databaseengine.apiv2.HResponse
import com.heytap.databaseengine.apiv2.IHeytapHealthApi
import com.heytap.databaseengine.apiv2.health.HeytapHealthParams
import com.heytap.databaseengine.model.proxy.HeartRateDataStatProxy
import com.heytap.databaseengine.model.proxy.HeartRateProxy
import com.heytap.databaseengine.model.proxy.SportDataStatProxy
import com.oplus.elvivia.datum.DailyActivityInfoProto
import com.oplus.elvivia.datum.Datum
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.HeartRateProto
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.resumeSafely
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Each query blocks its calling thread until the service answers or timeOutMills elapses.
 */
class HeytapHealthImpl(private val context: Context) {

    /**
     * Null until initApi has run; each query reads it once at the start and returns code 5 if it
     * is still null.
     */
    private var api: IHeytapHealthApi? = null

    init {
        // Runs during construction, so api is normally set before any query can read it.
        initApi()
    }

    // 权限检查目前总是通过
    private fun checkPermission(permission: String): Boolean {
        synchronized(this) {}
        return true
    }

    /**
     * Public, so a caller can repeat the initialisation; it passes the application context rather
     * than the given one, and replaces api with whatever getInstance returns.
     */
    fun initApi() {
        HeytapHealthApi.init(context.applicationContext)
        api = HeytapHealthApi.getInstance()
    }

    /**
     * Returns raw heart-rate samples in DETAIL mode between the two timestamps, one packet per
     * non-null record with its creation time and rate. Result codes: 0 with data; 10 when the
     * permission check fails; 5 when api is null or the timeout fires first; 11 when the service
     * delivers a null list; otherwise the service's own error code.
     */
    fun queryHeartRate(
        startTimeStamp: Long,
        endTimeStamp: Long,
        timeOutMills: Long
    ): Pair<Datum?, Int> {
        if (!checkPermission("READ_HEART_RATE")) {
            return Pair<Datum?, Int>(null, 10)
        }
        // runBlocking parks the calling thread until the suspended block below is resumed, turning
        // the callback API into a synchronous return value.
        return runBlocking {
            // Captured once, so a later initApi call does not change the client used by a query
            // already in progress.
            val healthApi = api ?: return@runBlocking Pair<Datum?, Int>(null, 5)
            val healthParams: HeytapHealthParams = HeytapHealthParams.Builder(
                "HEART_RATE",
                HeytapHealthParams.MODE.DETAIL
            )
                .setTimeScope(startTimeStamp, endTimeStamp)
                .build()
            // The nullable result type lets the timer resume with null, and the elvis after this
            // block turns that null into code 5. The timer and the callbacks all resume the same
            // continuation, so any second resumption is left to resumeSafely.
            suspendCoroutine<Pair<Datum?, Int>?> { coroutine ->
                // 增加超时处理逻辑，超时后直接返回空。
                GlobalScope.launch {
                    // Example: with timeOutMills = 3000 and no callback within 3 s, this resumes
                    // with null and the query returns (null, 5). Because the timer runs in
                    // GlobalScope rather than as a child of runBlocking, runBlocking does not wait
                    // for it and returns as soon as a callback resumes.
                    delay(timeOutMills)

                    if (OplusLog.isLogOn()) {
                        OplusLog.printI("HealthImpl", "queryHeartRate wait for timeout, then return null")
                    }
                    resumeSafely(coroutine, null)
                }
                // Issued after the timer is launched, so the timeout counts from just before the
                // request goes out.
                healthApi.sportHealthApi().query(
                    healthParams,
                    object : HResponse<List<out HeartRateProxy>> {
                        override fun onSuccess(proxies: List<out HeartRateProxy>?) {
                            if (OplusLog.isDebugging()) {
                                OplusLog.printD("HealthImpl", "onSuccess: queryHeartRate $proxies")
                            }
                            // A null list is kept apart from an empty one: null yields code 11,
                            // while an empty list yields an empty Datum with code 0.
                            if (proxies == null) {
                                if (OplusLog.isLogOn()) {
                                    OplusLog.printI("HealthImpl", "queryHeartRate respose is null")
                                }
                                resumeSafely(coroutine, Pair<Datum?, Int>(null, 11))
                                return
                            }
                            val dataBuilder = Datum.newBuilder()
                            for (proxy in proxies) {
                                // Null entries are skipped, so the Datum can hold fewer items than
                                // the list had.
                                proxy?.let {
                                    dataBuilder.addItem(
                                        EventPacket.newBuilder()
                                            .setTimestamp(it.dataCreatedTime)
                                            .setHeartRate(
                                                HeartRateProto.newBuilder()
                                                    .setRate(it.heartRateValue)
                                            )
                                    )
                                }
                            }
                            // Returned with code 0 even when every entry was null and the Datum is
                            // empty.
                            resumeSafely(coroutine, Pair<Datum?, Int>(dataBuilder.build(), 0))
                        }

                        override fun onFailure(errorCode: Int) {
                            OplusLog.i("HealthImpl", "onFailure: queryHeartRate $errorCode")
                            // The service's errorCode is passed through unchanged as the result
                            // code, so callers see its values alongside 5, 10 and 11.
                            resumeSafely(coroutine, Pair<Datum?, Int>(null, errorCode))
                        }
                    }
                )
            } ?: Pair<Datum?, Int>(null, 5)
        }
    }

    /**
     * Same flow and result codes as queryHeartRate, but in STAT mode. Each non-null statistic
     * becomes one packet carrying the average, minimum and maximum rate and the record's date.
     */
    fun queryHeartRateStats(
        startTimeStamp: Long,
        endTimeStamp: Long,
        timeOutMills: Long
    ): Pair<Datum?, Int> {
        if (!checkPermission("READ_HEART_RATE")) {
            return Pair<Datum?, Int>(null, 10)
        }
        return runBlocking {
            val healthApi = api ?: return@runBlocking Pair<Datum?, Int>(null, 5)
            val healthParams: HeytapHealthParams = HeytapHealthParams.Builder(
                "HEART_RATE",
                HeytapHealthParams.MODE.STAT
            )
                .setTimeScope(startTimeStamp, endTimeStamp)
                .build()
            suspendCoroutine<Pair<Datum?, Int>?> { coroutine ->
                // 增加超时处理，超时后直接返回空
                GlobalScope.launch {
                    delay(timeOutMills)

                    if (OplusLog.isLogOn()) {
                        OplusLog.printI("HealthImpl", "queryHeartRateStats wait for timeout, then return null")
                    }
                    resumeSafely(coroutine, null)
                }
                healthApi.sportHealthApi().query(
                    healthParams,
                    object : HResponse<List<out HeartRateDataStatProxy>> {
                        override fun onSuccess(proxies: List<out HeartRateDataStatProxy>?) {
                            if (OplusLog.isDebugging()) {
                                OplusLog.printD("HealthImpl", "onSuccess: queryHeartRateStats $proxies")
                            }
                            if (proxies == null) {
                                if (OplusLog.isLogOn()) {
                                    OplusLog.printI("HealthImpl", "queryHeartRateStats respose is null")
                                }
                                resumeSafely(coroutine, Pair<Datum?, Int>(null, 11))
                                return
                            }
                            val dataBuilder = Datum.newBuilder()
                            for (proxy in proxies) {
                                proxy?.let {
                                    // The timestamp is the moment of conversion, not a time taken
                                    // from the record; the record's own day travels in setDateInt,
                                    // so packets from one response share nearly the same
                                    // timestamp.
                                    EventPacket
                                        .newBuilder()
                                        .setTimestamp(System.currentTimeMillis())
                                        .setDateInt(it.date)
                                        .setHeartRate(
                                            HeartRateProto.newBuilder()
                                                .setRate(it.averageHeartRate)
                                                .setRateMin(it.minHeartRate)
                                                .setRateMax(it.maxHeartRate)
                                        ).apply {
                                            // The time zone is set only when the record has one;
                                            // otherwise the builder's field is left at its
                                            // default.
                                            it.timezone?.let { zone -> setTimeZone(zone) }
                                        }.let { payload -> dataBuilder.addItem(payload) }
                                }
                            }
                            resumeSafely(coroutine, Pair<Datum?, Int>(dataBuilder.build(), 0))
                        }

                        override fun onFailure(errorCode: Int) {
                            OplusLog.i(
                                "HealthImpl",
                                "onFailure: queryHeartRateStats $errorCode"
                            )
                            resumeSafely(coroutine, Pair<Datum?, Int>(null, errorCode))
                        }
                    }
                )
            } ?: Pair<Datum?, Int>(null, 5)
        }
    }

    /**
     * Queries daily activity statistics in STAT mode under the READ_DAILY_ACTIVITY check, with the
     * same timeout and result codes as the heart-rate queries. Each non-null record maps to a
     * packet with its update time, total duration, date and activity totals.
     */
    fun querySportStats(
        startTimeStamp: Long,
        endTimeStamp: Long,
        timeOutMills: Long
    ): Pair<Datum?, Int> {
        if (!checkPermission("READ_DAILY_ACTIVITY")) {
            return Pair<Datum?, Int>(null, 10)
        }
        return runBlocking {
            val healthApi = api ?: return@runBlocking Pair<Datum?, Int>(null, 5)
            val healthParams: HeytapHealthParams = HeytapHealthParams.Builder(
                "DAILY_ACTIVITY",
                HeytapHealthParams.MODE.STAT
            )
                .setTimeScope(startTimeStamp, endTimeStamp)
                .build()
            suspendCoroutine<Pair<Datum?, Int>?> { coroutine ->
                // 增加超时处理，超时后直接返回空
                GlobalScope.launch {
                    // Like the other queries, the timer is never cancelled after a callback
                    // answers; any later resumption reaches resumeSafely.
                    delay(timeOutMills)
                    if (OplusLog.isLogOn()) {
                        OplusLog.printI("HealthImpl", "querySportStats wait for timeout, then return null")
                    }
                    resumeSafely(coroutine, null)
                }
                healthApi.sportHealthApi().query(
                    healthParams,
                    object : HResponse<List<out SportDataStatProxy>> {
                        override fun onSuccess(proxies: List<out SportDataStatProxy>?) {
                            if (OplusLog.isDebugging()) {
                                OplusLog.printD("HealthImpl", "onSuccess: querySportStats $proxies")
                            }
                            if (proxies == null) {
                                if (OplusLog.isLogOn()) {
                                    OplusLog.printI("HealthImpl", "querySportStats respose is null")
                                }
                                resumeSafely(coroutine, Pair<Datum?, Int>(null, 11))
                                return
                            }
                            val dataBuilder = Datum.newBuilder()
                            for (proxy in proxies) {
                                proxy?.let {
                                    EventPacket
                                        .newBuilder()
                                        .setTimestamp(it.updateTime)
                                        .setDuration(it.totalDuration)
                                        .setDateInt(it.date)
                                        .setDailyActivity(
                                            DailyActivityInfoProto.newBuilder()
                                                .setAltitude(it.totalAltitudeOffset)
                                                .setCalories(it.totalCalories)
                                                .setDistance(it.totalDistance)
                                                .setStep(it.totalSteps)
                                        ).apply {
                                            it.timezone?.let { zone -> setTimeZone(zone) }
                                        }.let { payload -> dataBuilder.addItem(payload) }
                                }
                            }
                            resumeSafely(coroutine, Pair<Datum?, Int>(dataBuilder.build(), 0))
                        }

                        override fun onFailure(errorCode: Int) {
                            OplusLog.i(
                                "HealthImpl",
                                "onFailure: querySportStats $errorCode"
                            )
                            resumeSafely(coroutine, Pair<Datum?, Int>(null, errorCode))
                        }
                    }
                )
            } ?: Pair<Datum?, Int>(null, 5)
        }
    }

    companion object
}
