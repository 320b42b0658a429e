/*
 * Stand-in for the cloud-config SDK's dynamic area host: the update URL of the controller's area.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.api.AreaCode
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.areaUrl

class DynamicAreaHost : AreaHost {

    private var areaCode: AreaCode = AreaCode.CN

    override val configUpdateUrl: String
        get() = if (areaCode.host().isEmpty()) "" else areaCode.areaUrl().format("")

    override fun onAttach(ctrl: TangramConfigCtrl) {
        areaCode = AreaCode.of(ctrl.buildInfo?.area)
    }
}
