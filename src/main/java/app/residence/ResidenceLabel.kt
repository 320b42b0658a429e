/*
 * Maps a label to its type name, checking home first, so a label flagged both home and company
 * counts as home.
 */
package app.residence

import residence.ResidenceLabel

val ResidenceLabel.typeName: String
        get() = when {
            isHome() ->
                // 判断是否为家的围栏
                "home"
            isCompany() ->
                // 判断是否为公司的围栏
                "company"
            else -> "other residence"
        }
