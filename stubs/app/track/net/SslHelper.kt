/*
 * Stand-in for the NearX track SDK's TLS setup: the platform trust manager, and a socket factory
 * over it.
 */
package app.track.net

import android.net.SSLSessionCache
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SslHelper {

    fun getTrustManager(): X509TrustManager? = try {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
    } catch (e: Exception) {
        null
    }

    fun createSslSocketFactory(trustManager: X509TrustManager, cache: SSLSessionCache?): SSLSocketFactory? = try {
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }.socketFactory
    } catch (e: Exception) {
        null
    }
}
