/*
 * Handler for a fence built as a tree of nodes rooted at rootNode. Create, destroy and query all
 * start at the root and need the Context from ContextHolder. Without a root or a context, create
 * and destroy return 16 and a query fails with 32. Before a query, the caller's listener is given
 * to every node in the tree.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.compoundfence

import com.oplus.deepthinker.ability.ai.awareness.core.manager.ContextHolder
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import fence.BaseFenceHandler
import java.util.LinkedList
import app.capability.listener.FenceListener

class CompoundFenceImpl(val fence: AwarenessFence) : BaseFenceHandler() {
    var rootNode: BaseFenceNode? = null
    var fenceState: Int = 0

    /**
     * Returns the fence's key, not its type.
     */
    val fenceType: String?
        get() = fence.fenceKey

    init {
        OplusLog.d(TAG, "init compound fence")
    }

    override fun queryFence(fenceListener: FenceListener) {
        this.rootNode?.apply {
            // The listener is attached even when no context follows, in which case the failure
            // below is still reported.
            attachListener(this, fenceListener)
            val context = ContextHolder.getInstance().context
            if (context != null) {
                // The return value of isExited is not used, and queryFence returns without a
                // result of its own.
                isExited(context)
                return
            }
        }
        fenceListener.onQueryFenceFailure(32)
    }

    override fun onCreate(): Int {
        val root = this.rootNode ?: return 16
        val context = ContextHolder.getInstance().context ?: return 16
        // Returns 1 when the root reports entered and 32 otherwise.
        if (root.isEntered(context)) {
            return 1
        }
        return 32
    }

    override fun onDestroy(): Int {
        val root = this.rootNode ?: return 16
        val context = ContextHolder.getInstance().context ?: return 16
        // Uses the same codes as onCreate, decided by isStayed instead.
        if (root.isStayed(context)) {
            return 1
        }
        return 32
    }

    // Breadth-first walk that hands the listener to every node of the tree
    private fun attachListener(rootNode: BaseFenceNode, fenceListener: FenceListener) {
        val queue = LinkedList<BaseFenceNode>().apply { offer(rootNode) }
        while (queue.isNotEmpty()) {
            val poll = queue.poll()
            poll?.listener = fenceListener
            // Only operator nodes are expanded; other nodes end their branch, and null children
            // are skipped.
            if (poll is OperatorNode) {
                val op = poll as OperatorNode
                op.leftChild?.let { queue.offer(it) }
                op.rightChild?.let { queue.offer(it) }
            }
        }
    }

    companion object {
        private const val TAG = "CompoundFenceImpl"
    }
}
