/*
 * Holds notification labels that are written out as JSON through JsonConvertible.toJson3.
 * NotificationSta keeps a click count and a notification total for one package, under short Gson
 * keys. The short-term label carries a list of these records. The long-term label maps string keys
 * to integer values.
 */
package com.oplus.elvivia.pcshare.core.userprofile.label.result.app

import com.google.gson.annotations.SerializedName
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class AppNotificationLabelResult {

    // Short Term label
    class NotificationSta(
        @SerializedName("pN") var pkgName: String = "",
        @SerializedName("cC") var clickCount: Int = 0,
        @SerializedName("tNN") var totalNotifyNum: Int = 0
    ) {

        /**
         * Adds the other record's counts into this one in place and leaves pkgName as it is. The
         * operator returns Unit, so `a + b` changes a and gives no new value.
         */
        operator fun plus(notificationSta: NotificationSta) {
            clickCount += notificationSta.clickCount
            totalNotifyNum += notificationSta.totalNotifyNum
        }

        /**
         * Records a notification that was not clicked: only the total goes up.
         */
        fun updateNotifyNum() {
            totalNotifyNum += 1
        }

        /**
         * Records a clicked notification: both the click count and the total go up by one.
         */
        fun updateSta() {
            clickCount += 1
            totalNotifyNum += 1
        }
    }

    data class AppNotificationShortTermLabel(
        var pkgNotificationSta: List<NotificationSta> = emptyList()
    ) :
        JsonConvertible {

        override fun toJsonString(): String {
            return JsonConvertible.toJson3(this)
        }
    }


    // Long Term label
    data class AppNotificationLongTermLabel(
        var appNotificationImportanceTypeMap: Map<String, Int> = emptyMap()
    ) :
        JsonConvertible {

        override fun toJsonString(): String {
            return JsonConvertible.toJson3(this)
        }
    }
}
