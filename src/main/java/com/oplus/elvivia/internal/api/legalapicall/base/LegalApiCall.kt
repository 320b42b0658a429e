/*
 * Base class that records who made an API call so it can be checked against that API's legal
 * configuration. The constructor takes the caller's pid, uid and package either from a bundle's
 * client_ keys or from the current Binder calling identity. For the Binder case, the package is
 * resolved through ProcessManager, and any process-name suffix is stripped in both cases.
 * Subclasses supply the API name, which selects the matching config from LegalConfigManager. That
 * config is cached per instance and intersected with the bound event set.
 */
package com.oplus.elvivia.internal.api.legalapicall.base

import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.Process
import com.oplus.elvivia.internal.api.app.ProcessManager
import com.oplus.elvivia.internal.api.legalapicall.LegalConfigManager
import com.oplus.elvivia.internal.api.legalapicall.data.LegalApiCallConfig
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * LegalApiCall 的基类，其子类作为实体类存放 LegalApiCall 的调用方信息，便于进行合法性检查
 *
 * @param context         用于构建配置管理器的上下文
 * @param callingEventSet 是指上层调用创建时绑定给底层的事件集合
 * @param callingBundle   非空时，从中读取调用方的 pid、uid 和包名；
 * 空的时，使用 Binder 调用方的 pid、uid 及其对应的包名
 */
abstract class LegalApiCall(private val callingEventSet: MutableSet<Int>,
                            val context: Context,
                            callingBundle: Bundle? = null) {
//    调用方信息是否由 Bundle 传入
    private val withClientArgs: Boolean
    private val callingPid: Int
    private val callingUid: Int
    private val fullCallingPkg: String?
    private val callingPkg: String?
/**
 * 对拉取的 LegalApiCallConfig 加一层缓存
 * 一个 LegalApiCall 实例对应一个固定的 LegalApiCallConfig
 */
    private var cachedConfig: LegalApiCallConfig? = null
    /**
     * Without a bundle, the Binder calling ids describe the remote caller only while an incoming
     * transaction is being handled, so the object must be built on that binder thread.
     */
    init {
        if (callingBundle != null) {
            // Bundle.getInt yields 0 when the key is absent.
            callingPid = callingBundle.getInt("client_pid")
            callingUid = callingBundle.getInt("client_uid")
            fullCallingPkg = callingBundle.getString("client_pkg")
            // For example, "com.example.app:remote" becomes "com.example.app".
            callingPkg = stripProcessSuffix(fullCallingPkg)
            withClientArgs = true
        } else {
            callingPid = Binder.getCallingPid()
            callingUid = Binder.getCallingUid()
            fullCallingPkg = ProcessManager.getInstance(context).getPkgByPid(callingPid)
            callingPkg = stripProcessSuffix(fullCallingPkg)
            withClientArgs = false
        }
        OplusLog.i("LegalCheckManager",
            "withClientArgs=$withClientArgs: callingPid=$callingPid callingUid=$callingUid callingPkg=$callingPkg fullCallingPkg=$fullCallingPkg")
    }

    /**
     * ApiCall名称，继承实现即可
     *
     * @return 当前APICall名称
     */
    abstract fun getApiName(): String

    fun getCallingPkg() : String? {
        return callingPkg
    }

    /**
     * 是否内部调用
     *
     * @return 调用方 uid 与本进程 uid 相同时为 true
     */
    fun isInnerCall(): Boolean {
        // Compares against the caller uid captured at construction, so it also holds when the
        // bundle supplies this process's own uid.
        return Process.myUid() == callingUid
    }

    /**
     * 是否是系统调用
     *
     * @return uid==系统且 pkg 不属于受信任的包
     */
    fun isSystemCall(): Boolean {
        // Process.SYSTEM_UID is uid 1000, and callers on that uid whose package matches a trusted
        // name or prefix are excluded.
        return Process.SYSTEM_UID == callingUid && !isTrustedPackage(callingPkg)
    }

    /**
     * 配置中的覆盖事件与调用时绑定的事件集合取交集
     *
     * @return 有效的调用事件集合，无配置时为空集合
     */
    fun getValidCallingEventSet(): Set<Int> {
        // For example, coverEventList [1, 2, 3] and callingEventSet {2, 4} give {2}; a missing
        // config or event list gives an empty set.
        return getLegalApiCallConfig()?.coverEventList?.toSet()?.intersect(callingEventSet) ?: setOf()
    }

    /**
     * 获取当前 ApiCall 对应的配置，首次获取后缓存
     *
     * @return 当前 ApiCall 的 LegalApiCallConfig
     */
    fun getLegalApiCallConfig(): LegalApiCallConfig? {
        // Only a non-null result is kept, so a failed load or an unknown API name makes the next
        // call ask LegalConfigManager again.
        return cachedConfig ?: LegalConfigManager.getLegalApiCallConfig(
            getApiName(), context).also {
            cachedConfig = it
        }
    }

    override fun toString(): String {
        return "{ApiCall:apiName=${getApiName()} pkg=$callingPkg callingEventSet=$callingEventSet}"
    }

    companion object {
        // 以这些前缀开头的包名视为受信任包
        private val oplusPackagePrefixes = setOf("com.oplus","com.coloros","com.heytap")
        private val systemPackageNames = setOf(
                "com.android.bluetooth",
                "com.android.nfc"
        )
        private fun isTrustedPackage(targetPackage: String?): Boolean {
            // Trusted means an exact match in systemPackageNames or a prefix match; a null package
            // is never trusted.
            return targetPackage?.let { it in systemPackageNames || oplusPackagePrefixes.any { pkg -> it.startsWith(pkg) } }
            ?:false
        }

        /** 去掉进程名中 ":" 之后的部分，得到包名 */
        @JvmStatic
        protected fun stripProcessSuffix(pkg: String?): String? {
            // Only the part before the first colon is kept, so "a:b:c" becomes "a".
            return pkg?.run { if (contains(":")) split(":")[0] else this }
        }
    }
}
