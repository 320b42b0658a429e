/*
 * Stores an API instance from the manager on attach. On a "UserLabel" model change the branch is
 * empty, so this producer sends no events. Its attach does not call super.attach, so isAttached
 * stays false.
 */
package com.oplus.deepthinker.ability.appimportance.event.producer

import android.content.Context
import android.os.Handler
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import client.DeepThinkerApi as ElviViaApi

class UserLabelProducer(
    handler: Handler,
) : EventProducer(handler) {

    private var manager: ElviViaApi? = null

    override fun onModelChanged(model: String) {
        if (model == "UserLabel") {
        }
    }

    override fun attach(context: Context) {
        manager = IOplusElviViaManager.getInstance(context)
    }

}
