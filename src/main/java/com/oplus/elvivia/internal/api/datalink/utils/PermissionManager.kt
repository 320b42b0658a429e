/*
 * Decides whether a caller may use an event id, based on the prefix of its tag.
 * transferTagToSource maps the tag to a source number, and permissionCheck tests the event against
 * the list kept for that source in DataLinkEvent. Every call logs its input and result at debug
 * level.
 */
package com.oplus.elvivia.internal.api.datalink.utils

import com.oplus.elvivia.internal.api.utils.OplusLog

class PermissionManager {

    companion object {
        fun permissionCheck(event: Int, tag: String?): Boolean {
            var result = false
            // Source -1 (null tag) matches no branch, so the result stays false for any event.
            when (transferTagToSource(tag)) {
                0 -> {
                    // A rus_ tag is allowed exactly one event id and nothing else.
                    if (event == 10000) {
                        result = true
                    }
                }
                1 -> {
                    result = DataLinkEvent.COLLECTOR_EVENTS.contains(event)
                }
                2 -> {
                    result = DataLinkEvent.AI_ABILITY_EVENTS.contains(event)
                }
                3 -> {
                    result = DataLinkEvent.USER_PROFILE_LABEL_EVENTS.contains(event)
                }
                4 -> {
                    // Any other tag may use only events that are in none of the three lists. For
                    // example, with tag "foo", an event found in COLLECTOR_EVENTS is refused,
                    // while an event in no list is allowed.
                    result = !DataLinkEvent.COLLECTOR_EVENTS.contains(event) &&
                            !DataLinkEvent.AI_ABILITY_EVENTS.contains(event) &&
                            !DataLinkEvent.USER_PROFILE_LABEL_EVENTS.contains(event)
                }
            }
            OplusLog.d("PermissionManager", "permissionCheck result:$result, event:$event, tag:$tag")
            return result
        }

        // Source: -1 no tag, 0 rus, 1 collector, 2 proton, 3 user profile label, 4 any other tag
        fun transferTagToSource(tag: String?): Int {
            // Prefixes are tested in order and the first match wins, so "rus_collector_x" maps to
            // 0, not 1. An empty tag falls through to 4.
            val source: Int = when {
                tag == null -> {
                    -1
                }
                tag.startsWith("rus_") -> {
                    0
                }
                tag.startsWith("collector_") -> {
                    1
                }
                tag.startsWith("proton_") -> {
                    2
                }
                tag.startsWith("user_profile_label_") -> {
                    3
                }
                else -> {
                    4
                }
            }

            OplusLog.d("PermissionManager", "transferTagToSource tag:$tag, source:$source")
            return source
        }
    }
}
