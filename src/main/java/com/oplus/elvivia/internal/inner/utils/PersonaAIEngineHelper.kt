/*
 * Sends switch status changes to a content provider by calling its "update" method with a status
 * bundle. Opening sends 1 and withdrawal sends -1. Any exception from the call is logged and
 * swallowed, and each call logs its elapsed time. A single shared instance is handed out through
 * getInstance.
 */
package com.oplus.elvivia.internal.inner.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.oplus.elvivia.internal.api.utils.OplusLog
import kotlin.time.TimeSource

class PersonaAIEngineHelper {
  fun notifySwitchOpen(context: Context) {
    val uri = Uri.parse("content://com.oplus.persona.controlswitch")
    val bundle = Bundle()
    bundle.putInt("status", 1)
    // Monotonic mark, so the logged cost is unaffected by wall-clock changes.
    val start = TimeSource.Monotonic.markNow()
    // runCatching keeps provider failures from reaching the caller.
    kotlin.runCatching { context.contentResolver.call(uri, "update", null, bundle) }
      .onFailure { OplusLog.e("PersonaAIEngineHelper", "notifySwitchOpen2PersonaAIEngine onFailure: ${it.stackTraceToString()}") }
    OplusLog.i("PersonaAIEngineHelper", "notify switch open to PersonaAIEngine cost:${start.elapsedNow()}")
  }

  fun notifyWithdraw(context: Context) {
    val uri = Uri.parse("content://com.oplus.persona.controlswitch")
    val bundle = Bundle()
    bundle.putInt("status", -1)
    val start = TimeSource.Monotonic.markNow()
    kotlin.runCatching { context.contentResolver.call(uri, "update", null, bundle) }
      .onFailure { OplusLog.e("PersonaAIEngineHelper", "notifyWithdraw2PersonaAIEngine onFailure: ${it.stackTraceToString()}") }
    OplusLog.i("PersonaAIEngineHelper", "notify withdraw to PersonaAIEngine cost:${start.elapsedNow()}")
  }

  companion object {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls share one instance.
     */
    val lazyInstance: PersonaAIEngineHelper by lazy { PersonaAIEngineHelper() }

    @JvmStatic
    fun getInstance(): PersonaAIEngineHelper = lazyInstance
  }
}
