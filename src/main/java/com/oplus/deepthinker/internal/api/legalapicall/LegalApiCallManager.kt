/*
 * Loads the legal API call config once at init and hands it to LegalConfigManager. It also
 * registers with PacerApi for updates of its config file, so each update reloads the config and
 * replaces both the field and LegalConfigManager's copy.
 */
package com.oplus.deepthinker.internal.api.legalapicall

import com.oplus.elvivia.internal.api.legalapicall.LegalConfigManager
import android.content.Context
import com.oplus.elvivia.internal.api.legalapicall.data.LegalJsonConfig
import com.oplus.elvivia.internal.api.pacer.IListener
import com.oplus.elvivia.internal.api.pacer.PacerApi
import com.oplus.elvivia.internal.api.utils.OplusLog

class LegalApiCallManager {
    /**
     * Volatile so a config written by the update listener is seen by reads on other threads.
     */
    @Volatile
    private var legalJsonConfig: LegalJsonConfig? = null

    fun init(context: Context) {
        OplusLog.i(TAG, "init start")
        // init client whitelist config
        OplusLog.i(TAG, "initWhitelistConfig")
        // May be null when loading fails, and it is still passed to setConfig at the end of init.
        legalJsonConfig = LegalConfigManager.loadConfig(context)

        // reload the config whenever it is updated
        PacerApi.registerConfigurationUpdate(FILE_PATH, object : IListener {
            override fun onConfigurationUpdated(tag: String) {
                OplusLog.i(TAG, "onConfigurationUpdated $tag")
                // reload config file
                val newConfig = LegalConfigManager.loadConfig(context)
                // A reload that returns null keeps the previous config rather than clearing it.
                if (newConfig != null) {
                    OplusLog.i(TAG, "MDP CONFIG CHANGED: legalJsonConfig=${legalJsonConfig} newConfig=${newConfig}")
                    legalJsonConfig = newConfig
                    LegalConfigManager.updateConfig(legalJsonConfig)
                }
            }
        })
        // set legal api call config
        LegalConfigManager.setConfig(legalJsonConfig)
        OplusLog.i(TAG, "init stop")
    }

    companion object {
        private const val TAG = "LegalApiCallManager"
        private const val FILE_PATH = "mdp_sys_elvivia_legal_api_call_config.json"
    }
}
