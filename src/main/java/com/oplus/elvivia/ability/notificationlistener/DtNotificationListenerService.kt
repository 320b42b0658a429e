/*
 * Listens for posted notifications and forwards those matching registered rules to a content
 * provider. onNotificationPosted runs cheap gates on the callback thread: two settings checks,
 * then a package match. It then hands the title, content and subText checks to a worker thread
 * through ExecutorsHelper. On a match, writeToFlashMemoryProvider checks isFlashMemoryOpen and
 * picks one of two provider URIs depending on whether GLEANER_PACKAGE_NAME is installed. It then
 * sends the fields in a Bundle via ContentResolver.call. Rule state lives in
 * RegistrationMatchesImpl, which NotificationRegistrationProvider fills.
 */
package com.oplus.elvivia.ability.notificationlistener

import android.net.Uri
import android.os.Bundle
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import com.oplus.elvivia.ability.notificationlistener.bean.CustomNotificationBean
import com.oplus.elvivia.ability.notificationlistener.utils.NottifiListenerSettingUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.PackageUtils
import com.oplus.elvivia.internal.api.work.ExecutorsHelper
import com.oplus.elvivia.internal.api.work.TaskRunnable

/**
 * ElviVia NotificationListenerService
 */
open class DtNotificationListenerService : NotificationListenerService() {

    companion object {
        private const val TAG = "DtNotificationListenerService"

        /**
         * These are two targets for the same insert call; writeToFlashMemoryProvider uses the
         * first only when GLEANER_PACKAGE_NAME is installed.
         */
        private const val FLASH_MEMORY_GLEANER_PROVIDER_URI =
            "content://com.oplus.gleanerservice.flashnotes.framework.notification.CollectorNotificationProvider"
        private const val FLASH_MEMORY_DIRECT_PROVIDER_URI =
            "content://com.oplus.directservice.flashnotes.framework.notification.CollectorNotificationProvider"

        private const val METHOD_INSERT_NOTIFICATION = "insertNotification"

        /**
         * Keys of the extras Bundle sent with METHOD_INSERT_NOTIFICATION; the receiving provider
         * has to read the fields under these names.
         */
        private const val KEY_PACKAGE_NAME = "packageName"
        private const val KEY_TITLE = "title"
        private const val KEY_CONTENT = "content"
        private const val KEY_SUBTEXT = "subText"
        private const val KEY_POST_TIME = "postTime"

        /**
         * Keys read back from the provider's reply Bundle.
         */
        private const val KEY_SUCCESS = "success"
        private const val KEY_MESSAGE = "message"

        private const val TASK_NAME = "MatchAndSendToFM"
        private const val KEY_EXTRA = "extra"
        private const val GLEANER_PACKAGE_NAME = "com.oplus.gleanerservice"
    }

    /**
     * The lifecycle callbacks only log, and they include the instance so separate service
     * instances can be told apart.
     */
    override fun onCreate() {
        super.onCreate()
        OplusLog.i(TAG, "[onCreate] --> $this")
    }

    override fun onDestroy() {
        super.onDestroy()
        OplusLog.i(TAG, "[onDestroy] --> $this")
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        OplusLog.i(TAG, "[onListenerConnected] --> $this")
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        OplusLog.i(TAG, "[onListenerDisconnected] --> $this")
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        OplusLog.i(
            TAG,
            "onNotificationPosted: key=${sbn.key}, pkg=${sbn.packageName}, " +
            "flag=${sbn.notification.flags},time=${sbn.postTime}"
        )
        // The first two gates drop the notification before it is converted; the package check
        // after conversion drops it before any background work is queued.
        if (!NottifiListenerSettingUtils.isDtSettingsOpen) {
            OplusLog.i(TAG, "onNotificationPosted: isDtSettingsOpen false")
            return
        }

        if (!RegistrationMatchesImpl.isEnabled()) {
            OplusLog.i(TAG, "onNotificationPosted: enable false")
            return
        }

        // Conversion happens here on the callback thread, so the worker lambda captures only the
        // bean, not sbn.
        val customNotificationBean = CustomNotificationBean.convert(sbn)
        OplusLog.d(
            TAG,
            "onNotificationPosted: title=${customNotificationBean.title}, " +
            "content=${customNotificationBean.content}, " +
            "packageName=${customNotificationBean.packageName}," +
            "appName=${customNotificationBean.appName}"
        )

        val packageName = customNotificationBean.packageName

        if (!RegistrationMatchesImpl.matchesPackages(packageName)) {
            OplusLog.i(TAG, "onNotificationPosted: no packageName find, skip")
            return
        }

        OplusLog.i(TAG, "start matchesRegistration")

        // Matching runs on a worker thread, so this callback returns before matching or the
        // provider write has finished.
        ExecutorsHelper.getInstance().getMultiThreadWorker().execute(TaskRunnable(TASK_NAME) {
            OplusLog.i(TAG, "start matchesRegistration execute")
            // The || chain short-circuits, so a notification is written at most once. For example,
            // if the title matches, content and subText are never checked and one write follows.
            if (RegistrationMatchesImpl.matchesRegistration(
                    packageName,
                    customNotificationBean.title
                ) ||
                RegistrationMatchesImpl.matchesRegistration(
                    packageName,
                    customNotificationBean.content
                ) ||
                RegistrationMatchesImpl.matchesRegistration(
                    packageName,
                    customNotificationBean.subText
                )
            ) {
                writeToFlashMemoryProvider(customNotificationBean)
            }
        })
    }

    /**
     * Removal is only logged; nothing is sent to the provider here.
     */
    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        OplusLog.i(
            TAG,
            "onNotificationRemoved: key=${sbn.key}, flag=${sbn.notification.flags}"
        )
    }

    /**
     * Runs on the worker thread. It returns silently when isFlashMemoryOpen is false, even though
     * a rule has already matched.
     */
    private fun writeToFlashMemoryProvider(customNotificationBean: CustomNotificationBean) {
        if (!NottifiListenerSettingUtils.isFlashMemoryOpen()) {
            OplusLog.i(TAG, "writeToFlashMemoryProvider: isFlashMemoryOpen false")
            return
        }

        OplusLog.i(TAG, "start writeToFlashMemoryProvider")

        try {
            // If GLEANER_PACKAGE_NAME is installed, FLASH_MEMORY_GLEANER_PROVIDER_URI is used;
            // otherwise FLASH_MEMORY_DIRECT_PROVIDER_URI is used. Only one provider is ever
            // called.
            val uriString = if (PackageUtils.checkApkExist(this, GLEANER_PACKAGE_NAME)) {
                FLASH_MEMORY_GLEANER_PROVIDER_URI
            } else {
                FLASH_MEMORY_DIRECT_PROVIDER_URI
            }

            val uri = Uri.parse(uriString)
            val extras = Bundle().apply {
                putString(KEY_PACKAGE_NAME, customNotificationBean.packageName)
                putString(KEY_TITLE, customNotificationBean.title)
                putString(KEY_CONTENT, customNotificationBean.content)
                putString(KEY_SUBTEXT, customNotificationBean.subText)
                putLong(KEY_POST_TIME, customNotificationBean.postTimeMillis)
            }

            val contentResolver = this.contentResolver
            if (contentResolver == null) {
                OplusLog.e(TAG, "writeToFlashMemoryProvider: contentResolver is null")
                return
            }

            // The arg parameter is null and all data travels in extras. A null reply is only
            // logged as a warning and is not retried.
            val bundle = contentResolver.call(uri, METHOD_INSERT_NOTIFICATION, null, extras)

            if (bundle != null) {
                // A reply without KEY_SUCCESS reads as false and is treated as a failure; its
                // KEY_MESSAGE is logged, possibly as null.
                val success = bundle.getBoolean(KEY_SUCCESS, false)
                if (success) {
                    OplusLog.i(
                        TAG,
                        "wToFlM: success, package=${customNotificationBean.packageName}"
                    )
                } else {
                    val message = bundle.getString(KEY_MESSAGE)
                    OplusLog.w(
                        TAG,
                        "wToFlM: failed msg=$message, package=${customNotificationBean.packageName}"
                    )
                }
            } else {
                OplusLog.w(TAG, "wToFlM: result is null")
            }
        } catch (error: SecurityException) {
            OplusLog.e(TAG, "wToFlM: SecurityException", error)
        } catch (error: IllegalArgumentException) {
            OplusLog.e(TAG, "wToFlM: IllegalArgumentException", error)
        } catch (error: IllegalStateException) {
            OplusLog.e(TAG, "wToFlM: IllegalStateException", error)
        }
    }
}
