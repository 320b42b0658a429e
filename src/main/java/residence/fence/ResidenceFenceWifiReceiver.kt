/*
 * Registers at construction for connectivity, Wi-Fi state and scan-result broadcasts through
 * ObserverManager, and forwards each one to the ResidenceFenceManagerApi. handleBroadcast chooses
 * by intent action. A Wi-Fi state change passes its state extra, scan results are forwarded only
 * when the results-updated extra is true, and a connectivity change carries no data. Any other
 * action is ignored.
 */
package residence.fence

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import com.oplus.elvivia.internal.api.utils.OplusLog

import fence.ResidenceFenceManagerApi

/**
 * 监听 Wifi 状态改变的
 */
class ResidenceFenceWifiReceiver(
    private val context: Context,
    private val residenceFenceManagerProxy: ResidenceFenceManagerApi
) {

    /**
     * Kept as a field so the object registered is the one that keeps handling broadcasts.
     */
    private val receiver = IBroadcastReceiver { context, intent ->
        handleBroadcast(context, intent)
    }

    /**
     * Initializers run in order of declaration, so receiver is already set when this block
     * registers it.
     */
    init {
        /**
         * 注册Wifi变化的广播Receiver
         */
        ObserverManager.getInstance().registerReceiver(
            context, receiver,
            BroadcastConfig(ConnectivityManager.CONNECTIVITY_ACTION),
            BroadcastConfig(WifiManager.WIFI_STATE_CHANGED_ACTION),
            BroadcastConfig(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        )
    }

    private fun handleBroadcast(context: Context?, intent: Intent) {
        when (intent.action) {
            WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                // If the extra is missing, WIFI_STATE_UNKNOWN is passed on instead.
                val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
                OplusLog.i(TAG, "ACTION_WIFI_STATE_CHANGED switch=$wifiState")
                residenceFenceManagerProxy.onWifiStateChanged(wifiState)
            }

            WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                // A missing extra counts as false, so the manager is not notified.
                val scanSuccess = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
                OplusLog.i(TAG, "ACTION_WIFI_SCAN_END scanSuccess=$scanSuccess")
                if (scanSuccess) {
                    residenceFenceManagerProxy.onWifiScanSuccess()
                }
            }

            ConnectivityManager.CONNECTIVITY_ACTION -> {
                OplusLog.i(TAG, "ACTION_CONNECTIVITY_CHANGE")
                residenceFenceManagerProxy.onConnectivityChange()
            }
        }
    }

    companion object {

        private const val TAG = "ResidenceFence: WifiStateReceiver"

        private val IGNORED_EVENTS = setOf(46)
    }
}
