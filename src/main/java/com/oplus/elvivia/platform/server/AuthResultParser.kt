/*
 * Turns a string of per-position flags into a set of result codes by looking up, in a fixed table,
 * each position that holds '1'.
 */
package com.oplus.elvivia.platform.server

import android.util.ArraySet
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * 解析AuthResult返回的结果
 */
object AuthResultParser {
    private const val TAG = "AuthResultParser"

    private val resultMap: MutableMap<Int, Set<Int>> = mutableMapOf()

    init {
        // 第0位为1时对应的结果码
        resultMap[0] = setOf(
            10008,
            10009
        )
    }

    fun parseAuthResult(authResult: String): Set<Int> {
        val codeSet = ArraySet<Int>()
        // Example: "10" gives {10008, 10009}; "01" gives an empty set, since only index 0 has
        // table entries.
        for (index in authResult.indices) {
            if (authResult[index] == '1') {
                resultMap[index]?.let {
                    codeSet.addAll(it)
                }
            }
        }
        OplusLog.d(TAG, "parsed auth result:$codeSet")
        return codeSet
    }
}
