/*
 * Module entry point that, once created, launches a coroutine to initialize the collector
 * subscribers, set up the collector tunnel entry and its consumer, and publish an AtomFeature.
 * Termination unpublishes and destroys that feature, and memory-trim levels are passed on to it.
 */
package com.oplus.deepthinker.atom

import android.content.Context
import androidx.annotation.Keep
import com.oplus.elvivia.internal.api.module.ModuleApplication
import com.oplus.elvivia.internal.api.module.RuntimeFeatureEntry
import com.oplus.elvivia.internal.api.work.getDefaultCoroutineScope
import kotlinx.coroutines.launch

/**
 * Basic Atom.
 */
@Keep
internal class AtomApp() : ModuleApplication() {

    /**
     * Attaches the application context so that baseContext is set before atomFeature first reads
     * it.
     */
    constructor(context: Context) : this() {
        attachBaseContext(context.applicationContext)
    }

    override fun getTag(): String = "basic.atom"

    private val atomFeature: AtomFeature by lazy { AtomFeature(baseContext) }

    override fun onCreate() {
        super.onCreate()

        // The steps run in order inside one coroutine, so the feature is published only after the
        // collectors and the consumer are set up.
        getDefaultCoroutineScope("AtomApp").launch {
            CollectorFeatureControlManager().subscriberInitAll(applicationContext)
            CollectorsEntry(applicationContext).addConsumer()
            RuntimeFeatureEntry.put(atomFeature)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        RuntimeFeatureEntry.remove(atomFeature)
        atomFeature.destroy()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        atomFeature.trimMemory(level)
    }

}
