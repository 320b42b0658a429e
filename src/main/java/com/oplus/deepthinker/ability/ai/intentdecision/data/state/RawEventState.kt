/*
 * Gathers one holder per kind of context, from time and battery to location and recent intents,
 * into one serializable snapshot. Every holder is created with its defaults when the snapshot is
 * built. The references are vals and never change, but holders with var fields can be updated in
 * place. Serializing the snapshot writes every holder with it.
 */
package com.oplus.deepthinker.ability.ai.intentdecision.data.state

import com.oplus.elvivia.ability.ai.intentdecision.data.state.WifiState
import java.io.Serializable

class RawEventState: Serializable {

    val timeState = TimeState()
    val activityRecognitionState =
        ActivityRecognitionState()
    val appSceneState =
        AppSceneState()
    val audioState =
        AudioState()
    val batteryState =
        BatteryState()
    val bluetoothState =
        BluetoothState()
    val headsetState =
        HeadsetState()
    val locationState =
        LocationState()
    val locationPoiState =
        LocationPoiState()
    val nearPoiState =
        NearPoiState()
    val screenState =
        ScreenState()
    val wifiState =
        WifiState()
    val installState =
        InstallState()
    val callState =
        CallState()
    val settingState =
        SettingState()
    val volumeState =
        VolumeState()
    val recentIntentState =
        RecentIntentState()
    val periodTopIntentState =
        PeriodTopIntentState()

    companion object {
        private const val serialVersionUID = 1L
    }
}
