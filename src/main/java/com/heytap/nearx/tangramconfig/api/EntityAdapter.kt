package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.MethodParams
import java.lang.annotation.Annotation
import java.lang.reflect.Type

/**
 * Adapts config entities to the return type of a service method.
 */
interface EntityAdapter<ResultT, ReturnT> {
    /**
     * Returns the adapted result of calling the method described by [methodParams] with [args].
     */
    fun adapt(configId: String?, methodParams: MethodParams, args: Array<Any>): ReturnT?

    /**
     * Returns the value type that this adapter uses when converting an entity.
     */
    fun entityType(): Type

    /**
     * Builds adapters from a service method's return type and annotations.
     */
    abstract class Factory {

        /**
         * May return null. The parameter named retrofit takes a TangramConfigCtrl.
         */
        abstract fun get(returnType: Type, annotations: Array<Annotation>, retrofit: TangramConfigCtrl): EntityAdapter<*, *>?
    }
}
