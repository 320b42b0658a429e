/*
 * Adds the same set of headers to every OkHttp request built with addCommonHeader: device model,
 * duid, OTA and OS versions, Android release, a timestamp, a signature, the package name and
 * version info. The signature hashes the request body, URL parameters, method, path, timestamp and
 * package name, so the receiver can recompute it from the request and its headers.
 */
package com.oplus.elvivia.internal.api.odin

import android.content.Context
import android.os.Build
import com.oplus.elvivia.internal.api.encryption.DigestUtils
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.oplus.SystemPropertiesInner
import com.oplus.elvivia.internal.api.utils.PackageUtils
import com.oplus.elvivia.internal.inner.utils.StatisticReporter
import com.oplus.elvivia.internal.inner.utils.getDuid as fetchDuid
import kotlin.jvm.JvmStatic
import okhttp3.Request

object CommonHeader {
    private const val HEADER_DEVICE_MODEL = "model"
    private const val HEADER_DUID = "duid"
    private const val HEADER_OTA_VERSION = "otaVersion"
    private const val HEADER_OS_VERSION = "osVersion"
    private const val HEADER_ANDROID_VERSION = "androidVersion"
    private const val HEADER_TIMESTAMP = "timestamp"
    private const val HEADER_SIGN = "sign"
    private const val HEADER_PACKAGE_NAME = "packageName"
    private const val HEADER_VERSION_CODE = "versionCode"
    private const val HEADER_VERSION_NAME = "versionName"
    private const val HEADER_VERSION_HASH = "versionHash"

    @JvmStatic
    private fun getClientPkg(context: Context): String {
        return context.packageName
    }

    @JvmStatic
    fun Request.Builder.addCommonHeader(
        context: Context,
        jsonBody: String,
        urlParam: String,
        httpMethod: String,
        requestPath: String
    ): Request.Builder {
        // The timestamp is read once so that the timestamp header and the signed string carry the
        // same value; reading the clock twice could make them differ.
        val timestamp = System.currentTimeMillis()
        val versionPair = getVersionInfo(context)
        return apply {
            addHeader(HEADER_DEVICE_MODEL, Build.MODEL)
            addHeader(HEADER_DUID, getDuid(context))
            addHeader(HEADER_OTA_VERSION, getOtaVersion())
            addHeader(HEADER_OS_VERSION, getOsVersion())
            addHeader(HEADER_ANDROID_VERSION, Build.VERSION.RELEASE)
            addHeader(HEADER_TIMESTAMP, timestamp.toString())
            // The sign must be built from the exact body, parameter, method and path strings that
            // the request sends, or it will not match.
            addHeader(HEADER_SIGN, generateSign(context, jsonBody, urlParam, httpMethod, requestPath, timestamp.toString()))
            addHeader(HEADER_PACKAGE_NAME, getClientPkg(context))
            addHeader(HEADER_VERSION_CODE, versionPair.first.toString())
            // A null version name is sent as an empty string, because addHeader needs a non-null
            // value.
            addHeader(HEADER_VERSION_NAME, versionPair.second ?: "")
            addHeader(HEADER_VERSION_HASH, getVersionHash())
        }
    }

    @JvmStatic
    private fun getDuid(context: Context): String = fetchDuid(context)

    @JvmStatic
    private fun getOsVersion(): String = OSUtils.versionName

    @JvmStatic
    private fun getOtaVersion(): String = SystemPropertiesInner.get(
        "ro.build.version.ota"
    ).orEmpty()

    @JvmStatic
    private fun generateSign(
        context: Context,
        body: String,
        param: String,
        method: String,
        path: String,
        timestamp: String
    ): String {
        // The parts are joined with "&" in a fixed order and lowercased before hashing, so body
        // "{}", param "a=1", method "POST", path "/v1/x", timestamp "1000" and package "com.x"
        // hash "{}&a=1&post&/v1/x&1000&com.x".
        return DigestUtils.sha256Hex(
            "$body&$param&$method&$path&$timestamp&${getClientPkg(context)}"
                .lowercase()
        ).orEmpty()
    }

    @JvmStatic
    private fun getVersionHash(): String = StatisticReporter.getInstance().getVersionHash().orEmpty()

    @JvmStatic
    private fun getVersionInfo(context: Context): Pair<Long, String?> = PackageUtils.getVersionCodeAndVersionName(context)
}
