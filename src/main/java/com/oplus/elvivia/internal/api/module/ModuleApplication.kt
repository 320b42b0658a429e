/*
 * Base Application for modules with overridable hooks; by default a module is not deferred, is
 * enabled and has an empty tag.
 */
package com.oplus.elvivia.internal.api.module

import android.app.Application
import android.content.Context

/**
 * 对外提供模块Application的抽象
 */
open class ModuleApplication : Application {

    constructor() : super()

    /**
     * Wraps an existing context by attaching its application context as the base context.
     */
    constructor(context: Context) {
        attachBaseContext(context.applicationContext)
    }

    /**
     * 是否延迟装载模块
     */
    open fun isDeferred(): Boolean {
        return false
    }

    /**
     * 模块开关
     */
    open fun isEnable(): Boolean {
        return true
    }

    /**
     * 模块的tag
     */
    open fun getTag(): String {
        return ""
    }
}
