/*
 * Interface for two string identifiers and a nullable StdIdInfo that is either read or built.
 */
package com.oplus.nearx.track.internal.common.content

import com.oplus.nearx.track.StdIdInfo

interface ApkBuildInfo {
    fun getDuid(): String?

    fun getOuid(): String

    fun getStdId(): StdIdInfo?

    fun getOrBuildStdId(): StdIdInfo?
}
