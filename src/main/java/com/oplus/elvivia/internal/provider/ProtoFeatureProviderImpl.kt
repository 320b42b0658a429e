/*
 * Serves the "query_data" call of a feature provider. It reads a nested "data_param" bundle,
 * validates the requested data types and time window, reads event packets from the proto store for
 * that window, and returns type-64 items as JSON strings grouped per requested type. call routes
 * to queryProtoData, which unwraps the parameters and turns any throwable into a null result.
 * startQuery runs preCheck, reads the packets, sorts them by timestamp, filters them, then trims
 * the list when the payload-size check asks for it. The private-data switch flag is shared state:
 * it is read at construction, updated by a listener registered in init, and checked first by every
 * query.
 */
package com.oplus.elvivia.internal.provider

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager
import com.oplus.deepthinker.internal.inner.privatedata.manager.SwitchListener
import util.math.NumberComparator
import com.oplus.deepthinker.sdk.app.FeatureProvider
import app.nearfieldbase.BaseVeldaNoData
import app.veldano.VeldaNoPoiData
import veldano.data.VeldaNoDataUtils
import common.ThrowableFormatter

@Keep
class ProtoFeatureProviderImpl(private val context: Context) : FeatureProvider {
    companion object {
        private const val TAG = "ProtoFeatureProviderImpl"

        /**
         * Only type 64 passes preCheck, and processBusinessDataList also handles only 64, so a new
         * type needs a branch in both places.
         */
        private val SUPPORT_QUERY_DATA_TYPE: List<Int> = listOf(
            64
        )
    }

    override fun getTag(): String = "feature_data_query"

    /**
     * Volatile so that a write made by the switch listener is visible to query calls on any
     * thread.
     */
    @Volatile
    private var isPrivateSwitchOn = PrivateDataSwitchManager.getInstance(context).readSwitchStatus()

    private val switchListener = object : SwitchListener {
        override fun onChange(isOn: Boolean) {
            OplusLog.i(TAG, "onChange: switch changed to $isOn")
            isPrivateSwitchOn = isOn
        }
    }

    /**
     * Property initializers run in declaration order before this block, so the flag already holds
     * readSwitchStatus when the listener starts updating it.
     */
    init {
        PrivateDataSwitchManager.getInstance(context).addSwitchListener(switchListener)
    }

    override fun call(method: String?, extras: Bundle?): Bundle? {
        // Runs before dispatch, so every method name, including unknown ones that return null,
        // goes through this call first.
        PlatformUtils.ensurePrivacyAccess(context)
        return when (method) {
            "query_data" -> queryProtoData(extras)
            else -> null
        }
    }

    private fun checkValidCommonParams(
        dataTypeList: ArrayList<Int>?,
        startTime: Long,
        endTime: Long
    ): Boolean {
        if (dataTypeList.isNullOrEmpty()) {
            OplusLog.w(TAG, "checkValidCommonParams dataTypeList is invalid.")
            return false
        }
        // Missing times default to -1 in startQuery, so they fail here. Equal start and end pass,
        // while start 100 with end 50 fails.
        if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
            OplusLog.w(
                TAG,
                "checkValidCommonParams time is invalid, startTime:$startTime, endTime:$endTime"
            )
            return false
        }
        return true
    }


    /**
     * The order of checks decides which code the caller sees. A switch that is off gives 6001 even
     * when the parameters are bad, then 16 for a bad list or time range, then 6002 for the first
     * unsupported type. For example, [64, 65] with valid times returns 6002.
     */
    private fun preCheck(
        dataTypeList: ArrayList<Int>?,
        startTime: Long,
        endTime: Long
    ): Int {
        if (!isPrivateSwitchOn) {
            OplusLog.e(TAG, "preCheck: isPrivateSwitchOn is Off")
            return 6001
        }
        if (!checkValidCommonParams(dataTypeList, startTime, endTime)) {
            return 16
        }
        dataTypeList?.forEach { dataType ->
            if (dataType !in SUPPORT_QUERY_DATA_TYPE) {
                OplusLog.e(
                    TAG,
                    "preCheck: query dataType:$dataType is not supported. " +
                        "support type:$SUPPORT_QUERY_DATA_TYPE"
                )
                return 6002
            }
        }
        // checkValidCommonParams has already rejected a null list, so the fallback to 1 only
        // satisfies the nullable type. Duplicate types are collapsed before the legality check.
        val dataTypeCheckCode = dataTypeList?.toHashSet()
            ?.let { VeldaNoDataUtils.checkLegalDataTypes(it, context) } ?:
                1
        if (dataTypeCheckCode != 1) {
            OplusLog.e(
                TAG,
                "preCheck: dataType:$dataTypeList is illegal call or insufficient permissions."
            )
            return dataTypeCheckCode
        }
        return 1
    }

    /**
     * Every type-64 item goes into one shared JSON list, and items of other event types are
     * dropped.
     */
    private fun processBusinessDataList(
        dataTypeList: ArrayList<Int>?,
        businessDataList: List<BaseVeldaNoData>?
    ): ArrayList<Bundle> {
        val resultList: ArrayList<Bundle> = ArrayList()
        val dataItemListForJson: ArrayList<String> = arrayListOf()
        val gson = GsonBuilder().create()
        businessDataList?.forEach { businessData ->
            when (businessData.eventType) {
                64 -> {
                    // Assumes every item of type 64 is a VeldaNoPoiData. A failed cast is caught
                    // in queryProtoData, which then returns null.
                    dataItemListForJson.add(gson.toJson(businessData as VeldaNoPoiData))
                }
                else -> {
                    // do nothing
                }
            }
        }

        // Distinct types prevent duplicate bundles when a type is requested twice. A type-64
        // bundle is still added with an empty list when no items matched.
        dataTypeList?.toHashSet()?.forEach {
            when (it) {
                64 -> {
                    val dataBundle = Bundle().apply {
                        putInt("arg_data_type", it)
                        putStringArrayList("data_item_list", dataItemListForJson)
                    }
                    resultList.add(dataBundle)
                }
            }
        }
        return resultList
    }

    private fun queryProtoData(extras: Bundle?): Bundle? {
        try {
            // Missing extras or a missing "data_param" yields null rather than a bundle with an
            // error code.
            val param = extras?.getParcelable(
                "data_param",
                Bundle::class.java
            ) ?: run {
                OplusLog.w(TAG, "queryProtoData: queryParams is null or empty, return null.")
                return null
            }
            return startQuery(param)
        } catch (e: Throwable) {
            OplusLog.e(TAG, "queryProtoData error:${ThrowableFormatter.format(e)}")
            return null
        }
    }

    private fun startQuery(param: Bundle): Bundle {
        val dataTypeList = param.getIntegerArrayList("data_type_list")
        val startTime = param.getLong("start_time", -1)
        val endTime = param.getLong("end_time", -1)
        val preCheckCode = preCheck(
            dataTypeList, startTime, endTime
        )
        OplusLog.i(
            TAG,
            "startQuery checkCode:$preCheckCode"
        )
        val returnBundle = Bundle().apply {
            putInt("result_code", preCheckCode)
        }

        // Any code other than 1 returns a bundle that holds only result_code.
        if (preCheckCode != 1) {
            return returnBundle
        }

        val eventPacketList: List<EventPacket>? =
            dataTypeList?.let {
                ProtoDatabaseStore.read(
                    context,
                    startTime,
                    endTime,
                    it.toHashSet()
                )
            }
        OplusLog.i(
            TAG,
            "startQuery protoTypeList:$dataTypeList eventPacketList size:${eventPacketList?.size}"
        )

        // Sorting ascending puts the oldest packets first, so the truncation below keeps the
        // earliest items.
        val comparator =
            Comparator { first: EventPacket, second: EventPacket ->
                NumberComparator.compare(first.timestamp, second.timestamp)
            }
        val sortedList =
            eventPacketList?.sortedWith(comparator)
        val businessDataList: ArrayList<BaseVeldaNoData> =
            VeldaNoDataUtils.filterVeldaNoData(param, sortedList)
        val responseSizeCheckResult: Pair<Boolean, Int> = 
            VeldaNoDataUtils.checkPayloadSize(businessDataList)
        val responseBundleList = ArrayList<Bundle>()
        // When first is true, second is the index of the first item cut. Items before it are sent,
        // and drop_time is that item's timestamp. For example, with 10 items and second 7, items 0
        // to 6 are sent and drop_time is item 7's timestamp. Otherwise drop_time is -1 and all
        // items are sent.
        if (responseSizeCheckResult.first) {
            returnBundle.putLong(
                "drop_time",
                businessDataList[responseSizeCheckResult.second].timestamp
            )
            responseBundleList.addAll(
                processBusinessDataList(
                    dataTypeList,
                    businessDataList.subList(0, responseSizeCheckResult.second)
                )
            )
        } else {
            returnBundle.putLong("drop_time", -1)
            responseBundleList.addAll(
                processBusinessDataList(dataTypeList, businessDataList)
            )
        }
        // The list is attached even when it is empty.
        returnBundle.putParcelableArrayList(
            "response_bundle_list",
            responseBundleList
        )
        return returnBundle
    }

}
