/*
 * Appends the check-update path, keeping an unfilled %s placeholder, to host().
 */
package com.heytap.nearx.tangramconfig.api

internal fun AreaCode.areaUrl(): String = host() + "/v5/sdk/%scheckUpdate"
