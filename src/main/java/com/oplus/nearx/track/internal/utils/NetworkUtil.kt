/*
 * Keeps one cached NetworkInfo for the process and answers connectivity and network-type queries
 * from it. The cache is loaded through TrackContext the first time a query finds it null. After
 * that, only the registered listener's events reload it. registerNetworkListener first tries a
 * default network callback and falls back to a broadcast receiver if that throws. Both paths
 * reload the cache before calling the ConnectListener, so the listener sees fresh state.
 */
package com.oplus.nearx.track.internal.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.annotation.RequiresApi
import com.oplus.nearx.track.internal.common.content.TrackContext

object NetworkUtil {
    /**
     * A null value means either not loaded yet or no active network. getNetworkInfo tries to load
     * it again on every query while it stays null.
     */
    private var networkInfo: NetworkInfo? = null
    private var networkReceiver: NetworkChangeReceiver? = null
    private var networkStateCallback: NetworkStateCallback? = null

    private fun registerReceiver(context: Context, connectListener: ConnectListener) {
        // This guard keeps only one receiver registered. A later call with a different listener is
        // ignored.
        if (networkReceiver == null) {
            networkReceiver = NetworkChangeReceiver(connectListener)
            val intentFilter = IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
            context.registerReceiver(networkReceiver, intentFilter)
            getLogger().info(
                "TrackUpload",
                "Register BroadcastReceiver"
            )
        }
    }

    private fun loadNetworkInfo() {
        try {
            val manager = TrackContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // If this throws, the earlier cached value is kept unchanged.
            networkInfo = manager.activeNetworkInfo
        } catch (e: Exception) {
            getLogger().debug(
                "NetworkUtil",
                "getNetworkType error=[${getStackTraceString(e)}]"
            )
        }
    }

    private fun getNetworkInfo(): NetworkInfo? {
        if (networkInfo == null) loadNetworkInfo()
        return networkInfo
    }

    @SuppressLint("MissingPermission")
    fun isNetworkConnected(context: Context): Boolean {
        val info = getNetworkInfo()
        // The network counts as connected if it is either available or connected.
        return info != null && (info.isAvailable || info.isConnected)
    }

    fun isWifiConnected(context: Context?): Boolean {
        val info = getNetworkInfo()
        return info != null && "WIFI".equals(info.typeName, true)
    }

    fun getNetworkType(context: Context): String {
        var netType = "UNKNOWN"
        val info = getNetworkInfo()
        // When there is no info, or the network is neither available nor connected, the result
        // stays "UNKNOWN".
        if (info == null || (!info.isAvailable && !info.isConnected)) return netType
        val type = info.type
        getLogger().info(
            "NetworkUtil",
            "getNetworkType type=[${info.type}], subtype=[${info.subtype}], =[${info.subtypeName}]"
        )
        // Mobile networks use their subtype, Wi-Fi is marked with -101
        val state = when (type) {
            // Any other type maps to 0 and ends as "UNKNOWN".
            ConnectivityManager.TYPE_MOBILE -> info.subtype
            ConnectivityManager.TYPE_WIFI -> -101
            else -> 0
        }

        // Example: a mobile network with subtype 13 maps to 3 and gives "4G". Wi-Fi passes -101
        // through and gives "WIFI". A mapped 0 matches no branch and leaves "UNKNOWN".
        when (mapNetworkType(state)) {
            1 -> netType = "2G"
            2 -> netType = "3G"
            3 -> netType = "4G"
            4 -> netType = "5G"
            -101 -> netType = "WIFI"
        }

        return netType
    }


    fun registerNetworkListener(context: Context, connectListener: ConnectListener) {

        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (networkStateCallback == null) {
                // Only the first successful call registers a callback, and listeners passed later
                // are ignored. If cm is null, the callback is stored but never registered, and no
                // fallback happens.
                networkStateCallback = NetworkStateCallback(connectListener).also {
                    cm?.registerDefaultNetworkCallback(it)
                }

                getLogger().info(
                    "TrackUpload",
                    "Register ConnectivityManager"
                )
            }
        } catch (e: Exception) {
            // Any Exception from the lookup or the registration ends up here. The exception is
            // thrown before the assignment finishes, so networkStateCallback stays null and a
            // later call tries the callback again.
            getLogger().info(
                "TrackUpload",
                "registerNetworkListener exception: ${e.message}, use registerReceiver way replace."
            )

            registerReceiver(context, connectListener)
        }
    }

    // Maps a mobile subtype to 1 (2G), 2 (3G), 3 (4G), 4 (5G); -101 (Wi-Fi) passes through, others give 0
    private fun mapNetworkType(networkType: Int): Int {
        if (networkType == -101) {
            return -101
        } else if (networkType == 20) {
            return 4
        } else {
            when (networkType) {
                1, 2, 4, 7, 11 -> return 1
                3, 5, 6, 8, 9, 10, 12, 14, 15 -> return 2
                // Any subtype not listed, for example 0, returns 0, and getNetworkType then
                // reports "UNKNOWN".
                13 -> return 3
                else -> return 0
            }
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class NetworkType

    /**
     * Ignores broadcasts that have a null context or a different action. The cache is reloaded
     * before logging and notifying, so the logged status and the listener both use the new state.
     */
    class NetworkChangeReceiver(private val listener: ConnectListener?) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            context ?: return
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
                loadNetworkInfo()
                getLogger().info(
                    "TrackUpload",
                    "The network status changes, upload data. NetworkConnectedStatus = ${NetworkUtil.isNetworkConnected(
                        context
                    )}"
                )
                listener?.onNetworkChanged()
            }
        }
    }

    @RequiresApi
    class NetworkStateCallback(private val listener: ConnectListener?) : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            loadNetworkInfo()

            getLogger().info(
                "TrackUpload",
                "onAvailable is calling, The network status changes, upload data."
            )
            listener?.onNetworkChanged()
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            getLogger().info(
                "TrackUpload",
                "onCapabilitiesChanged is calling."
            )
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Reloads the cache without calling the listener. Queries made after a loss see the
            // new state, which may be null info, but onNetworkChanged does not fire.
            loadNetworkInfo()
            getLogger().info(
                "TrackUpload",
                "onLost is calling."
            )
        }
    }

    /**
     * Called after the cache reload in NetworkChangeReceiver.onReceive and
     * NetworkStateCallback.onAvailable.
     */
    interface ConnectListener {
        fun onNetworkChanged()
    }
}
