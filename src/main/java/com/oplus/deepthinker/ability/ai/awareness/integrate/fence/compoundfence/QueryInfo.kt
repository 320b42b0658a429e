package com.oplus.deepthinker.ability.ai.awareness.integrate.fence.compoundfence

import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState

/**
 * Query result of query fence state and descent node's fence state
 */
data class QueryInfo(
    var isLeftChildNodeQueried: Boolean = false,

    var isRightChildNodeQueried: Boolean = false,

    var leftChildNodeFenceState: AwarenessFenceState? = null,

    var rightChildNodeFenceState: AwarenessFenceState? = null,
) {
    /**
     * @return left child node's state if [isLeftChildNodeQueried] is true,
     * otherwise right child node's state if [isRightChildNodeQueried] is true, else null
     */
    val fenceState: AwarenessFenceState?
        get() = when {
            // The left side wins when both flags are set. Records built by updateQueryInfo set
            // only one flag.
            isLeftChildNodeQueried -> leftChildNodeFenceState
            isRightChildNodeQueried -> rightChildNodeFenceState
            else -> null
        }
}
