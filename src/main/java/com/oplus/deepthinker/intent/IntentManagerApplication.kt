/*
 * Module entry point that wires up the intent hub. onCreate registers IntentManager with the base
 * context, then starts the producers that feed it. onDestory reverses both steps.
 */
package com.oplus.deepthinker.intent

import android.content.Context
import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.module.ModuleApplication

@Keep
class IntentManagerApplication : ModuleApplication {

    constructor() : super()

    constructor(context: Context) : super(context)

    private lateinit var producerManager: IntentProducerManager

    override fun onCreate() {
        super.onCreate()
        IntentManager.register(baseContext)
        producerManager = IntentProducerManager(IntentManager)
        producerManager.start()
    }

    fun onDestory() {
        IntentManager.unregister()
        producerManager.stop()
    }
}
