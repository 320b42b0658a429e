/*
 * Stand-in for the HeyTap HTTP-DNS SDK: lookup() gives the addresses of a host. The SDK's DNS
 * server is not reachable here, so the system resolver answers.
 */
package com.heytap.httpdns.webkit.extension.api

import android.content.Context
import com.heytap.httpdns.webkit.extension.util.DnsEnv
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel
import com.heytap.httpdns.webkit.extension.util.IDnsLogHook
import com.heytap.httpdns.webkit.extension.util.IHttpHandler
import java.net.InetAddress

/** An address of a host. */
data class DnsInfo(val ip: String)

/** Called by the SDK; nothing to implement in this stand-in. */
interface CallbackNearX

class ConfigNearX private constructor(
    val region: String,
    val apiEnv: DnsEnv,
    val logLevel: DnsLogLevel,
    val logHook: IDnsLogHook?,
    val requestHandler: IHttpHandler?
) {
    class Builder {
        private var region = ""
        private var apiEnv = DnsEnv.RELEASE
        private var logLevel = DnsLogLevel.LEVEL_NONE
        private var logHook: IDnsLogHook? = null
        private var requestHandler: IHttpHandler? = null

        fun setRequestHandler(handler: IHttpHandler) = apply { requestHandler = handler }
        fun setRegion(region: String) = apply { this.region = region }
        fun setApiEnv(env: DnsEnv) = apply { apiEnv = env }
        fun setLogLevel(level: DnsLogLevel) = apply { logLevel = level }
        fun setLogHook(hook: IDnsLogHook) = apply { logHook = hook }
        fun build() = ConfigNearX(region, apiEnv, logLevel, logHook, requestHandler)
    }
}

class HttpDnsNearX private constructor(private val config: ConfigNearX) {

    fun lookup(host: String): List<DnsInfo> =
        InetAddress.getAllByName(host).mapNotNull { it.hostAddress }.map { DnsInfo(it) }

    companion object {
        @Volatile
        private var instance: HttpDnsNearX? = null

        @JvmStatic
        fun init(context: Context, config: ConfigNearX, callback: CallbackNearX): HttpDnsNearX =
            HttpDnsNearX(config).also { instance = it }
    }
}
