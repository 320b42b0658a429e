/*
 * Maps a weather response into this program's event packet format. convert copies the observed
 * weather, air quality, living indices and one daily forecast entry from the response's summary
 * into a single WeatherSummaryProto. For each part that is absent, it logs a warning and leaves
 * that field unset. ForecastTimeComparator orders forecast entries by time so that convert can
 * pick the latest one. The result list is empty when the response has no summary, and otherwise
 * holds one packet.
 */
package com.oplus.elvivia.atom.collectors

import com.allawn.weather.common.vo.DailyForecastVO
import com.allawn.weather.common.vo.ResponseDataVO
import com.oplus.elvivia.datum.ActualWeather
import com.oplus.elvivia.datum.AirQuality
import com.oplus.elvivia.datum.DailyForecast
import com.oplus.elvivia.datum.DailyForecastItem
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.LivingIndex
import com.oplus.elvivia.datum.LivingIndexItem
import com.oplus.elvivia.datum.WeatherInfo
import com.oplus.elvivia.datum.WeatherSummaryProto
import com.oplus.elvivia.datum.WindProto
import com.oplus.elvivia.internal.api.data.proto.appendCurTime
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Holds no state, so each convert call depends only on its argument.
 */
object WeatherProtoConverter {
    /**
     * Converts ResponseDataVO to EventPacket List
     */
    fun convert(responseData: ResponseDataVO): List<EventPacket> {
        // Receives at most one packet in this method.
        val resultList = mutableListOf<EventPacket>()

        // Filled section by section below. Observed weather and air quality are copied field by
        // field, with todayDate widened to Long. A missing obw or aq only logs a warning and
        // leaves that field at its default.
        val summaryBuilder = WeatherSummaryProto.newBuilder()

        // Process Weather Summary VO
        responseData.weatherSummaryVO?.let { summary ->
            // Actual Weather (OBW)
            summary.obw?.let { obw ->
                summaryBuilder.actualWeather = ActualWeather.newBuilder()
                    .setTodayDate(obw.todayDate.toLong())
                    .setTemperature(obw.temp)
                    .setHumidity(obw.humidity)
                    .setUVIndex(obw.uvIndex)
                    .setBodyTemp(obw.bodyTemp)
                    .setAirPressure(obw.pressure)
                    .setVisibility(obw.visibility)
                    .setInfo(
                        WeatherInfo.newBuilder()
                            .setWeatherCode(obw.weatherCode)
                            .setWeatherDescription(obw.weatherDesc)
                            .build()
                    )
                    .setWind(
                        WindProto.newBuilder()
                            .setWindDegree(obw.windDegree)
                            .setWindPower(obw.windPower)
                            .setWindSpeed(obw.windSpeed)
                            .build()
                    )
                    .build()
            } ?: OplusLog.w("WeatherProtoConverter", "assembleWXProto got empty actual weather info.")

            // Air Quality (AQ)
            summary.aq?.let { aq ->
                summaryBuilder.airQuality = AirQuality.newBuilder()
                    .setIndex(aq.index)
                    .setPm25(aq.pm25)
                    .setPm10(aq.pm10)
                    .setO3(aq.o3)
                    .setCo(aq.co)
                    .setNo2(aq.no2)
                    .setSo2(aq.so2)
                    .build()
            } ?: OplusLog.w("WeatherProtoConverter", "assembleWXProto got empty air quality info.")

            // Living Indices
            if (summary.index != null && summary.index?.data != null) {
                // Runs only when both the index and its data list are present; expireTime is
                // widened to Long for the proto.
                val livingIndexBuilder = LivingIndex.newBuilder().setExpireTime(summary.index!!.expireTime.toLong())
                for (data in summary.index!!.data!!) {
                    // Entries whose desc is null are skipped entirely, so the living index can be
                    // set with no items at all; a null level is written as an empty string.
                    data.desc?.let {
                        val levelBuilder = LivingIndexItem.newBuilder()
                            .setName(data.name)
                            .setType(data.type)
                            .setPos(data.pos)
                            .setLevel(data.level ?: "")
                            .setDescription(data.desc ?: "")
                            .build()
                        livingIndexBuilder.addLivingItem(levelBuilder)
                    }
                }
                summaryBuilder.setLivingIndex(livingIndexBuilder.build())
            } else {
                OplusLog.w("WeatherProtoConverter", "saveWXData got empty living index info.")
            }

            // Daily Forecast (DFW): only the latest entry by time is used
            if (summary.dfw != null && summary.dfw!!.data != null && summary.dfw!!.data!!.isNotEmpty()) {
                // Sorting ascending and taking the last entry picks the greatest time; for times
                // 100, 300 and 200, the entry with 300 is used. The sort is stable, so among equal
                // times the entry listed last in the response wins.
                val data = summary.dfw!!.data!!.sortedWith(ForecastTimeComparator()).last()
                // The result holds exactly one daily item, however many forecast entries the
                // response has.
                val dailyForecast = DailyForecast.newBuilder().addDailyItem(
                    DailyForecastItem.newBuilder()
                        .setDayInfo(
                            WeatherInfo.newBuilder()
                                .setWeatherDescription(data.dayWeatherDesc)
                                .setWeatherCode(data.dayCode)
                                .build()
                        )
                        .setNightInfo(
                            WeatherInfo.newBuilder()
                                .setWeatherDescription(data.nightWeatherDesc)
                                .setWeatherCode(data.nightCode)
                                .build()
                        )
                        .setTempMin(data.tempMin)
                        .setTempMax(data.tempMax)
                        .setDayWind(
                            WindProto.newBuilder()
                                .setWindPower(data.dayWindPower)
                                .setWindDegree(data.dayWindDegree)
                                .setWindSpeed(data.dayWindSpeed)
                                .build()
                        )
                        .setNightWind(
                            WindProto.newBuilder()
                                .setWindPower(data.nightWindPower)
                                .setWindDegree(data.nightWindDegree)
                                .setWindSpeed(data.nightWindSpeed)
                                .build()
                        )
                        .setSunriseTime(data.sunriseTime)
                        .setSunsetTime(data.sunsetTime)
                        .build()
                ).build()
                summaryBuilder.setDailyForecast(dailyForecast)
            } else {
                OplusLog.w("WeatherProtoConverter", "saveWXData got empty daily weather info.")
            }
        } ?: run {
            // Reached when weatherSummaryVO is null; the early return skips building any packet,
            // so the caller gets an empty list.
            OplusLog.w("WeatherProtoConverter", "assembleWXProto got empty weather summary info.")
            return resultList
        }

        // A summary with none of its parts present still produces one packet here, whose weather
        // summary has every field unset.
        val builder = EventPacket.newBuilder().appendCurTime()

        val weatherPacket = builder.setWeather(summaryBuilder.build()).build()
        resultList.add(weatherPacket)
        return resultList
    }

    private class ForecastTimeComparator : Comparator<DailyForecastVO.ForecastData> {
        override fun compare(o1: DailyForecastVO.ForecastData, o2: DailyForecastVO.ForecastData): Int {
            // Ordering follows the natural order of the time values via compareValues, which
            // places null before any non-null value.
            return compareValues(o1.time, o2.time)
        }
    }
}
