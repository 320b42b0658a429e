/*
 * Keeps one lazily created singleton under synchronized initialization; its manager stays null
 * until some caller assigns it, so readers must handle null.
 */
package com.oplus.elvivia.ability.appimportance.sdk

import com.oplus.deepthinker.ability.appimportance.impl.AppImportanceManager

/**
 * Holds the process-wide AppImportanceManager.
 */
class ManagerHolder private constructor() {
    var manager: AppImportanceManager? = null

    companion object {
        val instance: ManagerHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ManagerHolder() }
    }
}
