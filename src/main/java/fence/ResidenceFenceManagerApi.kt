package fence

import com.oplus.deepthinker.ability.ai.residencefence.core.ResidenceFenceRequestWrapper

/**
 * Residence fence operations and the Wi-Fi callbacks that drive them, shared by the manager and
 * its handler-thread proxy.
 */
interface ResidenceFenceManagerApi {
    fun addResidenceFence(fingerprint: String, requestWrapper: ResidenceFenceRequestWrapper)

    fun removeResidenceFence(fingerprint: String)

    fun onWifiStateChanged(state: Int)

    fun onWifiScanSuccess()

    fun onConnectivityChange()
}
