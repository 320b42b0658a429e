/*
 * Checks a submodule's enable state rests on; isFeatureEnable requires all four to be true.
 */
package com.oplus.elvivia.internal.api.datalink.featurecontrol

/**
 * 各子模块确定是否使能时的依据接口
 */
interface IElviViaFeatureConfig {
    fun isComponentEnable(): Boolean
    fun isParentModuleEnable(): Boolean
    fun isRusEnable(): Boolean
    fun isSupported(): Boolean

    fun isFeatureEnable(): Boolean {
        return isComponentEnable() && isParentModuleEnable() && isRusEnable() && isSupported()
    }
}
