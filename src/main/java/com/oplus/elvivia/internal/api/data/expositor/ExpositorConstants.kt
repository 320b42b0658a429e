/*
 * Holds fixed names for the data expositor: its content URI, a set of table names and the default
 * address columns used for location queries.
 */
package com.oplus.elvivia.internal.api.data.expositor

import android.net.Uri

object ExpositorConstants {
    val URI: Uri = Uri.parse("content://elvivia_data_expositor")

    val NORMAL_TABLES: Set<String> = setOf(
        "api_state",
        "abtest_metis",
        "intent_decision_records",
        "api_track",
        "intent_prediction_records",
        "service_prediction_records",
        "app_prediction_records",
    )

    object Location {
        // When used as a projection, this order sets the cursor indexes, so longitude is column 0
        // and latitude column 1.
        val DEFAULT_ADDRESS_COLUMN: Array<String> =
            arrayOf(
                "longitude",
                "latitude",
                "country",
                "country_code",
                "admin_area",
                "locality",
                "sub_locality",
                "feature_name",
            )
    }
}
