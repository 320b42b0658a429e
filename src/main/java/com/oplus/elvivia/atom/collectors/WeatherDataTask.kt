/*
 * Runs one weather response through WeatherProtoConverter on a worker thread and passes the
 * resulting packets to the collector's producePackets under id 55, the same value
 * WeatherSummaryCollector lists as its supported event. A conversion IOException is logged and
 * nothing is produced.
 */
package com.oplus.elvivia.atom.collectors

import com.allawn.weather.common.vo.ResponseDataVO
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.NamedRunnable

import java.io.IOException

private const val TAG = "WeatherSummaryCollector"
private const val COLLECTOR_WEATHER_SUMMARY = 55

class WeatherDataTask internal constructor(
    private val responseData: ResponseDataVO,
    private val collector: WeatherSummaryCollector
) : NamedRunnable("WXDataPersistence") {
    override fun execute() {
        try {
            val packetList = WeatherProtoConverter.convert(responseData)
            collector.producePackets(COLLECTOR_WEATHER_SUMMARY, packetList)
        } catch (e: IOException) {
            OplusLog.e(TAG, "assembleWXProto: " + e.message)
        }
    }
}
