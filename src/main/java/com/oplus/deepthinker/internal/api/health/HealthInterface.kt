/*
 * Forwards heart-rate, sport-statistics and heart-rate-statistics queries for a time range and
 * flags to HeytapHealthImpl, returning its Datum-and-Int pair unchanged.
 */
package com.oplus.deepthinker.internal.api.health

import android.content.Context
import com.oplus.elvivia.datum.Datum
import com.oplus.elvivia.internal.inner.health.HeytapHealthImpl

object HealthInterface {

    fun queryHeartRate(
        context: Context, startTime: Long, endTime: Long, flags: Long
    ): Pair<Datum?, Int> {
        // A new HeytapHealthImpl is built from the context on every call, so this object keeps no
        // state between queries.
        return HeytapHealthImpl(context).queryHeartRate(startTime, endTime, flags)
    }

    fun querySportStats(
        context: Context, startTime: Long, endTime: Long, flags: Long
    ): Pair<Datum?, Int> {
        return HeytapHealthImpl(context).querySportStats(startTime, endTime, flags)
    }

    fun queryHeartRateStats(
        context: Context, startTime: Long, endTime: Long, flags: Long
    ): Pair<Datum?, Int> {
        return HeytapHealthImpl(context).queryHeartRateStats(startTime, endTime, flags)
    }

}
