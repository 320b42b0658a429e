/*
 * Converts between integer event codes and event names in both directions, with the same 29 pairs
 * in each table; an unknown code gives "UNKNOWN" and an unknown name gives -1.
 */
package app.events

/**
 * Codes are not contiguous (39 and 50 to 61 are absent), so any gap falls to "UNKNOWN"; a name
 * that maps to -1 also comes back as "UNKNOWN" here.
 */
fun codeToEventName(code: Int): String {
    return when (code) {
        0 -> "TIME"
        16 -> "SETTING_INFO"
        19 -> "LOCATION"
        71 -> "NFC_CARD"
        73 -> "PAYMENT_EVENT"
        74 -> "ACTIVITY_MAPPING_EVENT"
        34 -> "ACTIVITY_RECOGNITION"
        35 -> "APP_SWITCH"
        36 -> "BATTERY"
        37 -> "BLUETOOTH"
        38 -> "BOOT"
        40 -> "CALL_STATE"
        41 -> "CELLULAR_INFO"
        42 -> "APP_NOTIFICATION"
        43 -> "APP_SCENE"
        44 -> "SCREEN_STATE"
        45 -> "VOLUME"
        46 -> "WIFI"
        47 -> "APP_INSTALL"
        48 -> "AUDIO_EVENT"
        49 -> "HEADSET_EVENT"
        62 -> "USER_CARD_INFO"
        63 -> "NEAR_FIELD_INFO_PROTO"
        64 -> "NEAR_POI_FIELD"
        65 -> "LOCATION_POI_FIELD"
        66 -> "APP_SWITCH_ACTIVITY"
        67 -> "AWAKE_DETECTION"
        68 -> "METIS_INTENT"
        69 -> "MINI_PROGRAM"
        else -> "UNKNOWN"
    }
}

fun eventNameToCode(eventName: String): Int {
    // Matching ignores case because the name is uppercased first with the root locale, e.g. "wifi"
    // gives 46.
    return when (eventName.uppercase()) {
        "TIME" -> 0
        "SETTING_INFO" -> 16
        "LOCATION" -> 19
        "NFC_CARD" -> 71
        "PAYMENT_EVENT" -> 73
        "ACTIVITY_MAPPING_EVENT" -> 74
        "ACTIVITY_RECOGNITION" -> 34
        "APP_SWITCH" -> 35
        "BATTERY" -> 36
        "BLUETOOTH" -> 37
        "BOOT" -> 38
        "CALL_STATE" -> 40
        "CELLULAR_INFO" -> 41
        "APP_NOTIFICATION" -> 42
        "APP_SCENE" -> 43
        "SCREEN_STATE" -> 44
        "VOLUME" -> 45
        "WIFI" -> 46
        "APP_INSTALL" -> 47
        "AUDIO_EVENT" -> 48
        "HEADSET_EVENT" -> 49
        "USER_CARD_INFO" -> 62
        "NEAR_FIELD_INFO_PROTO" -> 63
        "NEAR_POI_FIELD" -> 64
        "LOCATION_POI_FIELD" -> 65
        "APP_SWITCH_ACTIVITY" -> 66
        "AWAKE_DETECTION" -> 67
        "METIS_INTENT" -> 68
        "MINI_PROGRAM" -> 69
        else -> -1
    }
}

/**
 * Order and length are kept; unknown names appear as -1 rather than being dropped.
 */
fun eventNamesToCodes(eventNames: List<String>): List<Int> {
    return eventNames.map { eventNameToCode(it) }
}
