package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.compoundfence

import android.content.Context
import android.os.Bundle
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState
import java.util.ArrayDeque

/**
 * Binary node over two children. leftState and rightState record which child isEntered has set up.
 * Three stacks keep the latest trigger and query records, with the newest on top.
 */
abstract class OperatorNode(compoundFence: CompoundFenceImpl) : BaseFenceNode(
    compoundFence
) {
    private var leftChildNode: BaseFenceNode? = null
    private var rightChildNode: BaseFenceNode? = null
    @Volatile private var leftState = false
    @Volatile private var rightState = false

    /**
     * Record trigger info of child nodes,
     * first in, last out,
     * eliminate first entered when size more than 5
     */
    private val leftTriggerInfos = ArrayDeque<TriggerInfo>()
    private val rightTriggerInfos = ArrayDeque<TriggerInfo>()

    /**
     * Record query info of child nodes,
     * first in, last out,
     * eliminate first entered when size more than 5
     */
    private val queryInfos = ArrayDeque<QueryInfo>()

    /**
     * A side that is already set up is not asked again, so a repeated call only retries the side
     * that failed. A missing child keeps its side false. Returns true only once both sides have
     * succeeded.
     */
    override fun isEntered(context: Context): Boolean {
        if (!leftState) {
            leftState = if (leftChildNode != null) leftChildNode!!.isEntered(context) else false
        }
        if (!rightState) {
            rightState = if (rightChildNode != null) rightChildNode!!.isEntered(context) else false
        }
        return leftState && rightState
    }

    /**
     * A side that was never set up counts as done and its child is not asked. With neither side
     * set up, this returns true without touching any child.
     */
    override fun isExited(context: Context): Boolean {
        var left = true
        var right = true
        if (leftState) {
            left = if (leftChildNode != null) leftChildNode!!.isExited(context) else false
        }
        if (rightState) {
            // the right child is only asked when the left side succeeded
            right = left && (if (rightChildNode != null) rightChildNode!!.isExited(context) else false)
        }
        return left && right
    }

    /**
     * Same rule as isExited: an unset side counts as done, and the right side depends on the left.
     */
    override fun isStayed(context: Context): Boolean {
        var left = true
        var right = true
        if (leftState) {
            left = if (leftChildNode != null) leftChildNode!!.isStayed(context) else false
        }
        if (rightState) {
            // the right child is only asked when the left side succeeded
            right = left && (if (rightChildNode != null) rightChildNode!!.isStayed(context) else false)
        }
        return left && right
    }

    /**
     * Sets the flag without asking the child. When set to true, isEntered will skip the left
     * child.
     */
    fun setLeftState(leftState: Boolean) {
        this.leftState = leftState
    }

    fun setLeftChild(leftChild: BaseFenceNode?) {
        this.leftChildNode = leftChild
    }

    val leftChild: BaseFenceNode?
        get() = leftChildNode
    val rightChild: BaseFenceNode?
        get() = rightChildNode

    fun setRightChild(rightChild: BaseFenceNode?) {
        this.rightChildNode = rightChild
    }

    /**
     * push trigger info to left trigger infos stack
     *
     * @param info trigger info of the left child
     */
    fun pushLeftTriggerInfo(info: TriggerInfo) {
        // push adds at the head and pollLast drops the tail, so the oldest record goes. The size
        // check runs before the push, so the stack holds up to 6: with 6 entries, a 7th push drops
        // one and leaves 6.
        synchronized(leftTriggerInfos) {
            if (leftTriggerInfos.size > 5) {
                leftTriggerInfos.pollLast()
            }
            leftTriggerInfos.push(info)
            if (OplusLog.isDebugging()) {
                OplusLog.printD(
                    TAG,
                    "updateLeftChildTriggerInfo: trigger info stack = "
                            + leftTriggerInfos
                )
            }
        }
    }

    /**
     * push trigger info to right trigger infos stack
     *
     * @param info trigger info of the right child
     */
    fun pushRightTriggerInfo(info: TriggerInfo) {
        synchronized(rightTriggerInfos) {
            if (rightTriggerInfos.size > 5) {
                rightTriggerInfos.pollLast()
            }
            rightTriggerInfos.push(info)
            if (OplusLog.isDebugging()) {
                OplusLog.printD(
                    TAG,
                    "updateRightChildTriggerInfo: trigger info stack = "
                            + rightTriggerInfos
                )
            }
        }
    }

    /**
     * @return return query info at top of queryInfos stack,
     * null if empty
     */
    val queryInfo: QueryInfo?
        get() = synchronized(queryInfos) {
            // peek reads the head, which is the most recently pushed record.
            if (queryInfos.isNotEmpty()) queryInfos.peek() else null
        }

    /**
     * record the query result of a child
     *
     * @param fenceState fence state reported by the child
     * @param child      query sender
     */
    fun updateQueryInfo(fenceState: AwarenessFenceState, child: FenceNode) {
        // Each record marks only the child that reported. A sender that is neither child pushes
        // nothing.
        val info = QueryInfo()
        if (isLeftChild(child)) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "updateQueryInfo: query left child: $fenceState")
            }
            info.isLeftChildNodeQueried = true
            info.leftChildNodeFenceState = fenceState
        } else if (isRightChild(child)) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "updateQueryInfo: query right child: $fenceState")
            }
            info.isRightChildNodeQueried = true
            info.rightChildNodeFenceState = fenceState
        } else {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "unknown query node: $child")
            }
            return
        }
        pushQueryInfo(info)
    }

    /**
     * push query info to query infos stack
     *
     * @param info query info to push
     */
    private fun pushQueryInfo(info: QueryInfo) {
        synchronized(queryInfos) {
            if (queryInfos.size > 5) {
                queryInfos.pollLast()
            }
            queryInfos.push(info)
            if (OplusLog.isDebugging()) {
                OplusLog.printD(TAG, "updateQueryInfo: query info stack = $queryInfos")
            }
        }
    }

    /**
     * ArrayDeque.pop throws NoSuchElementException on an empty stack, so call this only after a
     * record has been seen.
     */
    fun popQueryInfo() {
        synchronized(queryInfos) { queryInfos.pop() }
    }

    /**
     * @param state param state of state-change event
     * @param sender transmitter of state-change event
     */
    fun updateTriggerInfo(state: Bundle?, sender: FenceNode, result: Int) {
        // result is stored as the trigger state; callers here pass 0 for entered and 1 for exited.
        // A sender that is neither child records nothing.
        val info = TriggerInfo(result, state)
        if (isLeftChild(sender)) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(
                    TAG, "updateTriggerInfo: left child trigger state: $result"
                )
            }
            pushLeftTriggerInfo(info)
        } else if (isRightChild(sender)) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(
                    TAG, "updateTriggerInfo: right child trigger state: $result"
                )
            }
            pushRightTriggerInfo(info)
        } else {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(TAG, "unknown trigger node: $sender")
            }
            return
        }
    }

    /**
     * @return true if neither left nor right child is entered
     */
    val isIdle: Boolean
        get() = !isLeftEntered && !isRightEntered

    /**
     * @param node query sender
     * @return true if the other child's query result is already recorded,
     * false otherwise
     */
    fun hasQueryState(node: FenceNode): Boolean {
        // Only the top record is checked, and the answer is true when it came from the other
        // child. If the same child reports twice in a row, this returns false, so the second
        // report is pushed as a new record.
        if (isQueryInfoEmpty) {
            return false
        }
        val info: QueryInfo = queryInfo ?: return false
        var result = false
        if (isLeftChild(node)) {
            result = info.isRightChildNodeQueried
        } else if (isRightChild(node)) {
            result = info.isLeftChildNodeQueried
        }
        return result
    }

    /**
     * @return true if the latest trigger states of both children are entered,
     * false otherwise
     */
    val isFullyTriggered: Boolean
        get() {
            // Each stack is locked on its own, so a stack can empty between this check and the
            // peek below; the null checks cover that. Example: left top 0 and right top 1 gives
            // false.
            if (isLeftTriggerEmpty || isRightTriggerEmpty) {
                return false
            }
            val leftInfo = leftTriggerInfo
            val rightInfo = rightTriggerInfo
            // trigger state 0 means entered
            return (leftInfo != null && rightInfo != null
                    && leftInfo.triggerState == 0
                    && rightInfo.triggerState == 0)
        }

    /**
     * @param node sender
     * @return true if node is left-child,
     * false otherwise
     */
    fun isLeftChild(node: FenceNode): Boolean {
        // Matches by reference identity, not equals.
        return if (leftChildNode != null) {
            isSameNode(leftChildNode, node)
        } else false
    }

    /**
     * @param node sender
     * @return true if node is right-child,
     * false otherwise
     */
    fun isRightChild(node: FenceNode): Boolean {
        return if (rightChildNode != null) {
            isSameNode(rightChildNode, node)
        } else false
    }

    /**
     * @return true if entered-state-change has been caught,
     * false otherwise
     */
    val isLeftEntered: Boolean
        get() {
            // A side with no trigger history counts as not entered.
            val info = leftTriggerInfo ?: return false
            if (info.triggerState == 0) {
                return true
            }
            return false
        }

    /**
     * @return true if entered-state-change has been caught,
     * false otherwise
     */
    val isRightEntered: Boolean
        get() {
            val info = rightTriggerInfo ?: return false
            if (info.triggerState == 0) {
                return true
            }
            return false
        }

    /**
     * @return true if the left child has been set up by [isEntered],
     * false otherwise
     */
    val isLeftState: Boolean
        get() {
            return leftState
        }

    private val isQueryInfoEmpty: Boolean
        get() = synchronized(queryInfos) { queryInfos.isEmpty() }
    private val isLeftTriggerEmpty: Boolean
        get() = synchronized(leftTriggerInfos) { leftTriggerInfos.isEmpty() }
    private val isRightTriggerEmpty: Boolean
        get() = synchronized(rightTriggerInfos) { rightTriggerInfos.isEmpty() }
    val leftTriggerInfo: TriggerInfo?
        get() = synchronized(leftTriggerInfos) {
            if (leftTriggerInfos.isNotEmpty()) leftTriggerInfos.peek() else null
        }
    val rightTriggerInfo: TriggerInfo?
        get() = synchronized(rightTriggerInfos) {
            if (rightTriggerInfos.isNotEmpty()) rightTriggerInfos.peek() else null
        }
    private fun isSameNode(node1: FenceNode?, node2: FenceNode?): Boolean {
        return node1 === node2
    }

    companion object {
        private const val TAG = "OperatorFenceNode"
    }
}
