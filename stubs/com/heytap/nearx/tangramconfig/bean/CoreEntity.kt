/*
 * Stand-in for the cloud-config SDK's stored config: the rows of a data config (type 1) or the
 * file of a file config (type 2), at a version.
 */
package com.heytap.nearx.tangramconfig.bean

import com.google.gson.JsonArray
import java.io.File

class CoreEntity(
    val configCode: String,
    val configType: Int,
    val version: Int,
    val rows: JsonArray? = null,
    val file: File? = null
)
