/*
 * Decides once per process whether analytics records may go to the data cloud, and routes every
 * report through that decision. onDataProduced queues work on a background worker, which calls
 * getProxy; the first call builds the proxy, the only place a RusConfig is made. RusConfig reads
 * the remotely pushed DataCloudArgs XML and combines a launcher check, a model whitelist, a random
 * sampling draw and an upload switch into a single yes or no. A yes gives a DataCloudProxyImpl
 * that uploads, a no gives a proxy that drops everything. When the remote config changes,
 * RusConfig re-parses it and replaces the cached proxy.
 */
package com.oplus.elvivia.internal.api.data.cloud

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.ArrayMap
import android.util.ArraySet
import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController
import com.oplus.elvivia.internal.api.rus.ElviViaRusHelper
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.PackageUtils
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.TaskRunnable
import java.io.IOException
import java.io.StringReader
import java.util.Arrays
import java.util.HashSet
import java.util.Random
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

object DataCloudProxy {
    private const val TAG = "DataCloudProxy"

    /**
     * Created only when the feature is enabled, and reused by every later createProxy call, so the
     * update listener is registered once.
     */
    private lateinit var rusConfig: RusConfig

    /**
     * Volatile so the unlocked null check in getProxy sees a proxy written by another thread.
     */
    @Volatile
    private var cachedProxy: IDataCloudProxy? = null

    // A no-op proxy
    private val noOpProxy: IDataCloudProxy = object : IDataCloudProxy {}

    private fun createProxy(context: Context): IDataCloudProxy {
        val isDataCloudEnable = ElviViaFeatureController.getInstance(context).isDataCloudEnable
        OplusLog.i(TAG, "ElviViaFeatureController isDataCloudEnable = $isDataCloudEnable")

        // The short-circuit keeps rusConfig from being read when the feature is off, since it may
        // still be uninitialized then.
        if (isDataCloudEnable && !this::rusConfig.isInitialized) {
            rusConfig = RusConfig(context)
        }
        return if (isDataCloudEnable && rusConfig.canUploadToDcs()) {
            DataCloudProxyImpl(context, rusConfig)
        } else {
            noOpProxy
        }
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two racing threads from
     * each building a proxy and registering a second update listener.
     */
    internal fun getProxy(context: Context): IDataCloudProxy {
        if (cachedProxy == null) {
            synchronized(DataCloudProxy::class.java) {
                if (cachedProxy == null) {
                    // The application context is stored because the proxy and RusConfig can
                    // outlive the caller's context.
                    cachedProxy = createProxy(context.applicationContext)
                }
            }
        }
        return cachedProxy!!
    }

    /**
     * Building the proxy and uploading both run on the multi-thread worker, never on the caller's
     * thread.
     */
    private fun reportDataInner(context: Context, block: Function1<IDataCloudProxy, Unit>) {
        ExecutorsHelper.getInstance().multiThreadWorker.execute(
            TaskRunnable(TAG) { block(getProxy(context)) }
        )
    }

    fun onDataProduced(context: Context, table: String, values: Map<String, String>) {
        reportDataInner(context) { it.onDataProduced(table, values) }
    }

    fun onDataProduced(context: Context, table: String, values: List<Map<String, String>>) {
        reportDataInner(context) { it.onDataProduced(table, values) }
    }

    /**
     * Its fields are filled by parseXmlConfig as tags are read, and a tag missing from a later
     * config leaves its old value in place.
     */
    class RusConfig {
        /**
         * Defaults differ: with no data_upload_switch tag upload is allowed, but with no
         * random_limit tag randomUploadMatched stays false and canUploadToDcs refuses.
         */
        private var dataUploadSwitch = true
        private val context: Context
        private var filterConfig: Map<String, Set<String>> = ArrayMap() // (table, keys)
        private var modelWhitelistSwitch = false
        private var modelWhitelisted = false
        private var ageingVersion = false
        private var randomUploadMatched = false

        constructor(mContext: Context) {
            this.context = mContext

            // Checked only once, at construction, and not re-evaluated on config updates.
            ageingVersion = hasQeTestLauncher()

            parseXmlConfig()

            // On each remote config update the XML is parsed again and the proxy is rebuilt under
            // the same lock getProxy uses, so the next report picks up the new decision.
            ElviViaRusHelper.getInstance(mContext).registerListener { ctx, intent ->
                parseXmlConfig()
                synchronized(DataCloudProxy::class.java) {
                    cachedProxy = createProxy(context)
                }
            }
        }


        private fun hasQeTestLauncher(): Boolean {
            val launcherApps = PackageUtils.getLauncherAppsByCache(context)
            if (launcherApps.isEmpty()) {
                OplusLog.w(TAG, "getLauncherApp is null!")
                return false
            }
            for (app in launcherApps) {
                // Any launcher package name containing qetest marks the device as an ageing build,
                // which blocks upload.
                if (app.contains("qetest")) {
                    return true
                }
            }
            return false
        }

        private fun isModelInWhitelist(whitelist: Set<String>?): Boolean {
            return if (whitelist.isNullOrEmpty()) false else whitelist.contains(Build.MODEL)
        }

        /**
         * Builds the filter map fresh and swaps it in at the end, so tables dropped from the XML
         * stop being filtered; after a parse error, only the entries read before the failure
         * remain.
         */
        private fun parseXmlConfig() {
            val builder: MutableMap<String, Set<String>> = ArrayMap()
            val xml = ElviViaRusHelper.getXmlStringFromSp(context, "DataCloudArgs")
            if (!TextUtils.isEmpty(xml)) {
                try {
                    val factory = XmlPullParserFactory.newInstance()
                    val parser = factory.newPullParser()
                    parser.setInput(StringReader(xml))
                    // Moves to the first start tag, and the loop below handles that tag first
                    // because event is read from the current position.
                    parser.nextTag()
                    var event = parser.eventType
                    while (event != XmlPullParser.END_DOCUMENT) {
                        if (XmlPullParser.START_TAG == event) {
                            when (parser.name) {
                                "data_upload_switch" -> {
                                    dataUploadSwitch = parser.getAttributeValue(null, "boolean").toBoolean()
                                    DataCloudManager.getInstance(context).updateDataUploadEvent(dataUploadSwitch)
                                    OplusLog.d(TAG, "mIsDataUploadSwitch:$dataUploadSwitch")
                                }
                                "model_whitelist" -> {
                                    val models = HashSet<String>()
                                    models.addAll(parser.getAttributeValue(null, "string")
                                        .split(",".toRegex()).toTypedArray())
                                    // Only matters when model_whitelist_switch is true, for
                                    // example string="A,B" on a device whose Build.MODEL is C
                                    // blocks upload.
                                    modelWhitelisted = isModelInWhitelist(models)
                                    OplusLog.d(TAG, "model whitelist:$models")
                                }
                                "model_whitelist_switch" -> {
                                    modelWhitelistSwitch = parser.getAttributeValue(null, "boolean").toBoolean()
                                    OplusLog.d(TAG, "isModelWhitelistSwitchEnable:$modelWhitelistSwitch")
                                }
                                "random_limit" -> {
                                    val dcsLimitNum = parser.getAttributeValue(null, "string").toInt()
                                    OplusLog.d(TAG, "dcsLimitNum:$dcsLimitNum")
                                    val manager = SharedPrefManager(context, "data_cloud_config")
                                    // A new non-negative limit clears the stored draw, so
                                    // isRandomLimitPassed draws again against the new range; an
                                    // unchanged limit keeps the earlier draw.
                                    if (dcsLimitNum >= 0 && dcsLimitNum != manager.readInt("dcs_limit_num", -1)) {
                                        OplusLog.d(TAG, "dcsLimitNum has been updated!")
                                        manager.writePref("dcs_limit_num", dcsLimitNum)
                                        manager.remove("generated_random_num")
                                    }
                                    randomUploadMatched = isRandomLimitPassed(dcsLimitNum, manager)
                                }
                                "data_cloud_event" -> {
                                    val dataCloudEvent = HashSet<String>()
                                    dataCloudEvent.addAll(parser.getAttributeValue(null, "string")
                                        .split(",".toRegex()).toTypedArray())
                                    OplusLog.d(TAG, "mDataCloudEvent: $dataCloudEvent")
                                    DataCloudManager.getInstance(context).updateDataCloudEvents(dataCloudEvent)
                                }
                                "FilterConfig" -> {
                                    val table = parser.getAttributeValue(null, "table")
                                    val keys = parser.getAttributeValue(null, "keys")
                                    if (!TextUtils.isEmpty(table) && !TextUtils.isEmpty(keys)) {
                                        val keyArray = keys.split(",".toRegex()).toTypedArray()
                                        if (keyArray.isNotEmpty()) {
                                            val keySet = ArraySet(Arrays.asList(*keyArray))
                                            // Example: table="t" keys="a,b" maps t to {a, b}; a
                                            // later FilterConfig tag for the same table replaces
                                            // the earlier one.
                                            builder[table] = keySet
                                        }
                                    }
                                }
                            }
                        }
                        event = parser.next()
                    }
                } catch (e: XmlPullParserException) {
                    OplusLog.e(TAG, "parse xml config:", e)
                } catch (e: IOException) {
                    OplusLog.e(TAG, "parse xml config:", e)
                } catch (e: NumberFormatException) {
                    OplusLog.e(TAG, "parse xml config:", e)
                }
            }
            filterConfig = builder
            if (OplusLog.isDebugging()) {
                OplusLog.d(TAG, "rus config parse result$builder")
            }
        }

        /**
         * Sampling rule: 0 blocks every device, 1 allows every device, and N above 1 lets through
         * roughly one device in N.
         */
        private fun isRandomLimitPassed(disLimitNum: Int, manager: SharedPrefManager): Boolean {
            return when {
                disLimitNum < 0 -> {
                    OplusLog.w(TAG, "disLimitNum is wrong!")
                    false
                }
                disLimitNum == 0 -> {
                    OplusLog.i(TAG, "limit all")
                    false
                }
                disLimitNum == 1 -> {
                    OplusLog.i(TAG, "no limit!")
                    true
                }
                else -> {
                    // The draw is saved and reused, so a device keeps the same outcome across
                    // re-parses; for example, with limit 10 it draws 0 to 9 once and uploads only
                    // while that value is 0.
                    val randomNum = manager.readInt("generated_random_num", -1).let { num ->
                        if (num < 0) {
                            Random().nextInt(disLimitNum).also {
                                manager.writePref("generated_random_num", it)
                                manager.commit()
                            }
                        } else num
                    }
                    OplusLog.d(TAG, "generated random num is $randomNum")
                    randomNum == 0
                }
            }
        }

        /**
         * Any one failing check blocks upload, and the ageing-build check comes first.
         */
        fun canUploadToDcs(): Boolean {
            if (this.ageingVersion) {
                OplusLog.d(TAG, "Ageing version,don't upload")
                return false
            }
            if (modelWhitelistSwitch && !modelWhitelisted) {
                OplusLog.d(TAG, "This model can not upload data")
                return false
            }
            if (!randomUploadMatched) {
                OplusLog.d(TAG, "not match random upload!")
                return false
            }
            if (!dataUploadSwitch) {
                OplusLog.d(TAG, "the data upload switch is false, not allow upload data.")
                return false
            }
            OplusLog.i(TAG, "canUploadToDcs")
            return true
        }


        /**
         * A table with no filter entry never filters, so all of its keys are kept.
         */
        fun shouldFilter(table: String?, key: String): Boolean {
            val keys = filterConfig[table]
            return keys?.contains(key) ?: false
        }

        companion object {
            private const val TAG = "DataCloudProxy"
        }
    }
}
