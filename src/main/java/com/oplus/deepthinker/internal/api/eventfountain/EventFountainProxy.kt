/*
 * Handles one-way register and unregister requests that arrive as Bundles. onewayCall adds the
 * caller's pid and uid to the bundle, handleOnewayCall chooses a handler by function code, and
 * each handler passes the request to the event hub binder through CommonTasks. Each outcome
 * (success, failure or exception) is packed into a Bundle and sent back through the caller's
 * IEventCallback as a DeviceEventResult. The object keeps no state of its own; it fetches the hub
 * binder from EventFountainConnectHolder on every request.
 */
package com.oplus.deepthinker.internal.api.eventfountain

import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.callOnFailure
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.callOnSuccess
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getApiCode
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getCallbackTagByPid
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getEventType
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getFunction
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.getResultFunction
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.putApiCode
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.putCallingPid
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.putCallingUid
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.putResultCode
import com.oplus.deepthinker.internal.api.ipc.IApiInterface.Companion.putResultMsg
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService
import com.oplus.deepthinker.sdk.common.api.CommonTasks
import com.oplus.deepthinker.sdk.common.tasks.OnExceptionListener
import com.oplus.deepthinker.sdk.common.tasks.OnFailureListener
import com.oplus.deepthinker.sdk.common.tasks.OnSuccessListener
import java.util.HashSet

object EventFountainProxy {
    /**
     * Binder.getCallingPid and getCallingUid identify the remote caller only while the binder
     * thread is still handling the transaction, so this runs before any work is handed off.
     */
    private fun putCallingIdentity(extra: Bundle) {
        val callingPid = Binder.getCallingPid()
        extra.putCallingPid(callingPid)
        val callingUid = Binder.getCallingUid()
        extra.putCallingUid(callingUid)
    }

    fun onewayCall(
        context: Context,
        api: String?,
        function: String?,
        extra: Bundle?,
    ) {
        // A null bundle cannot carry the function code or the reply binder, so the request is only
        // logged and dropped.
        if (extra == null) {
            OplusLog.w("EventFountainProxy", "onewayCall: invalid extra, target = $api, method = $function")
            return
        }

        // The class loader is set before anything is read, because a Bundle unparcels its contents
        // lazily on first access and may hold parcelables from this package.
        extra.classLoader = EventFountainProxy::class.java.classLoader
        putCallingIdentity(extra)

        this.handleOnewayCall(context, extra)
    }

    private fun handleOnewayCall(
        context: Context,
        bundle: Bundle,
    ) {
        val function = bundle.getFunction()
        // Only codes 101 and 102 are handled. Any other code is logged if logging is on and
        // otherwise ignored, and the caller gets no reply.
        when (function) {
            101 -> {
                OplusLog.i("EventFountainProxy", "handleOnewayCall: register = $bundle")
                handleRegister(context, bundle)
            }
            102 -> {
                OplusLog.i("EventFountainProxy", "handleOnewayCall: unregister = $bundle")
                handleUnregister(context, bundle)
            }
            else -> {
                if (OplusLog.isLogOn()) {
                    OplusLog.printW("EventFountainProxy", "handleOnewayCall: unknown function code: " + function)
                }
            }
        }
    }

    /**
     * 在服务端处理注册请求：在后台任务中向事件中心注册回调，
     * 并将成功、失败或异常结果回复给客户端。
     */
    private fun handleRegister(context: Context, extra: Bundle) {
        // Without a callback tag the request is dropped after a warning, and the client gets no
        // reply.
        val callbackTag = extra.getCallbackTagByPid()
        if (callbackTag == null) {
            OplusLog.w("EventFountainProxy", "handleRegister: unknown fingerprint for $extra")
            return
        }
        val apiCode = extra.getApiCode()

        // Stub.asInterface returns null when the bundle has no "cb" binder. The registration still
        // goes ahead, but every reply below is then skipped.
        val callback = IEventCallback.Stub.asInterface(extra.getBinder("cb"))
        val eventConfig = buildEventConfig(extra)

        // registerOnHub returns 128 instead of throwing when the hub binder is unavailable, so
        // that case comes back as a result code rather than as an exception.
        CommonTasks.call {
            registerOnHub(
                context,
                callbackTag,
                callback,
                eventConfig,
            )
        }.addOnSuccessListener(object : OnSuccessListener<Int> {
            override fun onSuccess(result: Int) {
                if (OplusLog.isLogOn()) {
                    OplusLog.printI("EventFountainProxy", "handleRegister: register success, result = $result")
                }

                callback?.let {
                    replySuccess(apiCode, it, result)
                }
            }
        }).addOnFailureListener(object : OnFailureListener {
            override fun onFailure(errorCode: Int, errorMessage: String?) {
                if (OplusLog.isLogOn()) {
                    OplusLog.printW(
                        "EventFountainProxy",
                        "handleRegister: register failed, errorCode = $errorCode, errorMessage = $errorMessage",
                    )
                }

                callback?.let {
                    replyFailure(apiCode, it, errorCode, errorMessage)
                }
            }
        }).addOnExceptionListener(object : OnExceptionListener {
            override fun onException(exception: Exception) {
                OplusLog.e("EventFountainProxy", "handleRegister: register exception = $exception")

                callback?.let {
                    replyException(apiCode, it, exception)
                }
            }
        })
    }

    /**
     * Gets the hub binder from the holder and casts it. A null result or one that is not an
     * IEventHandleService leaves the default 128; otherwise the hub's own return code is passed
     * through.
     */
    private fun registerOnHub(
        context: Context,
        callbackTag: String,
        callback: IEventCallback?,
        eventConfig: EventConfig,
    ): Int {
        var resultCode: Int = 128
        val eventFountain =
            EventFountainConnectHolder.getInstance().getEventHubBinder(context) as? IEventHandleService
        if (eventFountain != null) {
            resultCode = eventFountain.registerEventCallback(callbackTag, callback, eventConfig)
        }

        return resultCode
    }

    /**
     * Follows the same flow as handleRegister, but the hub needs only the tag, so the "cb" binder
     * is used only for the reply.
     */
    private fun handleUnregister(context: Context, extra: Bundle) {
        val callbackTag = extra.getCallbackTagByPid()
        if (callbackTag == null) {
            OplusLog.w("EventFountainProxy", "handleUnregister: unknown fingerprint for $extra")
            return
        }
        val apiCode = extra.getApiCode()

        val callback = IEventCallback.Stub.asInterface(extra.getBinder("cb"))

        CommonTasks.call {
            unregisterOnHub(
                context,
                callbackTag,
            )
        }.addOnSuccessListener(object : OnSuccessListener<Int> {
            override fun onSuccess(result: Int) {
                if (OplusLog.isLogOn()) {
                    OplusLog.printI("EventFountainProxy", "handleUnregister: unregister success, result = $result")
                }

                callback?.let {
                    replySuccess(apiCode, it, result)
                }
            }
        }).addOnFailureListener(object : OnFailureListener {
            override fun onFailure(errorCode: Int, errorMessage: String?) {
                if (OplusLog.isLogOn()) {
                    OplusLog.printW(
                        "EventFountainProxy",
                        "handleUnregister: unregister failed, errorCode = $errorCode, errorMessage = $errorMessage",
                    )
                }

                callback?.let {
                    replyFailure(apiCode, it, errorCode, errorMessage)
                }
            }
        }).addOnExceptionListener(object : OnExceptionListener {
            override fun onException(exception: Exception) {
                OplusLog.e("EventFountainProxy", "handleUnregister: unregister exception = $exception")

                callback?.let {
                    replyException(apiCode, it, exception)
                }
            }
        })
    }

    /**
     * Works like registerOnHub: it returns 128 when the hub binder cannot be obtained as an
     * IEventHandleService, and otherwise the hub's result for removing this tag.
     */
    private fun unregisterOnHub(
        context: Context,
        callbackTag: String,
    ): Int {
        var resultCode: Int = 128
        val eventFountain =
            EventFountainConnectHolder.getInstance().getEventHubBinder(context) as? IEventHandleService
        if (eventFountain != null) {
            resultCode = eventFountain.unregisterEventCallback(callbackTag)
        }
        return resultCode
    }

    /**
     * Failure replies carry the caller's apiCode and the error code; the message is left out when
     * errorMessage is null.
     */
    private fun replyFailure(apiCode: Int, callback: IEventCallback, errorCode: Int, errorMessage: String?) {
        val bundle = Bundle()
        bundle.callOnFailure()
        bundle.putApiCode(apiCode)
        bundle.putResultCode(errorCode)
        if (errorMessage != null) {
            bundle.putResultMsg(errorMessage)
        }

        notifyEventStateChanged(callback, bundle)
    }

    /**
     * The hub's Int result is passed to the client unchanged as the result code.
     */
    private fun replySuccess(apiCode: Int, callback: IEventCallback, result: Int) {
        val bundle = Bundle()
        bundle.callOnSuccess()
        bundle.putApiCode(apiCode)
        bundle.putResultCode(result)

        notifyEventStateChanged(callback, bundle)
    }

    private fun replyException(apiCode: Int, callback: IEventCallback, e: Exception) {
        val bundle = Bundle()
        bundle.callOnFailure()
        bundle.putApiCode(apiCode)
        // Exception replies always use the fixed result code 32, and the exception message is
        // added only when it is not null.
        bundle.putResultCode(32)
        e.message?.let {
            bundle.putResultMsg(it)
        }

        notifyEventStateChanged(callback, bundle)
    }

    /**
     * The DeviceEventResult is built from the apiCode and result function already written into the
     * bundle, so each reply method must fill the bundle before calling this.
     */
    private fun notifyEventStateChanged(callback: IEventCallback, extra: Bundle) {
        try {
            val result = DeviceEventResult(
                extra.getApiCode(),
                extra.getResultFunction(),
                0,
                null,
                extra,
            )

            callback.onEventStateChanged(result)
        } catch (e: RemoteException) {
            // A client that is dead or failing only produces a log entry; the error does not reach
            // the task listeners.
            OplusLog.e("EventFountainProxy", "notifyEventStateChanged failed: ${e.message}")
        }
    }

    /**
     * 构建回调感兴趣的类型。
     *
     * 当前只支持外部业务注册一个感兴趣的类型。
     */
    private fun buildEventConfig(extra: Bundle): EventConfig {
        // Builds exactly one Event, pairing the bundle's event type with the whole bundle, so the
        // config always holds a single entry.
        val eventType = extra.getEventType()
        val eventSet = HashSet<Event>()
        eventSet.add(
            Event(
                eventType,
                extra,
            ),
        )
        return EventConfig(eventSet)
    }
}
