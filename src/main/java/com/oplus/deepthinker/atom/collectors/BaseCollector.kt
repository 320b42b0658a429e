package com.oplus.deepthinker.atom.collectors

import android.content.Context
import android.os.Looper
import com.oplus.elvivia.internal.api.data.TunnelProducer

/**
 * Base of the atom collectors: a tunnel producer of the given packet types that starts observing
 * when it is added to the tunnel and stops when it is removed.
 */
open class BaseCollector(
    tag: String,
    types: Set<Int>,
    val context: Context,
    val looper: Looper
) : TunnelProducer(tag, types) {

    override fun onAddedToTunnel() {}

    override fun onRemovedFromTunnel() {}
}
