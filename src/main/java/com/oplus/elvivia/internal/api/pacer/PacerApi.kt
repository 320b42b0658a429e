/*
 * Entry point for pacer configuration. Reads and file listings go straight to PacerManager, while
 * update notices are handled here through a per-tag listener registry. Callers register an
 * IListener under a tag. A later onConfigurationUpdate with the same tag calls every listener
 * registered for it at that moment, in registration order.
 */
package com.oplus.elvivia.internal.api.pacer

import android.content.Context
import com.oplus.elvivia.internal.inner.pacer.PacerManager
import com.oplus.util.OplusLog

object PacerApi {

    /**
     * Guarded by its own monitor. A tag gets an entry only once something registers for it.
     */
    private val listenersByTag = mutableMapOf<String, MutableList<IListener>>()

    @JvmStatic
    fun getConfiguration(context: Context, tag: String): PacerDescriptor {
        return PacerManager.getDescriptor(context, tag)
    }

    @JvmStatic
    fun getDefaultConfigFileNames(
        context: Context,
        path: String,
        prefix: String,
        suffix: String
    ): List<String>? {
        return PacerManager.listConfigFileNames(context, path, prefix, suffix)
    }

    @JvmStatic
    fun onConfigurationUpdate(tag: String){
        val listenerCopy:List<IListener>?

        synchronized(listenersByTag) {
            //将注册表中的监听器列表拷贝出来，在锁外逐个回调。
            listenerCopy = listenersByTag[tag]?.toList()
        }
        OplusLog.i("PacerApi", "onConfigurationUpdate: tag=$tag listenerCopy=$listenerCopy")
        // An unknown tag leaves the copy null, so nothing is called. A listener registered twice
        // is called twice.
        listenerCopy?.forEach {
            it.onConfigurationUpdated(tag)
        }
    }

    @JvmStatic
    fun registerConfigurationUpdate(tag: String, iListener: IListener){
        synchronized(listenersByTag) {
            val list = listenersByTag[tag]
            if (list != null) {
                list.add(iListener)
            } else {
                listenersByTag[tag] = mutableListOf(iListener)
            }
        }
    }
}
