/*
 * Forwards app recommendation results from an awareness service as event packets of type 76. The
 * collector builds an awareness registry from the manager instance at construction. It registers
 * its callback when added to the tunnel and unregisters it when removed, logging each call's
 * result. Each callback turns the result's apps into a JSON list of package and channel entries,
 * then packs that list with the result's version, trace id, current time and device user.
 */
package com.oplus.deepthinker.atom.collectors

import android.content.Context
import android.os.Looper
import com.google.gson.annotations.SerializedName
import com.oplus.elvivia.datum.AppRecommendResult
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.data.proto.appendCurTime
import com.oplus.elvivia.internal.api.data.proto.appendDeviceUserId
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.toJson
import com.oplus.deepthinker.sdk.app.awareness.AwarenessAppRegistry
import com.oplus.deepthinker.sdk.app.awareness.AwarenessFenceClientFactory
import com.oplus.deepthinker.sdk.app.awareness.app.AwarenessAppCallBack
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.AppResult

class AppRecommendResultCollector(context: Context, looper: Looper) : BaseCollector(
        TAG,
        eventTypes,
        context,
        looper
) {

    companion object {
        private const val TAG = "AppRecommendResultCollector"

        val eventTypes = setOf(76)
    }

    private val elviViaManager = IOplusElviViaManager.getInstance(context)

    /**
     * Property initialisers run in declaration order, so elviViaManager must stay above this
     * line.
     */
    private val awarenessManager: AwarenessAppRegistry = AwarenessFenceClientFactory.create(context, elviViaManager)

    override fun onAddedToTunnel() {
        OplusLog.i(TAG, "registerAwarenessApp: result = ${awarenessManager.register(callback)}")
    }

    override fun onRemovedFromTunnel() {
        OplusLog.i(TAG, "unregisterAwarenessApp: result = ${awarenessManager.unregister(callback)}")
    }

    /**
     * One callback object is passed to both register and unregister, so the registry sees the same
     * instance both times.
     */
    private val callback = object : AwarenessAppCallBack(TAG) {
        override fun onAppResultChanged(result: AppResult) {
            val list = arrayListOf<AppResultEntry>()
            result.apps.forEach { app ->
                list.add(AppResultEntry(app.packageName, app.channelId))
            }
            // A result with no apps sends nothing and logs nothing. A JSON string that comes back
            // null or empty skips the packet, but the result is still logged when logging is on.
            if (list.isNotEmpty()) {
                // Gson writes each entry under the keys pkg and channel, so an app com.a on
                // channels 1 and 2 becomes [{"pkg":"com.a","channel":[1,2]}].
                val results = list.toJson()
                val appRecommendVersion  = result.appRecommendVersion
                val appRecommendTraceId = result.appRecommendTraceId
                if(!results.isNullOrEmpty()) {
                    EventPacket.newBuilder()
                        .setAppRecommendResult(
                            AppRecommendResult.newBuilder()
                                .setAppResult(results)
                                .setAppRecommendVersion(appRecommendVersion)
                                .setTraceID(appRecommendTraceId.toString())
                        )
                        .appendCurTime()
                        .appendDeviceUserId().build().let {
                            producePackets(76, listOf(it))
                            if (OplusLog.isLogOn()) {
                                OplusLog.printI(TAG, "onAppResultChanged: save recommend")
                            }
                        }
                }
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(TAG, "onAppResultChanged: apps = $result")
                }
            }
        }
    }

    /**
     * Holds one app for serialization. equals compares both fields by value, and hashCode treats a
     * null field as 0.
     */
    private class AppResultEntry(
        @SerializedName("pkg") private val pkg: String?,
        @SerializedName("channel") private val channels: List<Int>?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AppResultEntry) return false
            if (pkg != other.pkg) return false
            if (channels != other.channels) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines the hashes as 31 times the package hash plus the channel hash. For example,
            // hashes 2 and 5 give 67, and two null fields give 0.
            var result_ = pkg?.hashCode() ?: 0
            result_ = 31 * result_ + (channels?.hashCode() ?: 0)
            return result_
        }

        override fun toString(): String {
            return "Result(pkg=$pkg, channel=$channels)"
        }
    }
}
