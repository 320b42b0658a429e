/*
 * Static shortcuts that add consumers or producers to, or remove any entity from, the tunnel of
 * the lazily obtained TunnelManager instance.
 */
package com.oplus.elvivia.internal.api.data

import com.oplus.elvivia.internal.inner.data.proto.TunnelEntity
import com.oplus.elvivia.internal.inner.data.proto.TunnelManager

object TunnelUtils {

    @JvmStatic
    fun addConsumer(consumer: TunnelConsumer) {
        TunnelManager.getLazyInstance().tunnel.addConsumer(consumer)
    }

    @JvmStatic
    fun addProducer(producer: TunnelProducer) {
        TunnelManager.getLazyInstance().tunnel.addProducer(producer)
    }

    @JvmStatic
    fun remove(entity: TunnelEntity) {
        TunnelManager.getLazyInstance().tunnel.removeEntity(entity)
    }
}
