/*
 * Module entry point. When built with a Context, it stores that context's application context in
 * the shared AbTestEnvironmentManager singleton. getTag returns a fixed module tag.
 */
package com.oplus.elvivia.abtest

import android.content.Context
import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.module.ModuleApplication
import com.oplus.elvivia.internal.api.utils.OplusLog

@Keep
class AbTestApplication : ModuleApplication {

    constructor() : super() {}

    constructor(context: Context) : super(context) {
        OplusLog.i(TAG, "constructor") { "AbTestModuleEntry init" }
        // Storing the application context rather than the given one means the singleton never
        // holds a shorter-lived context.
        AbTestEnvironmentManager.getInstance().setAndroidContext(context.applicationContext)
    }

    override fun getTag(): String {
        return "basic.abtest"
    }

    companion object {
        private const val TAG = "AbTestModuleEntry"
    }
}
