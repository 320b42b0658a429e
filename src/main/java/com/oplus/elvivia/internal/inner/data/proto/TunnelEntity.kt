/*
 * Base for tunnel members: a tag used in logs and a tunnelContext that the tunnel sets on attach
 * and clears on removal.
 */
package com.oplus.elvivia.internal.inner.data.proto

import com.oplus.elvivia.internal.api.data.ITunnelContext
import com.oplus.elvivia.internal.api.data.IWorkerState

abstract class TunnelEntity(internal val tag: String) : ITunnelContext, IWorkerState {
    internal var tunnelContext: ITunnelContext? = null
}
