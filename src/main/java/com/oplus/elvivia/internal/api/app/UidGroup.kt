/*
 * Groups packages under one uid; equality and hashing use only uid, so a set keeps one group per
 * uid whatever its packages.
 */
package com.oplus.elvivia.internal.api.app

class UidGroup(private val uid: Int, val packages: MutableList<String>) {
    override fun equals(other: Any?): Boolean {
        return other is UidGroup && other.uid == uid
    }

    override fun hashCode(): Int {
        return uid.hashCode()
    }

    override fun toString(): String {
        return "UidGroup(uid=$uid, packages=$packages)"
    }
}
