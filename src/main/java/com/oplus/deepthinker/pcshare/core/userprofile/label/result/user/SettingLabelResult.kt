/*
 * Holds setting labels as two nested data classes: a short-term one with optional integer fields
 * that default to null, and a long-term one with two required integer-to-integer maps; both
 * serialize through JsonConvertible.toJson.
 */
package com.oplus.deepthinker.pcshare.core.userprofile.label.result.user

import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible

class SettingLabelResult {

    data class SettingShortTermLabel(
        var fontSize: Int? = null,
        var simpleMode: Int? = null
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.toJson(this);
        }
    }

    /**
     * Both maps are mutable and must be passed in, so an empty map is the way to say there is no
     * data.
     */
    data class SettingLongTermLabel(
        var fontSizeSummary: MutableMap<Int, Int>,
        var simpleModeSummary: MutableMap<Int, Int>
    ) : JsonConvertible {
        override fun toJsonString(): String {
            return JsonConvertible.toJson(this);
        }
    }
}
