/*
 * Binds callers to a single lazily created BridgeServerImpl built from the application context. It
 * also answers dumpsys-style dump requests by routing the first argument to a config dump, a
 * scheduler dump or a posted debug event. Each onBind returns the same instance, and the bind
 * counter is only written to logs.
 */
package com.oplus.deepthinker.platform.server

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.oplus.elvivia.internal.api.datalink.skeleton.scheduler.SchedulerManager
import com.oplus.deepthinker.internal.api.eventbus.DebugEvent
import com.oplus.deepthinker.internal.api.eventbus.EventManager
import com.oplus.elvivia.internal.api.legalapicall.LegalConfigManager
import com.oplus.elvivia.internal.api.mdp.MdpManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.io.FileDescriptor
import java.io.PrintWriter
import java.util.concurrent.atomic.AtomicInteger

/**
 * ElviVia Bridge Service - exposes [BridgeServerImpl] to binding callers
 * and tracks the number of active binds.
 *
 * Supported dump commands:
 * - mdp_config: Dump MDP config
 * - data_link: Dump data link scheduler status
 * - cmd <event> <args...>: Post a debug event
 * - legal_api_call_config: Dump legal API call config
 */
class ElviViaBridgeServer : Service() {

    private val bridgeServer: BridgeServerImpl by lazy { BridgeServerImpl(applicationContext) }
    private val bindCount = AtomicInteger(0)

    override fun onBind(intent: Intent?): IBinder {
        bindCount.incrementAndGet()
        OplusLog.printI(TAG, "onBind: count = ${bindCount.get()}, $intent")
        return bridgeServer
    }

    /**
     * Returning false tells the framework not to call onRebind when clients bind again later.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        bindCount.decrementAndGet()
        OplusLog.printI(TAG, "onUnbind: count = ${bindCount.get()}, $intent")
        return false
    }

    @Suppress("DEPRECATION")
    override fun dump(fd: FileDescriptor?, writer: PrintWriter?, args: Array<out String>?) {
        // Null or empty args end the dump silently, without the "wrong args" message.
        if (args.isNullOrEmpty()) return
        when (args[0]) {
            "mdp_config" -> {
                MdpManager.getInstance(applicationContext).dumpConfig(writer)
                return
            }
            "data_link" -> {
                // This branch passes no writer, unlike the other dump branches.
                SchedulerManager.getInstance().dump()
                return
            }
            "cmd" -> {
                // Needs the command word, an event name and at least one argument: ["cmd", "e",
                // "x", "y"] posts DebugEvent("e", ["x", "y"]), while ["cmd", "e"] is rejected.
                if (args.size < 3) {
                    writer?.write("wrong args")
                    OplusLog.d(TAG, "cmd " + "wrong args")
                    return
                }
                EventManager.postEvent(DebugEvent(args[1], args.drop(2).toTypedArray()))
                return
            }
            "legal_api_call_config" -> {
                OplusLog.i(TAG, "dump: legal_api_call_config")
                LegalConfigManager.dumpConfig(writer)
                return
            }
        }
        // Reached only when the first argument matches no branch, since every matched branch
        // returns.
        writer?.write("wrong args")
        OplusLog.d(TAG, "wrong args")
    }

    companion object {
        private const val TAG = "ElviViaBridgeServer"
    }
}
