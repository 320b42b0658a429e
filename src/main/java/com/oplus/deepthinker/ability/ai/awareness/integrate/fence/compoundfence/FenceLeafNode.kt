/*
 * Wraps one awareness fence as a leaf of the compound fence tree. It turns the base node's
 * isEntered, isExited and isStayed calls into register, query and unregister calls on the fence
 * handler built from the given context. The registered flag ties these calls together: isEntered
 * registers only while the flag is false, and isExited and isStayed act only after a successful
 * registration. Fence state changes arrive on stateCallback and go to onChildEnter or onChildExit,
 * which forward them to notifyEnter or notifyExit. Query answers reach query through onChildQuery,
 * and query errors go to reportQueryFailure.
 */
package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.compoundfence

import android.content.Context
import android.os.Bundle
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.AwarenessFenceClientFactory
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceQueryListener
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState

/**
 * Leaf node, holding an awareness fence
 *
 */
class FenceLeafNode(
    compoundFence: CompoundFenceImpl, private val awarenessFence: AwarenessFence
) : BaseFenceNode(compoundFence) {
    // register state

    /**
     * only unregistered action makes it false
     */
    @Volatile private var registered = false

    /**
     * get called when awareness fence state changed
     */
    private val stateCallback: AwarenessFenceCallBack = object : AwarenessFenceCallBack() {
        override fun onFenceStateChanged(fenceState: AwarenessFenceState) {
            // States other than 0 and 1 are only logged, so the parent hears nothing of them.
            when (fenceState.state) {
                // entered
                0 -> {
                    if (OplusLog.isDebugging()) {
                        OplusLog.printD(
                            TAG, "onFenceStateChanged: fence enter state = $fenceState"
                        )
                    }
                    // Passing this node as the child sends the event through the leaf's own
                    // onChildEnter override, which calls notifyEnter with the same extras.
                    onChildEnter(fenceState.extras, this@FenceLeafNode)
                }
                // exited
                1 -> {
                    if (OplusLog.isDebugging()) {
                        OplusLog.printD(
                            TAG, "onFenceStateChanged: fence exit state = $fenceState"
                        )
                    }
                    onChildExit(fenceState.extras, this@FenceLeafNode)
                }
                else -> if (OplusLog.isDebugging()) {
                    OplusLog.printD(
                        TAG, "onFenceStateChanged: fence unknown state = $fenceState"
                    )
                }
            }
        }
    }

    /**
     * get called when query awareness fence state
     */
    private val queryCallback: AwarenessFenceQueryListener = object : AwarenessFenceQueryListener() {
        override fun onQueryFenceSuccess(fenceState: AwarenessFenceState) {
            if (OplusLog.isDebugging()) {
                OplusLog.printD(
                    TAG, "onQueryFenceSuccess: state = $fenceState"
                )
            }
            onChildQuery(fenceState, this@FenceLeafNode)
        }

        override fun onQueryFenceFailure(errorCode: Int) {
            if (OplusLog.isLogOn()) {
                OplusLog.printW(
                    TAG, "onQueryFenceSuccess: errorCode = $errorCode"
                )
            }
            reportQueryFailure(errorCode)
        }
    }

    /**
     * Returns true only on the call that registers successfully. A repeat call while registered
     * returns false without touching the handler. A handler result other than 1 leaves registered
     * false, so a later call tries again.
     */
    override fun isEntered(context: Context): Boolean {
        // 1 means the fence was registered successfully
        if (!registered && AwarenessFenceClientFactory.getFenceHandler(
                context,
                IOplusElviViaManager.getInstance(
                    context
                )
            ).registerFence(awarenessFence, stateCallback) == 1
        ) {
            registered = true
            return true
        }
        return false
    }

    override fun isExited(context: Context): Boolean {
        if (registered) {
            AwarenessFenceClientFactory.getFenceHandler(
                context,
                IOplusElviViaManager.getInstance(
                    context
                )
            ).queryFence(awarenessFence, queryCallback)
            // True means a query was sent, not that the fence has exited; the answer comes later
            // on queryCallback.
            return true
        }
        return false
    }

    /**
     * If the handler returns anything other than 1, registered stays true and false is returned.
     */
    override fun isStayed(context: Context): Boolean {
        if (registered) {
            if (AwarenessFenceClientFactory.getFenceHandler(
                    context,
                    IOplusElviViaManager.getInstance(
                        context
                    )
                ).unregisterFence(stateCallback) == 1
            ) {
                // Clearing the flag lets a later isEntered register the fence again.
                registered = false
                return true
            }
        }
        return false
    }

    override fun onChildEnter(state: Bundle?, child: FenceNode) {
        notifyEnter(state)
    }

    override fun onChildExit(state: Bundle?, child: FenceNode) {
        notifyExit(state)
    }

    override fun onChildQuery(state: AwarenessFenceState, child: FenceNode) {
        // queryCallback passes this node as the child, and the state goes up to query unchanged.
        query(state)
    }

    companion object {
        private const val TAG = "SingleFenceNode"
    }
}
