/*
 * Negates a single left child. The child's enter is reported upward as an exit and its exit as an
 * enter, and a query result is flipped before being passed to query. The state checks delegate to
 * the child, gated by isLeftState from OperatorNode.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.compoundfence

import android.content.Context
import android.os.Bundle
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState

private const val TAG = "NotOperatorNode"

class NotOperatorNode(compoundFence: CompoundFenceImpl) : OperatorNode(compoundFence) {
    /**
     * The child is asked only while isLeftState is false, and its answer goes through
     * setLeftState. While isLeftState stays true, the child is not asked again.
     */
    override fun isEntered(context: Context): Boolean {
        if (!isLeftState) {
            setLeftState(leftChild?.isEntered(context) ?: false)
        }
        return isLeftState
    }

    /**
     * Reports false without consulting the child until the child has been recorded as entered.
     */
    override fun isExited(context: Context): Boolean {
        if (isLeftState) {
            return leftChild?.isExited(context) ?: false
        }
        return false
    }

    override fun isStayed(context: Context): Boolean {
        if (isLeftState) {
            return leftChild?.isStayed(context) ?: false
        }
        return false
    }

    /**
     * Inverts the child's query state: 0 becomes 1, anything else becomes 0.
     */
    override fun onChildQuery(awarenessFenceState: AwarenessFenceState, child: FenceNode) {
        val queryState = if (awarenessFenceState.state == 0) {
            1
        } else {
            0
        }
        // Copies the child's extras into a new Bundle. The type is left null and the other fields
        // are zeroed, so at the root BaseFenceNode.query supplies the compound's type and the
        // current time.
        val queryBundle = Bundle()
        val extraBundle = awarenessFenceState.extras
        if (extraBundle != null) {
            queryBundle.putAll(extraBundle)
        }
        if (OplusLog.isDebugging()) {
            OplusLog.printD(
                TAG,
                "onChildQuery: queryState = $queryState, queryBundle = $queryBundle"
            )
        }
        val state = AwarenessFenceState(null, queryState, 0, 0L, 0L, queryBundle)
        query(state)
    }

    override fun onChildExit(bundle: Bundle?, child: FenceNode) {
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "onChildExit: left child exit: $bundle")
        }
        notifyEnter(bundle)
    }

    override fun onChildEnter(bundle: Bundle?, child: FenceNode) {
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "onChildEnter: left child trigger: $bundle")
        }
        notifyExit(bundle)
    }
}
