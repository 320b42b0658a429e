/*
 * Holds the device's feature configuration read from AppFeatureUtils, exposed as typed properties
 * through one process-wide instance. Each value is a lazy property read through the content
 * resolver on first access and then cached for the life of the instance, so later configuration
 * changes are not seen. Any exception during a read is swallowed by runCatching and replaced with
 * the same default the query uses. The public getters add light derivation on top: a scheme prefix
 * for the weather URL, and gating of the app-store classify values behind the app-store type flag.
 */
package com.oplus.elvivia.internal.api.oplus.featureconfig

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.oplus.coreapp.appfeature.AppFeatureUtils
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Built only through getInstance, which passes the application context so the singleton does not
 * hold an activity.
 */
class ElviViaFeatureController private constructor(private val context: Context) {

    private val appStoreTypeEnabled by lazy {
        runCatching {
            // This flag and appTypeUrl read the same key, one as a supported check and the other
            // as its string value.
            AppFeatureUtils.isFeatureSupported(context.contentResolver, "com.oplusos.elvivia.apptype.host").also {
                OplusLog.i("FeatureController", "appStoreTypeEnabled = $it")
            }
        }.getOrDefault(false)
    }

    private val appStorePublicKey by lazy {
        runCatching {
            AppFeatureUtils.getString(context.contentResolver, "com.oplusos.elvivia.apptype.public_key", "")
        }.getOrDefault("")
    }

    private val appStoreCertVersion by lazy {
        runCatching {
            AppFeatureUtils.getLong(context.contentResolver, "com.oplusos.elvivia.apptype.cert_version", 0L)
        }.getOrDefault(0L)
    }

    private val appTypeUrl by lazy {
        runCatching {
            AppFeatureUtils.getString(context.contentResolver, "com.oplusos.elvivia.apptype.host", "")
        }.getOrDefault("")
    }

    private val enableComponent by lazy {
        runCatching {
            AppFeatureUtils.getStringList(context.contentResolver, "com.oplus.elvivia.component.force_enable").also {
                OplusLog.i("FeatureController", "enableComponent = $it")
            }
        }.getOrDefault(emptyList())
    }

    private val disableComponent by lazy {
        runCatching {
            AppFeatureUtils.getStringList(context.contentResolver, "com.oplus.elvivia.component.force_disable").also {
                OplusLog.i("FeatureController", "disableComponent = $it")
            }
        }.getOrDefault(emptyList())
    }

    private val recallChannel by lazy {
        runCatching {
            AppFeatureUtils.getStringList(context.contentResolver, "com.oplus.elvivia.recall_channel").also {
                OplusLog.i("FeatureController", "recallChannel = $it")
            }
        }.getOrDefault(emptyList())
    }

    private val dataCloudEnable by lazy {
        runCatching {
            AppFeatureUtils.getBoolean(context.contentResolver, "com.oplusos.elvivia.datacloud.enable", false)
                .also {
                    OplusLog.i("FeatureController", "dataCloudEnable = $it")
                }
        }.getOrDefault(false)
    }

    private val isCN by lazy {
        runCatching {
            AppFeatureUtils.getBoolean(context.contentResolver, "com.oplusos.elvivia.cn.enable", false).also {
                OplusLog.i("FeatureController", "isCN = $it")
            }
        }.getOrDefault(false)
    }

    private val weatherUri by lazy {
        runCatching {
            AppFeatureUtils.getString(context.contentResolver, "com.oplus.tzupdate.timezone_url", DEFAULT_URL)
        }.getOrDefault(DEFAULT_URL)
    }

    private val osFlag by lazy {
        runCatching {
            AppFeatureUtils.getInt(context.contentResolver, "com.oplus.elvivia.lightweight.flag", 0)
                .also {
                    OplusLog.i("FeatureController", "osFlag = $it")
                }
        }.getOrDefault(0)
    }

    val isAppStoreTypeEnabled: Boolean
        get() = if (appStoreTypeEnabled) true else false
    val isDataCloudEnable: Boolean
        get() = dataCloudEnable
    val isCNEnable: Boolean
        get() = isCN

    val weatherDataUri: String
        get() {
            var uri = weatherUri
            if (!TextUtils.equals(uri, DEFAULT_URL) && !uri.startsWith(URI_SCHEME)) {
                uri = "$URI_SCHEME$uri"
            }
            return uri
        }
    val forceDisableComponent: List<String>
        get() = disableComponent
    val recallChannels: List<String>
        get() = recallChannel

    val lightFlag: Int
        get() = osFlag
    /**
     * When the app-store type flag is off, the three classify values report null, null and 0L
     * regardless of what is configured.
     */
    val appStoreClassifyUrl: String?
        get() = if (isAppStoreTypeEnabled) appTypeUrl else null
    val appStoreClassifyPublicKey: String?
        get() = if (isAppStoreTypeEnabled) appStorePublicKey else null
    val appStoreClassifyCertVersion: Long
        get() = if (isAppStoreTypeEnabled) appStoreCertVersion else 0L

    companion object {
        private const val DEFAULT_URL = "unknown_url"
        private const val URI_SCHEME = "https://"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: ElviViaFeatureController? = null

        @JvmStatic
        fun getInstance(context: Context): ElviViaFeatureController {
            // Double-checked locking: the unlocked check skips synchronization once the instance
            // is built, and @Volatile makes the published instance visible to other threads; the
            // second check under the lock stops two threads from both constructing it.
            if (instance == null) {
                synchronized(ElviViaFeatureController::class.java) {
                    if (instance == null) {
                        // Later calls ignore their context argument, since only the first caller's
                        // application context is kept.
                        instance = ElviViaFeatureController(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }
}
