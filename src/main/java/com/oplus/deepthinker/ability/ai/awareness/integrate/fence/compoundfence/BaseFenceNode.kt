/*
 * Base class for nodes in a compound fence tree. Each node passes events up through its parent
 * link, and only the root hands them to the shared compoundFence. An exit leaves the root as a
 * fence bundle and an enter as a controller bundle. A query result reaches the listener.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.compoundfence

import android.os.Bundle
import app.capability.listener.FenceListener
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState

abstract class BaseFenceNode(open val compoundFence: CompoundFenceImpl) : FenceNode {

    var listener: FenceListener? = null
    var parent: FenceNode? = null

    open fun notifyExit(bundle: Bundle?) {
        if (parent == null) {
            compoundFence.sendFenceBundle(bundle)
        } else {
            parent!!.onChildExit(bundle, this)
        }
    }

    open fun notifyEnter(bundle: Bundle?) {
        if (parent == null) {
            compoundFence.sendControllerBundle(bundle)
        } else {
            parent!!.onChildEnter(bundle, this)
        }
    }

    open fun reportQueryFailure(errorCode: Int) {
        listener?.onQueryFenceFailure(errorCode)
    }

    /**
     * At the root, the state is rebuilt with compoundFence.fenceType and the current time as the
     * update time. The incoming lastUpdateTime is kept as the previous time.
     */
    open fun query(awarenessFenceState: AwarenessFenceState) {
        if (parent == null) {
            listener?.onQueryFenceSuccess(AwarenessFenceState(compoundFence.fenceType, awarenessFenceState.currentState,
                awarenessFenceState.lastState, System.currentTimeMillis(), awarenessFenceState.lastUpdateTime, awarenessFenceState.extras))
        } else {
            parent!!.onChildQuery(awarenessFenceState, this)
        }
    }
}
