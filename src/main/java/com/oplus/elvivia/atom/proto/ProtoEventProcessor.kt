package com.oplus.elvivia.atom.proto

import tracking.events.EventCallback2

/**
 * 处理Datum proto事件的回调
 */
interface ProtoEventProcessor : EventCallback2 {
    /**
     * Base64编码的Datum proto
     * @param proto
     */
    fun noteProtoEvent(proto: String) {}

    /**
     * Json格式Datum（解析为Json格式之后的字符串）
     * @param proto
     */
    fun noteJsonProtoEvent(proto: String) {}
}
