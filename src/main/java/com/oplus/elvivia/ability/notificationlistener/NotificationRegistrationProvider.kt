/*
 * Serves a call-only ContentProvider interface through which callers manage the notification rules
 * used by DtNotificationListenerService. call dispatches on the method name to one of three
 * actions. It can report whether the listener is enabled, store a rule string through
 * RegistrationMatchesImpl and then start the listener service, or undo the registration. Every
 * handled path returns a Bundle whose KEY_RESULT is RESULT_CODE_SUCCESS or RESULT_CODE_FAILED.
 */
package com.oplus.elvivia.ability.notificationlistener

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.oplus.elvivia.ability.notificationlistener.utils.NotificationListenerUtil
import com.oplus.elvivia.internal.api.utils.OplusLog

class NotificationRegistrationProvider : ContentProvider() {
    companion object {
        private const val TAG = "NotificationRegProvider"

        /**
         * These are the method names that call accepts; any other name returns RESULT_CODE_FAILED.
         */
        const val METHOD_REGISTER_NOTIFICATION = "registerNotificationListener"
        const val METHOD_UNREGISTER_NOTIFICATION = "unRegisterNotificationListener"
        const val METHOD_CHECK_SERVICE_ENABLE = "checkServiceEnable"

        /**
         * KEY_RULES carries the rule string in; KEY_RESULT and KEY_SERVICE_ENABLE carry the reply
         * back.
         */
        const val KEY_RULES = "rules"
        const val KEY_RESULT = "result"
        const val KEY_SERVICE_ENABLE = "serviceEnable"

        const val RESULT_CODE_SUCCESS = 0
        const val RESULT_CODE_FAILED = -1
    }

    /**
     * insert, query, update, delete and getType do nothing and return null or zero rows; only call
     * does any work.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    /**
     * Returning true reports a successful start. No state is prepared here, so context is read
     * later inside each handler.
     */
    override fun onCreate(): Boolean {
        OplusLog.i(TAG, "onCreate")
        return true
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * arg is only logged. A SecurityException or IllegalStateException from any handler becomes a
     * failed result, while other exceptions propagate out of call.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        OplusLog.i(TAG, "call: method=$method, arg=$arg")
        try {
            return when (method) {
                METHOD_CHECK_SERVICE_ENABLE -> {
                    checkServiceEnable()
                }
                METHOD_REGISTER_NOTIFICATION -> {
                    registerNotification(extras)
                }
                METHOD_UNREGISTER_NOTIFICATION -> {
                    unRegisterNotification()
                }
                else -> {
                    OplusLog.w(TAG, "call: unknown method=$method")
                    Bundle().apply {
                        putInt(KEY_RESULT, RESULT_CODE_FAILED)
                    }
                }
            }
        } catch (error: SecurityException) {
            OplusLog.e(TAG, "call: SecurityException, method=$method, error=${error.message}", error)
            return Bundle().apply {
                putInt(KEY_RESULT, RESULT_CODE_FAILED)
            }
        } catch (error: IllegalStateException) {
            OplusLog.e(TAG, "call: IllegalStateException, method=$method, error=${error.message}", error)
            return Bundle().apply {
                putInt(KEY_RESULT, RESULT_CODE_FAILED)
            }
        }
    }

    /**
     * KEY_SERVICE_ENABLE is set only when the check succeeds, so KEY_RESULT must be read first; an
     * absent KEY_SERVICE_ENABLE reads as false through getBoolean.
     */
    private fun checkServiceEnable(): Bundle {
        val bundle = Bundle()
        // The provider's context is null before it is attached, and in that case every handler
        // reports failure.
        val context = context
        if (context != null) {
            // Exceptions are caught here as well, so the outer catch in call never sees them from
            // this check.
            try {
                val isEnabled = NotificationListenerUtil.isNotificationListenerEnabled(context)
                bundle.putBoolean(KEY_SERVICE_ENABLE, isEnabled)
                bundle.putInt(KEY_RESULT, RESULT_CODE_SUCCESS)
            } catch (error: SecurityException) {
                OplusLog.e(TAG, "checkServiceEnable SecurityException error: ${error.message}")
                bundle.putInt(KEY_RESULT, RESULT_CODE_FAILED)
            } catch (error: IllegalStateException) {
                OplusLog.e(TAG, "checkServiceEnable IllegalStateException error: ${error.message}")
                bundle.putInt(KEY_RESULT, RESULT_CODE_FAILED)
            }
        } else {
            OplusLog.e(TAG, "checkServiceEnable: context is null")
            bundle.putInt(KEY_RESULT, RESULT_CODE_FAILED)
        }
        return bundle
    }

    /**
     * Fails when extras, the KEY_RULES string or context is missing, or when refreshRegistration
     * returns false.
     */
    private fun registerNotification(extras: Bundle?): Bundle {
        val bundle = Bundle()
        if (extras == null) {
            OplusLog.e(TAG, "registerNotification: extras is null")
            bundle.putInt(KEY_RESULT, RESULT_CODE_FAILED)
            return bundle
        }
        val regex = extras.getString(KEY_RULES)
        OplusLog.i(TAG, "registerNotification  regex :$regex")
        val context = context

        if (context != null) {
            if (regex != null) {
                val registered = RegistrationMatchesImpl.refreshRegistration(context, regex)

                if (registered) {
                    OplusLog.i(TAG, "registerNotification: register success")
                    // The listener service is started only after refreshRegistration returned
                    // true, so a rejected rule string never starts it.
                    NotificationListenerUtil.runNotificationService(context)
                    bundle.putInt(KEY_RESULT, RESULT_CODE_SUCCESS)
                } else {
                    OplusLog.e(TAG, "registerNotification: invalid regex pattern")
                    bundle.putInt(KEY_RESULT, RESULT_CODE_FAILED)
                }
            } else {
                OplusLog.e(TAG, "registerNotification: regex is null")
                bundle.putInt(KEY_RESULT, RESULT_CODE_FAILED)
            }
        } else {
            OplusLog.e(TAG, "registerNotification: context is null")
            bundle.putInt(KEY_RESULT, RESULT_CODE_FAILED)
        }
        return bundle
    }

    /**
     * Reports success whenever context is present. The outcome of unRegistration is not checked,
     * and the listener service is not stopped here.
     */
    private fun unRegisterNotification(): Bundle {
        val bundle = Bundle()
        val context = context
        if (context != null) {
            RegistrationMatchesImpl.unRegistration(context)
            bundle.putInt(KEY_RESULT, RESULT_CODE_SUCCESS)
        } else {
            OplusLog.e(TAG, "unregisterNotification: context is null")
            bundle.putInt(KEY_RESULT, RESULT_CODE_FAILED)
        }
        return bundle
    }
}
