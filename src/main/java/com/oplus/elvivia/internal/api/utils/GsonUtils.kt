/*
 * Converts objects to and from JSON with Gson. Every function returns null instead of throwing: on
 * null or empty input, and on any Throwable raised during conversion, which is logged. The
 * toJsonOf functions are top-level forms of the toJson extensions.
 */
package com.oplus.elvivia.internal.api.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

/**
 * all functions are catching exceptions to avoid crashing the host application.
 * */
fun <T> String?.fromJson(type: Type): T? {
    // Null or empty text returns null without calling Gson.
    if ((this == null) || this.isEmpty()) {
        return null
    }
    try {
        // Builds a fresh default Gson on each call.
        return GsonBuilder().create().fromJson(this, type)
    } catch (e: Throwable) {
        OplusLog.e(TAG, "fromJson exception: $e")
        return null
    }
}

fun Any?.toJson(): String? {
    if (this == null) {
        return null
    }
    try {
        return GsonBuilder().create().toJson(this)
    } catch (e: Throwable) {
        OplusLog.e(TAG, "toJson exception: $e")
        return null
    }
}

fun Any?.toJson(pretty: Boolean): String? {
    if (this == null) {
        return null
    }
    try {
        val gson = if (pretty) {
            GsonBuilder().setPrettyPrinting().create()
        } else {
            GsonBuilder().create()
        }
        return gson.toJson(this)
    } catch (e: Throwable) {
        OplusLog.e(TAG, "toJson exception: $e")
        return null
    }
}

/**
 * Both overloads share the JVM name toJsonOf and differ only in parameter count, so Java callers
 * can use them side by side.
 */
@JvmName("toJsonOf")
fun toJson(obj: Any?): String? = obj.toJson()

@JvmName("toJsonOf")
fun toJson(obj: Any?, pretty: Boolean): String? = obj.toJson(pretty)

/**
 * Uses the caller's Gson, so any custom adapters or settings on it apply.
 */
fun <T> String?.fromJson(type: Type, gson: Gson): T? {
    if ((this == null) || this.isEmpty()) {
        return null
    }
    try {
        return gson.fromJson(this, type)
    } catch (e: Throwable) {
        OplusLog.e(TAG, "fromJson exception: $e")
        return null
    }
}

private const val TAG = "GsonUtils"
