/*
 * Contract for compound fence tree nodes: state checks that take a Context, plus callbacks through
 * which a child reports enter, exit and query results to its parent.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.compoundfence

import android.content.Context
import android.os.Bundle
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState

interface FenceNode {

    fun isEntered(context: Context): Boolean
    fun isStayed(context: Context): Boolean
    fun isExited(context: Context): Boolean

    fun onChildExit(bundle: Bundle?, child: FenceNode)
    fun onChildEnter(bundle: Bundle?, child: FenceNode)
    fun onChildQuery(awarenessFenceState: AwarenessFenceState, child: FenceNode)
}
