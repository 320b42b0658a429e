/*
 * Wraps a digital-envelope library as a process-wide singleton. Construction runs
 * initEnvelopeConfig, which registers the biz names with their domains, a public-key entry for the
 * classify biz, and two scene configurations before any session is used. encryptDatum and
 * appTypeEncryptDatum each take a session from a different biz, pass the datum to it under the ec
 * scene, and return the two resulting strings with the unique id. appTypeDecryptDatum passes a
 * cipher string to the classify session's d and returns the result. Sessions are acquired per call
 * and handed back through releaseSession.
 */
package com.oplus.elvivia.internal.api.encryption

import android.content.Context
import com.allawn.cryptography.EncryptException
import com.allawn.cryptography.entity.EncryptAlgorithmEnum
import com.allawn.cryptography.entity.NegotiationAlgorithmEnum
import com.allawn.cryptography.entity.d_2
import com.allawn.cryptography.entity.g_2
import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.inner.utils.getAuid
import q0.a_2
import q0.c_2

class DigitalEnvelopEncrypt private constructor(private val appContext: Context) {
    companion object {
        /**
         * Created on the first getInstance call. The context from that first caller is kept, and
         * contexts passed later are ignored.
         */
        private var sharedInstance: DigitalEnvelopEncrypt? = null

        private const val TAG = "DigitalEnvelopEncrypt"
        private const val ELVIVIA_BIZ_NAME = "elvivia_ec"
        /**
         * This is a feature-config key, not a domain. initEnvelopeConfig reads the release domain
         * through it.
         */
        private const val ELVIVIA_BIZ_DOMAIN_RELEASE = "com.oplus.elvivia.domain_name_release"

        private const val ENVELOPE_SCENE_EC_GCM256 = "scene_ec_gcm256"
        private const val DATUM_KEY = "datum"
        private const val DATUM_HEADER_KEY = "datum_header"
        private const val UNIQUE_ID_KEY = "unique_id"

        private const val CLASSIFY_BIZ_APP_NAME = "classify-app"

        @JvmStatic
        fun getInstance(context: Context): DigitalEnvelopEncrypt? {
            // The outer check skips locking once the instance exists. The inner check stops two
            // threads that both saw null from each building an instance.
            if (sharedInstance == null) {
                synchronized(DigitalEnvelopEncrypt::class) {
                    if (sharedInstance == null) {
                        sharedInstance = DigitalEnvelopEncrypt(context)
                    }
                }
            }
            return sharedInstance
        }
    }

    /**
     * The configuration is registered inside the constructor, so it is in place before getInstance
     * hands the instance out.
     */
    init {
        initEnvelopeConfig()
    }

    internal fun getUniqueId(): String {
        // Returns what r0.d_2.b yields for the auid. A null there makes the non-null assertion
        // throw.
        val uniqueId = r0.d_2.b(getAuid(appContext))
        OplusLog.d(TAG, "getUniqueId: $uniqueId")
        return uniqueId!!
    }

    /**
     * Defaults to the elvivia_ec biz. AppRecEncryptHelper passes its own biz name, which
     * initEnvelopeConfig also registers.
     */
    internal fun acquireSession(biz: String = ELVIVIA_BIZ_NAME): c_2 {
        // Callers shown pass either the default elvivia_ec or odin-ai, and initEnvelopeConfig puts
        // both names in bizMap.
        val session = a_2.a(biz)
        return session
    }

    private fun acquireClassifySession(): c_2 {
        val session = a_2.a(CLASSIFY_BIZ_APP_NAME)
        return session
    }

    fun encryptDatum(datum: String): Map<String, String> {
        // Empty input returns an empty map without acquiring a session.
        if (datum.isEmpty()) {
            return mapOf()
        }

        OplusLog.d(TAG, "encryptDatum start")

        val resultMap: MutableMap<String, String> = mutableMapOf()
        val session = acquireSession()
        // e runs before h for the same scene. The map ends with the keys datum, datum_header and
        // unique_id.
        val datumCipher = session.e(datum, ENVELOPE_SCENE_EC_GCM256)
        val datumCipherHeader = session.h(ENVELOPE_SCENE_EC_GCM256)
        resultMap[DATUM_KEY] = datumCipher
        resultMap[DATUM_HEADER_KEY] = datumCipherHeader
        resultMap[UNIQUE_ID_KEY] = getUniqueId()
        releaseSession(session)
        // The full header and cipher text are written to the debug log.
        OplusLog.d(TAG, "encryptDatum end, " +
                "datumCipher.length: ${datumCipher.length}, " +
                "datumCipherHeader.length: ${datumCipherHeader.length}, " +
                "datumCipherHeader: $datumCipherHeader" +
                "\ndatumCipher: $datumCipher")
        return resultMap
    }

    /**
     * This matches encryptDatum step for step, except that the session comes from the classify-app
     * biz.
     */
    fun appTypeEncryptDatum(datum: String): Map<String, String> {
        if (datum.isEmpty()) {
            return mapOf()
        }

        OplusLog.d(TAG, "appTypeEncryptDatum start")

        val resultMap: MutableMap<String, String> = mutableMapOf()
        val session = acquireClassifySession()
        val datumCipher = session.e(datum, ENVELOPE_SCENE_EC_GCM256)
        val datumCipherHeader = session.h(ENVELOPE_SCENE_EC_GCM256)
        resultMap[DATUM_KEY] = datumCipher
        resultMap[DATUM_HEADER_KEY] = datumCipherHeader
        resultMap[UNIQUE_ID_KEY] = getUniqueId()
        releaseSession(session)
        OplusLog.d(TAG, "appTypeEncryptDatum end, " +
                "datumCipher.length: ${datumCipher.length}, " +
                "datumCipherHeader.length: ${datumCipherHeader.length}, " +
                "datumCipherHeader: $datumCipherHeader" +
                "\ndatumCipher: $datumCipher")
        return resultMap
    }

    @Throws(EncryptException::class)
    fun appTypeDecryptDatum(cipher: String): String {
        OplusLog.d(TAG, "appTypeDecryptDatum start")

        val session = acquireClassifySession()
        val datumStr = session.d(cipher, ENVELOPE_SCENE_EC_GCM256)
        releaseSession(session)
        OplusLog.d(TAG, "appTypeDecryptDatum end, result : $datumStr")
        return datumStr
    }

    private fun initEnvelopeConfig() {
        val ecSceneConfig = g_2().apply {
            k(ENVELOPE_SCENE_EC_GCM256)
            j(NegotiationAlgorithmEnum.EC)
            g(EncryptAlgorithmEnum.AES_GCM_NOPADDING_256)
            i(true)
            h(86400)
        }

        // The ec scene comes first, then the AppRec inference scene, so the list always holds two
        // entries.
        val sceneConfigList = mutableListOf<g_2>(ecSceneConfig)
        val appRecSceneConfig = AppRecEncryptHelper.getAppRecSceneConfig()
        if (appRecSceneConfig != null) {
            sceneConfigList.add(appRecSceneConfig)
        }

        // Reads the release domain stored under the feature key, defaulting to an empty string
        // when it is absent.
        val envelopeUrl = com.oplus.coreapp.appfeature.AppFeatureUtils.getString(
            appContext.contentResolver, ELVIVIA_BIZ_DOMAIN_RELEASE, ""
        )
        val bizMap = mutableMapOf(ELVIVIA_BIZ_NAME to envelopeUrl)
        // bizMap ends up holding elvivia_ec and odin-ai. classify-app is not in bizMap; it appears
        // only in bizPublicInfoMap, built from the configured public key (passed twice) and its
        // cert version.
        AppRecEncryptHelper.getAppRecBizInfo()?.let {
            bizMap[it.first] = it.second
        }
        val publicKey = ElviViaFeatureController.getInstance(appContext).appStoreClassifyPublicKey
        val certVersion = ElviViaFeatureController.getInstance(appContext).appStoreClassifyCertVersion
        val bizPublicInfoMap = mutableMapOf(
            CLASSIFY_BIZ_APP_NAME to com.allawn.cryptography.entity.a_2(
                publicKey,
                publicKey,
                certVersion
            )
        )

        OplusLog.d(TAG, "bizMap: $bizMap  bizPublicKeyMap: $bizPublicInfoMap")

        // The chained calls pass bizMap, the public info map, the classify biz name, the scene
        // list and true. The result of the final j is handed to a_2.d.
        val envelopeConfig = d_2.b_2(appContext)
            .k(bizMap)
            .l(bizPublicInfoMap)
            .o(CLASSIFY_BIZ_APP_NAME)
            .n(sceneConfigList)
            .m(true)
            .j()

        a_2.d(envelopeConfig)
    }

    internal fun releaseSession(session: c_2) {
        // The session is handed to a_2.e inside the log string, so deleting or guarding this log
        // line would also stop the session from being passed to a_2.e.
        OplusLog.d(TAG, "releaseSession, ${a_2.e(session)}")
    }
}
