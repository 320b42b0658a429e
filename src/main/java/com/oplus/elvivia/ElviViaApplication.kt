package com.oplus.elvivia

import android.app.Application
import com.oplus.elvivia.internal.api.module.ModuleManager
import com.oplus.elvivia.internal.api.odin.track.ODinEventRecordHelper
import com.oplus.elvivia.internal.api.rus.ElviViaRusHelper
import com.oplus.elvivia.internal.api.subprocess.MultiProcessManager

/**
 * The process entry: names the process (main or a subprocess such as :train), stores the bundled
 * and updated RUS config, records the app's first start time (kept from the first run; the ODin
 * reach report counts days from it), then hands start-up to ModuleManager, which loads the
 * registered modules that the config does not disable.
 */
class ElviViaApplication : Application() {

    lateinit var moduleManager: ModuleManager
        private set

    override fun onCreate() {
        super.onCreate()
        MultiProcessManager.getInstance().setProcessName(Application.getProcessName())
        ElviViaRusHelper.getInstance(this)
        ODinEventRecordHelper.recordAppFirstStartTime(this)
        moduleManager = ModuleManager(this)
        moduleManager.init()
    }
}
