/*
 * Works out Android user ids for this process and for the foreground user, and adds a user prefix
 * to content URIs. Members of UserHandle and ActivityManager are reached by reflection. Each
 * reflective failure is logged and becomes -1, false or the previously cached value. The
 * foreground user is cached in currentUserId. It is read once when the object initializes, and it
 * follows USER_SWITCHED broadcasts only after observerUserSwitch has been called.
 */
package com.oplus.elvivia.internal.api.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.text.TextUtils
import com.oplus.elvivia.internal.api.observers.BroadcastConfig
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver
import com.oplus.elvivia.internal.api.observers.ObserverManager
import java.lang.reflect.InvocationTargetException

object MultiUserUtils {
    private const val TAG = "MultiUserUtils"

    /**
     * Derived from this process's uid by getUserId, so it is fixed for the life of the process.
     */
    @JvmField
    val MY_USER_ID = getUserId(Process.myUid())

    /**
     * Foreground user id. It stays 0 until updateCurrentUser succeeds, and it keeps its last value
     * when a later refresh fails.
     */
    private var currentUserId = 0

    /**
     * Resolved on first use. It is null if the class cannot be loaded.
     */
    private val userHandle by lazy {
        try {
            Class.forName("android.os.UserHandle").also {
                OplusLog.i(TAG, "userHandle  clazz: $it")
            }
        } catch (e: ClassNotFoundException) {
            OplusLog.e(TAG, "userHandle", e)
            null
        }
    }

    init {
        updateCurrentUser()
    }

    /**
     * Targets UserHandle.USER_SYSTEM, or -1 if that field cannot be read, so the URI gets that
     * user's prefix only when the caller runs as a different user.
     */
    @JvmStatic
    fun assemblePrimaryUserUri(uri: Uri): Uri = maybeAddUserId(
        uri,
        try {
            val userSystem =
                (userHandle?.getField("USER_SYSTEM")?.get(userHandle) as Int).also {
                    OplusLog.d(TAG, "assemblePrimaryUserUri  userSystem: $it")
                }
            userSystem
        } catch (e: NoSuchMethodException) {
            OplusLog.e(TAG, "assemblePrimaryUserUri", e)
            -1
        } catch (e: IllegalAccessException) {
            OplusLog.e(TAG, "assemblePrimaryUserUri", e)
            -1
        } catch (e: InvocationTargetException) {
            OplusLog.e(TAG, "assemblePrimaryUserUri", e)
            -1
        } catch (e: NoSuchFieldException) {
            OplusLog.e(TAG, "assemblePrimaryUserUri", e)
            -1
        })

    private fun maybeAddUserId(uri: Uri, userId: Int): Uri =
        (try {
            val identifier =
                (userHandle?.getMethod("getIdentifier")?.invoke(Process.myUserHandle()) as Int).also {
                    OplusLog.d(TAG, "maybeAddUserId  identifier: $it")
                }
            identifier
        } catch (e: NoSuchMethodException) {
            OplusLog.e(TAG, "maybeAddUserId", e)
            -1
        } catch (e: IllegalAccessException) {
            OplusLog.e(TAG, "maybeAddUserId", e)
            -1
        } catch (e: InvocationTargetException) {
            OplusLog.e(TAG, "maybeAddUserId", e)
            -1
        }).let {
            if (userId == it || "content" != uri.scheme) return uri
            if (hasUserInfo(uri)) {
                uri
            } else uri.buildUpon().apply { encodedAuthority("$userId@${uri.encodedAuthority}") }
                .build()
        }

    /**
     * A URI counts as already tagged when the part before '@' in its authority is non-empty.
     */
    private fun hasUserInfo(uri: Uri?): Boolean =
        uri != null && !TextUtils.isEmpty(uri.userInfo)

    /**
     * Only as current as the last updateCurrentUser, since it compares against the cached
     * currentUserId.
     */
    @JvmStatic
    fun foregroundIsMe(): Boolean {
        return MY_USER_ID == currentUserId
    }

    /**
     * Keeps the app part of a uid; for example, 1010123 gives 10123.
     */
    @JvmStatic
    fun getShortUid(uid: Int): Int {
        return uid % 100000
    }

    /**
     * Integer division by the per-user uid range; for example, uid 1010123 gives user 10 and uid
     * 10123 gives user 0.
     */
    @JvmStatic
    fun getUserId(uid: Int): Int {
        return uid / 100000
    }

    private fun onUserSwitched(context: Context, intent: Intent) {
        updateCurrentUser()
    }

    private fun updateCurrentUser() {
        try {
            val activityManager = Class.forName("android.app.ActivityManager")
            // getCurrentUser is invoked as a static method, so reflection ignores the class object
            // passed as the receiver.
            currentUserId = activityManager.getMethod("getCurrentUser").invoke(activityManager) as Int
        } catch (e: ClassNotFoundException) {
            OplusLog.e(TAG, "updateCurrentUser", e)
        } catch (e: NoSuchMethodException) {
            OplusLog.e(TAG, "updateCurrentUser", e)
        } catch (e: IllegalAccessException) {
            OplusLog.e(TAG, "updateCurrentUser", e)
        } catch (e: InvocationTargetException) {
            OplusLog.e(TAG, "updateCurrentUser", e)
        }
    }

    /**
     * Compares the identifier of this process's user handle with USER_SYSTEM by value. Any
     * reflective failure gives false.
     */
    @JvmStatic
    fun isSystemUser() = try {
        val identifier = userHandle?.getMethod("getIdentifier")?.invoke(Process.myUserHandle())
        val userSystem = userHandle?.getField("USER_SYSTEM")?.get(userHandle)
        OplusLog.i(TAG, "isSystemUser  identifier: $identifier  userSystem: $userSystem")
        (if (identifier != userSystem) false else true)
    } catch (e: NoSuchFieldException) {
        OplusLog.e(TAG, "isSystemUser", e)
        false
    } catch (e: NoSuchMethodException) {
        OplusLog.e(TAG, "isSystemUser", e)
        false
    } catch (e: IllegalAccessException) {
        OplusLog.e(TAG, "isSystemUser", e)
        false
    } catch (e: InvocationTargetException) {
        OplusLog.e(TAG, "isSystemUser", e)
        false
    }

    fun getDeviceUserId() = currentUserId

    /**
     * Until this runs, currentUserId holds only the value read at initialization.
     */
    internal fun observerUserSwitch(context: Context) {
        val receiver = IBroadcastReceiver { context, intent ->
            onUserSwitched(
                context,
                intent
            )
        }
        val config = BroadcastConfig("android.intent.action.USER_SWITCHED")
        ObserverManager.getInstance().registerReceiver(context, receiver, config)
    }
}
