/*
 * Holds one registration, made of a config code, an optional callback and an optional Disposable,
 * and compares instances by value.
 */
package com.oplus.elvivia.internal.api.mdp

import com.heytap.nearx.tangramconfig.observable.Disposable

class MdpRegisterInfo(
    private val configCode: String,
    private val mdpCallback: IMdpCallBack?,
    val disposable: Disposable?) {

    /**
     * Two instances are equal only when the code, callback and disposable are all equal; a null
     * callback or disposable matches only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MdpRegisterInfo) return false

        if (configCode != other.configCode) return false
        if (mdpCallback != other.mdpCallback) return false
        if (disposable != other.disposable) return false

        return true
    }

    /**
     * Hashes the same three fields that equals compares, using 0 for null, so equal instances get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = configCode.hashCode()
        result = 31 * result + (mdpCallback?.hashCode() ?: 0)
        result = 31 * result + (disposable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MdpRegisterInfo(configCode=$configCode, mdpCallback=$mdpCallback, disposable=$disposable)"
    }
}
