/*
 * Reads an app's APK signing certificates from PackageManager, either by package name or by the
 * first package of a uid, and formats a certificate as a colon-separated uppercase SHA-256
 * fingerprint.
 */
package com.oplus.elvivia.internal.api.app

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.security.MessageDigest
import java.util.Locale

object SignatureUtils {
    @JvmStatic
    fun getPackageSignatureSha256(context: Context, uid: Int): String? {
        return getPackageSignatures(context, uid)?.firstOrNull()?.let { getSignatureSha256(it) }
    }

    @JvmStatic
    fun getPackageSignatures(context: Context, uid: Int): List<Signature>? {
        // A uid shared by several packages resolves to the first one only.
        return context.packageManager.getPackagesForUid(uid)?.firstOrNull()
            ?.let { getPackageSignatures(context, it) }
    }

    @JvmStatic
    fun getSignatureSha256(sign: Signature): String {
        val messageDigest = MessageDigest.getInstance("SHA-256")
        return messageDigest.digest(sign.toByteArray())
            .joinToString(":") { Integer.toHexString(it.toInt()).takeLast(2).padStart(2, '0') }
            .uppercase(Locale.ENGLISH)
    }

    @JvmStatic
    fun getPackageSignatures(context: Context, pkg: String): List<Signature>? {
        OplusLog.i("SignatureUtils", "getPackageSignatures $pkg")
        val packageInfo = try {
            context.packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return packageInfo?.signingInfo?.apkContentsSigners?.toList()
    }
}
