/*
 * Tracks today's screen use time in one process-wide instance. Creation launches a coroutine that
 * replays today's stored events of types 44 and 38 to rebuild the figures. Afterwards, callers
 * report screen changes through updateScreenState and read the result from getUseTime. Three
 * fields are shared state: dayStartTime marks the day the figures belong to, totalUseTime sums
 * closed periods, and screenOnSince holds the start of an open one, with 0 meaning none. Both
 * public methods compare dayStartTime with CalendarUtils.getDayBaseTime() to reset stale figures.
 */
package com.oplus.deepthinker.atom.thumbnail.data

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.os.PowerManager
import com.oplus.deepthinker.internal.api.calendar.CalendarUtils
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.elvivia.internal.api.observers.RTLocationParser
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.innerToString
import com.oplus.elvivia.internal.api.work.getDefaultCoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException

class DailyStatusDaemon private constructor(context: Context) {
    private val context: Context
    /**
     * Stays 0 until the replay or a screen update sets it, and getUseTime returns null until then.
     */
    private var dayStartTime: Long = 0
    private var screenOnSince: Long = 0
    private var totalUseTime: Long = 0

    init {
        this.context = context
        initUseTimeFormDatabase()
    }

    private fun initUseTimeFormDatabase() {
        getDefaultCoroutineScope("DailyStatusDaemon").launch {
            try {
                val currentTimeMillis = System.currentTimeMillis()
                val dayStartTimeMills = CalendarUtils.getDayStartTimeMills(currentTimeMillis)
                val query: Cursor? = ProtoDatabaseStore.readRaw(context, dayStartTimeMills,
                    currentTimeMillis,
                    setOf(44, 38))
                query?.use {
                    if (it.moveToFirst()) {
                        dayStartTime = dayStartTimeMills
                        totalUseTime = 0
                        // This local shadows the field, which only receives a period still open at
                        // the end. Example: screen state 2 at 1000, another state at 4000, state 2
                        // at 6000, then a type 38 event at 7000 give totalUseTime 4000 with
                        // nothing left open.
                        var screenOnSince = 0L
                        do {
                            val packet = ProtoDatabaseStore.getPacket(it)
                            if (packet != null) {
                                val eventType: Int = packet.instanceCase.number
                                if (eventType != 38) {
                                    if (eventType == 44) {
                                        // Screen state 2 starts a usage period, any other state ends it
                                        if (packet.screenState.screenState == 2) {
                                            screenOnSince = packet.timestamp
                                        } else if (screenOnSince > 0) {
                                            totalUseTime += packet.timestamp - screenOnSince
                                            screenOnSince = 0L
                                        }
                                    }
                                } else if (screenOnSince > 0) {
                                    // A type 38 event closes an open period in the same way as a
                                    // screen state other than 2.
                                    totalUseTime += packet.timestamp - screenOnSince
                                    screenOnSince = 0L
                                }
                            }
                        } while (it.moveToNext())
                        if (screenOnSince != 0L) {
                            this@DailyStatusDaemon.screenOnSince = screenOnSince
                        }
                    }
                }
            } catch (e: IllegalArgumentException) {
                OplusLog.printW("DailyStatusDaemon", "initUseTimeFormDatabase: ${e.innerToString()}")
            } catch (e: IOException) {
                OplusLog.printW("DailyStatusDaemon", "initUseTimeFormDatabase e1: ${e.innerToString()}")
            } catch (e: SQLiteDatabaseCorruptException) {
                OplusLog.printW("DailyStatusDaemon", "initUseTimeFormDatabase e2: ${e.innerToString()}")
            } finally {
                // Runs after success or a caught failure. If neither a total nor an open period
                // was recovered but the device is interactive, a period opens now, so a screen
                // that is already on still gets counted.
                if (totalUseTime == 0L && screenOnSince == 0L) {
                    val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
                    if (powerManager != null && powerManager.isInteractive) {
                        screenOnSince = System.currentTimeMillis()
                        dayStartTime = CalendarUtils.getDayBaseTime()
                    }
                }
            }
        }
    }

    @Synchronized
    fun getUseTime(): Long? {
        if (dayStartTime == 0L) {
            return null
        }
        // If the stored day is older than the base, this returns the time from the base to now
        // while a period is open, and 0 otherwise. A stored day later than the base gives 0.
        return if (dayStartTime < CalendarUtils.getDayBaseTime()) {
            if (screenOnSince != 0L) {
                System.currentTimeMillis() - CalendarUtils.getDayBaseTime()
            } else 0L
        } else if (dayStartTime > CalendarUtils.getDayBaseTime()) {
            0L
        } else if (screenOnSince == 0L) {
            totalUseTime
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            // A clock behind the period start drops the open period and counts nothing for it, so
            // the span is never negative. Example: a total of 4000 plus 500 ms open gives 4500.
            val elapsed = if (currentTimeMillis >= screenOnSince) {
                currentTimeMillis - screenOnSince
            } else {
                screenOnSince = 0
                0L
            }
            elapsed + totalUseTime
        }
    }

    @Synchronized
    fun updateScreenState(screenOn: Long, now: Long) {
        // i is 0 for the same day, 1 if the stored day is older than the base, and -1 if it is
        // later.
        val i: Int
        if (dayStartTime == CalendarUtils.getDayBaseTime()) {
            i = 0
        } else {
            i = if (dayStartTime < CalendarUtils.getDayBaseTime()) {
                1
            } else {
                -1
            }
        }
        if (i > 0) {
            dayStartTime = CalendarUtils.getDayBaseTime()
            totalUseTime = 0
            // When the screen goes off across a day change, the whole span from the new base time
            // to now is counted.
            if (screenOn == 0L && screenOnSince != 0L) {
                totalUseTime = now - dayStartTime
            }
            screenOnSince = 0
        } else if (i < 0) {
            dayStartTime = CalendarUtils.getDayBaseTime()
            screenOnSince = 0
            totalUseTime = 0
        } else {
            // On the same day, closing an open period adds its length, with the start clamped to
            // dayStartTime. Example: open since 9000 and off at 12000 adds 3000.
            var startTime = screenOnSince
            if (startTime != 0L && screenOn == 0L) {
                if (i == -1) {
                    startTime = now
                } else if (startTime < dayStartTime) {
                    startTime = dayStartTime
                }
                if (now >= startTime) {
                    totalUseTime += now - startTime
                }
            }
        }
        // A non-zero screenOn opens a period starting at that time, and 0 leaves none open.
        screenOnSince = screenOn
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: DailyStatusDaemon? = null

        /**
         * Double-checked locking builds the instance once from the application context, and later
         * calls ignore their argument.
         */
        fun getInstance(context: Context): DailyStatusDaemon {
            if (instance == null) {
                synchronized(RTLocationParser::class.java) {
                    if (instance == null) {
                        instance = DailyStatusDaemon(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }
}
