/*
 * Periodically looks up the top apps by frequency and by duration for the current time of day.
 * Weekends are told apart from weekdays. Each check sends event 4098 with the current list as
 * added and the previous list as removed, and sets flag 4, or clears it while there is nothing
 * yet. The checks run through PeriodChangeHandler on the producer handler's looper. Each MSG_START
 * launches a coroutine, and when that coroutine finishes it posts the next MSG_START. The delay
 * lasts until the reported period ends plus five minutes, or one hour by default.
 */
package com.oplus.deepthinker.ability.appimportance.event.producer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.oplus.elvivia.ability.appimportance.event.SourceEvent
import com.oplus.deepthinker.internal.api.calendar.CalendarUtils
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.StaticHandler
import com.oplus.elvivia.internal.api.work.getDefaultCoroutineScope
import com.oplus.elvivia.ability.appimportance.sdk.ManagerHolder
import java.util.Calendar
import kotlinx.coroutines.launch

class PeriodAppProducer(
    handler: Handler,
) : EventProducer(handler) {

    companion object {
        private const val TAG = "AppImpt|PeriodEventProducer"

        const val MSG_START = 1

        /**
         * extra delay added after the end of the current period
         */
        private const val RETRY_INTERVAL = 5 * 60 * 1000L

        /**
         * default check interval
         */
        private const val DEF_INTERVAL = 60 * 60 * 1000L
    }

    private var periodHandler: Handler? = null

    override fun attach(context: Context) {
        super.attach(context)
        // The handler shares the producer handler's looper, so processMessage runs on that same
        // thread. The query itself still runs in a coroutine.
        val handler = PeriodChangeHandler(
            ctx = context,
            producer = this,
            looper = getHandler().looper
        )
        periodHandler = handler
        handler.sendEmptyMessage(MSG_START)
    }

    /**
     * Holds the state and scheduling for the periodic checks. lastApps is kept here rather than on
     * the producer.
     */
    class PeriodChangeHandler(
        ctx: Context,
        producer: PeriodAppProducer,
        looper: Looper,
    ) : StaticHandler<PeriodAppProducer>(producer, looper) {

        private val appContext = ctx.applicationContext
        private val manager = IOplusElviViaManager.getInstance(appContext)
        /**
         * Holds the full list from the last check that sent an event. It is reported as removed in
         * the next event, as a whole list rather than a diff.
         */
        private var lastApps: MutableList<String>? = null

        override fun processMessage(msg: Message, producer: PeriodAppProducer) {
            if (msg.what == MSG_START) {
                val scope = getDefaultCoroutineScope(TAG)
                scope.launch {
                    // get period
                    val ts = System.currentTimeMillis()
                    val minute = CalendarUtils.getMinuteOfHour(ts)
                    val hour = CalendarUtils.getHourOfDay(ts)
                    // The time becomes a fractional hour of the day; for example, 14:30 gives
                    // 14.5.
                    val period = minute / 60f + hour
                    val dayOfWeek = CalendarUtils.getDayOfWeek(ts)
                    val isWeekend = dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY
                    val result = arrayListOf<String>()
                    var nextInterval = DEF_INTERVAL
                    // get period frequency top app
                    val frequencyInterval = manager.getCertainPeriodFrequencyTopApps(
                        period, if (isWeekend) 1 else 0
                    )
                    frequencyInterval?.also {
                        // Example: a period of 14.5 and a period end of 16.0 give 1.5 hours. That
                        // is 5,400,000 ms plus 300,000 ms, so the next check comes after 5,700,000
                        // ms. A period end at or before now keeps the one-hour default.
                        val periodDiff = it.timePeriodEnd - period
                        if (periodDiff > 0) {
                            nextInterval = (periodDiff * DEF_INTERVAL).toLong() + RETRY_INTERVAL
                        }
                        // Rank values are turned into strings and appended, frequency apps first
                        // and then duration apps. An app in both rankings appears twice.
                        it.rankPkgnameMap?.values
                            ?.takeIf(Collection<*>::isNotEmpty)
                            ?.forEach {
                                result.add("$it")
                            }
                    }
                    val durationInterval = manager.getCertainPeriodDurationTopApps(
                        period, if (isWeekend) 1 else 0
                    )
                    durationInterval?.also {
                        it.rankPkgnameMap?.values
                            ?.takeIf(Collection<*>::isNotEmpty)
                            ?.forEach {
                                result.add("$it")
                            }
                    }
                    OplusLog.d(TAG, "handle period result $result")
                    // Only before the first event, when lastApps is still null, does an empty
                    // result clear flag 4 and send nothing. After that, even an empty result is
                    // sent, carrying the whole previous list as removed.
                    if (lastApps == null && result.isEmpty()) {
                        // no result yet
                        ManagerHolder.instance.manager?.clearFlags(4)
                    } else {
                        // send message
                        ManagerHolder.instance.manager?.addFlagIfDisabled(4)
                        producer.sendEvent(
                            SourceEvent(
                                4098,
                                null,
                                null,
                                result,
                                lastApps
                            )
                        )
                        lastApps = result
                    }
                    // The next check is scheduled only after both queries finish, so the interval
                    // counts from the end of this run.
                    sendEmptyMessageDelayed(MSG_START, nextInterval)
                }
            }
        }

    }
}
