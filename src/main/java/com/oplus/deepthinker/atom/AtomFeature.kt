/*
 * Serves IPC calls for the app-switch dispatcher. call reads the method and a function code from
 * the bundle, forwards registration or unregistration to AppSwitchDispatcher, and reports the
 * outcome in the returned Bundle. The outcome is written as a result code and an api code,
 * followed by a success or failure marker. destroy and trimMemory simply forward to the same
 * dispatcher, which this object owns.
 */
package com.oplus.deepthinker.atom

import android.content.Context
import android.os.Bundle
import com.oplus.deepthinker.atom.dispatcher.AppSwitchDispatcher
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.autofill
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.callOnFailure
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.callOnSuccess
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getFunction
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.putApiCode
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.putResultCode
import com.oplus.deepthinker.sdk.app.FeatureProvider
import com.oplus.elvivia.internal.api.utils.OplusLog

internal class AtomFeature(context: Context) : FeatureProvider {

    private val dispatcher = AppSwitchDispatcher(context)

    override fun getTag(): String = "AtomFeature"

    fun destroy() {
        dispatcher.destroy()
    }

    fun trimMemory(level: Int) {
        dispatcher.trimMemory(level)
    }

    /**
     * Only method "v1" with function 101 or 102 has an effect; any other method, any other
     * function or a null bundle returns an empty Bundle.
     */
    override fun call(method: String?, bundle: Bundle?): Bundle {
        if (OplusLog.isLogOn()) {
            OplusLog.printI("AtomFeature", "onCall ${method} ${bundle}")
        }
        // It is lazy, but it is always created, because it is returned at the end.
        val ret: Bundle by lazy { Bundle() }
        when (method) {
            "v1" -> {
                when (bundle?.autofill()?.getFunction()) {
                    101 -> {
                        if (dispatcher.registerCallback(bundle)) {
                            ret.putResultCode(1)
                                .putApiCode(3)
                                .callOnSuccess()
                        } else {
                            // Failure uses result code 64 for both register and unregister, so
                            // only the success codes (1 and 512) tell the two operations apart.
                            ret.putResultCode(64)
                                .putApiCode(3)
                                .callOnFailure()
                        }
                    }
                    102 -> {
                        if (dispatcher.unregisterCallback(bundle)) {
                            ret.putResultCode(512)
                                .putApiCode(3)
                                .callOnSuccess()
                        } else {
                            ret.putResultCode(64)
                                .putApiCode(3)
                                .callOnFailure()
                        }
                    }
                }
            }
        }
        return ret
    }
}
