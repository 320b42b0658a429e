/*
 * Compound node for a "before" relation between a left and a right child, using the shared trigger
 * and query bookkeeping of OperatorNode. On enter, it checks whether the left child is entered
 * while the right is not. Exits are passed up only from the left child. Queries pair the two
 * children's answers and report 0 only when the left one is 0 and the right one is 1.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.compoundfence

import android.os.Bundle
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState

class BeforeOperatorNode(fence: CompoundFenceImpl) : OperatorNode(fence) {

    override fun onChildEnter(bundle: Bundle?, fenceNode: FenceNode) {
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "onChildEnter: bundle = $bundle")
        }
        this.updateTriggerInfo(bundle, fenceNode, 0)
        val resultBundle = Bundle()
        // When the left is entered and the right is not, the left child's data is sent with
        // notifyExit and the method stops.
        if (this.isLeftEntered) {
            if (!this.isRightEntered) {
                this.leftTriggerInfo?.triggeredData?.let { resultBundle.putAll(it) }
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(TAG, "onChildEnter: left child trigger: $resultBundle")
                }
                this.notifyExit(resultBundle)
                return
            }
        }
        // Every other case sends the right child's stored data with notifyEnter; this includes a
        // left enter while the right is already entered. The bundle stays empty when the right
        // side has no data.
        this.rightTriggerInfo?.triggeredData?.let { resultBundle.putAll(it) }
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "onChildEnter: right child trigger: $resultBundle")
        }
        this.notifyEnter(resultBundle)
    }

    override fun onChildExit(bundle: Bundle?, fenceNode: FenceNode) {
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "onChildExit: bundle = $bundle")
        }
        this.updateTriggerInfo(bundle, fenceNode, 1)
        // Exits of the right child are recorded but not passed up.
        if (!this.isLeftChild(fenceNode)) {
            return
        }
        this.notifyEnter(bundle)
    }

    override fun onChildQuery(fenceState: AwarenessFenceState, fenceNode: FenceNode) {
        // When hasQueryState is false, the answer is stored and nothing is reported yet; the next
        // call compares against it.
        if (!this.hasQueryState(fenceNode)) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "onChildQuery: query state = $fenceState")
            }
            this.updateQueryInfo(fenceState, fenceNode)
            return
        }

        val lastState = this.queryInfo?.fenceState
        if (lastState == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "onChildQuery: query last fence state failed")
            }
            this.reportQueryFailure(32)
            return
        }

        // The left child must be in its state while the right child is not
        val res = if (this.isLeftChild(fenceNode)) {
            fenceState.currentState == 0 && lastState.currentState == 1
        } else {
            fenceState.currentState == 1 && lastState.currentState == 0
        }
        // For example, a right child reporting 1 after a stored left answer of 0 gives res true
        // and queryState 0; both reporting 0 gives 1.
        val queryState = if (res) 0 else 1
        val resultBundle = Bundle()
        fenceState.extras?.let { resultBundle.putAll(it) }
        // Stored extras go in last and win on a shared key.
        lastState.extras?.let { resultBundle.putAll(it) }
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "onChildQuery: queryState = $queryState, queryBundle = $resultBundle")
        }
        // The combined state carries no fence name and zero for the other numeric fields.
        this.query(AwarenessFenceState(null, queryState, 0, 0L, 0L, resultBundle))
        this.popQueryInfo()
    }

    companion object {
        private const val TAG = "BeforeOperatorNode"
    }
}
