/*
 * Keeps a process-wide map of FeatureProvider instances keyed by tag and notifies observers on a
 * coroutine scope when one is added or removed. Callbacks are held weakly, so a callback with no
 * other reference can be collected and stop receiving events.
 */
package com.oplus.elvivia.internal.api.module

import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.work.getDefaultCoroutineScope
import com.oplus.deepthinker.sdk.app.FeatureProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.launch

object RuntimeFeatureEntry {
    private const val TAG = "RuntimeFeatureEntry"

    interface FeatureStateCallback {
        fun onAdd(feature: FeatureProvider)
        fun onRemove(feature: FeatureProvider)
    }

    private val scope = getDefaultCoroutineScope(TAG)

    private val features = ConcurrentHashMap<String, FeatureProvider>()

    // 以弱引用持有回调
    internal val callbacks = CopyOnWriteArraySet<java.lang.ref.WeakReference<FeatureStateCallback>>()

    private fun notifyChange(feature: FeatureProvider, remove: Boolean) {
        // The notification is launched rather than called directly, so callbacks may run after put
        // or remove has returned.
        scope.launch {
            // 清理已回收的弱引用
            callbacks.removeIf { it.get() == null }
            
            callbacks.forEach { weakRef ->
                weakRef.get()?.let { callback ->
                    if (remove) {
                        callback.onRemove(feature)
                    } else {
                        callback.onAdd(feature)
                    }
                }
            }
        }
    }

    fun list(): List<FeatureProvider> = features.values.toList()

    fun observeChange(callback: FeatureStateCallback) {
        callbacks.add(java.lang.ref.WeakReference(callback))
    }

    fun put(feature: FeatureProvider) {
        // The first provider registered under a tag is kept; a later provider with the same tag is
        // ignored and no notification is sent.
        if (features.putIfAbsent(feature.getTag(), feature) == null) {
            OplusLog.printD(TAG, "put ${feature.getTag()} success")
            notifyChange(feature, false)
        }
    }

    fun remove(feature: FeatureProvider) {
        // Removes the entry only if the tag maps to an equal provider, so a different provider
        // that shares the tag leaves the map unchanged and sends no notification.
        val result = features.remove(feature.getTag(), feature)
        OplusLog.printD(TAG, "remove ${feature.getTag()} $result")
        if (result) {
            notifyChange(feature, true)
        }
    }
}
