/*
 * Combines two child fences with a logical AND. Child reports arrive through onChildEnter and
 * onChildExit and are recorded with updateTriggerInfo before anything is passed up. Query answers
 * arrive one child at a time: the first is stored and the second is combined with it, and then
 * popQueryInfo clears the stored one.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.compoundfence

import android.os.Bundle
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState

class AndOperatorNode(fence: CompoundFenceImpl) : OperatorNode(fence) {

    override fun onChildEnter(bundle: Bundle?, fenceNode: FenceNode) {
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "onChildEnter: bundle = $bundle")
        }
        this.updateTriggerInfo(bundle, fenceNode, 0)
        // Nothing is sent until both sides have triggered, so the first child's enter is only
        // recorded.
        if (!this.isFullyTriggered) {
            return
        }

        val resultBundle = Bundle()
        // Left data goes in first, so on a shared key the right child's value wins.
        this.leftTriggerInfo?.triggeredData?.let { resultBundle.putAll(it) }
        this.rightTriggerInfo?.triggeredData?.let { resultBundle.putAll(it) }
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "onChildEnter: both left child and right child trigger: $resultBundle")
        }
        // Enters from both children are passed up as notifyExit, carrying both children's data.
        this.notifyExit(resultBundle)
    }

    override fun onChildExit(bundle: Bundle?, fenceNode: FenceNode) {
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "onChildExit: bundle = $bundle")
        }
        this.updateTriggerInfo(bundle, fenceNode, 1)
        // One child's exit is enough to notify, and that child's bundle is passed on unchanged.
        this.notifyEnter(bundle)
    }

    override fun onChildQuery(fenceState: AwarenessFenceState, fenceNode: FenceNode) {
        if (!this.hasQueryState(fenceNode)) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "onChildQuery: query state = $fenceState")
            }
            this.updateQueryInfo(fenceState, fenceNode)
            return
        }

        val lastFenceState = this.queryInfo?.fenceState
        if (lastFenceState == null) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "onChildQuery: query last fence state failed")
            }
            this.reportQueryFailure(32)
            return
        }

        // The result is 0 only when both answers are 0; for example, 0 and 1 give 1.
        val state = if (fenceState.currentState == 0 && lastFenceState.currentState == 0) 0 else 1
        val queryBundle = Bundle()
        fenceState.extras?.let { queryBundle.putAll(it) }
        // Stored extras are added last, so they win on a shared key.
        lastFenceState.extras?.let { queryBundle.putAll(it) }
        if (OplusLog.isLogOn()) {
            OplusLog.printI(TAG, "onChildQuery: queryState = $state, queryBundle = $queryBundle")
        }
        this.query(AwarenessFenceState(null, state, 0, 0L, 0L, queryBundle))
        this.popQueryInfo()
    }

    companion object {
        private const val TAG = "AndOperatorNode"
    }
}
