/*
 * Stand-in for the OEM StdID SDK (device-level ids for apps). The OEM id service is absent here:
 * each id is derived from the device's ANDROID_ID and the id kind (SHA-256, hex), so it stays the
 * same for this device and app signing key.
 */
package stdid

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.security.MessageDigest

object StdIdSdkHelper {

    @Volatile
    private var androidId: String? = null

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun init(context: Context) {
        if (androidId == null) {
            androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        }
    }

    @JvmStatic
    fun isSupported(): Boolean = !androidId.isNullOrEmpty()

    @JvmStatic
    fun getDUID(context: Context): String? = id("DUID")

    @JvmStatic
    fun getOUID(context: Context): String? = id("OUID")

    @JvmStatic
    fun getAUID(context: Context): String = id("AUID") ?: ""

    @JvmStatic
    fun getOUIDStatus(context: Context): Boolean = isSupported()

    @JvmStatic
    fun clear(context: Context) {
        androidId = null
    }

    private fun id(kind: String): String? {
        val base = androidId?.takeIf { it.isNotEmpty() } ?: return null
        return MessageDigest.getInstance("SHA-256").digest("$kind:$base".toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
