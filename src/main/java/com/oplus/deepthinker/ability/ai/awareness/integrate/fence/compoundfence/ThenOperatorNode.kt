/*
 * Combines two child fences in sequence, for both queries and triggers. For a query, hasQueryState
 * decides the path: if false, the child's answer is stored through updateQueryInfo; if true, it is
 * merged with the stored queryInfo state, reported through query() and popped. For triggers, an
 * enter from the left child is only recorded. An enter from the right child is recorded too, and
 * while isLeftEntered holds it also emits notifyExit with both children's data. Any child exit is
 * passed up through notifyEnter, and TriggerInfo records enter as 0 and exit as 1.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.compoundfence

import android.os.Bundle
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState

class ThenOperatorNode(compoundFence: CompoundFenceImpl) :
    OperatorNode(compoundFence) {

    override fun onChildQuery(fenceState: AwarenessFenceState, fenceNode: FenceNode) {
        if (hasQueryState(fenceNode)) {
            val lastState = queryInfo?.fenceState
            if (lastState == null) {
                if (OplusLog.isLogOn()) {
                    OplusLog.printW(TAG, "onChildQuery: query last fence state failed")
                }
                // With no stored state there is nothing to combine, so the query ends with failure
                // code 32 and popQueryInfo is not called.
                reportQueryFailure(32)
                return
            }

            // The combined state is 0 only when both queried states are 0.
            val queryState = if (fenceState.state == 0 && lastState.state == 0) {
                0
            } else {
                1
            }

            val bundle = Bundle()
            fenceState.extras?.let { bundle.putAll(it) }
            // lastState's extras are added second, so where both bundles share a key, lastState's
            // value replaces the current child's.
            lastState.extras?.let { bundle.putAll(it) }

            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "onChildQuery: queryState = $queryState, queryBundle = $bundle")
            }

            query(AwarenessFenceState(null, queryState, 0, 0L, 0L, bundle))
            // Popping comes after the merged state is reported; the failure return above skips it.
            popQueryInfo()
        } else {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "onChildQuery: query state = $fenceState")
            }
            updateQueryInfo(fenceState, fenceNode)
        }
    }

    override fun onChildExit(data: Bundle?, fenceNode: FenceNode) {
        if (OplusLog.isDebugging()) {
            OplusLog.printD(TAG, "onChildExit: bundle = $data")
        }
        updateTriggerInfo(data, fenceNode, 1)
        // An exit of either child is recorded with state 1 and then forwarded upward as an enter
        // that carries the same data.
        notifyEnter(data)
    }

    override fun onChildEnter(data: Bundle?, fenceNode: FenceNode) {
        val triggerInfo = TriggerInfo(0, data)
        if (isLeftChild(fenceNode)) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "onChildEnter: left child trigger: $data")
            }
            pushLeftTriggerInfo(triggerInfo)
            return
        }

        if (isRightChild(fenceNode)) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "onChildEnter: right child trigger: $data")
            }
            pushRightTriggerInfo(triggerInfo)
            if (isLeftEntered) {
                // Copying data leaves the caller's bundle unchanged; the left data is added
                // afterwards, so it wins on duplicate keys.
                val result = data?.let { Bundle(it) } ?: Bundle()
                leftTriggerInfo?.triggeredData?.let { result.putAll(it) }
                if (OplusLog.isLogOn()) {
                    OplusLog.printI(TAG, "onChildEnter: both left child and right child trigger: $result")
                }
                notifyExit(result)
            }
            return
        }

        if (OplusLog.isLogOn()) {
            OplusLog.printW(TAG, "unknown child trigger: $fenceNode")
        }
    }

    companion object {
        private const val TAG = "ThenOperatorNode"
    }
}
