/*
 * Gates uploads to TrackApi behind a private data switch. init registers a listener with
 * PrivateDataSwitchManager and reads the current state. When the switch is on, oBusInit configures
 * TrackApi and sets privateSwitch, while turning the switch off only clears privateSwitch. upload
 * sends a JSON object holding the tag and data under index_tag and index_data, and only while
 * privateSwitch is true.
 */
package com.oplus.elvivia.internal.inner.obus

import android.app.Application
import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.internal.inner.privatedata.manager.PrivateDataSwitchManager
import com.oplus.deepthinker.internal.inner.privatedata.manager.SwitchListener
import com.oplus.nearx.track.TrackApi
import org.json.JSONObject

@Keep
object OBusManager {
    private const val TAG = "OBusManager"
    private const val APP_ID = 0L
    private const val APP_KEY = "YOUR_APP_KEY"
    private const val APP_SEC = "YOUR_APP_SECRET"
    private const val INDEX_TAG = "index_tag"
    private const val INDEX_DATA = "index_data"
    private var oBusInit = false
    private var privateSwitch = false

    private fun dealWithSwitchChange(application: Application, enable: Boolean) {
        // Every change to enabled runs the full TrackApi setup again; a change to disabled leaves
        // TrackApi set up and only stops upload from sending.
        if (enable) {
            oBusInit(application)
        } else {
            privateSwitch = false
        }
    }

    @JvmStatic
    fun init (application: Application) {
        // 开启监听
        OplusLog.i(TAG, "start init")
        val privateSwitchListener = object : SwitchListener {
            override fun onChange(enable: Boolean) {
                return dealWithSwitchChange(application, enable)
            }
        }
        // The listener is added before the current state is read, so a change that arrives between
        // the two calls is still handled.
        PrivateDataSwitchManager.getInstance(application).addSwitchListener(privateSwitchListener)
        privateSwitch = PrivateDataSwitchManager.getInstance(application).readSwitchStatus()
        if (privateSwitch) {
            oBusInit(application)
        }
    }

    private fun oBusInit(application: Application) {
        val appConfig = TrackApi.StaticConfig.Builder("CN")
            .enableLog(false)
            .setUploadAllowed(true)
            .build()
        appConfig.let {
            // staticInit has to run before getInstance(APP_ID).init, which sets up the instance
            // that upload later tracks through.
            TrackApi.staticInit(application, it)
        }
        val sdkConfig = TrackApi.Config.Builder(APP_KEY, APP_SEC)
            .build()
        TrackApi.getInstance(APP_ID).init(sdkConfig)
        oBusInit = true
        privateSwitch = true
        OplusLog.i(TAG, "oBusInit init end")
    }

    @JvmStatic
    fun upload (eventGroup: String, eventID: String, tag: String, data: String) {
        if (privateSwitch) {
            OplusLog.i(TAG, "upload to eventGroup: $eventGroup, eventID: $eventID")
            val extraInfo = JSONObject().apply {
                put(INDEX_TAG, tag)
                put(INDEX_DATA, data)
            }
            TrackApi.getInstance(APP_ID)
                .track(eventGroup, eventID, extraInfo)
        } else {
            OplusLog.i(TAG, "upload stop, private switch is off")
        }
    }
}
