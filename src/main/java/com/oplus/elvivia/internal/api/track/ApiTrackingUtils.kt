/*
 * Helpers for API tracking: the content URI that rows are inserted into, and mappings from feature
 * and method names to fixed int codes.
 */
package com.oplus.elvivia.internal.api.track

import android.net.Uri
import com.oplus.elvivia.internal.api.data.expositor.ExpositorConstants

/**
 * Appends the encoded path "api_track" to the base expositor URI.
 */
fun getApiTrackingUri(): Uri {
    return ExpositorConstants.URI.buildUpon()
        .appendEncodedPath("api_track").build()
}

/**
 * Null maps to its own code, separate from the code for unknown names.
 */
fun convertFeatureToInt(feature: String?): Int {
    return when (feature) {
        "ability_app_importance" -> 2002
        "ability_app_supervisor" -> 2005
        "ability_charge_prediction" -> 2004
        "eventfountain_call_handle" -> 2007
        "ability_event_association" -> 2006
        "ability_userprofile" -> 2003
        "feature_data_query" -> 2008
        null -> 2000
        else -> 2001
    }
}

/**
 * Follows the same scheme: null and unrecognized method names get separate codes, and matching is
 * exact and case-sensitive.
 */
fun convertMethodToInt(method: String?): Int {
    return when (method) {
        "query_user_profile" -> 3002
        "query_specific_profile" -> 3003
        "query_data" -> 3011
        "trigger_event" -> 3010
        "query_black_guard_activity" ->
            3005
        "query_result_user_profile" -> 3004
        "ability_app_importance_1" -> 3006
        "ability_app_importance_2" -> 3007
        "ability_app_importance_param_0" ->
            3008
        "query_ODin_profile" -> 3009
        null -> 3001
        else -> 3000
    }
}
