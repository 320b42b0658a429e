package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.compoundfence

import android.os.Bundle
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState

/**
 * Or operator over two children.
 * Any enter state-change from a child notifies parent enter;
 * an exit state-change notifies parent exit only when the exiting child was entered
 * and neither child is entered anymore;
 * a query result is combined from both children's states once both have reported.
 */
class OrOperatorNode : OperatorNode {
    constructor(compoundFence: CompoundFenceImpl) : super(compoundFence)

    /**
     * every child enter notifies parent
     *
     * @param state : event state bundle
     * @param child : sender
     */
    override fun onChildEnter(state: Bundle?, child: FenceNode) {
        // cache child trigger state, 0 means entered
        val info = TriggerInfo(
            0,
            state
        )
        // The record is pushed before notifyEnter, so isLeftEntered already reads entered if the
        // parent reacts. Every enter notifies the parent, even when the other child is already
        // entered.
        if (isLeftChild(child)) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(
                    TAG, "onChildEnter: left child trigger: $state"
                )
            }
            pushLeftTriggerInfo(info)
            notifyEnter(state)
        } else if (isRightChild(child)) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(
                    TAG, "onChildEnter: right child trigger: $state"
                )
            }
            pushRightTriggerInfo(info)
            notifyEnter(state)
        } else {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "unknown child trigger: $child")
            }
        }
    }

    /**
     * notifies parent exit only when the exiting child was entered and both children are idle
     *
     * @param state : event state bundle
     * @param child : sender
     */
    override fun onChildExit(state: Bundle?, child: FenceNode) {
        // whether the exiting child was entered before
        var leftState = false
        var rightState = false
        if (isLeftChild(child)) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "onChildExit: left child exit: $state")
            }
            // Must be read before updateTriggerInfo below pushes the exit record, otherwise it
            // would always read exited.
            leftState = isLeftEntered
        } else if (isRightChild(child)) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "onChildExit: right child exit: $state")
            }
            rightState = isRightEntered
        } else {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "unknown child exit: $child")
            }
        }
        // 1 means exited
        updateTriggerInfo(state, child, 1)
        // A second exit from a child already recorded as exited reads false above and notifies
        // nothing. A sender that is neither child never notifies.
        if ((leftState || rightState) && isIdle) {
            // the exited child was entered and now neither child is entered
            if (OplusLog.isDebugging()) {
                OplusLog.printD(
                    TAG, "onChildExit: both left child and right child exit: $state"
                )
            }
            notifyExit(state)
        }
    }

    /**
     * records a child's query result, or combines it with the other child's recorded result
     *
     * @param state : fence state of the child
     * @param child : sender
     */
    override fun onChildQuery(state: AwarenessFenceState, child: FenceNode) {
        if (hasQueryState(child)) {
            // the other child has already reported, combine both states
            val lastState: AwarenessFenceState? = queryInfo?.fenceState
            // hasQueryState and queryInfo each take the lock separately, so the record may be gone
            // by now.
            if (lastState == null) {
                if (OplusLog.isLogOn()) {
                    OplusLog.printW(
                        TAG, "onChildQuery: query last fence state failed"
                    )
                }
                reportQueryFailure(32)
                return
            }
            // exited (1) only if neither child is entered (0)
            val leafState =
                if (state.state != 0
                    && lastState.state != 0
                ) {
                    // Any non-zero state counts as not entered: 1 and 1 give 1, while 0 and 1 give
                    // 0.
                    1
                } else {
                    0
                }
            // The current child's bundle goes in first, so on a shared key the value from the
            // child that reported earlier wins.
            val leafState2 = Bundle()
            val state1Bundle = state.extras
            if (state1Bundle != null) {
                leafState2.putAll(state1Bundle)
            }
            val state2Bundle = lastState.extras
            if (state2Bundle != null) {
                leafState2.putAll(state2Bundle)
            }
            if (OplusLog.isDebugging()) {
                OplusLog.printD(
                    TAG, "onChildQuery: queryState = $leafState, queryBundle = $leafState2"
                )
            }
            query(AwarenessFenceState(null, leafState, 0, 0L, 0L, leafState2))
            // The consumed record is dropped only after query returns, leaving whatever record lay
            // below it, or an empty stack.
            popQueryInfo()
        } else {
            // record this child's state until the other child reports
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "onChildQuery: query state = $state")
            }
            // Waits for the other child. If the same child reports again first, a second record is
            // pushed on top.
            updateQueryInfo(state, child)
        }
    }

    companion object {
        private const val TAG = "OrOperatorNode"
    }
}
