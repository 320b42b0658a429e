/*
 * Supplies both switch controllers, each built with the provider's context, so the one shared
 * setting appears under two settings categories.
 */
package com.oplus.elvivia.internal.inner.privatedata

import switches.SwitchController
import switches.SwitchControllerProvider

class ElviViaSwitchProvider : SwitchControllerProvider() {
    override fun createSwitchControllers(): List<SwitchController> {
        val list = ArrayList<SwitchController>()
        list.add(ElviViaSwitchController(context))
        list.add(ElviViaExportSwitchController(context))
        return list
    }
}
