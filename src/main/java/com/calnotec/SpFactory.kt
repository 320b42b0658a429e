/*
 * Hands out SpStore wrappers over SharedPreferences, cached per file name for the life of the
 * process. Encrypted stores are built with an AES256-GCM master key. If that fails the result is
 * null, and getSpPreferringEncrypted then falls back to a plain store of the same name.
 */
package com.calnotec

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.platform.usercenter.common.util.AcLogUtil
import java.util.HashMap

object SpFactory {
    private val spCaches: HashMap<String, SpStore> by lazy { HashMap() }

    @JvmStatic
    fun getEncryptedSp(context: Context, fileName: String): SpStore? {
        // The cache key is only the file name, so both getters return whichever kind of store was
        // created first for that name. Check encrypted on the result if it matters.
        var sp = spCaches[fileName]
        if (sp == null) {
            try {
                val keyGenParameterSpec = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
                val prefs = EncryptedSharedPreferences.create(
                    context,
                    fileName,
                    keyGenParameterSpec,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
                AcLogUtil.i("AcSpUtils", "create EncryptedSharedPreferences for $fileName")
                sp = SpStore(prefs, true, fileName)
                spCaches[fileName] = sp
            } catch (e: Throwable) {
                AcLogUtil.e("AcSpUtils", "getEncryptedSp error! $e")
                return null
            }
        }
        return sp
    }

    @JvmStatic
    fun getPlainSp(context: Context, fileName: String): SpStore {
        var sp = spCaches[fileName]
        if (sp == null) {
            // MODE_PRIVATE limits the file to this app's uid.
            val prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            sp = SpStore(prefs, false, fileName)
            spCaches[fileName] = sp
        }
        return sp
    }

    @JvmStatic
    fun getSpPreferringEncrypted(context: Context, fileName: String): SpStore {
        return getEncryptedSp(context, fileName) ?: getPlainSp(context, fileName)
    }

    @JvmStatic
    fun getCommonSp(context: Context): SpStore {
        return getPlainSp(context, "sdkCommonSp")
    }

}
