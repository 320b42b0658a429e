/*
 * Defines value conversion plus two factory bases whose default methods return null, so subclasses
 * override only the conversions they support.
 */
package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import java.lang.annotation.Annotation
import java.lang.reflect.Type

/**
 * Converts a value of type [F] to type [T].
 */
interface EntityConverter<F, T> {
    /**
     *
     * Returns the converted value.
     */
    fun convert(value: F): T?

    open class Factory {

        open fun <T> entityConverter(
            type: Type, annotations: Array<Annotation>,
            retrofit: TangramConfigCtrl
        ): EntityConverter<CoreEntity, T>? {
            // Null means this factory offers no converter for the requested type.
            return null
        }
    }

    open class ConverterFactory {

        open fun <In, Out> createConverter(
            retrofit: TangramConfigCtrl, inType: Type,
            outType: Type
        ): EntityConverter<In, Out>? {
            // Null means no converter exists for this in/out type pair.
            return null
        }
    }
}
