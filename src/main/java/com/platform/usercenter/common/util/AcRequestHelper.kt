/*
 * Sends IPC requests over a binder from BinderProvider and turns each ResultReceiver reply into an
 * AcApiResponse for the caller's callback. Along the way it can record trace spans and launch a
 * jump intent when the remote side asks for one. It also loads, saves and clears JSON caches
 * through a content provider in the app's own package, reached via invokeFileProvider, which
 * acquires a client, runs a block and then closes the client. Auth responses are stored per app id
 * in "AuthLocal" next to a token hash, and parseIdToken fills identity fields from the id token
 * payload.
 */
package com.platform.usercenter.common.util

import android.app.Activity
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Parcel
import android.os.ResultReceiver

import com.calnotec.AccountStatusUtils
import com.calnotec.BinderProvider
import com.calnotec.EnvPreferenceStore
import com.calnotec.ISpStoreProvider
import com.calnotec.SpFactory
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.AcInnerCallbackWrapper
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.apis.beans.IdTokenPayload
import com.platform.usercenter.account.ams.helper.AcProcessForegroundMonitor
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.BasicInfoBean
import com.platform.usercenter.account.ams.ipc.IpcRequest
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.ipc.ResponseEnum.ERROR_JUMP_CONTEXT_ERROR
import com.platform.usercenter.account.ams.ipc.ResponseEnum.ERROR_JUMP_INTENT_NULL
import com.platform.usercenter.account.ams.ipc.ResponseEnum.ERROR_JUMP_IN_BACKGROUND
import com.platform.usercenter.account.ams.ipc.ResponseEnum.ERROR_JUMP_UNKNOWN
import com.platform.usercenter.account.ams.ipc.ResultHelper
import com.platform.usercenter.account.ams.ipc.TraceLogBean
import com.platform.usercenter.account.ams.trace.AcChainManager
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.account.ams.trace.Chain
import com.platform.usercenter.common.data.AcTokenHash
import com.platform.usercenter.tools.json.JsonUtil

import java.lang.ref.WeakReference
import java.util.LinkedHashMap

import kotlin.jvm.JvmStatic

object AcRequestHelper {

  private const val TAG = "AcRequestHelper"
  /**
   * Convenience overload: no jump, no trace, and the weak reference wraps the same context.
   */
  @JvmStatic
  fun <R> requestIpc(
    context: Context,
    ipcRequest: IpcRequest,
    basicInfoBean: BasicInfoBean,
    clazz: Class<R>,
    traceId: String,
    callback: AcCallback<AcApiResponse<R>?>
  ) {
    // Because needJump is false here, a -32001 reply ends in ERROR_JUMP_CONTEXT_ERROR instead of
    // starting an activity.
    requestIpc(
      false,
      context, WeakReference(context), ipcRequest, basicInfoBean, clazz, traceId, false, callback
    )
  }

  @JvmStatic
  fun <R> requestIpc(
    needJump: Boolean, context: Context,
    contextRef: WeakReference<Context>,
    ipcRequest: IpcRequest,
    basicInfoBean: BasicInfoBean, clazz: Class<R>, traceId: String, needTrace: Boolean,
    callback: AcCallback<AcApiResponse<R>?>
  ) {
    // Only applicationContext and the weak contextRef are captured by the receiver below, so the
    // caller's context is not held strongly while waiting for a reply.
    val applicationContext = context.applicationContext

    val request = ipcRequest
    val commonInfo = basicInfoBean

    // Taken before the binder lookup, so the request trace span also covers binder acquisition and
    // callback registration.
    val startTime: Long = System.currentTimeMillis()

    val binder = BinderProvider.getBinder(applicationContext, traceId)
    val isBinderAlive = binder != null && binder.asBinder()

      .isBinderAlive
    // A missing or dead binder is reported as REMOTE_UNKNOWN_ERROR right away, and no wrapper
    // callback is registered.
    if (binder == null || !isBinderAlive) {
      AcLogUtil.e(TAG, "request error: binder is null, traceId: $traceId")
      callback.call(
        AcApiResponse<R>(
          ResponseEnum.REMOTE_UNKNOWN_ERROR.code,
          "require binder is null"
        )
      )
      return
    }

    // The wrapper is registered under traceId and unregistered in both the success and error
    // branches of analyzeResult.
    val wrapperCallback = AcInnerCallbackWrapper(traceId, callback)
    BinderProvider.registerCallback(wrapperCallback)

    val chain: Chain? = AcChainManager.getChain(traceId)
    // A span is added only when tracing is requested and a chain exists for traceId. Its span id
    // is written into commonInfo before it is serialized below.
    if (needTrace && chain != null) {
      val headers = LinkedHashMap<String, LinkedHashMap<String, String>>()
      val endTime = System.currentTimeMillis()
      chain.add(
        applicationContext, headers, startTime, endTime, "AcRequestHelper_requestIpc", null,
        AcTraceHelper.mapOfIpcRequest(
          request.requestType, AcJsonUtils.toJson(
            commonInfo
          ), request.paramsJson ?: ""
        )
          .toString(), null
      )
      commonInfo.traceInfo = TraceLogBean(chain.curLogSpanId)
    }


    // Must come after the traceInfo assignment; otherwise the serialized basicInfo would not carry
    // the span id.
    request.basicInfo = AcJsonUtils.toJson(commonInfo)
    try {
      // With a null Handler, onReceiveResult runs on whatever thread delivers the result, so the
      // callback may run off the main thread.
      binder.execute(request, object : ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
          // Runs for every reply, errors included, before the result code is examined.
          saveSdkConfig(applicationContext, resultData)

          // KEY_RESULT carries the JSON payload. The trace only records whether it was present.
          val data = resultData.getString("KEY_RESULT")
          val msg = resultData.getString("Message")

          if (needTrace) {
            chain?.add(
              applicationContext,
              AcTraceHelper.mapOfIpcResponse(request.requestType, resultCode, msg),
              System.currentTimeMillis(),
              System.currentTimeMillis(),
              "AcRequestHelper_ipcResponse", null, null, if (data == null) "empty" else "not empty"
            )
          }

          // analyzeResult routes to onSuccess or onError based on resultCode and the bundle.
          ResultHelper.analyzeResult(resultCode, resultData, onSuccess = {
            BinderProvider.unregisterCallback(wrapperCallback)

            val result: R? = JsonUtil.stringToClass(data, clazz)
            AcLogUtil.i(
              TAG,
              "onReceiveResult $resultCode, data is null? " + (result == null) + ", traceId: $traceId"
            )
            if (result == null) {
              // Reached when stringToClass gives null, for example when data is null or cannot be
              // mapped to clazz.
              callback.call(
                AcApiResponse(ResponseEnum.REMOTE_DATA_NULL.code, ResponseEnum.REMOTE_DATA_NULL.remark)
              )
            } else {
              callback.call(AcApiResponse(ResponseEnum.SUCCESS.code, responseData = result))
            }
          }, onError = { code, msg ->
            AcLogUtil.e(TAG, "onReceiveResult error: code $code, msg $msg, traceId: $traceId")
            BinderProvider.unregisterCallback(wrapperCallback)
            if (code == -32001) {
              //Jump
              val intent = ResultHelper.getJumpAction(resultData)
              // Code -32001 means the remote side supplied an intent to open. The enclosing
              // receiver is passed along so the launched screen can answer through this same
              // onReceiveResult.
              if (needJump) {
                jumpIntent(contextRef, intent, this, callback)
              } else {
                AcLogUtil.e("AcRequestHelper", "jumpIntent failed: needJump is false")
                callback.call(AcApiResponse<R>(ERROR_JUMP_CONTEXT_ERROR.code, ERROR_JUMP_CONTEXT_ERROR.remark))
              }
            } else {
              // Any other error code and message are passed to the caller unchanged.
              callback.call(AcApiResponse<R>(code, msg))
            }
          })

        }
      })
    } catch (e: Throwable) {
      // A DeadObjectException from execute maps to REMOTE_SERVICE_DEAD. Any other throwable maps
      // to REMOTE_UNKNOWN_ERROR, with e.toString() as the message.
      if (e is DeadObjectException) {
        AcLogUtil.e(TAG, "request error: binder is dead, traceId: $traceId")
        val response = ResponseEnum.REMOTE_SERVICE_DEAD
        callback.call(
          AcApiResponse(response.code, response.remark)
        )
      } else {
        AcLogUtil.e(TAG, "request error: $e, traceId: $traceId")
        callback.call(
          AcApiResponse(
            ResponseEnum.REMOTE_UNKNOWN_ERROR.code,
            e.toString()
          )
        )
      }
    }
  }

  /**
   * Checks in order: the intent exists, the context is still reachable, and for an Activity the
   * process is in the foreground. A successful startActivity does not call callback here; the
   * outcome comes back through the receiver.
   */
  private fun <R> jumpIntent(
    contextRef: WeakReference<Context>?, intent: Intent?, receiver: ResultReceiver,
    callback: AcCallback<AcApiResponse<R>?>
  ) {
    if (intent == null) {
      AcLogUtil.e(TAG, "jumpIntent failed: intent is null")
      callback.call(
        AcApiResponse(
          ERROR_JUMP_INTENT_NULL.code,
          ERROR_JUMP_INTENT_NULL.remark
        )
      )
      return
    }

    // The weak reference returns null once the caller's context has been garbage collected.
    val context = contextRef?.get()

    if (context == null) {
      AcLogUtil.e(TAG, "jumpIntent failed:context is null")
      callback.call(
        AcApiResponse(ERROR_JUMP_CONTEXT_ERROR.code, ERROR_JUMP_CONTEXT_ERROR.remark)
      )
      return
    }
    // An Activity context starts the intent in its own task, but only while the process is
    // foreground. Otherwise the result is ERROR_JUMP_IN_BACKGROUND.
    if (context is Activity) {
      val foreground = AcProcessForegroundMonitor.getInstance().isForeground()
      AcLogUtil.i(TAG, "jumpIntent isForeground: $foreground")
      if (foreground) {
        // Writing the receiver to a Parcel and reading it back gives a plain ResultReceiver that
        // proxies to this one. It can then be put in an intent for another process without that
        // process needing the anonymous subclass. setDataPosition(0) rewinds the parcel so it can
        // be read.
        val parcel = Parcel.obtain().also {
          receiver.writeToParcel(it, 0)
          it.setDataPosition(0)
        }
        val resultReceiver = ResultReceiver.CREATOR.createFromParcel(parcel)
        // Safe to recycle here because createFromParcel has already read its data.
        parcel.recycle()

        // The started activity uses this extra to send its result back into onReceiveResult.
        intent.putExtra("KEY_RESULT_RECEIVER", resultReceiver)
        try {
          context.startActivity(intent)
        } catch (e: Throwable) {
          AcLogUtil.e(TAG, "jumpIntent error", e)
          callback.call(
            AcApiResponse(
              ERROR_JUMP_UNKNOWN.code,
              ERROR_JUMP_UNKNOWN.remark
            )
          )
        }
      } else {
        callback.call(
          AcApiResponse(
            ERROR_JUMP_IN_BACKGROUND.code,
            ERROR_JUMP_IN_BACKGROUND.remark
          )
        )
      }
    } else {
      AcLogUtil.e(TAG, "jumpIntent in newTask: context is not Activity")
      // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. No
      // foreground check is made on this path.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      val parcel = Parcel.obtain().also {
        receiver.writeToParcel(it, 0)
        it.setDataPosition(0)
      }
      val resultReceiver = ResultReceiver.CREATOR.createFromParcel(parcel)
      parcel.recycle()

      intent.putExtra("KEY_RESULT_RECEIVER", resultReceiver)
      try {
        context.startActivity(intent)
      } catch (e: Throwable) {
        AcLogUtil.e(TAG, "jumpIntent error", e)
        callback.call(
          AcApiResponse(
            ERROR_JUMP_UNKNOWN.code, ERROR_JUMP_UNKNOWN.remark
          )
        )
      }
    }
  }

  /**
   * A missing or empty KEY_SDK_CONFIG leaves the stored value untouched. Otherwise it overwrites
   * SP_KEY_SDK_CONFIG in "sdkCommonSp".
   */
  private fun saveSdkConfig(context: Context, data: Bundle) {
    val sdkConfig: String? = data.getString("KEY_SDK_CONFIG", "")
    if (sdkConfig.isNullOrEmpty()) {
      AcLogUtil.e(TAG, "no sdk config")
      return
    }
    val sp: ISpStoreProvider = SpFactory.getSp(context, "sdkCommonSp")
    sp.putValue("SP_KEY_SDK_CONFIG", sdkConfig)
  }

  /**
   * Returns true only when the provider's bundle has EXTRA_RESULT set to true. A null provider, a
   * null bundle or any throwable gives false. When key is null, no EXTRA_SP_KEY is sent.
   */
  @JvmStatic
  fun clearCache(
    context: Context,
    fileName: String,
    key: String?,
    mustEncrypted: Boolean
  ): Boolean {
    // Comparing the block's Any? result with true turns a null result into false.
    return try {
      invokeFileProvider(context) { provider ->
        if (provider == null) {
          AcLogUtil.e(TAG, "clear file $fileName failed: provider is null")
          false
        } else {
          var result = false
          val extras = Bundle()
          if (key != null) {
            extras.putString("EXTRA_SP_KEY", key)
          }
          extras.putBoolean("EXTRA_SP_MUST_ENCRYPTED", mustEncrypted)
          val bundle = provider.call("CLEAR_CACHE", fileName, extras)
          bundle?.apply {
            result = getBoolean("EXTRA_RESULT")
          }
          AcLogUtil.i(TAG, "clear file $fileName $result")
          result
        }
      } == true
    } catch (e: Throwable) {
      AcLogUtil.e(TAG, "clearCache error: $e")
      false
    }
  }

  /**
   * Reads the "AuthLocal" entry keyed by appId, as written by saveAuthResponse.
   */
  fun loadAuthCache(context: Context, appId: String): AuthResponse? {
    return loadCache(context, "AuthLocal", appId, AuthResponse::class.java, false)
  }

  /**
   * Sends LOAD with the key and encryption flag. Empty or missing content gives null; otherwise
   * the JSON is parsed into clazz. The block's Any? result is cast unchecked to T.
   */
  @JvmStatic
  fun <T> loadCache(
    context: Context,
    fileName: String,
    key: String,
    clazz: Class<T>,
    mustEncrypted: Boolean
  ): T? {
    return try {
      invokeFileProvider(context) { provider ->
        val extras = Bundle()
        extras.putString("EXTRA_SP_KEY", key)
        extras.putBoolean("EXTRA_SP_MUST_ENCRYPTED", mustEncrypted)
        val bundle = provider?.call("LOAD", fileName, extras)
        val content = bundle?.getString("EXTRA_RESULT")
        if (content.isNullOrEmpty()) {
          AcLogUtil.e(TAG, "load cache $fileName , content is null")
          null
        } else {
          val cache = JsonUtil.stringToClass(content, clazz)
          AcLogUtil.i(TAG, "load cache $fileName finish, bean is null? " + (cache == null))
          cache
        }
      } as T
    } catch (e: Throwable) {
      AcLogUtil.e(TAG, "load cache $fileName error:", e)
      null
    }
  }

  /**
   * The object is serialized before the provider is acquired, so a serialization failure skips the
   * provider call and returns false. result reflects EXTRA_RESULT from the SAVE call, defaulting
   * to false when there is no provider or no bundle.
   */
  @JvmStatic
  fun saveCache(
    context: Context,
    cacheObj: Any,
    key: String,
    fileName: String,
    mustEncrypted: Boolean
  ): Boolean {
    var msg = ""
    var result = false
    return try {
      val content = JsonUtil.toJson(cacheObj)
      invokeFileProvider(context) { provider ->
        val extras = Bundle()
        extras.putString("EXTRA_SP_KEY", key)
        extras.putString("EXTRA_SP_VALUE", content)
        extras.putBoolean("EXTRA_SP_MUST_ENCRYPTED", mustEncrypted)
        val bundle = provider?.call("SAVE", fileName, extras)
        result = bundle?.getBoolean("EXTRA_RESULT") ?: false
        msg = if (result) {
          "write $fileName success!"
        } else {
          "write $fileName error: Call provider error!"
        }
      }
      AcLogUtil.i(TAG, msg)
      result
    } catch (e: Throwable) {
      msg = "write $fileName error"
      AcLogUtil.e(TAG, "$msg:", e)
      result
    }
  }


  /**
   * The authority is built from the app's package name, so the provider must be declared in the
   * same package.
   */
  private fun getProviderUri(context: Context): String {
    return "content://" + AcEnvUtil.getPkgName(context) + ".account.ams.AcAccountSDKInitProvider"
  }


  /**
   * When id is empty, parseIdToken fills id, idc, brand and country first. A token hash of 0 is
   * not stored. The response is then cached under appId in "AuthLocal".
   */
  @JvmStatic
  fun saveAuthResponse(context: Context, authResponse: AuthResponse, appId: String) {
    val idHash = authResponse.id
    if (idHash.isNullOrEmpty()) {
      parseIdToken(authResponse)
    }
    val tokenHash = AccountStatusUtils.getTokenHash(context)
    if (tokenHash != 0) {
      val hash = AcTokenHash(tokenHash)
      saveCache(
        context,
        hash, "settings_token_hash_value",
        "settings_token_hash_file", false
      )
    }
    saveCache(context, authResponse, appId, "AuthLocal", false)
  }

  /**
   * Clears the whole "AuthLocal" file (no key), the token-hash entry, the env preference store and
   * the "spLogged" preferences.
   */
  @JvmStatic
  fun clearAuthData(context: Context) {
    clearCache(context, "AuthLocal", null, false)
    clearCache(
      context,
      "settings_token_hash_file",
      "settings_token_hash_value", false
    )

    EnvPreferenceStore.getInstance(context).reset()
    SpFactory.getSp(context, "spLogged").clearAll(null)
  }

  /**
   * Uses the second dot-separated segment as the payload; for "a.b.c" that is "b". It is
   * Base64-decoded and parsed into IdTokenPayload.
   */
  @JvmStatic
  fun parseIdToken(authResponse: AuthResponse): Boolean {
    var result = true
    val idToken = authResponse.idToken

    val segments: List<String> = idToken.split(".")

    val idTokenPayload: IdTokenPayload? = AcJsonUtils.stringToClass(
      AcBase64Helper.base64Decode(
        segments[1]
      ), IdTokenPayload::class.java
    )
    // The result is false when the payload is null or has no ssoid, but a non-null payload still
    // has its fields copied below.
    if (idTokenPayload == null || idTokenPayload.ssoid.isNullOrEmpty()) {
      result = false
    }
    if (idTokenPayload != null) {
      authResponse.id = idTokenPayload.ssoid
      authResponse.idc = idTokenPayload.idc
      authResponse.brand = idTokenPayload.brand
      authResponse.country = idTokenPayload.country
    }
    AcLogUtil.i(TAG, "parseIdToken $result!!")
    return result
  }

  /**
   * An acquisition failure is only logged, and the block then runs with a null client, so each
   * caller must handle null. An unstable client is used so the calling process is not killed if
   * the provider's process dies.
   */
  private fun invokeFileProvider(context: Context, block: (ContentProviderClient?) -> Any?): Any? {
    var resolver: ContentProviderClient? = null
    try {
      val providerUri = Uri.parse(getProviderUri(context))
      resolver = context.contentResolver.acquireUnstableContentProviderClient(
        providerUri
      )
    } catch (e: Throwable) {
      AcLogUtil.e(TAG, "invokeFileProvider error:", e)
    }
    val result = block.invoke(resolver)
    if (resolver != null) {
      // The client is closed after the block returns, so it must not be used outside the block.
      resolver.close()
    } else {
      AcLogUtil.e(TAG, "invokeFileProvider is null")
    }
    return result
  }
}
