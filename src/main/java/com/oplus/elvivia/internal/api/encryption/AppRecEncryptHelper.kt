/*
 * Holds the odin-ai biz name and domain, and the inference scene setup that DigitalEnvelopEncrypt
 * registers when it is built. It also produces a cipher string from a session for that biz.
 * getEncryptCipherInfo acquires the session through the shared DigitalEnvelopEncrypt instance and
 * feeds it a fixed literal under the inference scene. It reads back the cipher and releases the
 * session in a finally block. It returns the cipher with the device unique id, or an empty map if
 * no session or no cipher is obtained.
 */
package com.oplus.elvivia.internal.api.encryption

import android.content.Context
import com.allawn.cryptography.EncryptException
import com.allawn.cryptography.entity.EncryptAlgorithmEnum
import com.allawn.cryptography.entity.NegotiationAlgorithmEnum
import com.allawn.cryptography.entity.g_2
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.io.IOException
import org.json.JSONException

/**
 * AppRec biz infos, i.e. biz and biz-domain, are embedded here.
 */
object AppRecEncryptHelper {
    private const val BIZ_NAME_APP_REC = "odin-ai"

    private const val BIZ_DOMAIN_APP_REC = "https://inference.backend.example"

    /**
     * This always returns a non-null pair despite the nullable type. initEnvelopeConfig adds it to
     * the biz map.
     */
    internal fun getAppRecBizInfo() : Pair<String, String>? {
        return Pair(BIZ_NAME_APP_REC, BIZ_DOMAIN_APP_REC)
    }

    /**
     * This uses the same settings as the ec scene in DigitalEnvelopEncrypt; only the scene name
     * differs. The result is never null, so it is always appended to the scene list.
     */
    internal fun getAppRecSceneConfig() : g_2? {
        return g_2().apply {
            k(ENVELOPE_SCENE_INFERENCE)
            j(NegotiationAlgorithmEnum.EC)
            g(EncryptAlgorithmEnum.AES_GCM_NOPADDING_256)
            i(true)
            h(86400)
        }
    }

    fun getEncryptCipherInfo(context: Context) :Map<String, String> {
        var cipher : String? = null
        val encryption = DigitalEnvelopEncrypt.getInstance(context)
        // acquireSession returns a non-null session, so this early return is taken only when
        // getInstance yields null.
        val session = encryption?.acquireSession(BIZ_NAME_APP_REC) ?: run {
            OplusLog.w(TAG, "getEncryptCipherInfo: acquire session failed")
            return emptyMap()
        }

        try {
            val plainInfo = "hello world"

            // The value returned by e is not kept. The cipher is the string h returns afterwards
            // for the same scene.
            session.e(plainInfo, ENVELOPE_SCENE_INFERENCE)
            cipher = session.h(ENVELOPE_SCENE_INFERENCE)
        } catch (e: EncryptException) {
            OplusLog.e(TAG, "getEncryptCipherInfo: failed:$e")
        } catch (e: IOException) {
            OplusLog.e(TAG, "getEncryptCipherInfo: failed:$e")
        } catch (e: JSONException) {
            OplusLog.e(TAG, "getEncryptCipherInfo: failed:$e")
        } finally {
            // This runs whether the try completes or one of the three caught exceptions occurs. An
            // uncaught exception still propagates after it.
            DigitalEnvelopEncrypt.getInstance(context)?.releaseSession(session)
        }

        if (OplusLog.isDebugging()) {
            OplusLog.d(TAG, "getEncryptCipherInfo cipher info:$cipher")
        }
        // cipher is still null here when any of the caught exceptions was thrown before h
        // returned.
        if (cipher == null) {
            OplusLog.e(TAG, "getEncryptCipherInfo: cipher info null")
            return emptyMap()
        }

        val resultInfo = mutableMapOf(CIPHER_INFO_KEY to cipher)
        // The uid is stored under the "deviceId" key next to the cipher under "cipherInfo".
        val uid = DigitalEnvelopEncrypt.getInstance(context)?.getUniqueId() ?: ""
        resultInfo.put(CIPHER_UID_KEY, uid)
        return resultInfo
    }

    private const val TAG = "AppRecEncryptHelper"

    private const val ENVELOPE_SCENE_INFERENCE = "inference"

    private const val CIPHER_INFO_KEY = "cipherInfo"

    private const val CIPHER_UID_KEY = "deviceId"
}
