/*
 * Mini-program settings: a flag for adding similar activities and a whitelist set, off and empty
 * by default.
 */
package com.oplus.elvivia.atom.rusconfig

import androidx.annotation.Keep

@Keep
data class MiniProgramRusConfig(
    var shouldAddSimilarMiniProgramActivities: Boolean = false,
    var miniProgramWhiteList: Set<String> = emptySet()
) {
    override fun toString(): String {
        return "MiniProgramRusConfig(shouldAddSimilarMiniProgramActivities=$shouldAddSimilarMiniProgramActivities, " +
                "miniProgramWhiteList=$miniProgramWhiteList)"
    }
}
