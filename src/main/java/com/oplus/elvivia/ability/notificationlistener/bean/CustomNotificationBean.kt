/*
 * Holds the texts of one posted notification and builds them in one step from a
 * StatusBarNotification. It reads only the notification's extras, its package name and its post
 * time. Besides the bean, the file declares top-level string constants; those marked RestrictTo
 * may only be used inside the same library.
 */
package com.oplus.elvivia.ability.notificationlistener.bean

import android.app.Notification
import android.service.notification.StatusBarNotification
import androidx.annotation.RestrictTo

const val PACKAGE_SYSTEM_UI = "com.android.systemui"
@RestrictTo(RestrictTo.Scope.LIBRARY)
const val WECHAT_HANDLER = "WeChatEnvelopeHandler"
@RestrictTo(RestrictTo.Scope.LIBRARY)
const val CHANNEL_ID_ENVELOPE = "ENVELOPE"
@RestrictTo(RestrictTo.Scope.LIBRARY)
const val STYLE_VERIFY_CODE_STR = "com.opus.verify_style"

private const val TAG = "CustomNotificationBean"
private const val ENUM_NUM_1 = 1
private const val ENUM_NUM_2 = 2
private const val ENUM_NUM_3 = 3
private const val ENUM_NUM_4 = 4
private const val ENUM_NUM_5 = 5
private const val ENUM_NUM_6 = 6
private const val ENUM_NUM_7 = 7
private const val ENUM_NUM_8 = 8
private const val ENUM_NUM_9 = 9
private const val EXTENSIONS = "android.wearable.EXTENSIONS"
private const val BRIDGE_TAG = "bridgeTag"
private const val MILLIS_200 = 200L
private const val MEIZU_PUSH_PACKAGE = "com.meizu.cloud"

/**
 * The texts of a posted notification that registrations are matched against.
 */
data class CustomNotificationBean(
    val packageName: String,
    val appName: String?,
    val title: String,
    val content: String,
    val subText: String,
    val postTimeMillis: Long,
) {
    companion object {
        /**
         * Takes the title, the text (the big text when the notification carries one) and the sub
         * text from the notification's extras.
         */
        @JvmStatic
        fun convert(sbn: StatusBarNotification): CustomNotificationBean {
            // Extras may be null. In that case every text field becomes an empty string and
            // appName stays null, so callers never get a null title, content or subText.
            val extras = sbn.notification.extras
            // Big text wins over plain text. A notification with both gives its expanded text, one
            // with only EXTRA_TEXT gives that, and one with neither gives an empty content.
            val content = extras?.getCharSequence(Notification.EXTRA_BIG_TEXT)
                ?: extras?.getCharSequence(Notification.EXTRA_TEXT)
            return CustomNotificationBean(
                packageName = sbn.packageName,
                appName = extras?.getString("android.substName"),
                title = extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?: "",
                content = content?.toString() ?: "",
                subText = extras?.getCharSequence(Notification.EXTRA_SUB_TEXT)?.toString() ?: "",
                postTimeMillis = sbn.postTime,
            )
        }
    }
}
