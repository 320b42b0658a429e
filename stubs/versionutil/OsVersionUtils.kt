/*
 * Stand-in for the UI widget library's OS version reader: the OEM ROM version code from the
 * "ro.build.version.oplusrom" style property, 0 when the ROM does not set it.
 */
package versionutil

object OsVersionUtils {
    @JvmStatic
    fun getVersionCode(): Int = try {
        val properties = Class.forName("android.os.SystemProperties")
        properties.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
            .invoke(null, "ro.build.version.oplus.api", 0) as Int
    } catch (e: ReflectiveOperationException) {
        0
    }
}
