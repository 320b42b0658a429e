/*
 * Keeps a local copy of weather data for the device's last known position. It fetches a signed
 * weather summary over HTTP, writes its sections into content-provider tables and passes the same
 * response on as packets. Fetches, retries and refreshes all go as messages through WeatherHandler
 * on the collector's looper. That handler reads and updates the shared timing state (last request
 * time, location request count and back-off) and the stored coordinates. onAddedToTunnel starts
 * the cycle and registers the location listener and screen-on receiver. Each weather post made
 * while the data engine switch is on schedules the next one four hours later, and a 204 reply with
 * retry headers starts a bounded retry chain that a 200 reply cancels.
 */
package com.oplus.elvivia.atom.collectors

import com.oplus.deepthinker.atom.collectors.BaseCollector
import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.location.Location
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Message

import com.allawn.weather.common.sign.SignAlgorithm
import com.allawn.weather.common.vo.AirqualityVO
import com.allawn.weather.common.vo.ObserveVO
import com.allawn.weather.common.vo.ResponseDataVO
import com.allawn.weather.common.vo.WeatherSummaryVO
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ILocationListener
import com.oplus.elvivia.internal.api.observers.LocationInfoManager
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.api.utils.StaticHandler
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.inner.utils.WifiInfoHelper
import converter.JsonConverterFactory

import java.util.HashMap
import java.util.Locale

import kotlin.math.min

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Registered with BaseCollector under its name and SUPPORTED_EVENTS; the given looper backs
 * WeatherHandler, so message handling runs on that thread.
 */
class WeatherSummaryCollector(context: Context, looper: Looper) : BaseCollector(
    "WeatherSummaryCollector",
    SUPPORTED_EVENTS,
    context,
    looper
) {

    /**
     * Passive location updates go to onLocationChanged; registered in onAddedToTunnel and removed
     * by TAG in onRemovedFromTunnel.
     */
    private val locationListener: ILocationListener = ILocationListener { location ->
        this.onLocationChanged(location)
    }

    /**
     * Every screen-on broadcast posts MSG_COLLECT_DATA, which fetches only when the last request
     * is more than four hours old.
     */
    private val screenOnReceiver = IBroadcastReceiver { context, intent -> this.onScreenOn(context, intent) }
    /**
     * Registered only while OplusLog.isDebugging() is true, for the permission-guarded
     * weather_request action; lets a broadcast pick the endpoint and secret for one request.
     */
    private val testRequestReceiver = IBroadcastReceiver { context, intent ->
        this.onTestWeatherRequest(context, intent)
    }

    private val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val contentResolver = context.contentResolver
    private val packageName = context.packageName

    /**
     * One instance is reused for every request: version info is loaded once here, while Wi-Fi
     * fields are refreshed at the start of each requestWeatherData call.
     */
    private var requestHeaderInfo = RequestHeaderInfo().also { it.loadVersionInfo(context) }
    /**
     * Lazily created; only isDataEngineEnabled reads through it, while init and saveRequestTime
     * use their own SharedPrefManager instances.
     */
    private val sharedPrefManager by lazy {
        SharedPrefManager(context)
    }

    private var handler: WeatherHandler? = WeatherHandler(this, looper)

    /**
     * Base URL and signing secret used for every scheduled request, set once in init. Test
     * broadcasts send their own pair inside the message and leave this field unchanged.
     */
    private var requestParams: Pair<String, String>? = null

    /**
     * -1.0 on both coordinates is the unknown-position marker checked by onLocationChanged,
     * canRequestWeather and MSG_DATA_REFRESH; init may replace it with stored values.
     */
    private var latitude = -1.0
    private var longitude = -1.0

    /**
     * elapsedRealtimeNanos of the last accepted fix, used to accept at most one coordinate update
     * per second.
     */
    private var lastLocationNanos: Long = 0
    /**
     * Wall-clock time of the last network location request made by MSG_DATA_REFRESH; 0 means none
     * yet, which makes the first gap large enough to allow a request.
     */
    @Volatile
    private var lastLocationRequestTime: Long = 0
    /**
     * Wall-clock time of the last weather post, persisted under LATEST_WEATHER_REQUEST_TIME; -1
     * means never requested, which onAddedToTunnel treats as due and MSG_COLLECT_DATA skips.
     */
    @Volatile
    private var lastWeatherRequestTime: Long = -1
    /**
     * Number of network location requests made so far; each one lengthens the wait before the next
     * by LOCATION_REQUEST_TIME_UNIT, up to four hours.
     */
    @Volatile
    private var locationRequestCount: Int = 0

    /**
     * Handles replies for every enqueued fetch. It only posts messages, so persistence and retries
     * run on the handler's looper rather than on the callback thread.
     */
    private val responseCallback = object : Callback<ResponseDataVO> {
        override fun onResponse(call: Call<ResponseDataVO>, response: Response<ResponseDataVO>) {
            OplusLog.i(TAG, "Retrofit onResponse: $response")
            when (response.code()) {
                // A 200 without a body is dropped silently; with a body, any older pending
                // delivery is replaced by this one.
                HTTP_CODE_SUCCESS -> {
                    response.body()?.let {
                        handler?.removeMessages(MSG_WX_INFO_RECEIVED)
                        handler?.obtainMessage(MSG_WX_INFO_RECEIVED, it)
                            ?.sendToTarget()
                    }
                }

                HTTP_CODE_EMPTY -> {
                    // A request that was itself a retry schedules no further retries.
                    if ("106" == call.request().headers["retry_flag"]) {
                        return
                    }
                    // Both Retry-Count and Retry-Interval must be present, otherwise nothing is
                    // scheduled. The count goes in arg1 and the interval in milliseconds in arg2,
                    // and the first MSG_RETRY waits the raw header interval before MSG_RETRY
                    // clamps it. Example: Retry-Count 8 and Retry-Interval 2000 fire MSG_RETRY
                    // after 2 s, which then allows at most 5 retries 5 s apart.
                    response.headers()[HEADER_KEY_RETRY_COUNT]?.let { countHeader ->
                        val remainRetryCount = countHeader.toInt()
                        response.headers()[HEADER_KEY_RETRY_INTERVAL]?.let { intervalHeader ->
                            val remainRetryInterval = intervalHeader.toInt()
                            // Only one retry chain is pending at a time; a new 204 replaces the
                            // earlier one.
                            handler?.removeMessages(MSG_RETRY)
                            handler?.obtainMessage(
                                MSG_RETRY,
                                remainRetryCount,
                                remainRetryInterval
                            )?.let { message ->
                                handler?.sendMessageDelayed(message, remainRetryInterval.toLong())
                            }
                        }
                    }
                }


                else -> {
                    OplusLog.i(
                        TAG,
                        "onResponse get unexpected response " + response.code() + "."
                    )
                }
            }
        }

        // Network failures are only logged; no retry is scheduled, so the next attempt comes from
        // the four-hour reschedule or another trigger.
        override fun onFailure(call: Call<ResponseDataVO>, t: Throwable) {
            OplusLog.e(TAG, "Retrofit onFailure: $call ${t.message}")
        }
    }

    /**
     * Read from preferences on every access, so toggling the switch takes effect on the next
     * MSG_POST_WEATHER_SUMMERY without restarting the collector.
     */
    private val isDataEngineEnabled: Boolean
        get() = sharedPrefManager.readBoolean(
            "additional_function_control_data_engine",
            false
        )

    init {
        val weatherDataUri =
            ElviViaFeatureController.getInstance(context).weatherDataUri
        // The base URL comes from feature config; canRequestWeather refuses to fetch while it
        // equals unknown_url.
        requestParams = Pair(
            first = weatherDataUri,
            second = "YOUR_WEATHER_SECRET"
        )

        // Restores the last request time and coordinates so the four-hour checks and the location
        // gate survive a restart; missing keys keep -1 and the -1.0 markers.
        SharedPrefManager(context).apply {
            lastWeatherRequestTime =
                readLong(LATEST_WEATHER_REQUEST_TIME, -1)

            latitude = readDouble("latest_latitude", latitude)
            longitude = readDouble("latest_longitude", longitude)
        }

        // Published for the static mockWeatherData and triggerDataRefresh entry points; cleared in
        // onRemovedFromTunnel.
        instance = this
    }

    /**
     * A null location is ignored.
     */
    private fun onLocationChanged(location: Location?) {
        location?.let {
            // True while no usable position is stored yet (both coordinates still hold the -1.0
            // marker). It is read before the update below, so the first fix triggers one fetch.
            val hasLocationInfo = latitude == -1.0 && longitude == -1.0
            // Fixes less than one second (1_000_000_000 ns) after the last accepted one are
            // dropped. Example: last at 5.0 s, a new one at 5.4 s is skipped, one at 6.0 s is
            // stored.
            if (it.elapsedRealtimeNanos - lastLocationNanos >= 1_000_000_000) {
                lastLocationNanos = it.elapsedRealtimeNanos
                latitude = it.latitude
                longitude = it.longitude
                OplusLog.d(
                    TAG,
                    "onLocationChanged latitude=$latitude, longitude=$longitude"
                )
            }

            if (hasLocationInfo) {
                // 位置信息刚刚初始化，请求一次wx数据。
                requestParams?.let { params ->
                    handler?.removeMessages(MSG_POST_WEATHER_SUMMERY)
                    handler?.obtainMessage(MSG_POST_WEATHER_SUMMERY, params)?.sendToTarget()
                    OplusLog.i(
                        TAG,
                        "onLocationChanged sync weather data when location info is initialized."
                    )
                }
            }
        }
    }

    /**
     * Builds a ResponseDataVO from the obw and aq JSON strings in the bundle and sends it through
     * MSG_MOCK_WEATHER_SUMMARY, so it goes through the same handleWeatherResponse path as a real
     * reply. Malformed JSON is logged and nothing is sent.
     */
    private fun mockWeatherData(bundle: Bundle) {
        OplusLog.d(TAG, "mockWeatherData: $bundle")
        val obwData = bundle.getString(CODE_OBW)
        val airQualityData = bundle.getString(CODE_AQ)
        try {
            val gson = Gson()
            val obw = gson.fromJson(obwData, ObserveVO::class.java)
            val aq = gson.fromJson(airQualityData, AirqualityVO::class.java)
            val data = ResponseDataVO().apply {
                weatherSummaryVO = WeatherSummaryVO()
                weatherSummaryVO.obw = obw
                weatherSummaryVO.aq = aq
            }

            // Only the latest mock message stays pending.
            handler?.removeMessages(MSG_MOCK_WEATHER_SUMMARY)
            handler?.obtainMessage(MSG_MOCK_WEATHER_SUMMARY, data)
                ?.sendToTarget()
        } catch (exception: JsonSyntaxException) {
            OplusLog.e(TAG, "mockWeatherData JsonSyntaxException: " + exception.message)
        } catch (exception: JsonIOException) {
            OplusLog.e(TAG, "mockWeatherData JsonIOException: " + exception.message)
        }
    }

    /**
     * Both arguments are unused; only the fact of a screen-on matters.
     */
    private fun onScreenOn(context: Context?, intent: Intent?) {
        handler?.sendEmptyMessage(MSG_COLLECT_DATA)
    }

    /**
     * Missing extras put null into the pair. The message keeps arg1 0, so the request header
     * carries retry_flag 0.
     */
    private fun onTestWeatherRequest(context: Context?, intent: Intent) {
        val testUri = intent.getStringExtra("test_uri")
        val testSecret = intent.getStringExtra("test_secret")
        val params = Pair(first = testUri, second = testSecret)
        val message = handler?.obtainMessage(MSG_POST_WEATHER_SUMMERY, params)
        message?.sendToTarget()
    }

    /**
     * Fetches weather asynchronously: refreshes Wi-Fi header data, checks the location and URL
     * gates, signs the request and enqueues it with responseCallback. retryFlag becomes the
     * retry_flag header; the value 106 (MSG_RETRY) marks a retry, so a 204 reply to it starts no
     * new chain.
     */
    private fun requestWeatherData(uri: String?, secret: String?, retryFlag: Int) {
        requestHeaderInfo.loadWifiInfo(context, wifiManager)
        val currentTimeMillis = System.currentTimeMillis()
        // canRequestWeather checks the stored requestParams URL, not the uri argument, together
        // with the stored coordinates.
        if (!canRequestWeather()) {
            return
        }

        // The same currentTimeMillis goes into the timeStamp header below, so the signature and
        // the header use the same time.
        val sign = SignAlgorithm.generateSign(
            currentTimeMillis,
            APP_ID,
            secret,
            WEATHER_API,
            packageName
        )

        val requestHeader = buildRequestHeader(
            currentTimeMillis,
            requestHeaderInfo,
            retryFlag
        )
        val body = buildRequestBody()

        // A new Retrofit client is built per request; fetchWeather posts to REQUEST_POSTFIX under
        // the given base URL with appId and authCode as query parameters.
        createWeatherApi(uri)?.fetchWeather(
            appId = APP_ID,
            authCode = sign,
            headerMap = requestHeader,
            body = body
        )?.also {
            it.enqueue(responseCallback) // 异步响应
        }
    }

    /**
     * Writes each section of the summary into its own provider table, replacing old rows: living
     * index, daily forecast, hourly forecast, and current weather with air quality. A missing
     * section is logged and leaves its table as it was. A null weatherSummaryVO stops before any
     * write.
     */
    private fun persistWeatherData(responseData: ResponseDataVO) {
        val gson = Gson()

        val weatherSummaryVO = responseData.weatherSummaryVO
        if (weatherSummaryVO == null) {
            OplusLog.w(TAG, "sendToDb got empty weather info.")
            return
        }

        OplusLog.d(
            TAG,
            "sendToDb weatherSummaryVO :" + gson.toJson(weatherSummaryVO) + " "
        )

        val livingIndex = weatherSummaryVO.index
        if (livingIndex == null || livingIndex.data == null) {
            OplusLog.w(TAG, "sendToDb got empty living index info.")
        } else {
            OplusLog.d(TAG, "sendToDb living index ${gson.toJson(livingIndex)}")
            val uri: Uri = Uri.parse("content://elvivia_data_expositor/living_index")
            val contentValues: MutableList<ContentValues> = mutableListOf()
            // All living-index rows share one date: the time of this write, not a time from the
            // reply.
            val currentTimeMillis = System.currentTimeMillis()
            for (indexDataVO in livingIndex.data) {
                // Entries without a description are skipped; if every entry lacks one, the list is
                // empty and replaceProviderRows keeps the old rows.
                if (indexDataVO.desc == null) {
                    continue
                }

                val contentValue = ContentValues()
                contentValue.put("date", currentTimeMillis)
                contentValue.put("name", indexDataVO.name)
                contentValue.put("description", indexDataVO.desc)
                contentValue.put("level", indexDataVO.level)
                contentValue.put("pos", indexDataVO.pos)
                contentValues.add(contentValue)
            }

            replaceProviderRows(uri, contentValues)
        }

        val dailyForecastVO = weatherSummaryVO.dfw
        if (dailyForecastVO == null || dailyForecastVO.data == null) {
            OplusLog.w(TAG, "sendToDb got empty daily weather info.")
        } else {
            OplusLog.d(
                TAG,
                "sendToDb dailyForecastVO ${gson.toJson(dailyForecastVO)} "
            )
            val uri: Uri = Uri.parse("content://elvivia_data_expositor/daily_forecast")
            val contentValues: MutableList<ContentValues> = mutableListOf()
            for (forecastDailyDataVO in dailyForecastVO.data) {
                val contentValue = ContentValues()
                // Daily rows keep the reply's own time as date, unlike living-index rows.
                contentValue.put("date", forecastDailyDataVO.time)
                contentValue.put("temp_min", forecastDailyDataVO.tempMin)
                contentValue.put("temp_max", forecastDailyDataVO.tempMax)
                contentValue.put("day_code", forecastDailyDataVO.dayCode)
                contentValue.put("night_code", forecastDailyDataVO.nightCode)
                contentValue.put("description", forecastDailyDataVO.dayWeatherDesc)
                contentValues.add(contentValue)
            }
            replaceProviderRows(uri, contentValues)
        }

        val hfw = weatherSummaryVO.hfw
        if (hfw == null || hfw.data == null) {
            OplusLog.w(TAG, "sendToDb got empty hour weather info.")
        } else {
            OplusLog.d(
                TAG,
                "sendToDb hourlyForecastData ${gson.toJson(hfw)} "
            )
            val uri: Uri = Uri.parse("content://elvivia_data_expositor/hourly_forecast")
            val contentValues: MutableList<ContentValues> =
                mutableListOf()
            for (hourForecastVO in hfw.data) {
                val contentValue = ContentValues()
                // As with daily rows, date is the reply's time for each hour.
                contentValue.put("date", hourForecastVO.time)
                contentValue.put("darkWeatherIcon", hourForecastVO.darkWeatherIcon)
                contentValue.put("hourth", hourForecastVO.hourth)
                contentValue.put("temp", hourForecastVO.temp)
                contentValue.put("weatherCode", hourForecastVO.weatherCode)
                contentValue.put("weatherDesc", hourForecastVO.weatherDesc)
                contentValue.put("weatherIcon", hourForecastVO.weatherIcon)
                contentValues.add(contentValue)
            }
            replaceProviderRows(uri, contentValues)
        }

        // Current weather is always a single row, so it is written with insert; only this table
        // triggers notifyChange.
        val obw = weatherSummaryVO.obw
        if (obw == null) {
            OplusLog.w(TAG, "sendToDb got empty weather summary info.")
        } else {
            OplusLog.d(
                TAG,
                "sendToDb actualWeather :" + gson.toJson(obw)
            )
            val uri: Uri =
                Uri.parse("content://elvivia_data_expositor/actual_weather")
            val contentValue = ContentValues()
            contentValue.put("date", System.currentTimeMillis())
            contentValue.put("code", obw.weatherCode)
            contentValue.put("description", obw.weatherDesc)
            contentValue.put("humidity", obw.humidity)
            contentValue.put("temperature", obw.temp)
            contentValue.put("body_temp", obw.bodyTemp)
            contentValue.put("visibility", obw.visibility)
            contentValue.put("air_pressure", obw.pressure)
            contentValue.put("uv_index", obw.uvIndex)
            contentValue.put("wind_power", obw.windPower)
            contentValue.put("wind_degree", obw.windDegree)
            contentValue.put("wind_speed", obw.windSpeed)

            // aq_index is added to the current-weather row only when air quality is present;
            // without obw, air quality is not written at all.
            val aqi = weatherSummaryVO.aq
            if (aqi == null) {
                OplusLog.w(TAG, "sendToDb got empty air quality info.")
            } else {
                OplusLog.d(
                    TAG,
                    "sendToDb airQualityVO ${gson.toJson(aqi)}"
                )
                contentValue.put("aq_index", aqi.index)
            }
            replaceProviderRows(uri, mutableListOf(contentValue))

            // Observers are notified only for actual_weather; the other tables change without a
            // notification from here.
            contentResolver.notifyChange(uri, null as ContentObserver?)
            OplusLog.i(TAG, "notifyChanged.")
        }
    }

    /**
     * Stamps the request time in memory and in preferences. It is called right after
     * requestWeatherData whether or not that call passed canRequestWeather, so the four-hour and
     * five-minute checks count from the last attempt.
     */
    private fun saveRequestTime() {
        lastWeatherRequestTime = System.currentTimeMillis()
        SharedPrefManager(context).apply {
            writePref(LATEST_WEATHER_REQUEST_TIME, lastWeatherRequestTime)
            commit()
        }
    }

    /**
     * Replaces a table's contents. An empty list returns before deleting, so old rows stay;
     * otherwise it deletes with no selection and then inserts. Any exception, including one from
     * the delete, is logged and ends the method, so the inserts may not happen.
     */
    private fun replaceProviderRows(uri: Uri, contentValues: List<ContentValues>) {
        if (contentValues.isEmpty()) {
            return
        }

        try {
            contentResolver.delete(uri, null)
            // Several rows go in one bulkInsert call; a single row uses insert.
            if (contentValues.size > 1) {
                contentResolver.bulkInsert(uri, contentValues.toTypedArray())
            } else {
                contentResolver.insert(uri, contentValues.first())
            }
        } catch (exception: Exception) {
            OplusLog.e(
                TAG,
                "applyData Exception " + exception.message
            )
        }
    }

    private fun canRequestWeather(): Boolean {
        // Only the -1.0 unknown marker on both coordinates blocks the request.
        if (latitude == -1.0 && longitude == -1.0) {
            OplusLog.i(TAG, "check request paras failed unknown location.")
            return false
        }

        // Compares the stored URL, so a test request with its own uri is still blocked while the
        // configured URL is unknown_url.
        if (requestParams?.first == "unknown_url") {
            OplusLog.i(TAG, "check request paras failed unknown url.")
            return false
        }

        return true
    }

    /**
     * JSON body with the coordinates, a fixed version 1.0 and the dataType list.
     */
    private fun buildRequestBody(): RequestBody {
        val params = HashMap<String, String?>()
        // Locale.ENGLISH keeps a dot as decimal separator whatever the device locale; the %3f
        // pattern prints six decimals, e.g. 31.2 becomes 31.200000.
        params["latitude"] = String.format(Locale.ENGLISH, "%3f", latitude)
        params["longitude"] = String.format(Locale.ENGLISH, "%3f", longitude)
        params["version"] = "1.0"
        params["dataType"] = "0,1,2,3,4,5"
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            Gson().toJson(params)
        )
    }

    /**
     * Builds the HTTP header map from the shared RequestHeaderInfo; values never loaded are sent
     * as "0", and imei is always "-1".
     */
    private fun buildRequestHeader(
        timestamp: Long,
        requestHeaderInfo: RequestHeaderInfo,
        retryFlag: Int
    ): Map<String, String?> {
        OplusLog.d(TAG, "create requestHeader " + requestHeaderInfo.toString())
        val header = mutableMapOf<String, String?>()
        header["timeStamp"] = timestamp.toString()
        header["pkgName"] = packageName
        header["authType"] = "3"
        header["versionName"] = requestHeaderInfo.getVersionName()
        header["versionCode"] = requestHeaderInfo.getVersionCode()
        header["model"] = Build.MODEL
        header["oaid"] = requestHeaderInfo.getOaid()
        header["vaid"] = requestHeaderInfo.getVaid()
        header["vaid"] = requestHeaderInfo.getPcba()
        header["imei"] = "-1"
        header["ssid"] = requestHeaderInfo.getSsid()
        header["bssid"] = requestHeaderInfo.getBssid()
        header["mcc"] = requestHeaderInfo.getMcc()
        header["mnc"] = requestHeaderInfo.getMnc()
        header["lac"] = requestHeaderInfo.getLac()
        header["cid"] = requestHeaderInfo.getCid()
        header["sid"] = requestHeaderInfo.getSid()
        header["nid"] = requestHeaderInfo.getNid()
        header["bid"] = requestHeaderInfo.getBid()
        // Carries the retryFlag argument: 0 for normal posts and 106 for retries, which onResponse
        // reads back from the request headers.
        header["retry_flag"] = retryFlag.toString()
        return header
    }

    /**
     * baseUrl receives the uri as passed; JsonConverterFactory decodes the reply into
     * ResponseDataVO.
     */
    private fun createWeatherApi(uri: String?): WeatherApi? {
        return Retrofit.Builder()
            .baseUrl(uri)
            .addConverterFactory(JsonConverterFactory.create())
            .build()
            .create(WeatherApi::class.java)
    }

    /**
     * Persists on the calling thread (the handler's looper when called from WeatherHandler), then
     * hands the same object to WeatherDataTask on the multi-thread worker. The provider write is
     * therefore finished before packet production starts.
     */
    fun handleWeatherResponse(responseData: ResponseDataVO) {
        persistWeatherData(responseData)
        val weatherDataTask = WeatherDataTask(responseData, this)
        ExecutorsHelper.getInstance().multiThreadWorker.execute(weatherDataTask)
    }

    /**
     * Starts collection: posts a weather request at once if none was ever made or the last one is
     * over four hours old, then registers the passive location listener and the screen-on
     * receiver.
     */
    override fun onAddedToTunnel() {
        OplusLog.d(
            TAG,
            "notifyAddedToTunnel"
        )
        // Example: a last request 18,000,000 ms (5 h) ago exceeds FOUR_HOURS (14,400,000 ms), so a
        // post is sent; one 3 h ago sends nothing.
        if (lastWeatherRequestTime == -1L || System.currentTimeMillis() - lastWeatherRequestTime > FOUR_HOURS) {
            handler?.obtainMessage(
                MSG_POST_WEATHER_SUMMERY,
                requestParams
            )
                ?.sendToTarget()
        }
        // Only passive updates are subscribed here; MSG_DATA_REFRESH asks for a single network fix
        // when no position is known.
        LocationInfoManager.getInstance(context)
            .registerPassiveLocationListener(
                TAG,
                locationListener
            )
        ObserverManager.getInstance()
            .registerReceiver(
                context,
                screenOnReceiver,
                BroadcastConfig(Intent.ACTION_SCREEN_ON)
            )
        // The test receiver is registered only while OplusLog.isDebugging() is true and is guarded
        // by the AI_APP permission.
        if (OplusLog.isDebugging()) {
            ObserverManager.getInstance()
                .registerReceiver(
                    context,
                    testRequestReceiver,
                    BroadcastConfig(
                        "com.oplus.elvivia.weather_request",
                        "com.oplus.permission.safe.AI_APP"
                    )
                )
        }
    }

    /**
     * The passive location listener and the broadcast receivers are dropped, and static entry
     * points become no-ops.
     */
    override fun onRemovedFromTunnel() {
        LocationInfoManager.getInstance(context)
            .unregisterLocationListener(TAG)
        ObserverManager.getInstance().unregisterReceiver(screenOnReceiver)
        ObserverManager.getInstance().unregisterReceiver(testRequestReceiver)
        instance = null
    }

    /**
     * Runs every step on the collector's looper: the screen-on timeout check, delivery of replies,
     * posting requests, refresh with location back-off, mock data and the retry chain.
     */
    private class WeatherHandler(
        collector: WeatherSummaryCollector,
        looper: Looper
    ) : StaticHandler<WeatherSummaryCollector>(collector, looper) {

        override fun processMessage(msg: Message, collector: WeatherSummaryCollector) {
            when (msg.what) {
                // Both ids behave the same: they fetch only when a last request time is known and
                // older than four hours; the never-requested case is left to onAddedToTunnel.
                MSG_COLLECT_DATA_BLOCKED, MSG_COLLECT_DATA -> {
                    OplusLog.i(
                        TAG,
                        "handleMessage " + msg.what
                    )
                    val currentTimeMillis = System.currentTimeMillis()
                    if (collector != null && collector.lastWeatherRequestTime != -1L && currentTimeMillis - collector.lastWeatherRequestTime > FOUR_HOURS) {
                        removeMessages(MSG_POST_WEATHER_SUMMERY)

                        Message.obtain(
                            this@WeatherHandler,
                            MSG_POST_WEATHER_SUMMERY,
                            collector.requestParams
                        )
                            .sendToTarget()
                        OplusLog.i(
                            TAG,
                            "handleMessage request wx data when timeout."
                        )
                    }
                }

                // A real reply ends any retry chain: the pending MSG_RETRY is removed after the
                // data is handled.
                MSG_WX_INFO_RECEIVED -> {
                    val responseData = msg.obj as ResponseDataVO
                    collector?.handleWeatherResponse(responseData)
                    removeMessages(MSG_RETRY)
                }

                // The core request step. With the data engine on, it fetches, stamps the request
                // time and schedules the next post four hours later. With it off, nothing is sent
                // or rescheduled, so the chain stops until another trigger arrives.
                MSG_POST_WEATHER_SUMMERY -> {
                    if (collector != null && collector.isDataEngineEnabled) {
                        OplusLog.i(
                            TAG,
                            "handleMessage MSG_POST_WEATHER_SUMMERY."
                        )
                        // obj is the Pair built by the sender; arg1 is 0 for normal posts and
                        // MSG_RETRY for retries, and becomes the retry_flag header.
                        val params = msg.obj as Pair<String, String>
                        collector.requestWeatherData(params.first, params.second, msg.arg1)
                        collector.saveRequestTime()
                        // The follow-up uses the stored requestParams, not msg.obj, so a test pair
                        // is used once only.
                        sendMessageDelayed(
                            obtainMessage(
                                MSG_POST_WEATHER_SUMMERY,
                                collector.requestParams
                            ),
                            FOUR_HOURS
                        )
                        return
                    }
                    OplusLog.i(
                        TAG,
                        "handleMessage MSG_POST_WEATHER_SUMMERY data engine disabled."
                    )
                }

                // Driven by triggerDataRefresh. It skips when a request was made in the last five
                // minutes. With no known position it asks for a network fix under a growing
                // back-off instead; otherwise it posts a weather request.
                MSG_DATA_REFRESH -> {
                    OplusLog.printI(
                        TAG,
                        "handleMessage MSG_DATA_REFRESH"
                    )
                    if (collector != null) {
                        val currentTimeMillis = System.currentTimeMillis()
                        val timeGap = currentTimeMillis - collector.lastWeatherRequestTime
                        // Example: a last request 200,000 ms ago lies in 0..300,000, so nothing
                        // happens; a negative gap from a clock set back does not skip. With
                        // lastWeatherRequestTime -1 the gap is huge and the refresh proceeds.
                        if (timeGap in 0..DATA_REFRESH_TIME_OFFSET) {
                            return
                        }

                        // Here both coordinates still hold the -1.0 unknown marker; then a network
                        // fix is asked for instead of weather.
                        if (collector.latitude == -1.0 && collector.longitude == -1.0) {
                            OplusLog.printI(
                                TAG,
                                "MSG_DATA_REFRESH LocationRequestCount : " + collector.locationRequestCount
                            )
                            val timeoutUnit = DATA_REFRESH_TIME_OFFSET
                            // Back-off before the next location request: 5 minutes when none was
                            // made yet, otherwise 30 minutes times the count, capped at four
                            // hours. Example: count 1 waits 30 min, count 3 waits 90 min, count 8
                            // or more waits 4 h.
                            val maxRequestTimeGap =
                                if (collector.locationRequestCount > 0) min(
                                    LOCATION_REQUEST_TIME_UNIT * collector.locationRequestCount,
                                    FOUR_HOURS
                                ) else timeoutUnit
                            val timeGapSinceLastLocationRequest =
                                currentTimeMillis - collector.lastLocationRequestTime
                            // Inside the window nothing is requested; the count and timestamp
                            // advance only when a request is actually made.
                            if (timeGapSinceLastLocationRequest in 0..maxRequestTimeGap) {
                                return
                            }
                            // Without permission the count is not increased, so the back-off does
                            // not grow while permission is missing.
                            if (LocationInfoManager.getInstance(collector.context)
                                    .hasLocationPermission()
                            ) {
                                collector.locationRequestCount++
                                collector.lastLocationRequestTime = System.currentTimeMillis()
                                LocationInfoManager.getInstance(collector.context)
                                    .requestNetworkLocationOnce(
                                        TAG
                                    )
                                OplusLog.printI(
                                    TAG,
                                    "MSG_DATA_REFRESH try request location."
                                )
                            } else {
                                OplusLog.printI(
                                    TAG,
                                    "MSG_DATA_REFRESH not yet granted location permission."
                                )
                            }
                            return
                        }

                        // With a known position, any pending post, including the four-hour one, is
                        // replaced by an immediate one, which schedules its own follow-up.
                        removeMessages(MSG_POST_WEATHER_SUMMERY)
                        Message.obtain(
                            this@WeatherHandler,
                            MSG_POST_WEATHER_SUMMERY,
                            collector.requestParams
                        )
                            .sendToTarget()
                        OplusLog.i(
                            TAG,
                            "MSG_DATA_REFRESH request wx data when data refresh."
                        )
                    }
                }

                MSG_MOCK_WEATHER_SUMMARY -> {
                    val responseData = msg.obj as ResponseDataVO
                    collector?.handleWeatherResponse(responseData)
                    removeMessages(MSG_RETRY)
                }

                MSG_RETRY -> {
                    // at most 5 retries, at least 5 seconds apart
                    val retryCount = msg.arg1.coerceAtMost(5)
                    // Example: arg1 8 and arg2 2000 become count 5 and interval 5000 ms.
                    val retryInterval = msg.arg2.coerceAtLeast(5000)
                    OplusLog.i(
                        TAG,
                        "MSG_RETRY retryCount $retryCount, retryInterval $retryInterval"
                    )
                    // Each step posts one request flagged with MSG_RETRY and re-queues itself with
                    // a count one lower; at count 0 the chain ends. A reply handled by
                    // MSG_WX_INFO_RECEIVED removes the pending step.
                    if (retryCount > 0 && collector != null) {
                        removeMessages(MSG_POST_WEATHER_SUMMERY)
                        // Removing pending posts also drops the four-hour follow-up, but the post
                        // sent here schedules a new one.
                        Message.obtain(
                            this@WeatherHandler, MSG_POST_WEATHER_SUMMERY, MSG_RETRY, -1,
                            collector.requestParams
                        ).sendToTarget()
                        val remainRetryCount = retryCount - 1
                        sendMessageDelayed(
                            Message.obtain(
                                this@WeatherHandler, MSG_RETRY,
                                remainRetryCount, retryInterval
                            ), retryInterval.toLong()
                        )
                    }
                }
            }
        }
    }

    /**
     * Retrofit interface; the path is relative to the base URL passed to createWeatherApi.
     */
    private interface WeatherApi {
        @POST(REQUEST_POSTFIX)
        fun fetchWeather(
            @Query(value = "appId") appId: String?,
            @Query(value = "authCode") authCode: String?,
            @HeaderMap headerMap: Map<String, String?>?,
            @Body body: RequestBody?
        ): Call<ResponseDataVO>
    }

    /**
     * Holds header values for requests; every field starts as "0", and within this class only
     * versionName, versionCode, ssid and bssid are ever changed.
     */
    private class RequestHeaderInfo {
        private var oaid: String? = "0"
        private var vaid: String? = "0"
        private var ssid: String? = "0"
        private var bssid: String? = "0"
        private var mcc: String? = "0"
        private var mnc: String? = "0"
        private var pcba: String? = "0"
        private var lac: String? = "0"
        private var cid: String? = "0"
        private var sid: String? = "0"
        private var nid: String? = "0"
        private var bid: String? = "0"
        private var versionName: String? = "0"
        private var versionCode: String? = "0"

        fun getOaid(): String? {
            return this.oaid
        }

        fun getVaid(): String? {
            return this.vaid
        }

        fun getSsid(): String? {
            return this.ssid
        }

        fun getBssid(): String? {
            return this.bssid
        }

        fun getMcc(): String? {
            return this.mcc
        }

        fun getMnc(): String? {
            return this.mnc
        }

        fun getPcba(): String? {
            return this.pcba
        }

        fun getLac(): String? {
            return this.lac
        }

        fun getCid(): String? {
            return this.cid
        }

        fun getSid(): String? {
            return this.sid
        }

        fun getNid(): String? {
            return this.nid
        }

        fun getBid(): String? {
            return this.bid
        }

        fun getVersionName(): String? {
            return this.versionName
        }

        fun getVersionCode(): String? {
            return this.versionCode
        }

        /**
         * The context parameter is unused; versionCode stays "0" unless OSUtils reports a positive
         * code.
         */
        fun loadVersionInfo(context: Context?) {
            versionName = OSUtils.versionName
            val version = OSUtils.getVersionCode()
            if (version > 0) {
                versionCode = version.toString()
            }
        }

        /**
         * Needs both ACCESS_FINE_LOCATION and ACCESS_WIFI_STATE; if either is denied, the previous
         * ssid and bssid (initially "0") are kept.
         */
        fun loadWifiInfo(context: Context, manager: WifiManager?) {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED ||
                context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_DENIED
            ) {
                OplusLog.w(
                    TAG,
                    "please grant ACCESS_WIFI_STATE or ACCESS_FINE_LOCATION permission"
                )
                return
            }

            // With no connection info, the old values are also kept.
            manager?.connectionInfo?.let {
                ssid = WifiInfoHelper.getSsidFromInfo(context, it)
                bssid = WifiInfoHelper.getBssidFromInfo(context, it)
            }
        }

        /**
         * Used for the debug log line in buildRequestHeader.
         */
        override fun toString(): String {
            return "RequestHeaderInfo(oaid='" + this.oaid + "', vaid='" + this.vaid + "', ssid='" + this.ssid + "', bssid='" + this.bssid + "', mcc='" + this.mcc + "', mnc='" + this.mnc + "', pcba='" + this.pcba + "', lac='" + this.lac + "', cid='" + this.cid + "', sid='" + this.sid + "', nid='" + this.nid + "', bid='" + this.bid + "', versionName='" + this.versionName + "', versionCode='" + this.versionCode + "')"
        }
    }

    companion object {
        private const val TAG = "WeatherSummaryCollector"

        private const val APP_ID = "YOUR_APP_ID"
        private const val REQUEST_POSTFIX = "/weather/fusion/data/v1"
        private const val WEATHER_API = REQUEST_POSTFIX

        private const val HTTP_CODE_SUCCESS = 200
        private const val HTTP_CODE_EMPTY = 204
        private const val HEADER_KEY_RETRY_COUNT = "Retry-Count"
        private const val HEADER_KEY_RETRY_INTERVAL = "Retry-Interval"

        private const val MSG_POST_WEATHER_SUMMERY = 101
        private const val MSG_COLLECT_DATA = 102
        private const val MSG_COLLECT_DATA_BLOCKED = 103
        private const val MSG_WX_INFO_RECEIVED = 104
        private const val MSG_DATA_REFRESH = 105
        /**
         * This value, 106, is also the retry_flag header value that onResponse compares with
         * "106".
         */
        private const val MSG_RETRY = 106
        private const val MSG_MOCK_WEATHER_SUMMARY = 107

        private const val CODE_OBW = "obw"
        private const val CODE_AQ = "aq"
        private const val LATEST_WEATHER_REQUEST_TIME = "last_weather_request_time_mills"

        /**
         * 4 h = 4 × 3,600,000 ms. It spaces scheduled posts and is the staleness limit for
         * screen-on and onAddedToTunnel.
         */
        private const val FOUR_HOURS = 14_400_000L
        /**
         * 5 minutes: the minimum gap after a request before MSG_DATA_REFRESH acts, and the first
         * location back-off.
         */
        private const val DATA_REFRESH_TIME_OFFSET = 300_000L
        /**
         * 30 minutes: the location back-off step for each earlier request.
         */
        private const val LOCATION_REQUEST_TIME_UNIT = 1_800_000L

        /**
         * Event id 55 matches COLLECTOR_WEATHER_SUMMARY used by WeatherDataTask.
         */
        private val SUPPORTED_EVENTS = setOf(55)

        /**
         * Set in init and cleared in onRemovedFromTunnel; the static entry points below do nothing
         * while it is null.
         */
        private var instance: WeatherSummaryCollector? = null
        fun getSupportedEvents(): Set<Int> {
            return SUPPORTED_EVENTS
        }

        fun mockWeatherData(data: Bundle) {
            instance?.mockWeatherData(data)
        }

        /**
         * Only posts MSG_DATA_REFRESH; the five-minute gate and the location back-off run in the
         * handler.
         */
        fun triggerDataRefresh() {
            val collector = instance ?: return
            collector.handler?.sendEmptyMessage(MSG_DATA_REFRESH)
        }
    }
}
