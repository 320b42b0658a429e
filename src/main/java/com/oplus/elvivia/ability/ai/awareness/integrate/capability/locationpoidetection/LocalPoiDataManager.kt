/*
 * Keeps, for each numeric type, the locations that found no local POI data. Once a type gathers
 * more than five of them, it asks the NorvoLix SDK what is stored locally, deletes the least-hit
 * data when the stored sizes add up to more than 6.0, and then requests new CITY or BUS data. Hit
 * counts per cityHashcode go up in countHitHash, are divided by five in
 * checkIfNeedRefreshRecordMap, and rank the deletion candidates in filterNeedDeleteModels. Query,
 * delete and request callbacks post their result handling to the work handler, while hit counts
 * and request times are saved to DataStore in launched coroutines. Callers feed addNotHitLocation
 * and countHitHash and then call checkIfNeedRequestData.
 */
package com.oplus.elvivia.ability.ai.awareness.integrate.capability.locationpoidetection

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.oplus.elvivia.internal.api.utils.OplusLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import android.os.Handler
import android.util.SparseArray
import androidx.annotation.VisibleForTesting
import androidx.core.util.forEach
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import callback.StatusCallback
import com.baidu.norvolix.data.PlaceDataType
import com.google.gson.GsonBuilder
import com.oplus.elvivia.internal.api.location.LocationUtils
import com.oplus.elvivia.internal.api.work.getDefaultCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import localdata.DeleteResultRecord
import localdata.LocalModel
import localdata.QueryResultRecord
import localdata.RequestResultRecord
import placedata.BdLocationData
import placedata.PlaceModel
import norvolix.NorvoLix
import location.poi.PoiReportUtils

/**
 * Keeps per-type lists of locations with no local match, starts CITY or BUS downloads through
 * NorvoLix when a list grows too long, and keeps hit counts per cityHashcode that decide
 * which local data gets deleted first. All SDK results are handled on workHandler. Hit counts
 * persist in hitDataStore and request times in timeDataStore.
 */
class LocalPoiDataManager(
    private val timeDataStore: DataStore<Preferences>?,
    private val hitDataStore: DataStore<Preferences>?,
    workHandler: Handler
) {
    /**
     * Set before a city request is sent and cleared by the city callbacks. While it is true,
     * requestByType sends no new city request and checkIfNeedRequestData skips its whole check. It
     * is volatile because onError clears it outside the handler.
     */
    @Volatile
    private var cityRequesting: Boolean
    /**
     * Bus counterpart of cityRequesting, set in requestByType and cleared by the bus callbacks.
     */
    @Volatile
    private var busRequesting: Boolean
    /**
     * When true, requestData ignores the minimum gap since the last successful download. Only
     * enableDebugging sets it, and nothing resets it.
     */
    private var debugging: Boolean

    /**
     * Time of the last hit-count decay. While it is still zero, the first
     * checkIfNeedRefreshRecordMap call decays the counts at once.
     */
    private var hitMapUpdateTime: Long = 0
    /**
     * Time of the last city download with result code 0. requestByType subtracts it from the
     * current time to enforce a gap of 21600000 ms. It stays zero, letting the first request
     * through, until restoreTimeSettings loads the stored value.
     */
    private var latestRequestCityTime: Long = 0
    /**
     * Time of the last bus download with result code 0, checked against a gap of 43200000 ms in
     * requestByType.
     */
    private var latestRequestBusTime: Long = 0
    /**
     * Last location given to checkIfNeedRequestData. The city callback adds it to
     * localExistsCitySet when the SDK answers with code 1.
     */
    private var latestLocation: BdLocationData? = null
    /**
     * Set right before a city request is sent, so both callbacks can report the delay measured
     * from this point.
     */
    private var lastCityRequestStart: Long = 0
    /**
     * Bus counterpart of lastCityRequestStart, read by the bus callbacks.
     */
    private var lastBusRequestStart: Long = 0
    // 回调结果统一在该线程中处理
    private val handler: Handler = workHandler
    /**
     * Hash last counted by countHitHash for any type other than 5. filterNeedDeleteModels never
     * selects it for deletion.
     */
    private var latestUsedCityDataHash: String
    /**
     * Hash last counted by countHitHash for type 5, kept out of deletion the same way.
     */
    private var latestUsedBusDataHash: String
    /**
     * Runs the DataStore reads and writes. Launched jobs are not joined, so a write can finish
     * after the method that started it has returned.
     */
    private val scope: CoroutineScope = getDefaultCoroutineScope("LocalPoiDataManager")

    /**
     * Handles the outcome of a CITY request: only the delay is measured on the calling thread, and
     * the rest runs on handler.
     */
    private val cityDataRequestListener: StatusCallback = object : StatusCallback {
        override fun onSuccess(resultCode: Int, placeModels: List<PlaceModel>?) {
            OplusLog.i("LocalPoiDataManager", "cityDataRequestListener onSuccess: resultCode=$resultCode")
            val requestEndTime = System.currentTimeMillis()
            val requestDelay = requestEndTime - lastCityRequestStart

            handler.post {
                val handleStartTime = System.currentTimeMillis()
                // Codes 0 and 1 both clear the not-hit lists of types 1 to 4 and 6 to 7, so those
                // counts start again from zero.
                if (resultCode == 0 || resultCode == 1) {
                    synchronized(notHitTypeMap) {
                        for (cityType in cityTypes + specifiedCityTypes) {
                            notHitTypeMap.remove(cityType)
                        }
                    }
                }
                // Every non-zero code ends the request here. Code 1 also records the last
                // location, so isRealNoLocalData treats city points within 20000 of it as covered.
                if (resultCode != 0) {
                    cityRequesting = false
                    if (resultCode == 1) {
                        latestLocation?.let {
                            localExistsCitySet.add(Pair(it.latitude, it.longitude))
                        }
                        OplusLog.w("LocalPoiDataManager", "The city data is exist. localExistsCitySet size = ${localExistsCitySet.size}")
                    }
                } else {
                    // Each fetched cityHashcode starts at one hit, and an existing count for the
                    // same hash is overwritten.
                    synchronized(hitDataHashMap) {
                        placeModels?.forEach { placeModel ->
                            hitDataHashMap[placeModel.cityHashcode] = 1
                        }
                    }
                    // Adds each new model's hash and size to localDataList, which getLocalData
                    // returns.
                    placeModels?.forEach { placeModel ->
                        localDataList.add(
                            LocalModel(
                                placeModel.cityHashcode,
                                placeModel.size
                            )
                        )
                    }
                    // The in-memory time, which requestByType reads, is set at once, while
                    // persisting it runs later in the scope.
                    val currentTimeMillis = System.currentTimeMillis()
                    latestRequestCityTime = currentTimeMillis
                    scope.launch {
                        updateLatestRequestCityTime(currentTimeMillis)
                    }
                    cityRequesting = false
                    OplusLog.i("LocalPoiDataManager", "success to request city data, hitDataHashMap=$hitDataHashMap")
                    logHitTypeMapSizes()
                }
                val handleEndTime = System.currentTimeMillis()
                val handleDelay = handleEndTime - handleStartTime
                OplusLog.i("LocalPoiDataManager", "request city onSuccess: resultCode=" + resultCode + ",requestDelay=" + requestDelay + ", handleDur=" + handleDelay)
                // Record type 1 marks a city request. Failures send the same record with zero
                // handling time and no keys.
                val requestRecord = RequestResultRecord(handleEndTime.toString(), 1, requestDelay, handleDelay, resultCode, PoiReportUtils.toCityKeys(placeModels))
                PoiReportUtils.reportResultText(204, GsonBuilder().create().toJson(requestRecord))
            }
        }

        // Unlike onSuccess, this clears cityRequesting before posting, so a new city request may
        // start before the failure record is reported.
        override fun onError(resultCode: Int, resultString: String?) {
            OplusLog.i("LocalPoiDataManager", "cityDataRequestListener onFailed: resultCode=$resultCode resultString=$resultString")
            val requestEndTime = System.currentTimeMillis()
            val requestDelay = requestEndTime - lastCityRequestStart
            // Code 30 only adds a log line; every error code is otherwise handled alike.
            if (resultCode == 30) {
                OplusLog.i("LocalPoiDataManager", "network state is invalid, request failed")
            }
            cityRequesting = false
            OplusLog.i("LocalPoiDataManager", "request city onFailed: resultCode=$resultCode,requestDelay=$requestDelay")
            handler.post {
                val requestRecord = RequestResultRecord(requestEndTime.toString(), 1, requestDelay, 0, resultCode, null)
                PoiReportUtils.reportResultText(204, GsonBuilder().create().toJson(requestRecord))
            }
        }
    }

    /**
     * Mirrors the city listener for BUS requests, but no location set is filled here;
     * localExistsBusSet is filled from query results instead.
     */
    private val busDataRequestListener: StatusCallback = object : StatusCallback {
        override fun onSuccess(resultCode: Int, placeModels: List<PlaceModel>?) {
            OplusLog.i("LocalPoiDataManager", "busDataRequestListener onSuccess: resultCode=$resultCode")
            val requestEndTime = System.currentTimeMillis()
            val requestDelay = requestEndTime - lastBusRequestStart

            handler.post {
                val handleStartTime = System.currentTimeMillis()
                if (resultCode == 0 || resultCode == 1) {
                    synchronized(notHitTypeMap) {
                        // Type 5 is the only entry in busTypes, so only that list is cleared.
                        notHitTypeMap.remove(5)
                    }
                }
                if (resultCode != 0) {
                    if (resultCode == 1) {
                        busRequesting = false
                        OplusLog.w("LocalPoiDataManager", "What need request data is already exist!")
                    }
                } else {
                    synchronized(hitDataHashMap) {
                        placeModels?.forEach { placeModel ->
                            hitDataHashMap[placeModel.cityHashcode] = 1
                        }
                    }
                    placeModels?.forEach { placeModel ->
                        localDataList.add(
                            LocalModel(
                                placeModel.cityHashcode,
                                placeModel.size
                            )
                        )
                    }
                    val currentTimeMillis = System.currentTimeMillis()
                    latestRequestBusTime = currentTimeMillis
                    scope.launch {
                        updateLatestRequestBusTime(currentTimeMillis)
                    }
                    busRequesting = false
                    OplusLog.i("LocalPoiDataManager", "success to request bus data, hitDataHashMap=$hitDataHashMap")
                    logHitTypeMapSizes()
                }
                val handleEndTime = System.currentTimeMillis()
                val handleDelay = handleEndTime - handleStartTime
                OplusLog.i("LocalPoiDataManager", "request bus onSuccess: resultCode=" + resultCode + ",requestDelay=" + requestDelay + ", handleDur=" + handleDelay)
                // Record type 2 marks a bus request.
                val requestRecord = RequestResultRecord(handleEndTime.toString(), 2, requestDelay, handleDelay, resultCode, PoiReportUtils.toCityKeys(placeModels))
                PoiReportUtils.reportResultText(204, GsonBuilder().create().toJson(requestRecord))
            }
        }

        // Clears busRequesting on the callback thread and only posts the failure record.
        override fun onError(resultCode: Int, resultString: String?) {
            OplusLog.i("LocalPoiDataManager", "busDataRequestListener onFailed: resultCode=$resultCode resultString=$resultString")
            val requestEndTime = System.currentTimeMillis()
            val requestDelay = requestEndTime - lastBusRequestStart
            if (resultCode == 30) {
                OplusLog.i("LocalPoiDataManager", "network state is invalid, request failed")
            }
            busRequesting = false
            OplusLog.i("LocalPoiDataManager", "request bus onFailed: resultCode=$resultCode,requestDelay=$requestDelay")
            handler.post {
                val requestRecord = RequestResultRecord(requestEndTime.toString(), 2, requestDelay, 0, resultCode, null)
                PoiReportUtils.reportResultText(204, GsonBuilder().create().toJson(requestRecord))
            }
        }
    }

    /**
     * Maps a numeric type to the locations that found no local match, guarded by its own monitor.
     * A list with more than hitTypeMapSize entries triggers a download, and lists longer than 20
     * are trimmed to their last 11.
     */
    private val notHitTypeMap: SparseArray<MutableList<BdLocationData>> = SparseArray()
    /**
     * Latitude/longitude pairs of stored BUS models. They are added from query results and removed
     * on a successful delete, and isRealNoLocalData compares against them with a limit of 8000.
     */
    private val localExistsBusSet: MutableSet<Pair<Double, Double>> = LinkedHashSet()
    /**
     * Pairs where the SDK reported city data already present (code 1). They are removed on a
     * successful delete and compared against with a limit of 20000.
     */
    private val localExistsCitySet: MutableSet<Pair<Double, Double>> = LinkedHashSet()
    /**
     * Maps cityHashcode to its hit count in insertion order. It is guarded by its own monitor
     * because handler callbacks, coroutines and public callers all touch it, and storeHitHashMap
     * persists it in full.
     */
    private val hitDataHashMap: MutableMap<String, Int> = LinkedHashMap()
    /**
     * Replaced as a whole by onInitQueryResult and appended to by the success callbacks.
     */
    private var localDataList: MutableList<LocalModel> = mutableListOf()

    companion object {
        /**
         *  notHitTypeMap中城市宏定义的size > hitTypeMapSize时，需要请求地理围栏数据
         */
        private const val hitTypeMapSize = 5

        // A type from cityTypes or specifiedCityTypes over the threshold triggers CITY, and one
        // from busTypes triggers BUS. A city result of 0 or 1 clears both city groups.
        private val cityTypes = listOf(1, 2, 3, 4)
        private val busTypes = listOf(5)
        private val specifiedCityTypes = listOf(6, 7)
        // Keys in timeDataStore. Hit counts instead use one int key per hash in hitDataStore.
        val HIT_MAP_UPDATE_TIME_KEY = longPreferencesKey("key_of_hit_map_update_time")
        val LATEST_REQUEST_CITY_TIME_KEY = longPreferencesKey("key_latest_request_city_time")
        val LATEST_REQUEST_BUS_TIME_KEY = longPreferencesKey("key_latest_request_bus_time")
    }

    /**
     * Both restores launch coroutines and return at once, so right after construction the times
     * may still be zero and the map empty. Restored counts are merged with putAll, so for the same
     * hash they overwrite counts added in the meantime.
     */
    init {
        this.cityRequesting = false
        this.busRequesting = false
        this.debugging = false
        this.latestUsedCityDataHash = ""
        this.latestUsedBusDataHash = ""
        OplusLog.printI("LocalPoiDataManager", "init, and need restoreStatus now")
        restoreTimeSettings()
        restoreHitDataMap()
    }

    /**
     * 查询本地数据
     * 如果数据总量较小，则直接请求新的数据
     * 如果数据总量较大，则删除旧数据
     */
    private fun checkDeleteAndRequestData(location: BdLocationData, downLoadType: PlaceDataType) {
        OplusLog.i("LocalPoiDataManager", "checkDeleteAndRequestData: downLoadType=$downLoadType")
        val queryStartTime = System.currentTimeMillis()
        // The query callback only times the call on its own thread; all other work is posted to
        // handler.
        NorvoLix.getInstance().queryData { varResultCode, resultMsg, modelList ->
            OplusLog.i("LocalPoiDataManager", "query: onResult")
            val queryEndTime = System.currentTimeMillis()
            val queryDelay = queryEndTime - queryStartTime
            handler.post {
                val handleStartTime = System.currentTimeMillis()
                logModelList(modelList)
                var localDataSize = 0f
                var resultCode = varResultCode
                // A null list is treated as code 10, so the modelList!! below runs only with a
                // non-null list.
                if (modelList == null) {
                    resultCode = 10
                }
                // Only code 0 leads to deletion or a request; any other code only reports the
                // query.
                if (resultCode == 0) {
                    OplusLog.i("LocalPoiDataManager", "queryData success")
                    // Sizes of all data types are summed, and as a side effect each BUS model's
                    // position is added to localExistsBusSet.
                    modelList?.forEach { model ->
                        localDataSize += model.size
                        if (model.dataType == PlaceDataType.BUS) {
                            if (localExistsBusSet.add(Pair(model.latitude, model.longitude))) {
                                OplusLog.i("LocalPoiDataManager", "query bus data, update localExistsBusSet size = ${localExistsBusSet.size}")
                            }
                        }
                    }
                    // Example: sizes 2.5, 2.0 and 1.8 add up to 6.3, which is above 6.0, so old
                    // data is deleted before the request; a total of exactly 6.0 goes straight to
                    // requestByType.
                    val localDataResult = localDataSize > 6.0f
                    if (localDataResult) {
                        OplusLog.printI("LocalPoiDataManager", "localDataSize it big enough, localDataSize=$localDataSize")
                        val needDeleteModels = filterNeedDeleteModels(modelList!!)
                        // 开始删除旧数据
                        if (needDeleteModels.isNotEmpty()) {
                            deleteAndRequestData(needDeleteModels, location, downLoadType)
                        }
                    } else {
                        OplusLog.printI("LocalPoiDataManager", "localDataSize is small, localDataSize=$localDataSize, just request")
                        requestByType(location, downLoadType)
                    }
                }
                val handleEndTime = System.currentTimeMillis()
                val handleDelay = handleEndTime - handleStartTime
                OplusLog.i("LocalPoiDataManager", "query: varResultCode=" + resultCode + ", resultMsg=" + resultMsg + ", queryDur=" + queryDelay + ", handleDur=" + handleDelay)
                val queryRecord = QueryResultRecord(handleEndTime.toString(), queryDelay, handleDelay, resultCode, PoiReportUtils.toCityKeys(modelList))
                PoiReportUtils.reportResultText(202, GsonBuilder().create().toJson(queryRecord))
            }
        }
    }

    /**
     * Sends every delete without waiting for earlier ones. The download request comes from the
     * callback whose model hash matches the last list entry, not from a count of finished deletes.
     */
    private fun deleteAndRequestData(needDeleteModels: List<PlaceModel>, location: BdLocationData, downLoadType: PlaceDataType) {
        val deleteSize = needDeleteModels.size
        OplusLog.i("LocalPoiDataManager", "deleteAndRequestData deleteModelList=$deleteSize")
        if (deleteSize <= 0) {
            OplusLog.i("LocalPoiDataManager", "deleteAndRequestData size=0, just return")
            return
        }
        // The last list entry belongs to the least-hit hash chosen by filterNeedDeleteModels.
        val theLastDeleteModel = needDeleteModels[deleteSize - 1]
        needDeleteModels.forEach { needDeleteModel ->
            val deleteStartTime = System.currentTimeMillis()
            NorvoLix.getInstance().deleteData(needDeleteModel) { resultCode, model ->
                OplusLog.i("LocalPoiDataManager", "deleteListener: onResult")
                val deleteEndTime = System.currentTimeMillis()
                val deleteDelay = deleteEndTime - deleteStartTime
                handler.post {
                    val handleStartTime = System.currentTimeMillis()

                    // Only a successful delete clears the position entry, but the hit count below
                    // is removed whatever the result.
                    if (resultCode == 0) {
                        if (model.dataType == PlaceDataType.BUS) {
                            localExistsBusSet.remove(Pair(model.latitude, model.longitude))
                        } else {
                            localExistsCitySet.remove(Pair(model.latitude, model.longitude))
                        }
                    }
                    synchronized(hitDataHashMap) {
                        // 删除对该地址的统计信息
                        OplusLog.i("LocalPoiDataManager", "remove hash=" + model.cityHashcode)
                        hitDataHashMap.remove(model.cityHashcode)
                    }
                    // The request starts when this hash's callback arrives, in whatever order the
                    // other delete callbacks come.
                    if (model.cityHashcode == theLastDeleteModel.cityHashcode) {
                        // 删除完成后，统一下载数据
                        OplusLog.i("LocalPoiDataManager", " have deleted all model")
                        requestByType(location, downLoadType)
                    }

                    val handleEndTime = System.currentTimeMillis()
                    val handleDelay = handleEndTime - handleStartTime

                    OplusLog.i("LocalPoiDataManager", "delete handle: resultCode=" + resultCode + " model.cityHashcode=" + model.cityHashcode + " deleteDur=" + deleteDelay + " handleDur=" + handleDelay)
                    val deleteRecord = DeleteResultRecord(handleEndTime.toString(), deleteDelay, handleDelay, resultCode, model.cityHashcode)
                    PoiReportUtils.reportResultText(203, GsonBuilder().create().toJson(deleteRecord))
                }
            }
        }
    }

    /**
     * Returns true when the set is empty or when every recorded point is farther than
     * distanceCompared from location, by LocationUtils.getDistance. Example: with one point 15000
     * away and a limit of 20000, all() fails and the result is false.
     */
    private fun isValidLocation(location: BdLocationData, locationSet: Set<Pair<Double, Double>>, distanceCompared: Long): Boolean {
        var validLocationFlag = true
        if (locationSet.isNotEmpty()) {
            // 与所有已记录位置的距离都超过阈值时才视为有效
            validLocationFlag = locationSet.all {
                // Pairs hold (latitude, longitude), so second and first are passed longitude
                // first, matching the order of location.longitude and location.latitude.
                LocationUtils.getDistance(it.second, it.first, location.longitude, location.latitude) > distanceCompared
            }
            OplusLog.i("LocalPoiDataManager", "validLocationFlag = $validLocationFlag")
        }
        return validLocationFlag
    }

    /**
     * Builds one log line for all models, so a null list logs only the prefix.
     */
    private fun logModelList(modelList: List<PlaceModel>?) {
        val msgBuilder = StringBuilder()
        msgBuilder.append("current modelList :")
        modelList?.forEach { model ->
            msgBuilder.append("{cityCode=" + model.cityCode + " dataType=" + model.dataType + " size=" + model.size + " cityHashcode=" + model.cityHashcode + "} ")
        }
        OplusLog.i("LocalPoiDataManager", msgBuilder.toString())
    }

    /**
     * Logs each type's list size in ascending key order.
     */
    private fun logHitTypeMapSizes() {
        val msgBuilder = StringBuilder()
        msgBuilder.append("current notHitTypeMap :")
        notHitTypeMap.forEach { key, value ->
            msgBuilder.append("{type" + key + " size=" + value.size + "} ")
        }
        OplusLog.i("LocalPoiDataManager", msgBuilder.toString())
    }

    /**
     * Replaces localDataList with the stored models and brings hitDataHashMap into line with them.
     * Missing hashes start at 1, hashes no longer stored are dropped, and other counts are kept.
     * Example: a map {a=4, b=2} with stored {b, c} becomes {b=2, c=1}.
     */
    private fun onInitQueryResult(varResultCode: Int, resultMsg: String?, modelList: List<PlaceModel>?) {
        var resultCode = varResultCode
        if (modelList == null) {
            resultCode = 10
        }
        OplusLog.i("LocalPoiDataManager", "queryDataListener by init varResultCode=" + resultCode + " ")
        if (resultCode == 0) {
            // Needs toCityKeys to return a mutable list, because the success callbacks later
            // append to it.
            localDataList = PoiReportUtils.toCityKeys(modelList) as MutableList<LocalModel>

            // 使命中统计与本地已有数据保持一致
            synchronized(hitDataHashMap) {
                // keys is a live view, but both minus operations build new sets before any
                // removal, so removing entries does not disturb the sets being iterated.
                val hitDataHashMapKeys = hitDataHashMap.keys
                val modelHashSet: MutableSet<String> = LinkedHashSet()
                modelList?.forEach { model ->
                    modelHashSet.add(model.cityHashcode)
                }

                val needAddKeys = modelHashSet - hitDataHashMapKeys
                val needRemoveKeys = hitDataHashMapKeys - modelHashSet
                OplusLog.printI("LocalPoiDataManager", "needAddKeys=$needAddKeys needRemoveKeys=$needRemoveKeys")
                needRemoveKeys.forEach { hitDataHashMap.remove(it) }
                needAddKeys.forEach { hitDataHashMap[it] = 1 }
                OplusLog.i("LocalPoiDataManager", "After process hitDataHashMap=$hitDataHashMap")
            }
        }
    }

    /**
     * Sends only when requesting is false and debugging is on or more than whiteListRequestDelay
     * ms have passed since the last success. It returns the SDK's own result, or false when it
     * does not send.
     */
    private fun requestData(location: BdLocationData, type: PlaceDataType, requesting: Boolean, requestDelay: Long, whiteListRequestDelay: Long, callback: StatusCallback): Boolean {
        if (!requesting) {
            if (debugging || requestDelay > whiteListRequestDelay) {
                if (type == PlaceDataType.CITY) {
                    // The start time is set before sending so the callbacks measure the delay from
                    // here.
                    lastCityRequestStart = System.currentTimeMillis()
                } else {
                    lastBusRequestStart = System.currentTimeMillis()
                }
                // The callback given here later clears the matching requesting flag.
                return NorvoLix.getInstance().requestData(location.latitude, location.longitude, type, callback)
            }
        }
        return false
    }

    /**
     * Each branch claims the flag before calling requestData, so checkIfNeedRequestData sees it
     * set. It releases the flag only if this call set it and nothing was sent. Example: the last
     * city success was 10800000 ms ago, below 21600000, so requestData returns false and
     * cityRequesting is reset.
     */
    private fun requestByType(location: BdLocationData, downLoadType: PlaceDataType) {
        when (downLoadType) {
            PlaceDataType.CITY -> {
                val requestIntervalTime = System.currentTimeMillis() - latestRequestCityTime
                OplusLog.i("LocalPoiDataManager", "requestCityData isRequesting=$cityRequesting, isDebugging=$debugging, requestIntervalTime =$requestIntervalTime")
                // The earlier value is passed as requesting, because the flag itself is already
                // true at this point.
                val wasCityRequesting = cityRequesting
                cityRequesting = true
                val requestResult = requestData(location, PlaceDataType.CITY, wasCityRequesting, requestIntervalTime, 21600000L, cityDataRequestListener)
                // debug模式不去除cityrequesting的限制
                OplusLog.i("LocalPoiDataManager", "have sent request City data, requestResult=$requestResult")
                // If a request was already in flight, the flag stays true so that request's
                // callback clears it.
                if (!requestResult && !wasCityRequesting) {
                    cityRequesting = false
                }
            }
            PlaceDataType.BUS -> {
                val requestIntervalTime = System.currentTimeMillis() - latestRequestBusTime
                OplusLog.i("LocalPoiDataManager", "requestBusData isRequesting=$busRequesting, isDebugging=$debugging, requestIntervalTime =$requestIntervalTime")
                val wasBusRequesting = busRequesting
                busRequesting = true
                val requestResult = requestData(location, PlaceDataType.BUS, wasBusRequesting, requestIntervalTime, 43200000L, busDataRequestListener)

                OplusLog.i("LocalPoiDataManager", "have sent request Bus data, requestResult=$requestResult")
                if (!requestResult && !wasBusRequesting) {
                    busRequesting = false
                }
            }
            else -> OplusLog.e("LocalPoiDataManager", "invalid request type : $downLoadType")
        }
    }

    /**
     * Reads the stored map once, keeping only Int entries keyed by preference key name; a read
     * error gives an empty map.
     */
    private fun restoreHitDataMap() {
        hitDataStore?.let {
            val hitDataHashMapFlow = it.data
                .catch { emit(emptyPreferences()) }
                .map { preferences ->
                    preferences.asMap().entries
                        .filter { entry -> entry.value is Int }
                        .associate { entry -> entry.key.name to entry.value as Int }
                }
            // Merges into whatever is already in memory instead of replacing it.
            scope.launch {
                val restoredHitDataMap = hitDataHashMapFlow.first()
                synchronized(hitDataHashMap) {
                    hitDataHashMap.putAll(restoredHitDataMap)
                }
            }
        }
    }

    /**
     * Each time defaults to 0 when missing or on a read error, and each first() reads the store
     * separately.
     */
    private fun restoreTimeSettings() {
        timeDataStore?.let {
            val hitMapUpdateTimeFlow = it.data
                .catch { emit(emptyPreferences()) }
                .map { preferences -> preferences[HIT_MAP_UPDATE_TIME_KEY] ?: 0L }
            val latestRequestCityTimeFlow = it.data
                .catch { emit(emptyPreferences()) }
                .map { preferences -> preferences[LATEST_REQUEST_CITY_TIME_KEY] ?: 0L }
            val latestRequestBusTimeFlow = it.data
                .catch { emit(emptyPreferences()) }
                .map { preferences -> preferences[LATEST_REQUEST_BUS_TIME_KEY] ?: 0L }
            scope.launch {
                hitMapUpdateTime = hitMapUpdateTimeFlow.first()
                latestRequestCityTime = latestRequestCityTimeFlow.first()
                latestRequestBusTime = latestRequestBusTimeFlow.first()
                OplusLog.i("LocalPoiDataManager", "restore time settings : hitMapUpdateTime=$hitMapUpdateTime latestRequestCityTime=$latestRequestCityTime latestRequestBusTime=$latestRequestBusTime")
            }
        }
    }

    /**
     * Rewrites the whole store: it clears every key and then writes each hash as an int key, so
     * hashes removed in memory also leave disk. Failures are only logged.
     */
    private suspend fun storeHitHashMap() {
        try {
            hitDataStore?.let {
                it.edit { settings ->
                    settings.clear()
                    // Locking inside the edit transform gives a consistent snapshot while
                    // countHitHash may be running.
                    synchronized(hitDataHashMap) {
                        hitDataHashMap.forEach { (hash, hitCount) ->
                            settings[intPreferencesKey(hash)] = hitCount
                        }
                    }
                    OplusLog.i("LocalPoiDataManager", "storeHitHashMap success")
                }
            }
        } catch (e: Exception) {
            OplusLog.e("LocalPoiDataManager", "storeHitHashMap Exception $e")
        }
    }

    /**
     * Failures are only logged; the caller has already set the in-memory value, so it stays in
     * effect until the next restore.
     */
    private suspend fun updateHitMapUpdateTime(currentTime: Long) {
        try {
            timeDataStore?.let {
                it.edit { settings ->
                    settings[HIT_MAP_UPDATE_TIME_KEY] = currentTime
                }
            }
        } catch (e: Exception) {
            OplusLog.e("LocalPoiDataManager", "updateHitMapUpdateTime Exception $e")
        }
    }

    /**
     * Persists the bus request time; failures are only logged.
     */
    private suspend fun updateLatestRequestBusTime(currentTime: Long) {
        try {
            timeDataStore?.let {
                it.edit { settings ->
                    settings[LATEST_REQUEST_BUS_TIME_KEY] = currentTime
                }
            }
        } catch (e: Exception) {
            OplusLog.e("LocalPoiDataManager", "updateLatestRequestBusTime Exception $e")
        }
    }

    /**
     * Persists the city request time; failures are only logged.
     */
    private suspend fun updateLatestRequestCityTime(currentTime: Long) {
        try {
            timeDataStore?.let {
                it.edit { settings ->
                    settings[LATEST_REQUEST_CITY_TIME_KEY] = currentTime
                }
            }
        } catch (e: Exception) {
            OplusLog.e("LocalPoiDataManager", "updateLatestRequestCityTime Exception $e")
        }
    }

    /**
     * 超过20条时，保留最近的11条数据
     */
    fun checkIfNeedRefreshRecordMap() {
        OplusLog.i("LocalPoiDataManager", "checkIfNeedRefreshRecordMap")
        synchronized(notHitTypeMap) {
            // put with a key that already exists replaces the value in place, so the keys being
            // iterated do not change. Example: a list of 25 keeps indices 14 to 24, its newest 11.
            notHitTypeMap.forEach { type, locationList ->
                val size = locationList.size
                if (size > 20) {
                    val refreshLocationList = locationList.slice((size - 11) until size)
                    notHitTypeMap.put(type, refreshLocationList.toMutableList())
                }
            }
        }
        // 判断hitDataHashMap中的统计数据是否需要更新
        val currentTime = System.currentTimeMillis()
        // 604800000 ms is seven days. Integer division keeps every hash but shrinks its count,
        // e.g. 12 becomes 2 and 4 becomes 0.
        if (currentTime - hitMapUpdateTime > 604800000L) {
            synchronized(hitDataHashMap) {
                // Assigning to existing keys is not a structural change, so updating while
                // iterating does not throw.
                hitDataHashMap.forEach { (name, count) ->
                    // 删除字段结构保持不变，只将统计次数变小
                    hitDataHashMap[name] = count / 5
                }
            }
            hitMapUpdateTime = currentTime

            scope.launch {
                updateHitMapUpdateTime(currentTime)
            }
            OplusLog.printI("LocalPoiDataManager", "hitDataHashMap has been refresh hitMapUpdateTime=$hitMapUpdateTime")
        }
        // Hit counts are saved on every call, whether or not they were decayed.
        scope.launch {
            storeHitHashMap()
        }
    }

    /**
     * Starts at most one check per call: the first type, in ascending key order, whose list is
     * longer than five wins. Example: type 2 with 6 entries and type 5 with 9 gives only a CITY
     * check.
     */
    fun checkIfNeedRequestData(location: BdLocationData) {
        OplusLog.i("LocalPoiDataManager", "checkIfNeedRequestData: isRequestingCityData=$cityRequesting isRequestingBusData=$busRequesting")
        latestLocation = location
        // Skips when either flag is set, so this path never starts a city and a bus download at
        // the same time.
        if (!cityRequesting && !busRequesting) {
            synchronized(notHitTypeMap) {
                notHitTypeMap.forEach { type, locationList ->
                    when {
                        cityTypes.contains(type) && locationList.size > hitTypeMapSize && !cityRequesting -> {
                            OplusLog.i("LocalPoiDataManager", "need request TYPE_CITY data, type=$type")
                            checkDeleteAndRequestData(location, PlaceDataType.CITY)
                            // forEach is inline, so return leaves checkIfNeedRequestData itself
                            // and releases the lock.
                            return
                        }
                        busTypes.contains(type) && locationList.size > hitTypeMapSize && !busRequesting -> {
                            OplusLog.i("LocalPoiDataManager", "need request TYPE_BUS data,type=$type")
                            checkDeleteAndRequestData(location, PlaceDataType.BUS)
                            return
                        }
                        specifiedCityTypes.contains(type) && locationList.size > hitTypeMapSize && !cityRequesting -> {
                            OplusLog.i("LocalPoiDataManager", "need request SPECIFIED_CITY data, type=$type")
                            checkDeleteAndRequestData(location, PlaceDataType.CITY)
                            return
                        }
                    }
                }
            }
        } else {
            OplusLog.i("LocalPoiDataManager", "A download request already exists, no need to check.")
        }
    }

    /**
     * Counts one hit for the hash and marks it as the latest used for its group, which keeps it
     * out of deletion. Type 5 sets the bus hash and every other type sets the city hash.
     */
    fun countHitHash(hitHash: String, type: Int) {
        // 统计本次匹配的地理围栏的命中率，作为后续删除地理围栏的参考依据
        synchronized(hitDataHashMap) {
            if (hitDataHashMap.containsKey(hitHash)) {
                // Example: a stored count of 3 becomes 4, and an unknown hash starts at 1 in the
                // else branch.
                hitDataHashMap[hitHash] = 1 + (hitDataHashMap[hitHash] ?: 0)
            } else {
                hitDataHashMap[hitHash] = 1
            }
        }
        if (type == 5) {
            latestUsedBusDataHash = hitHash
        } else {
            latestUsedCityDataHash = hitHash
        }
        OplusLog.i("LocalPoiDataManager", "countHitHash hitDataHashMap=$hitDataHashMap")
    }

    /**
     * 统计未匹配的地理围栏
     */
    fun addNotHitLocation(type: Int, location: BdLocationData) {
        synchronized(notHitTypeMap) {
            // indexOfKey tells a new type apart from an existing one, since get would return null
            // for a missing key.
            if (notHitTypeMap.indexOfKey(type) >= 0) {
                notHitTypeMap[type].add(location)
            } else {
                notHitTypeMap.put(type, mutableListOf(location))
            }
            logHitTypeMapSizes()
        }
    }

    /**
     * hitDataHashMap中记录的命中率低的地理围栏数据，优先允许删除
     */
    @VisibleForTesting
    fun filterNeedDeleteModels(localModelList: List<PlaceModel>): List<PlaceModel> {
        val sortedHitDataHashMap: Map<String, Int>
        synchronized(hitDataHashMap) {
            // sortedByDescending is stable, so equal counts keep their insertion order.
            sortedHitDataHashMap = hitDataHashMap.entries.sortedByDescending { it.value }.associate { it.key to it.value }
        }
        OplusLog.i("LocalPoiDataManager", "sortedHitDataHashMap = $sortedHitDataHashMap and latestUsedCityDataHash = $latestUsedCityDataHash and latestUsedBusDataHash = $latestUsedBusDataHash")
        localModelList.forEach { model ->
            OplusLog.i("LocalPoiDataManager", "currentLocalModel cityHashcode=" + model.cityHashcode)
        }
        val needDeleteHashList = mutableListOf<String>()
        var tempNeed2AddSize = 0f
        // Local models whose hash is not in hitDataHashMap are never summed or selected.
        sortedHitDataHashMap.keys.forEach { key ->
            val models = localModelList.filter { placeModel ->
                placeModel.cityHashcode == key
            }
            models.forEach { model ->
                tempNeed2AddSize += model.size
            }
            // 累计大小超过4.0之后的地理围栏需要删除
            // 最近使用的数据不应该删除
            if (tempNeed2AddSize > 4.0 && key != latestUsedCityDataHash && key != latestUsedBusDataHash) {
                needDeleteHashList.add(key)
            }
        }
        OplusLog.i("LocalPoiDataManager", "after added, needDeleteHashList = $needDeleteHashList")

        // Models are collected in needDeleteHashList order, so the last one belongs to the
        // least-hit hash; deleteAndRequestData triggers the download from that entry.
        val needDeleteModelList = mutableListOf<PlaceModel>()
        needDeleteHashList.forEach { needDeleteHash ->
            val models = localModelList.filter { placeModel ->
                placeModel.cityHashcode == needDeleteHash
            }
            needDeleteModelList.addAll(models)
        }
        OplusLog.i("LocalPoiDataManager", "needDeleteModelList is: ")
        logModelList(needDeleteModelList)
        return needDeleteModelList
    }

    /**
     * Returns the field itself. A later onInitQueryResult assigns a new list, so earlier callers
     * keep the old one.
     */
    fun getLocalData(): List<LocalModel> {
        OplusLog.i("LocalPoiDataManager", "getLocalData: $localDataList")
        return localDataList
    }

    /**
     * True only for type 5 farther than 8000 from every known bus point, or for types 1 to 4
     * farther than 20000 from every known city point. An empty set counts as far, and types 6 and
     * 7 always give false.
     */
    fun isRealNoLocalData(type: Int, location: BdLocationData): Boolean {
        synchronized(notHitTypeMap) {
            if (busTypes.contains(type) && isValidLocation(location, localExistsBusSet, 8000)) {
                OplusLog.i("LocalPoiDataManager", "isRealNoLocalData: Bus type")
                return true
            } else if (cityTypes.contains(type) && isValidLocation(location, localExistsCitySet, 20000)) {
                OplusLog.i("LocalPoiDataManager", "isRealNoLocalData: City type")
                return true
            } else {
                OplusLog.i("LocalPoiDataManager", "isRealNoLocalData: False, No Results")
                return false
            }
        }
    }

    /**
     * Unlike the other query path, the result is handled on the SDK's callback thread and is not
     * posted to handler.
     */
    fun queryLocalDataWhenSdkInit() {
        OplusLog.printI("LocalPoiDataManager", "queryLocalDataWhenSdkInit")
        NorvoLix.getInstance().queryData { varResultCode: Int, resultMsg: String?, modelList: List<PlaceModel>? ->
            onInitQueryResult(varResultCode, resultMsg, modelList)
        }
    }

    /**
     * Removes the minimum-gap check for all later requests of both types.
     */
    fun enableDebugging() {
        debugging = true
    }


    /** Orders map entries by their Int value, largest first. */
    class DescendingValueComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            // The arguments are passed b before a to give descending order; compareValues puts a
            // null value after non-null ones. The casts throw if T is not a Map.Entry with Int
            // values.
            return compareValues((b as Map.Entry<*, *>).value as Int?, (a as Map.Entry<*, *>).value as Int?)
        }
    }

    /** Turns the stored preferences into a map of key name to hit count. */
    class HitDataMapFlow(private val upstream: Flow<Preferences>) : Flow<Map<String, Int>> {

        /**
         * Emits one map per upstream Preferences. Every value is cast to Int, so any non-Int
         * preference makes collection throw ClassCastException.
         */
        override suspend fun collect(collector: FlowCollector<Map<String, Int>>) {
            upstream.collect { preferences ->
                val hitDataMap: MutableMap<String, Int> = LinkedHashMap()
                for ((key, value) in preferences.asMap()) {
                    hitDataMap[key.toString()] = value as Int
                }
                collector.emit(hitDataMap)
            }
        }
    }

    /** Emits the stored hit map update time, or 0 when none is stored. */
    class HitMapUpdateTimeFlow(private val upstream: Flow<Preferences>) : Flow<Long> {

        /**
         * Emits once per upstream Preferences, giving 0 when the key is missing.
         */
        override suspend fun collect(collector: FlowCollector<Long>) {
            upstream.collect { preferences ->
                val time = preferences[HIT_MAP_UPDATE_TIME_KEY]
                collector.emit(time ?: 0L)
            }
        }
    }

    /** Emits the stored latest city request time, or 0 when none is stored. */
    class LatestRequestCityTimeFlow(private val upstream: Flow<Preferences>) : Flow<Long> {

        /**
         * Emits once per upstream Preferences, giving 0 when the key is missing.
         */
        override suspend fun collect(collector: FlowCollector<Long>) {
            upstream.collect { preferences ->
                val time = preferences[LATEST_REQUEST_CITY_TIME_KEY]
                collector.emit(time ?: 0L)
            }
        }
    }

    /** Records the bus data request time in the background. */
    private fun launchBusRequestTimeUpdate(curTime: Long) {
        // Runs the persist in the scope without waiting for it to finish.
        scope.launch {
            updateLatestRequestBusTime(curTime)
        }
    }

    /** Records the city data request time in the background. */
    private fun launchCityRequestTimeUpdate(curTime: Long) {
        // Runs the persist in the scope without waiting for it to finish.
        scope.launch {
            updateLatestRequestCityTime(curTime)
        }
    }
}
