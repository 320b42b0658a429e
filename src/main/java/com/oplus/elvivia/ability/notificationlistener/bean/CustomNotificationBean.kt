package com.oplus.elvivia.ability.notificationlistener.bean

import androidx.annotation.RestrictTo

const val PACKAGE_SYSTEM_UI = "com.android.systemui"
/**
 * RestrictTo LIBRARY limits these constants to the same library. PACKAGE_SYSTEM_UI carries no such
 * restriction.
 */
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
