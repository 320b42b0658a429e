/*
 * Resolves host names for OkHttp through an HTTP DNS client first, falling back to the system
 * resolver. The constructor builds the client's configuration from the tracking context's region
 * and environment, using the test API and verbose logging only in the test environment. lookup
 * turns each returned record into an InetAddress, drops records that fail, and uses Dns.SYSTEM
 * when nothing is left.
 */
package app.track.net

import com.heytap.httpdns.webkit.extension.api.ConfigNearX
import com.heytap.httpdns.webkit.extension.api.DnsInfo
import com.heytap.httpdns.webkit.extension.api.HttpDnsNearX
import com.heytap.httpdns.webkit.extension.util.DnsEnv
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel
import com.heytap.httpdns.webkit.extension.util.IDnsLogHook
import com.heytap.httpdns.webkit.extension.util.IHttpHandler
import com.oplus.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.utils.getLogger
import com.oplus.nearx.track.internal.utils.ipToBytes
import com.oplus.nearx.track.internal.utils.isValidIp
import com.oplus.nearx.track.internal.utils.isValidIpAddr
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

class HttpDnsResolver: Dns {
    /**
     * Stays null if setup threw or no application context existed; every lookup then goes straight
     * to Dns.SYSTEM.
     */
    private var httpDns: HttpDnsNearX? = null
    private val logHook = DnsLogHook()
    private class DnsLogHook: IDnsLogHook {
        //not override atm.
    }

    private class HttpHandler: IHttpHandler {
        //not override atm.
    }

    init {
        try {
            val config =
                ConfigNearX.Builder()
                    .setRequestHandler(HttpHandler())
                    .setRegion(TrackContext.getRegion())
                    .setApiEnv(if(TrackContext.getEnv() == TrackEnv.TEST) DnsEnv.TEST else DnsEnv.RELEASE)
                    .setLogLevel(if(TrackContext.getEnv() == TrackEnv.TEST) DnsLogLevel.LEVEL_VERBOSE else DnsLogLevel.LEVEL_NONE)
                    .setLogHook(logHook)
                    .build()
            TrackContext.getContext().applicationContext?.let {
                httpDns = HttpDnsNearX.init(TrackContext.getContext(), config, NearXCallbackAdapter(this))
            }
        } catch (e: java.lang.Exception) {
            getLogger().error("OkHttpDns", "httpdns initialize failed..$e", e)
        }
    }

    /**
     * Returns null instead of throwing. An IP literal keeps the host name attached, another form
     * accepted by isValidIpAddr goes through getByName, and anything else gives null.
     */
    private fun DnsInfo.toInetAddress(host: String): InetAddress? {
        var inetAddress: InetAddress? = null
        try {
            if (isValidIp(ip)) {
                inetAddress = InetAddress.getByAddress(host, ipToBytes(ip))
            } else if(isValidIpAddr(ip)) {
                inetAddress = InetAddress.getByName(ip)
            }
        } catch (e: UnknownHostException) {
            getLogger().debug("OkHttpDns", "create inetAddress fail $ip")
        }
        return inetAddress
    }

    override fun lookup(hostname: String): List<InetAddress> {
        var adds: List<InetAddress>? = null
        try {
            adds = httpDns?.let { dns -> dns.lookup(hostname).mapNotNull { it.toInetAddress(hostname) } }
        } catch (e: Exception) {
            getLogger().error( "OkHttpDns", "httpdns lookup failed..${e}", e)
        }
        // A failed lookup and an empty result both land here, so a host the HTTP DNS client cannot
        // resolve still goes to the system resolver, which may throw UnknownHostException itself.
        return if(adds.isNullOrEmpty()) {
            Dns.SYSTEM.lookup(hostname)
        } else {
            adds
        }
    }

    companion object
}
