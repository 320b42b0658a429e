/*
 * Reads OS build details through reflection and feature flags through ElviViaFeatureController.
 * Each reflective value is computed once by a lazy property. It falls back to an empty string,
 * zero or false when the class, member or call is not available. The light flag is fetched once
 * under a lock and cached, and isLight and isLightLow both interpret that one cached number.
 */
package com.oplus.deepthinker.internal.api.oplus

import android.content.Context
import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.lang.reflect.InvocationTargetException
import kotlin.jvm.JvmStatic

/**
 * OSUtils
 * OS version Util
 */
object OSUtils {
    /**
     * Null when the class is absent; versionCodeValue then fails its cast and falls back to 0.
     */
    private val oplusBuild: Class<*>? by lazy {
        var clazz: Class<*>? = null
        try {
            clazz = Class.forName("com.oplus.os.OplusBuild")
            OplusLog.i(
                "OSUtils",
                "oplusBuild clazz : $clazz"
            )
        } catch (e: ClassNotFoundException) {
            OplusLog.e("OSUtils", "oplusBuild", e)
        }
        clazz
    }

    /**
     * light flag
     * @see [com.oplus.deepthinker.internal.api.oplus.featureconfig.ElviViaFeatureController.getLightFlag]
     */
    private var cachedLightFlag = -1

    /**
     * get version name
     */
    @JvmStatic
    val versionName: String by lazy {
        runCatching {
            // Reads the static RELEASE field of the nested VERSION class; for a static field the
            // object passed to get is ignored.
            val clazz = Class.forName("com.oplus.os.OplusBuild\$VERSION")
            val androidVersion = clazz.getField("RELEASE")[clazz] as String
            OplusLog.i("OSUtils", "versionName = $androidVersion")
            androidVersion
        }.onFailure {
            OplusLog.e("OSUtils", "getVersionName", it)
        }.getOrDefault("")
    }

    /**
     * get version code
     */
    @JvmStatic
    fun getVersionCode(): Int = versionCodeValue

    private val versionCodeValue: Int by lazy {
        runCatching {
            val methodName = "getOplusOSVERSION"
            val clazz = oplusBuild
            val method = clazz?.getMethod(methodName)
            // A missing class or method leaves the invoke result null, so the cast to Int throws
            // and runCatching yields 0.
            val versionCode =
                (method?.invoke(oplusBuild)) as Int
            OplusLog.i("OSUtils", "versionCode = $versionCode")
            versionCode
        }.onFailure {
            OplusLog.e("OSUtils", "getVersionCode", it)
        }.getOrDefault(0)
    }

    /**
     * does not yet public version
     */
    @JvmStatic
    val isMasterVersion: Boolean by lazy {
        var version: String? = null
        try {
            // SystemProperties is reached by reflection; its get returns the property value as a
            // string, lowercased here for the match below.
            val clazz = Class.forName("android.os.SystemProperties")
            version =
                clazz
                    .getMethod("get", String::class.java)
                    .invoke(clazz, "ro.build.version.ota")
                    .toString()
                    .lowercase()
            // The version is logged only in masked form.
            OplusLog.i(
                "OSUtils",
                "isMasterVersion: ${DesensitiveLogUtils.obscureString(version)}"
            )
        } catch (e: ClassNotFoundException) {
            OplusLog.e("OSUtils", "isMasterVersion", e)
        } catch (e: NoSuchMethodException) {
            OplusLog.e("OSUtils", "isMasterVersion", e)
        } catch (e: IllegalAccessException) {
            OplusLog.e("OSUtils", "isMasterVersion", e)
        } catch (e: InvocationTargetException) {
            OplusLog.e("OSUtils", "isMasterVersion", e)
        }
        // True only when a non-empty value contains "alpha" or "beta", such as one ending in
        // "_beta"; any caught failure leaves version null and gives false.
        !version.isNullOrEmpty() && (version.contains("alpha") || version.contains("beta"))
    }

    /**
     * Light flag, read once from the feature controller and cached
     */
    @JvmStatic
    @Synchronized
    private fun fetchLightFlag(context: Context): Int {
        // -1 means the flag has not been read yet, and the synchronized method makes concurrent
        // first calls query the controller once; if the controller itself returns -1, the next
        // call queries it again.
        if (cachedLightFlag == -1) {
            cachedLightFlag = ElviViaFeatureController.getInstance(context).lightFlag
            OplusLog.i(
                "OSUtils",
                "getLightFlag",
                "lightFlag : $cachedLightFlag"
            )
        }
        return cachedLightFlag
    }

    /**
     * is CN version
     * @param context context
     * @return CN = true, otherwise false
     */
    @JvmStatic
    fun isCNVersion(context: Context): Boolean {
        // Not cached, so this asks the feature controller on every call.
        return ElviViaFeatureController.getInstance(context).isCNEnable
    }

    /**
     * is light version
     * @param context context
     * @return is light version
     */
    @JvmStatic
    fun isLight(context: Context): Boolean {
        val lightFlag: Int = fetchLightFlag(context)
        // Flags 1 and 2 both count as light, while isLightLow accepts only 1.
        return lightFlag == 1 || lightFlag == 2
    }

    /**
     * is light low version
     *
     * @param context context
     * @return is light low version
     */
    @JvmStatic
    fun isLightLow(context: Context): Boolean {
        return fetchLightFlag(context) == 1
    }
}
