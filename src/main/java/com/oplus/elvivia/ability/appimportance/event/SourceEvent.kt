/*
 * Carries one app-importance event: a numeric type from the companion constants, an optional
 * package name and an optional Bundle. It can also hold two optional app lists, which only the
 * secondary constructor sets. Producers put the new state in apps and the earlier state in
 * previousApps. The usage-rank producer passes the new and last app order. The favourite-type
 * producer passes added and removed type ids as strings. The type codes fall in two ranges,
 * 257–259 and 4097–4104, and toString labels them for logs.
 */
package com.oplus.elvivia.ability.appimportance.event

import android.os.Bundle

/**
 * Various events.
 */
class SourceEvent(
    /**
     * Type of the event, one of [.EVENT_NEXT_APP], [.EVENT_PERIOD_ACTIVE_APP],
     * [.EVENT_LOCATION_BASE_APP], [.EVENT_FAVORITE_APP_TYPE], [.EVENT_APP_BACKGROUND_VECTOR],
     * [.EVENT_APP_USAGE_RANK], [.EVENT_NOTIFICATION_IMPORTANCE], [.EVENT_APP_IDLE],
     * [.EVENT_APP_FOREGROUND], [.EVENT_APP_BACKGROUND], [.EVENT_APP_DIED].
     */
    val type: Int,
    /**
     * The package name involved in the event, might be null.
     */
    val pkg: String?,
    /**
     * Extra data in addition.
     */
    val extra: Bundle? = null,
) {
    /**
     * This stays null when the primary constructor is used. Outside this class it is read-only.
     */
    var apps: MutableList<String>? = null
        private set
    /**
     * The secondary constructor stores the given list reference as-is. Changes the caller makes to
     * that list later are visible here.
     */
    var previousApps: MutableList<String>? = null
        private set

    constructor(
        type: Int, pkg: String?, extra: Bundle?, apps: MutableList<String>?,
        preApps: MutableList<String>?,
    ) : this(type, pkg, extra) {
        this.apps = apps
        this.previousApps = preApps
    }

    /**
     * For example, type 4102 yields "4102-APP_USAGE_RANK", and an unlisted type such as 1 yields
     * "1-UNKNOWN".
     */
    private fun describeType(): String {
        val sb = StringBuilder("$type-")
        when (type) {
            EVENT_FAVORITE_APP_TYPE -> sb.append("FAVORITE_APP_TYPE")
            EVENT_LOCATION_BASE_APP -> sb.append("LOCATION_BASE_APP")
            EVENT_NEXT_APP -> sb.append("NEXT_APP")
            EVENT_PERIOD_ACTIVE_APP -> sb.append("PERIOD_ACTIVE_APP")
            EVENT_APP_FOREGROUND -> sb.append("APP_FOREGROUND")
            EVENT_APP_BACKGROUND -> sb.append("APP_BACKGROUND")
            EVENT_APP_DIED -> sb.append("APP_DIED")
            EVENT_APP_BACKGROUND_VECTOR -> sb.append("APP_BACKGROUND_VECTOR")
            EVENT_APP_USAGE_RANK -> sb.append("APP_USAGE_RANK")
            EVENT_APP_IDLE -> sb.append("APP_IDLE")
            EVENT_NOTIFICATION_IMPORTANCE -> sb.append("NOTIFICATION_IMPORTANCE")
            else -> sb.append("UNKNOWN")
        }
        return sb.toString()
    }

    override fun toString(): String {
        // The apps and previousApps lists are not included in this text.
        return "Event[type=" + describeType() + ", pkg=" + pkg + ", extra=" + extra + "]"
    }

    companion object {
        const val EVENT_APP_FOREGROUND = 257
        const val EVENT_APP_DIED = 258
        const val EVENT_APP_BACKGROUND = 259
        const val EVENT_NEXT_APP = 4097
        const val EVENT_PERIOD_ACTIVE_APP = 4098
        const val EVENT_LOCATION_BASE_APP = 4099
        const val EVENT_FAVORITE_APP_TYPE = 4100
        const val EVENT_APP_BACKGROUND_VECTOR = 4101
        const val EVENT_APP_USAGE_RANK = 4102
        const val EVENT_NOTIFICATION_IMPORTANCE = 4103
        const val EVENT_APP_IDLE = 4104
    }
}
