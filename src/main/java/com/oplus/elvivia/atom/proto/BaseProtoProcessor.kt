/*
 * Decodes Datum protobuf messages from either a Base64 string or a JSON string and hands the
 * non-empty ones to the overridable handleDatum hook, which does nothing by default. Both entry
 * points go through processDatum, which drops any message with no items. Parse failures are logged
 * and produce no callback.
 */
package com.oplus.elvivia.atom.proto

import android.util.Base64
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.util.JsonFormat
import com.oplus.elvivia.datum.Datum
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * ProtoEventProcessor 基础实现
 */
open class BaseProtoProcessor : ProtoEventProcessor {

    override fun noteProtoEvent(proto: String) {
        val datum = parseDatumFromBase64(proto)
        if (datum != null) {
            processDatum(datum)
        } else {
            OplusLog.i(TAG, "noteProtoEvent: null datum")
        }
    }

    override fun noteJsonProtoEvent(proto: String) {
        val datum = parseDatumFromJson(proto)
        // JSON parsing never returns null. After a parse error it still builds a Datum from the
        // builder, so an empty result is detected by a zero itemCount.
        if (datum.itemCount > 0) {
            processDatum(datum)
        } else {
            OplusLog.i(TAG, "noteJsonProtoEvent: null datum")
        }
    }

    protected open fun handleDatum(datum: Datum) {}

    private fun processDatum(datum: Datum) {
        // processDatum checks itemCount again, so a Base64 message that decodes cleanly but has no
        // items is dropped here rather than passed to handleDatum.
        if (datum.itemCount > 0) {
            handleDatum(datum)
        } else {
            OplusLog.i(TAG, "empty datum packet.")
        }
    }

    companion object {
        private const val TAG = "BaseProtoProcessor"

        /**
         * 解析base64后的Datum实例
         * @param proto base64字符串
         * @return 解析后的Datum实例
         */
        private fun parseDatumFromBase64(proto: String): Datum? {
            var parsedDatum: Datum? = null
            try {
                // A malformed Base64 input makes decode throw IllegalArgumentException, which is
                // caught below, so the method returns null.
                val data = Base64.decode(proto, Base64.NO_PADDING)
                val datum = Datum.parseFrom(data)
                parsedDatum = datum
            } catch (e: InvalidProtocolBufferException) {
                OplusLog.w(TAG, "noteProtoEvent parse error.", e)
            } catch (e: IllegalArgumentException) {
                OplusLog.w(TAG, "noteProtoEvent parse error.", e)
            }
            return parsedDatum
        }

        /**
         * 解析Json格式的Datum
         * @param proto json格式的Datum
         * @return 解析后的Datum实例
         */
        private fun parseDatumFromJson(proto: String): Datum {
            val builder = Datum.newBuilder()
            try {
                // merge fills the builder in place. On InvalidProtocolBufferException the code
                // falls through and still builds whatever the builder holds.
                JsonFormat.parser().merge(proto, builder)
            } catch (e: InvalidProtocolBufferException) {
                OplusLog.w(TAG, "noteJsonProtoEvent parse error", e)
            }
            return builder.build()
        }
    }
}
