/*
 * Exposes a config update URL and receives the TangramConfigCtrl through onAttach.
 */
package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.TangramConfigCtrl

interface AreaHost {

    val configUpdateUrl: String
    fun onAttach(ctrl: TangramConfigCtrl)
}
